package cn.jpush.android.api;

import android.content.Context;

/** Plain stand-in for the JPush push SDK (not served): no push service is reached. */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, whereas JPush's init starts its push service.
     */
    public static void init(Context context) {
    }
}
