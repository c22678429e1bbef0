/*
 * Shared setup for Robolectric tests. One AppServer is kept for the whole JVM and its URL is
 * published as the allshare.baseUrl system property. ExampleActivity is built through a static
 * controller, and a polling helper advances the main looper. Each test installs a default
 * uncaught-exception handler that records throwables in crashes and removes it afterwards. Page is
 * a CenterFragment that stores each framework callback in plain fields, which tests read after
 * waitUntil.
 */
package com.core.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.core.fragment.CenterFragment;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** The host's part for the framework's tests: the stand-in server, the example activity, waiting on the main looper. */
public abstract class CoreTestBase {
    /**
     * Static and created only while null, so later test classes in the same JVM reuse the first
     * server.
     */
    static AppServer server;
    static ActivityController<ExampleActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = AppServer.start(0);
        // Set for every class, even when the server already exists, so the property always holds
        // this server's URL.
        System.setProperty("allshare.baseUrl", server.url());
    }

    /** The system's crash handler, which the framework's CrashHandler hands on to. */
    static final java.util.List<Throwable> crashes = new java.util.ArrayList<>();

    @org.junit.Before
    public void systemCrashHandler() {
        // Installed before each test. crashes is never cleared here, so entries build up across
        // tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @org.junit.After
    public void noCrashHandler() {
        // With no default handler, uncaught exceptions fall back to the JVM's usual handling.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    static ExampleActivity start() {
        // Set again right before building, so an activity created here sees the server URL even if
        // a test changed the property.
        System.setProperty("allshare.baseUrl", server.url());
        // setup drives the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Even an already-true condition runs one looper step, which drains tasks posted during
        // setup once.
        waitUntil(() -> true);
        return controller.get();
    }

    /** Shows the page as the activity's content and waits for its view. */
    static <P extends Page> P show(ExampleActivity a, P page, boolean backStack) {
        a.changeView(new ExampleActivity.Title(), page, backStack);
        // box is assigned only in onCreateView, so this waits until the fragment's view exists.
        waitUntil(() -> page.box != null);
        return page;
    }

    /** Runs the main looper (and its clock, for layout frames) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // A 15-second wall-clock limit. Each turn advances the looper's clock by 20 ms, then
        // sleeps 10 ms of real time so other threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The timeout is checked after each step and before the condition, so a stuck wait
            // fails with "timed out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** A content page that records what the framework calls on it. */
    public static class Page extends CenterFragment {
        TextView box;
        /**
         * data holds the last result of an unindexed request. indexed holds the request index and
         * the result's class name joined by a colon.
         */
        Object data, indexed;
        /**
         * event collects failure names, each followed by a space, e.g. "noNet timeout ". uploaded
         * keeps the latest progress as transferred/total.
         */
        String event = "", uploaded = "";
        /**
         * Counts of initData, onFragmentBack, refresh and onNetWorkRestore calls.
         */
        int inits, backs, refreshes, netRestores;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(box = new TextView(getContext()));
            return frame;
        }

        @Override
        protected void findView() {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void initData() {
            inits++;
        }

        /** Asks for a URL constant with the overlay on the page's text. */
        <T> void load(String url, Class<T> bean, String... params) {
            // Cleared first, so a later check for a non-null value sees only this request's
            // result.
            data = null;
            getCallBack(bean);
            resetLoadViews();
            bindLoadViews(box);
            getDataAccesser().access(url, params, bean, getCallBack(bean));
        }

        void loadIndexed(String url, String... params) {
            // Uses the indexed callback, so the result arrives in onNewDataComming(int, T) and
            // lands in indexed rather than data.
            getDataAccesser().access(url, params, ExampleActivity.Banners.class, getCallBack(REQUEST_INDEX_3, ExampleActivity.Banners.class));
        }

        void refresh() {
            refreshes++;
        }

        @Override
        public <T> void onNewDataComming(T d) {
            data = d;
        }

        @Override
        public <T> void onNewDataComming(int requestIndex, T d) {
            indexed = requestIndex + ":" + d.getClass().getSimpleName();
        }

        @Override
        public void onNoNetWork() {
            event += "noNet ";
        }

        @Override
        public void onConnectionTimeOut() {
            event += "timeout ";
        }

        @Override
        public void onServerError() {
            event += "serverError ";
        }

        @Override
        public void onFileUploading(com.core.net.CustomMultipartEntity.ProgressInfo info) {
            // Overwritten on each progress callback, so only the latest value is kept.
            uploaded = info.transferred + "/" + info.total;
        }

        @Override
        public void onFragmentBack() {
            backs++;
        }

        @Override
        public void onNetWorkRestore() {
            netRestores++;
        }
    }

    /**
     * A second page class, for tests that need two fragments of different types.
     */
    public static class Page2 extends Page {
    }
}
