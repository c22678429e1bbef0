/*
 * Writes tagged log lines prefixed with the calling file name and line number, but only after
 * openInnerLog has set the static hasLog switch. Each method creates a Throwable and takes the
 * second stack frame, which is the method that called the logger, to find that location. The
 * methods differ only in log level and separator text.
 */
package com.core.utils;

import android.util.Log;

/**
 * Title: 框架自己的输出log工具类
 * <p>
 * Description: 用于输出log信息
 * <p>
 */
public class MyLog {

    public static final String TAG = "----FrameWork----";

    /**
     * Starts false, so every method below stays silent until openInnerLog is called; nothing here
     * turns it back off.
     */
    public static boolean hasLog;

    public static void openInnerLog() {
        MyLog.hasLog = true;
    }

    /**
     * 框架业务测试时使用
     */
    public static void outInnerLogDetail(Object result) {
        if (hasLog) {
            // Frame 0 is this method and frame 1 is its caller, so the logger must be called
            // directly from the code whose location should appear.
            StackTraceElement elment = new Throwable().getStackTrace()[1];
            // Here result.toString() is called explicitly, so a null argument throws when logging
            // is on; the other methods concatenate msg, which prints null instead.
            Log.i(TAG,
                    elment.getFileName() + ": Line " + elment.getLineNumber()
                            + "---result--->" + result.toString());
        }
    }

    /**
     * 配合下面的方法使用，输出log
     * 如果需要输出log，请先调用{@link #openInnerLog()}
     *
     * @param msg
     */
    public static void outLogDetail(Object msg) {
        if (hasLog) {
            StackTraceElement elment = new Throwable().getStackTrace()[1];
            Log.i(TAG,
                    elment.getFileName() + ": Line " + elment.getLineNumber()
                            + "---result--->" + msg);
        }
    }

    /**
     * 快速输出信息
     *
     * @param msg
     */
    public static void outLogDetailInfo(Object msg) {
        if (hasLog) {
            StackTraceElement elment = new Throwable().getStackTrace()[1];
            Log.i(TAG,
                    elment.getFileName() + ": Line " + elment.getLineNumber()
                            + "::::::" + msg);
        }
    }

    /**
     * 快速输出详细信息
     *
     * @param msg
     */
    public static void outLogDetailVerbose(Object msg) {
        if (hasLog) {
            StackTraceElement elment = new Throwable().getStackTrace()[1];
            // Verbose level; the two methods above use info level.
            Log.v(TAG,
                    elment.getFileName() + ": Line " + elment.getLineNumber()
                            + "::::::" + msg);
        }
    }

    /**
     * 快速输出警告信息
     *
     * @param msg
     */
    public static void outLogDetailWarning(Object msg) {
        if (hasLog) {
            StackTraceElement elment = new Throwable().getStackTrace()[1];
            // Warning level; otherwise built the same way as outLogDetailInfo.
            Log.w(TAG,
                    elment.getFileName() + ": Line " + elment.getLineNumber()
                            + "::::::" + msg);
        }
    }
}
