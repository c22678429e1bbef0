/*
 * Turns on mobile data by calling ConnectivityManager methods by name through reflection. It reads
 * the current state and writes true only when that state is off.
 */
package com.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

/**
 * 通过反射调用ConnectivityManager的方法，用于打开移动数据开关
 */
public class NetUtil {
    public static void openDataSwitch(Context context) {
        try {
            // Any exception from lookup, invocation or the Boolean cast is caught below and only
            // printed, so the caller cannot tell whether data was switched on.
            boolean enable = (Boolean) invokeMethod(context, "getMobileDataEnabled");
            if (!enable) {
                invokeBooleanArgMethod(context, "setMobileDataEnabled", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object invokeMethod(Context context, String methodName) throws Exception {
        Object cm = context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getMethod finds only public methods, declared or inherited, taking no parameters; an
        // unknown name throws NoSuchMethodException to the caller.
        Method method = ConnectivityManager.class.getMethod(methodName);
        return method.invoke(cm);
    }

    public static Object invokeBooleanArgMethod(Context ctx, String methodName,
                                                 boolean value) throws Exception {
        Object cm = ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the overload that takes a primitive boolean; the value is boxed when passed to
        // invoke.
        Method dataMtd = ConnectivityManager.class.getMethod(methodName,
                boolean.class);
        return dataMtd.invoke(cm, value);
    }
}
