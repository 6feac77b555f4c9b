package com.sydanor.yundaona.customer.client;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.DispatchServer;

/** Base of the job tests: the app runs on Robolectric against stubs/server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static DispatchServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = DispatchServer.start(0);
        System.setProperty("yundaona.api", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits until the condition holds, letting replies arrive and the main thread handle them. */
    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
