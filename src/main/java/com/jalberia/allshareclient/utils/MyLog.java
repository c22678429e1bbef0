/*
 * Static logging helpers that prefix each message with the caller's source file name and line
 * number. These come from frame 1 of a fresh Throwable's stack trace, which is the method that
 * called the helper. Output goes under TAG and only after openInnerLog has set hasLog; until then
 * every call does nothing.
 */
package com.jalberia.allshareclient.utils;

import android.util.Log;

public class MyLog {

    public static final String TAG = "----FrameWork----";
    /**
     * Shared switch that starts false. openInnerLog turns it on, and nothing here turns it back
     * off.
     */
    public static boolean hasLog = false;

    /**
     * 开启内部日志
     */
    public static void openInnerLog() {
        hasLog = true;
    }

    /**
     * This method calls obj.toString() directly, so a null obj throws NullPointerException once
     * logging is on. The other helpers use string concatenation and print "null" instead.
     */
    public static void outInnerLogDetail(Object obj) {
        if (hasLog) {
            // Index 1 is right only when the helper is called directly. Called through another
            // wrapper, it would report the wrapper's location.
            StackTraceElement target = new Throwable().getStackTrace()[1];
            Log.i(TAG, target.getFileName() + ": Line "
                    + target.getLineNumber() + "---result--->" + obj.toString());
        }
    }

    public static void outLogDetail(Object obj) {
        if (hasLog) {
            StackTraceElement target = new Throwable().getStackTrace()[1];
            Log.i(TAG, target.getFileName() + ": Line "
                    + target.getLineNumber() + "---result--->" + obj);
        }
    }

    public static void outLogDetailInfo(Object obj) {
        if (hasLog) {
            StackTraceElement target = new Throwable().getStackTrace()[1];
            Log.i(TAG, target.getFileName() + ": Line "
                    + target.getLineNumber() + "::::::" + obj);
        }
    }

    public static void outLogDetailVerbose(Object obj) {
        if (hasLog) {
            StackTraceElement target = new Throwable().getStackTrace()[1];
            Log.v(TAG, target.getFileName() + ": Line "
                    + target.getLineNumber() + "::::::" + obj);
        }
    }

    public static void outLogDetailWarning(Object obj) {
        if (hasLog) {
            StackTraceElement target = new Throwable().getStackTrace()[1];
            Log.w(TAG, target.getFileName() + ": Line "
                    + target.getLineNumber() + "::::::" + obj);
        }
    }
}
