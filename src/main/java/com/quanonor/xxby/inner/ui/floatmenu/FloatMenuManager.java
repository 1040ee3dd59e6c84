/*
 * Keeps one process-wide handle to the floating-menu service and drives its menu. bindAndShow
 * binds the service through a ServiceBinder, and the connect callback stores the service and shows
 * the menu. show, hide and refresh act only while that stored service is non-null, so they do
 * nothing before the connection or after release. release hides and destroys the menu, unbinds,
 * and clears the stored service, so the next bindAndShow binds again.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

/**
 * float menu管理器
 */

public class FloatMenuManager implements ServiceBinder.ConnectionCallback {

    private ServiceBinder serviceBinder;
    private FloatMenuService service;

    private FloatMenuManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class-initialisation
     * rules create the single instance lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final FloatMenuManager INSTANCE = new FloatMenuManager();
    }

    public static FloatMenuManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onDisconnected(ComponentName name) {
        this.service = null;
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        // The cast holds only for the LocalBinder that FloatMenuService.onBind returns within the
        // same process.
        this.service = ((FloatMenuService.LocalBinder) service).getService();
        if (this.service != null) {
            this.service.showMenu();
        }
    }

    /**
     * 绑定 service 并显示菜单
     */
    public void bindAndShow(Context context) {
        if (this.service != null) {
            this.service.showMenu();
        } else {
            // Drops any earlier binder before creating a new one, so repeated calls made before a
            // connection don't leave an older connection registered.
            if (serviceBinder != null) {
                serviceBinder.unbind();
            }
            serviceBinder = new ServiceBinder(context, FloatMenuService.class, this);
            serviceBinder.bind();
        }

    }


    public void show() {
        if (this.service != null) {
            this.service.showMenu();
        }
    }

    public void hide() {
        if (this.service != null) {
            this.service.hideMenu();
        }
    }

    public void refresh() {
        if (this.service != null) {
            this.service.refreshMenu();
        }
    }

    public void release() {
        if (this.service != null) {
            this.service.hideMenu();
            this.service.destroyMenu();
        }
        if (serviceBinder != null) {
            serviceBinder.unbind();
        }
        this.service = null;
    }
}
