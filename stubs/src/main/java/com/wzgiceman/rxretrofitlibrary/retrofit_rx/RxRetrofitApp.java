package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

/** Stand-in for the RxRetrofit library (not served): holds the application for the HTTP layer. */
public class RxRetrofitApp {
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean debug) {
        application = app;
        RxRetrofitApp.debug = debug;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
