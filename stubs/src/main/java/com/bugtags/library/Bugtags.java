package com.bugtags.library;

import android.app.Application;

/** Plain stand-in for the Bugtags crash-report SDK (not served): it records its start and reports nothing. */
public class Bugtags {
    public static boolean started;

    public static void start(String appKey, Application application, int invokeEvent, BugtagsOptions options) {
        started = true;
    }
}
