/*
 * Wraps bindService and unbindService for one service class and forwards connection events to a
 * ConnectionCallback. The binding flag is true from bind until the service connects, and the
 * connected flag is true from connect until disconnect or unbind. bind does nothing while a
 * request is pending, and unbind calls unbindService only when one of the flags is set, so a
 * second unbind is a no-op.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Service 绑定辅助类
 */

public class ServiceBinder implements ServiceConnection {
    private final Context context;
    private final Class<? extends Service> serviceClass;

    private boolean binding = false;

    private boolean connected = false;

    private ConnectionCallback callback;

    public ServiceBinder(Context context, Class<? extends Service> serviceClass, ConnectionCallback callback) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.callback = callback;
    }

    public void bind() {
        if (!this.binding) {
            this.binding = true;
            Intent intent = new Intent(this.context, this.serviceClass);
            this.context.bindService(
                    intent,
                    this,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        // Checking both flags covers a bind that is still pending as well as an established
        // connection.
        if (this.binding || this.connected) {
            this.context.unbindService(this);
            this.connected = false;
        }
        this.binding = false;
    }

    /**
     * 向调用者传递一个IBinder对象
     */
    public interface ConnectionCallback {
        void onDisconnected(ComponentName name);

        void onConnected(ComponentName name, IBinder service);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Clears binding so the flags show an established connection rather than a pending one.
        this.binding = false;
        this.connected = true;
        callback.onConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The callback is told about the disconnect before the connected flag is cleared.
        callback.onDisconnected(name);
        this.connected = false;
    }
}
