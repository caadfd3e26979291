/*
 * Keeps services alive by starting each one and holding a binding; while the manager is enabled,
 * losing that binding restarts and rebinds the service. initialize must run first: it stores the
 * application context and sets enabled, and until then bindKeepAlive and startServiceSafely return
 * at once. connections holds one connection per service class, so repeated bindKeepAlive calls for
 * a class bind it only once.
 */
package com.obtevel.hellodaemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class DaemonManager {

    static Class<? extends AbsWorkService> workService;
    static boolean enabled;
    static Context appContext;
    /**
     * Six minutes in milliseconds (360000); getWakeInterval raises anything below three minutes
     * (180000) to that floor.
     */
    private static int wakeInterval = 6 * 60 * 1000;
    static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();

    public static void initialize(@NonNull Context context, @NonNull Class<? extends AbsWorkService> serviceClass) {
        appContext = context.getApplicationContext();
        workService = serviceClass;
        enabled = true;
    }

    public static void bindKeepAlive(@NonNull Class<? extends Service> serviceClass) {
        if (!enabled) return;
        final Intent intent = new Intent(appContext, serviceClass);
        startServiceSafely(intent);
        if (connections.get(serviceClass) == null) {
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    connections.put(serviceClass, this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // On loss, the entry is dropped, the service is started again and the same
                    // connection is rebound, so the cycle repeats for as long as enabled stays
                    // true.
                    connections.remove(serviceClass);
                    startServiceSafely(intent);
                    if (enabled) appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
                }
            };
            // kept from the binding on, so a second call before it connects binds nothing more
            connections.put(serviceClass, connection);
            appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    static void startServiceSafely(Intent intent) {
        if (!enabled) return;
        // A refused start is swallowed, so bindKeepAlive still goes on to bind.
        try {
            appContext.startService(intent);
        } catch (Exception ignore) {
        }
    }

    static int getWakeInterval() {
        return Math.max(wakeInterval, 3 * 60 * 1000);
    }
}
