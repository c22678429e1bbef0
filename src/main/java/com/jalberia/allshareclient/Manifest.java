/*
 * Holds the app's custom permission name for JPush messages as a compile-time constant.
 */
package com.jalberia.allshareclient;

/**
 * 权限管理类
 */
public final class Manifest {
    public static final class permission{
        /*极光推送*/
        public static final String JPUSH_MESSAGE = "com.jalberia.allshareclient.permission.JPUSH_MESSAGE";
    }
}
