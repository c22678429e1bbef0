/*
 * Classifies the active network: 0 when none is connected, 3 for mobile and 2 for any other type.
 * Only the mobile case also stores the system default proxy host and port in the static fields.
 */
package com.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * 网络状态: 0 没有网络, 2 wifi, 3 移动网络 (参见Constants.NetSatus); 移动网络时记下代理
 */
public class NetworkUtil {
	public static String PROXY_IP;
	public static int PROXY_PORT;

	public static int checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return 0;
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return 2;
		PROXY_IP = Proxy.getDefaultHost();
		PROXY_PORT = Proxy.getDefaultPort();
		return 3;
	}
}
