/*
 * Keeps one SDK dialog at a time through a lazily created singleton and a static dialog field.
 * Every show method except showWebDialog first calls dismissDialog(), which closes and clears the
 * current dialog and restores the float menu. It then builds the new dialog and calls
 * showDialog(), which hides the float menu before showing it. As a result, the float menu is
 * hidden while a dialog opened here is up and comes back when that dialog is closed through
 * dismissDialog().
 */
package com.quanonor.xxby.inner.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.ui.dialog.H5PayDialog;
import com.quanonor.xxby.inner.ui.dialog.NoticeDialog;
import com.quanonor.xxby.inner.ui.dialog.VoucherDialog;
import com.quanonor.xxby.inner.ui.loading.LoadingInitDialog;
import com.quanonor.xxby.inner.ui.loading.LoadingLoginDialog;
import com.quanonor.xxby.inner.ui.loading.LoadingRegDialog;
import com.quanonor.xxby.inner.ui.login.BindingDialog;
import com.quanonor.xxby.inner.ui.login.BindingTipDialog;
import com.quanonor.xxby.inner.ui.login.ForgetDialog;
import com.quanonor.xxby.inner.ui.login.LoginDialog;
import com.quanonor.xxby.inner.ui.login.OtherDialog;
import com.quanonor.xxby.inner.ui.login.PayDialog;
import com.quanonor.xxby.inner.ui.login.RegDialog;
import com.quanonor.xxby.inner.ui.login.RegPhoneDialog;
import com.quanonor.xxby.inner.ui.login.ResetPassDialog;
import com.quanonor.xxby.inner.ui.login.ServiceDialog;
import com.quanonor.xxby.inner.utils.AppConfig;

public class ControlUI {
    /**
     * Created on the first getInstance() call and then reused by every later caller.
     */
    private static ControlUI instance = null;
    /**
     * Static and shared by every caller; null means no dialog opened here is being tracked.
     */
    private static Dialog dialog = null;

    private ControlUI() {
    }

    public static ControlUI getInstance() {
        if (instance == null) {
            instance = new ControlUI();
        }
        return instance;
    }

    /**
     * Requires dialog to be assigned already; each caller sets it just before this call.
     */
    private void showDialog() {
        PlatformManager.getInstance().hideFloatMenu();
        dialog.show();
    }

    /**
     * Does nothing when no dialog is tracked, so the float menu is shown again only when a dialog
     * actually closes.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            PlatformManager.getInstance().showFloatMenu();
        }
    }

    public void showPayDialog(Activity activity, PayParam payParam) {
        dismissDialog();
        // The pay dialog receives both the caller's activity and the platform context held by
        // PlatformManager.
        dialog = new PayDialog(activity, PlatformManager.getInstance().getContext(), payParam);
        showDialog();
    }

    /**
     * 显示登录对话框
     * @param type
     */
    public void showLoginDialog(Context context,LOGIN_TYPE type) {
        dismissDialog();
        // Each type maps to one dialog class. OTHER picks the password variant when
        // AppConfig.usePasswordLogin is true and the QQ variant otherwise.
        switch (type) {
            case LOGIN:
                dialog = new LoginDialog(context);
                break;
            case REG:
                dialog = new RegDialog(context);
                break;
            case REG_PHONE:
                dialog = new RegPhoneDialog(context);
                break;
            case OTHER:
                if (AppConfig.usePasswordLogin) {
                    dialog = new OtherDialog(context, OtherDialog.TYPE.PW);
                } else {
                    dialog = new OtherDialog(context, OtherDialog.TYPE.QQ);
                }
                break;
            case FORGET:
                // 找回密码
                dialog = new ForgetDialog(context);
                break;
            case BINDING:
                // 注册绑定
                dialog = new BindingDialog(context);
                break;
            case TIP:
                // 绑定提示
                dialog = new BindingTipDialog(context);
                break;
            case RESET:
                // 重置密码
                dialog = new ResetPassDialog(context);
                break;
            case SERVICE:
                dialog = new ServiceDialog(context);
                break;
        }
        showDialog();
    }

    /**
     * 初始化loading dialog
     */
    public void showLoadingInitDialog(GameContext gameContext, Context context, String message,
            String failedMessage) {
        dismissDialog();
        dialog = new LoadingInitDialog(gameContext, context, message, failedMessage);
        showDialog();
    }

    
    public enum WEB_TYPE {
        PAY, USER, SERVICE, GAME, GIFT, STRATEGY, NEWS,h5,voucher;
    }

    
    /**
     * 显示WEB对应的dialog
     * @param type
     * @param context
     * @param title
     * @param url
     */
    public void showWebDialog(WEB_TYPE type, Context context, String  title, String url) {
        // Only h5 and voucher build a dialog here, and the previous dialog is not dismissed first.
        // For voucher, the url argument carries a number passed through Integer.parseInt, so "50"
        // becomes 50, while non-numeric text throws NumberFormatException.
        switch (type) {
            case h5: // 充值
                dialog = new H5PayDialog(context,title, url);
                break;
            case voucher:
                dialog = new VoucherDialog(context,title, Integer.parseInt(url));
                break;
            default:
                break;
        }
        showDialog();
    }
    
    
    public void showNoticeDialog(String noticeUrl) {
        dismissDialog();
        // Notice and loading dialogs are built on the platform context from PlatformManager rather
        // than on a caller-supplied context.
        dialog=new NoticeDialog(PlatformManager.getInstance().getContext(),noticeUrl);
        showDialog();
    }

    public void showLoadingLoginDialog(String title, String message) {
        dismissDialog();
        dialog=new LoadingLoginDialog(PlatformManager.getInstance().getContext(),title,message);
        showDialog();
    }

    public void showLoadingRegDialog(String title, String message) {
        dismissDialog();
        dialog=new LoadingRegDialog(PlatformManager.getInstance().getContext(),title,message);
        showDialog();
    }

    
    
    public boolean isShowing(){
        // Reports whether the field is set, not Dialog.isShowing(), so it turns false only after
        // dismissDialog() clears the field.
        if(dialog!=null){
            return true;
        }
        return false;
    }

    public void dismiss() {
        dismissDialog();
    }

    public enum LOGIN_TYPE {
        LOGIN, // 登录
        REG, // 普通注册
        REG_PHONE, // 手机注册
        OTHER,
        FORGET, // 找回密码
        BINDING, // 注册绑定
        TIP, // 绑定提示
        RESET, // 重置密码
        SERVICE,news
    }
}
