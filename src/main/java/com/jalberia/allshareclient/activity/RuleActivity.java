/*
 * Shows a rule or agreement text fetched from the server in a WebView. initData reads the "type"
 * extra, sets the screen title from it and requests the matching template through
 * api.texttemplateInfo. The reply comes back to onNexts tagged "texttemplate/info". There it
 * either shows the server message or hands the parsed result to progressData, which configures the
 * WebView and renders the template HTML.
 */
package com.jalberia.allshareclient.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.RuleBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class RuleActivity extends BaseActivity {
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
        // The caller must pass a "type" extra, since a null value fails at the first equals call.
        // The first branch whose code matches sets the title; a code matching none keeps the
        // default title, yet the template is still requested.
        String type=getIntent().getStringExtra("type");
        if (type.equals("2")){
            setTitle("共享协议");
        }else if (type.equals("6")){
            setTitle("平台收费规则");
        }else if (type.equals("1")){
            setTitle("用户协议");
        }else if (type.equals("1")){
            setTitle("注册协议");
        }else if (type.equals("11")){
            setTitle("提现规则");
        }else if (type.equals("9")){
            setTitle("增票协议书");
        }else if (type.equals("5")){
            setTitle("服务费细则");
        }else if (type.equals("1")){
            setTitle("银行卡绑定协议");
        }else if (type.equals("7")){
            setTitle("商家加盟协议");
        }else if (type.equals("8")){
            setTitle("快捷支付服务相关协议");
        }
        // The request is sent for any type, and its reply arrives later in onNexts under the
        // method name checked there.
        api.texttemplateInfo(type);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("texttemplate/info")){
            BaseResult<RuleBean> ruleBeanBaseResult= JSONObject.parseObject(result, new TypeReference<BaseResult<RuleBean>>() {});
            // Code 0 is the only success; any other code shows the server's msg and leaves the
            // WebView empty.
            if (ruleBeanBaseResult.getCode() ==0){
                progressData(ruleBeanBaseResult);
            }else {
                toast(ruleBeanBaseResult.getMsg());
            }
        }

    }

    private void progressData(BaseResult<RuleBean> ruleBeanBaseResult) {
        wv_view.getSettings().setJavaScriptEnabled(true);
        wv_view.getSettings().setBuiltInZoomControls(true);
        wv_view.getSettings().setDisplayZoomControls(false);
        wv_view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv_view.setWebChromeClient(new WebChromeClient());
        wv_view.setWebViewClient(new WebViewClient());
        wv_view.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_view.getSettings().setBlockNetworkImage(false);//解决图片不显示
        // setMixedContentMode exists only from API 21, hence the guard; older versions keep their
        // default mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            wv_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wv_view.getSettings().setUseWideViewPort(false);

        // With a null base URL, relative paths inside the template are not resolved against any
        // server. The data, its text template and its content must all be non-null for this chain
        // to reach the WebView.
        wv_view.loadDataWithBaseURL(null,  ruleBeanBaseResult.getData().getTextTemplate().getTemplateContent(),"text/html" , "UTF-8",null);

    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
