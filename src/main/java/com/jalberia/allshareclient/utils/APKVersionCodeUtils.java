/*
 * Forwards both calls to VersionUtils, so a missing package gives version code 0 and a null name.
 */
package com.jalberia.allshareclient.utils;

import android.content.Context;

/**
 * 本应用的版本号和版本名 (同VersionUtils)
 */
public class APKVersionCodeUtils {
    public static int getVersionCode(Context context) {
        return VersionUtils.getVersionCode(context);
    }

    public static String getVerName(Context context) {
        return VersionUtils.getVersionName(context);
    }
}
