/*
 * Looks up this app's PackageInfo on every call and reads its version code or name. If the package
 * cannot be found, info substitutes an empty PackageInfo, so getVersionCode returns 0 and
 * getVersionName returns null instead of throwing.
 */
package com.jalberia.allshareclient.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本号和版本名
 */
public class VersionUtils {
    private static PackageInfo info(Context context) {
        try {
            // Flags of 0 ask for no extra sections; only the basic fields such as the version are
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return info(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return info(context).versionName;
    }
}
