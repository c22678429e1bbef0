package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Stand-in for the RxRetrofit library (not served): the base of a multi-endpoint API class. Each
 * call names its reply key with setMethod and hands its Observable to doHttpDeal.
 */
public class HttpManagerApi {
    private final HttpOnNextListener listener;
    private final RxAppCompatActivity activity;
    private String method;

    public HttpManagerApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    protected Retrofit getRetrofit() {
        return HttpManager.getRetrofit();
    }

    protected void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    protected void doHttpDeal(Observable<String> observable) {
        HttpManager.deal(observable, method, listener, activity);
    }
}
