package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/** Stand-in for the RxRetrofit library (not served): the reply of one call, under its key. */
public interface HttpOnNextListener<T> {
    void onNext(String result, String method);

    void onError(ApiException e, String method);
}
