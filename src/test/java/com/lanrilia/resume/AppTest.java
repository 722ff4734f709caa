package com.lanrilia.resume;

import com.lanrilia.resume.global.AppConstant;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiServer;

/** Starts the stub server for each test and points the app at it. */
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        AppConstant.API_HOST = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the paused main looper until cond holds, letting background threads work in between. */
    public static void waitOnMain(BooleanSupplier cond) {
        long start = System.currentTimeMillis();
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() - start > 20000) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
