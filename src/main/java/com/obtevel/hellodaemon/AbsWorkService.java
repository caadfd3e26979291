/*
 * Base for the services DaemonManager keeps alive. Every bind returns the same plain Binder, so a
 * bind succeeds and holds a connection without exposing any methods.
 */
package com.obtevel.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service that DaemonManager keeps alive; callers extend it.
 */
public abstract class AbsWorkService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
