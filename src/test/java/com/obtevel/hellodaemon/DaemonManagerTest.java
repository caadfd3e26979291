/*
 * Checks DaemonManager's keep-alive under Robolectric. bindKeepAlive does nothing before
 * initialize; after it, the work service is started and bound and the connection is recorded in
 * DaemonManager.connections. When the connection drops, the test expects the entry to be removed,
 * the service started and bound again, and the same connection stored back once the main looper
 * runs.
 */
package com.obtevel.hellodaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DaemonManagerTest {

    /**
     * An empty subclass gives the test a concrete AbsWorkService to start and bind.
     */
    public static class WorkService extends AbsWorkService {
    }

    @Test
    public void keepsTheWorkServiceStartedAndBound() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        DaemonManager.bindKeepAlive(WorkService.class);
        // No start is expected yet, because initialize has not run.
        assertNull(shadowApp.getNextStartedService());

        ComponentName name = new ComponentName(app, WorkService.class);
        WorkService service = Robolectric.buildService(WorkService.class).create().get();
        // Robolectric only completes a bind if the component is mapped to a binder, and the
        // service's own onBind supplies one.
        shadowApp.setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
        DaemonManager.initialize(app, WorkService.class);
        DaemonManager.bindKeepAlive(WorkService.class);
        // Idling the main looper lets the posted bind work run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, shadowApp.getNextStartedService().getComponent());
        ServiceConnection connection = DaemonManager.connections.get(WorkService.class);
        assertTrue(shadowApp.getBoundServiceConnections().contains(connection));

        connection.onServiceDisconnected(name);
        assertNull(DaemonManager.connections.get(WorkService.class));
        assertEquals(name, shadowApp.getNextStartedService().getComponent());
        // Two bindings are expected: the first one and the rebind made on disconnect.
        assertEquals(2, shadowApp.getBoundServiceConnections().size());
        shadowOf(Looper.getMainLooper()).idle();
        // The rebind reuses the same ServiceConnection object.
        assertEquals(connection, DaemonManager.connections.get(WorkService.class));
    }
}
