/*
 * Progress dialog that registers an account as soon as it is created. On operate code 0 it passes
 * the same account and password to the loading-login dialog, so registration leads straight into
 * login. On any other code, or a failed request, it stores the account and password in GameContext
 * and reopens the login dialog in REG mode, showing a toast on failure.
 */
package com.quanonor.xxby.inner.ui.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.dtos.SimpleResponse;
import com.quanonor.xxby.inner.dtos.account.RegisterRequest;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;

import java.io.File;

public class LoadingRegDialog extends LoadingBase {

    private String acc;
    private String psd;

    public LoadingRegDialog(Context context, String acc, String psd) {
        super(context, acc, "正在注册...");
        this.acc = acc;
        this.psd = psd;
    }

    /**
     * Deletes the file at the configured screenshot path only when it exists and is a regular
     * file; a directory or a missing file is left alone, and the result of delete is not checked.
     */
    private void deleteScreenShot() {
        File scFile = new File(AppConfig.SCREENSHOT_PATH);
        if (scFile.exists() && scFile.isFile()) {
            scFile.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRegLogin(mContext, acc, psd);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startRegLogin(Context context, final String acc, final String psd) {
        // Unlike login, this uses sendRequest with a SimpleResponse and no device headers.
        PlatformManager.getNetworkHelper().sendRequest(new RegisterRequest(acc, psd), RegisterRequest.Response.class, new SimpleResponse<RegisterRequest.Response>() {
            @Override
            public void onSuccess(RegisterRequest.Response response) {
                if (response.getOperateCode() == 0) {
                    ControlUI.getInstance().showLoadingLoginDialog(LoadingRegDialog.this.acc, LoadingRegDialog.this.psd);
                } else {
                    // Only this rejected-registration branch deletes the screenshot; the failure
                    // path below keeps it.
                    deleteScreenShot();
                    GameContext gameContext = PlatformManager.getInstance().getGameContext();
                    // Writing the account and password into GameContext before reopening the REG
                    // dialog keeps them in shared state for that dialog.
                    gameContext.userName = LoadingRegDialog.this.acc;
                    gameContext.password = LoadingRegDialog.this.psd;
                    ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.REG);
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.d("userLoginResponse:", e.toString());
                GameContext gameContext = PlatformManager.getInstance().getGameContext();
                gameContext.userName = LoadingRegDialog.this.acc;
                gameContext.password = LoadingRegDialog.this.psd;
                Toast.makeText(mContext, "注册超时，请重试", Toast.LENGTH_SHORT).show();
                ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.REG);
            }
        });

    }
}
