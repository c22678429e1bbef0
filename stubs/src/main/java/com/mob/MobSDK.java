package com.mob;

import android.content.Context;

/** Plain stand-in for MobSDK (ShareSDK's core, not served): keeps the context it is given. */
public class MobSDK {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
