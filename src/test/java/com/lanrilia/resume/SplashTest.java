/*
 * Robolectric tests for the launch screen. On first start it stores the control switches fetched
 * from the server, shows a consent dialog, and opens main once the user agrees; later starts skip
 * the dialog and open main after a delay. When the server is unreachable, consent still works and
 * main is started only once. The isFirstUse flag, kept in a preferences file of the same name,
 * records that consent was given.
 */
package com.lanrilia.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.activity.MainActivity;
import com.lanrilia.resume.ui.main.activity.SplashActivity;

import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads and consumes the next started intent, so a second call shows whether another start
     * happened; a null intent makes the assertion throw.
     */
    private static void assertStartsMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * commit writes synchronously, so the flag is in place before the activity reads it.
     */
    private void setUsedBefore() {
        app.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).edit().putBoolean("isFirstUse", true).commit();
    }

    @Test
    public void firstStartStoresSwitchesAndAgreeingOpensMain() {
        server.setSetting("paySwitch", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // paySwitch "1" from the server must be stored as true, while advertisingSwitch, not set
        // on the server, stays false.
        waitOnMain(() -> SPUtils.getSharedBooleanData(app, "paySwitch"));
        assertTrue(!SPUtils.getSharedBooleanData(app, "advertisingSwitch"));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.first_enter_agree).performClick();
        // Agreeing must persist consent so later starts skip the dialog.
        assertTrue(app.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).getBoolean("isFirstUse", false));
        assertStartsMain(splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartSkipsTheDialog() {
        setUsedBefore();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock 600 ms, past the delayed start of main that later starts
        // use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ShadowDialog.getLatestDialog());
        assertStartsMain(splash);
    }

    @Test
    public void serverDownKeepsConsentAndMainOpensOnce() throws Exception {
        // Nothing is expected to listen on port 1 of loopback, so the switch request fails.
        AppConstant.API_HOST = "http://127.0.0.1:1/";
        SplashActivity splash = startAndWaitForSwitchRequest();
        // The failed request must not open main while the consent dialog is still waiting.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.first_enter_agree).performClick();
        assertStartsMain(splash);
        // Exactly one start: the second read must find nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After consent, a second launch depends only on the delay and must also start main once.
        splash = startAndWaitForSwitchRequest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertStartsMain(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the splash screen and waits until its control-switch request's thread has ended. */
    private static SplashActivity startAndWaitForSwitchRequest() throws InterruptedException {
        // Only threads created during setup whose names look like default Java thread names are
        // joined, each for at most 20 seconds, so older threads never block the wait.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().matches("Thread-\\d+")) t.join(20000);
        }
        return splash;
    }
}
