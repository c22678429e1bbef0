/*
 * Collects device details: phone-state permission, version name, IPv4 address, IMEI, ANDROID_ID,
 * Wi-Fi MAC address and SIM IMSI. Where a lookup throws a caught exception or yields null at the
 * checks shown, an empty string is returned instead. Each call queries the system again; nothing
 * is cached.
 */
package com.jalberia.allshareclient.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 钱包风控参数用到的设备信息; 取不到的为空串
 */
public class Utils {

    /** 是否有读取手机状态的权限 */
    public static boolean accessPermission(Context context) {
        // Checks only READ_PHONE_STATE, the permission the IMEI and IMSI getters need; it never
        // requests it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppVersion(Context context) {
        // Delegates to VersionUtils, so a missing package gives null rather than "".
        return VersionUtils.getVersionName(context);
    }

    /** 本机第一个非回环的IPv4地址 */
    public static String getIpAddr() {
        try {
            // Interfaces and addresses are walked in system enumeration order and the first match
            // wins, so when several networks are up, the result depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null enumeration that Collections.list cannot take, falls
            // through to the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceMachineId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null, which becomes "" here.
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        // Gets WifiManager from the application context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null manager or null connection info gives ""; otherwise the reported address is
        // returned as it is.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getSimCardIMSI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }
}
