/*
 * Shows a short Toast through MyApplication.app, so no Context has to be passed, but that field
 * must be set before the first call.
 */
package com.jalberia.allshareclient.utils;

import android.widget.Toast;

import com.jalberia.allshareclient.MyApplication;

/**
 * 不需要Context的Toast
 */
public class ToastUtil {
    public static void show(String msg) {
        // Toast needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(MyApplication.app, msg, Toast.LENGTH_SHORT).show();
    }
}
