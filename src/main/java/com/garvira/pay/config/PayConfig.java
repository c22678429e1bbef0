package com.garvira.pay.config;

import com.garvira.pay.core.order.OrderInfo;

/**
 * SDK settings: the gateway addresses and the request mode (see PayRequest.resolveUrl), and the
 * current order. The addresses are settings (system properties garvira.pay.baseUrl and
 * garvira.pay.mode, or these fields) that point at this machine.
 */
public class PayConfig {
    /** 2: login/base URL by login state; 3: third URL; 4: secure/backup URL by login state. */
    public static int mode = Integer.getInteger("garvira.pay.mode", 2);
    /**
     * These defaults are read once at class load, so a property set later has no effect. All five
     * URL getters return this value.
     */
    public static String baseUrl = System.getProperty("garvira.pay.baseUrl", "http://127.0.0.1:8090/");
    /** PKCS8 key the requests are signed with (sdk_sign); empty signs nothing. */
    public static String privateKey = System.getProperty("garvira.pay.privateKey", "");
    /** The current order, filled by PayService from the merchant params. */
    public static OrderInfo order = new OrderInfo();

    public static String getLoginBaseUrl() { return baseUrl; }
    public static String getBaseUrl() { return baseUrl; }
    public static String getThirdBaseUrl() { return baseUrl; }
    public static String getSecureBaseUrl() { return baseUrl; }
    public static String getSecureBackupUrl() { return baseUrl; }
    public static String getPrivateKey() { return privateKey; }
}
