package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the RxRetrofit library (not served): one OkHttp client and Retrofit for
 * BaseApi.baseUrl, the server's session cookie kept under "session" in the app's prefs
 * ("flasherrands"), calls on io with results on the main thread, bound to the activity's life.
 */
public class HttpManager {
    static final String PREFS = "flasherrands";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null || !BaseApi.baseUrl.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        String session = prefs() == null ? "" : prefs().getString("session", "");
                        if (session != null && !session.isEmpty()) {
                            request.header("Cookie", session);
                        }
                        Response response = chain.proceed(request.build());
                        List<String> cookies = response.headers("Set-Cookie");
                        if (!cookies.isEmpty() && prefs() != null) {
                            prefs().edit().putString("session", cookies.get(0).split(";")[0]).commit();
                        }
                        return response;
                    }).build();
            retrofit = new Retrofit.Builder().baseUrl(BaseApi.baseUrl).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
            retrofitUrl = BaseApi.baseUrl;
        }
        return retrofit;
    }

    private static SharedPreferences prefs() {
        Context app = RxRetrofitApp.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void deal(Observable<String> observable, final String method,
                            final HttpOnNextListener listener, RxAppCompatActivity activity) {
        Observable<String> o = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            o = o.compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY));
        }
        o.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (listener != null) listener.onNext(s, method);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
                String msg = code > 0 ? "服务器错误 " + code : "网络连接失败";
                if (RxRetrofitApp.getApplication() != null) {
                    Toast.makeText(RxRetrofitApp.getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
                if (listener != null) listener.onError(new ApiException(e, code, msg), method);
            }
        });
    }
}
