package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

/** Stand-in for the RxRetrofit library (not served): a download record; no member is called. */
public class DownInfo {
}
