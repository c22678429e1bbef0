/*
 * Opens an HttpURLConnection for a URL string and picks the HTTPS or plain HTTP path from the
 * URL's prefix. Both paths set 30-second connect and read timeouts. Both return null when setup
 * throws, so callers must check for null. On the HTTPS path, hosts that contain a fixed substring
 * get the issuer-checking SystemTrustSocketFactory. Other hosts get a TLS context built on the
 * platform defaults.
 */
package com.garvira.pay.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络连接工厂类.
 * 支持http,https.
 */
public class ConnectionFactory {
    /**
     * Static slots that each open call overwrites. Because open is synchronized on the class, only
     * one call at a time writes them.
     */
    private static HttpsURLConnection httpsConn;
    private static HttpURLConnection httpConn;

    /**
     * 打开链接。根据URL类型创建并打开链接.
     */
    public synchronized static HttpURLConnection open(String url) {
        // The prefix test is case-sensitive, so only URLs beginning with lowercase "https" take
        // the TLS path.
        return url.startsWith("https") ? openHttps(url) : openHttp(url);
    }


    /**
     * 打开HTTP链接.
     */
    private static HttpURLConnection openHttp(String url) {
        // Reset first, so a failure below returns null rather than the connection left by an
        // earlier call.
        httpConn = null;
        try {
            URL sUrl = new URL(url);
            httpConn = (HttpURLConnection) sUrl.openConnection();
            httpConn.setConnectTimeout(30 * 1000);
            httpConn.setReadTimeout(30 * 1000);
        } catch (IOException e) {
        }
        return httpConn;
    }

    /**
     * 打开HTTPS链接.
     */
    private static HttpsURLConnection openHttps(String url) {
        httpsConn = null;
        SSLSocketFactory sf = null;
        try {
            String host = hostOf(url);
            // This is a substring test on the host, so the fixed text may appear anywhere in the
            // host name for the issuer check to apply.
            if (host.contains("acmefunds")) {
                sf = new SystemTrustSocketFactory();
            } else {
                // 使用系统默认的受信任证书
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key and trust managers make the context use the platform's default keys and
                // trust store.
                sslContext.init(null, null, new SecureRandom());
                sf = sslContext.getSocketFactory();
            }

            URL sUrl = new URL(url);
            httpsConn = (HttpsURLConnection) sUrl.openConnection();
            httpsConn.setSSLSocketFactory(sf);
            // Hostname checking stays the platform default, whichever socket factory was chosen.
            httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            httpsConn.setConnectTimeout(30 * 1000);
            httpsConn.setReadTimeout(30 * 1000);
        } catch (Exception e) {
        }
        return httpsConn;
    }

    private static String hostOf(String url) {
        try {
            URL u = new URL(url);
            return u.getHost();
        } catch (MalformedURLException e) {
            // For a malformed URL the whole string is returned, so the substring test in openHttps
            // runs against the raw URL text.
            return url;
        }
    }

}
