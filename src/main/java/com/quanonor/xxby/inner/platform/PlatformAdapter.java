/*
 * Base class for the host game's SDK calls. Each method forwards to the PlatformManager singleton:
 * lifecycle events, init, login, logout, role entry, main-thread posting, float-menu control and
 * listener registration. Payment is the exception and goes to NetworkHelper.fetchPayWelfare with
 * the activity and PayParam. Subclasses inherit these forwarding defaults and can override them.
 */
package com.quanonor.xxby.inner.platform;

import android.app.Activity;
import android.content.Context;

import com.quanonor.sdk.log.Log;
import com.quanonor.xxby.QuanoNorChannelListener;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.net.NetworkHelper;

abstract public class PlatformAdapter {

    /**
     * The lifecycle hooks log under the SGSDK tag before forwarding, so each pause, resume and
     * destroy shows up in the log.
     */
    public void onActivityDestroy(){
        Log.e("SGSDK","onActivityDestroy");
        PlatformManager.getInstance().onDestroy();
    }

    public void onActivityPause(){
        Log.e("SGSDK","onActivityPause");
        PlatformManager.getInstance().onPause();
    }

    public void onActivityResume(){
        Log.e("SGSDK","onActivityResume");
        PlatformManager.getInstance().onResume();
    }

    public void sgEnterGame(String roleId, String roleName, String roleLevel, String serverId,
            String serverName, String vipLevel, String balance, String partyName, String extension) {
        PlatformManager.getInstance().enterGame(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance,
                partyName, extension);
    }

    public void sgInital(Context context, String appId, String appKey) {
        PlatformManager.getInstance().init(context, appId, appKey);
    }

    public void sgLogin() {
        PlatformManager.getInstance().login();
    }

    public void sgLogout() {
        PlatformManager.getInstance().logout();
    }

    public void sgPay(Activity mActivity, PayParam payParam) {
        NetworkHelper.fetchPayWelfare(mActivity,payParam);
    }

    public void sgRunOnMainThread(Runnable run) {
        PlatformManager.getInstance().runOnMainThread(run);
    }

    public void sgSetFloatMenu(int menuCode) {
        // MENU_SHOW shows the float menu, MENU_HIDE hides it and MENU_NORMAL removes it; any other
        // code matches no case and does nothing.
        switch(menuCode) {
            case ReturnCode.MENU_SHOW:
                PlatformManager.getInstance().showFloatMenu();
                break;
            case ReturnCode.MENU_HIDE:
                PlatformManager.getInstance().hideFloatMenu();
                break;
            case ReturnCode.MENU_NORMAL:
                PlatformManager.getInstance().removeFloatMenu();
                break;
        }
    }

    public void sgSetListener(QuanoNorChannelListener listener) {
        PlatformManager.getInstance().setListener(listener);
    }
}
