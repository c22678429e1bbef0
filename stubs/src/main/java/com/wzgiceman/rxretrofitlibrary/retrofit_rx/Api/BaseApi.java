package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

/**
 * Stand-in for the RxRetrofit library (not served). The server's base URL is a setting: the
 * system property "allshare.baseUrl", by default the stand-in server on this machine.
 */
public class BaseApi {
    public static String baseUrl = System.getProperty("allshare.baseUrl", "http://127.0.0.1:8080/");
}
