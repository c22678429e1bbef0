/*
 * Renders an HTML fragment passed in the "content" extra inside a WebView, titled with the "title"
 * extra. initData configures the WebView, puts a fixed document head with a stylesheet in front of
 * the fragment and loads the result as a data string. No network request is made, so onNexts and
 * onError have nothing to handle.
 */
package com.jalberia.allshareclient.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class WebViewTextActivity extends BaseActivity {
    private WebView wv_view;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        wv_view= (WebView) findViewById(R.id.wv_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String content=getIntent().getStringExtra("content");
        String  title=getIntent().getStringExtra("title");

        setTitle(title);
        // Zoom and wide-viewport settings are set more than once below. For each one, the last
        // call before loadDataWithBaseURL is the one in effect, so zoom and wide viewport both end
        // up off.
        wv_view.getSettings().setJavaScriptEnabled(true);
        wv_view.getSettings().setBuiltInZoomControls(true);
        wv_view.getSettings().setDisplayZoomControls(false);
        wv_view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv_view.setWebChromeClient(new WebChromeClient());
        wv_view.setWebViewClient(new WebViewClient());
        wv_view.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_view.getSettings().setBlockNetworkImage(false);//解决图片不显示
        wv_view.setScrollContainer(false);
        wv_view.setVerticalScrollBarEnabled(false);
        wv_view.setHorizontalScrollBarEnabled(false);
        WebSettings settings = wv_view.getSettings();
        wv_view.getSettings().setBuiltInZoomControls(false);  //不使用内置的缩放机制
        wv_view.getSettings().setSupportZoom(false);
        wv_view.getSettings().setDisplayZoomControls(false);  //不显示缩放工具

        wv_view.getSettings().setUseWideViewPort(true);

        // SINGLE_COLUMN together with overview mode asks the WebView to fit the content to the
        // screen width.
        wv_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_view.getSettings().setUseWideViewPort(true);
        wv_view.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            wv_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The stylesheet colours every element #123456 and breaks long words so that text wraps
        // inside the view.
        String mingcheng = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">" +
                "<html>" +
                "<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=\">" +
                "<style type=\"text/css\">*{color:#123456;}" +
                "body{word-wrap:break-word;font-family:Arial}" +
                "</style></head><body></body></html>";
        // The fragment is used as given between the prefix and the closing tags; a missing extra
        // would appear as the text null.
        String html=mingcheng+content+"</body></html>";
        settings.setUseWideViewPort(false);
        wv_view.loadDataWithBaseURL(null, html, "text/html", "UTF-8",null);
        // Logs the whole fragment each time the screen opens.
        Log.e("webdata","webdata:"+content);

    }

    @Override
    protected void processClick(View v) {

    }
    private static final String IMAGE3 =
            "<p><font color=\\\"#ff0000\\\">富文本 this is a test</font></p>\n"+
                    "<p><img src=\"/D/1/F/1_sample_user.jpg\" alt=\"Image\"/></p>";
    @Override
    public void onNexts(String result, String method) {

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
