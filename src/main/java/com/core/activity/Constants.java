/*
 * Holds shared constant values: result and request-method codes, the settings name, the text
 * encoding, network-state codes and broadcast action strings; the two nested classes only group
 * related values and hold no state.
 */
package com.core.activity;

public class Constants {
    public static final int RESULT_OK = 0;
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    public static final String ERROR = "error";

    //Global Setting
    public static final String GLOBLE_SETTING = "Settings";

    /**
     * Not final, so any code can replace the encoding at run time for every reader of this field.
     */
    public static String ENCODING = "UTF-8";

    public static class NetSatus {
        public static final int CONNECTION_TIMEOUT = 1;

        public static final int NET_TYPE_NO_NET = 0;
        public static final int NET_TYPE_WIFI = 2;
        public static final int NET_TYPE_MOBILE = 3;
    }

    public static class BroadCast {
        //网络连接状态变化
        public static final String BROADCAST_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
        //有错误需要处理
        public static final String BROADCAST_ERROR = "com.framework.broadcast.error";

        public static final String BROADCAST_REFRESH = "com.framework.broadcast.refresh";

        public static final String BROADCAST_DOWNLOAD_STATUS = "com.framework.broadcast.download.status";
    }
}
