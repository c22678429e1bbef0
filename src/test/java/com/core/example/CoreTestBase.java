package com.core.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The host's part for the framework's tests: the stand-in server, the example activity, waiting on the main looper. */
public abstract class CoreTestBase {
    static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = AppServer.start(0);
        System.setProperty("allshare.baseUrl", server.url());
    }

    static ExampleActivity start() {
        ActivityController<ExampleActivity> c = Robolectric.buildActivity(ExampleActivity.class).setup();
        waitUntil(() -> true);
        return c.get();
    }

    /** Runs the main looper (and its clock, for layout frames) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!condition.getAsBoolean());
    }
}
