package com.jalberia.allshareclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalberia.allshareclient.activity.LoginActivity;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.Store;

/** Starts the stand-in server once, points the app at it, and drives the login as a user would. */
public final class AppTestSupport {
    /**
     * Created once and shared by every test in the JVM. Tests that change its store or routes must
     * put them back.
     */
    private static AppServer server;

    /** The running stand-in server, with the app's HTTP layer pointed at it and the prefs cache cleared. */
    public static AppServer server() {
        try {
            if (server == null) {
                server = AppServer.start(0);
            }
            // Set on every call because baseUrl is static, and another test may have pointed it
            // elsewhere.
            BaseApi.baseUrl = server.url();
            // Resets CacheUtils' static `sp` to null, so a handle from an earlier test's
            // application is not carried into this one.
            java.lang.reflect.Field sp = CacheUtils.class.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies of the HTTP layer arrive there). */
    public static void waitUntil(BooleanSupplier condition) {
        // Polls for at most 15 seconds, then fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // HTTP replies are posted to the main looper from other threads. idle() runs what has
            // arrived, and the sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last pass, so tasks posted alongside the change that met the condition also run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the given one starts. */
    public static Intent nextStarted(Activity from) {
        // An array because the lambda can only capture effectively final locals.
        // getNextStartedActivity consumes the intent, so the one that ended the wait is kept.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the launcher screen, logs in with the given account and returns the intent it starts (none when refused). */
    public static LoginActivity typeLogin(String username, String password) {
        // Server and cleared prefs must be in place before the login screen is created.
        server();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        // The click only sends the request. Callers wait for the toast or the next activity.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in as the stand-in server's demo user and opens the main screen the login starts. */
    public static MainActivity loginToMain() {
        LoginActivity login = typeLogin(Store.DEMO_USER, Store.DEMO_PASSWORD);
        Intent main = nextStarted(login);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
