/*
 * Bound service that owns the floating menu and handles taps on its items. onCreate builds and
 * shows the menu. onBind hands out a LocalBinder whose getService returns this instance, so an
 * in-process caller can call showMenu, hideMenu, refreshMenu and destroyMenu directly. Each of
 * those checks for a null menu, so they are no-ops after destroyMenu. Taps reach onClick, which
 * dispatches on the item's type to a dialog, the logout listener or a browser intent.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.login.ServiceDialog;

public class FloatMenuService extends Service implements View.OnClickListener {

    private static final String TAG = FloatMenuService.class.getSimpleName();
    private FloatMenu floatMenu;
    /**
     * Static, so it can be set before any service instance exists; it is shared by all instances
     * and kept until replaced.
     */
    private static LogoutListener logoutListener;
    private AlertDialog dialog = null;

    public static void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public interface LogoutListener {
        public void onLogout();
    }

    public void showMenu() {
        if (floatMenu != null) {
            floatMenu.show();
        }
    }

    public void hideMenu() {
        if (floatMenu != null) {
            floatMenu.dismiss();
        }
    }

    public void refreshMenu() {
        if (floatMenu != null) {
            floatMenu.activate();
        }
    }

    public void destroyMenu() {
        hideMenu();
        if (floatMenu != null) {
            floatMenu.destroy();
        }
        // Nulling the field makes later show, hide and refresh calls do nothing, and so does the
        // second destroyMenu call that onDestroy makes after release.
        floatMenu = null;
    }

    public class LocalBinder extends Binder {
        public FloatMenuService getService() {
            return FloatMenuService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof MenuItemView) {
            // Taps are ignored while the held dialog is showing.
            if (dialog != null && dialog.isShowing())
                return;
            // NEWS, GIFT and USER have no case below, so tapping those items does nothing in this
            // handler.
            MenuItem.TYPE type = ((MenuItemView) v).getMenuItem().getType();
            switch (type) {
                case SERVICE:
                    // The dialog is hosted on the activity held by PlatformManager rather than on
                    // the service.
                    new ServiceDialog(PlatformManager.getInstance().getActivity()).show();
                    break;
                case LOGOUT:
                    if (logoutListener != null) {
                        logoutListener.onLogout();
                    }
                    break;
                case GAME:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.games.example?channel=partnerSDK"));
                    PlatformManager.getInstance().getActivity().startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding with BIND_AUTO_CREATE runs this, so the menu is built and shown as soon as the
        // service starts.
        floatMenu = new FloatMenu.Builder(this).build();
        floatMenu.setFocusable(true);
        floatMenu.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyMenu();
    }
}
