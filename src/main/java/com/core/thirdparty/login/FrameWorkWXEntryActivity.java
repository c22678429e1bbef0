/*
 * Receives the reply to the WeChat authorization request sent by LoginHelper, turns a granted code
 * into an access token and then into user info, and hands each result to a subclass hook. onCreate
 * and onNewIntent pass the intent to the SDK, which calls back onResp on this activity. onResp
 * checks the error code and compares the returned state against LoginHelper.params. On success,
 * getWeiXinAccessToken runs first, and getWeiXinUserInfo is called from inside its callback. The
 * static LoginHelper.params must already be set by constructing a LoginHelper, or the activity
 * closes at once; listed failure codes are shown as a long toast instead.
 */
package com.core.thirdparty.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.core.engine.BaseEngine;
import com.core.engine.impl.DefaultBaseEngineSettings;
import com.core.engine.impl.ServerDataAccesser;
import com.core.model.WeiXinAccessToken;
import com.core.model.WeiXinUserInfo;
import com.core.net.RequestParam;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 框架内微信登陆回调相关操作，可以继承该类使用。
 * <p>
 * Title: FrameWorkWXEntryActivity
 * <p>
 * Description: 框架内微信登陆回调相关操作，可以继承该类使用。
 * <p>
 */
public abstract class FrameWorkWXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * SDK handle created from the configured app id; here it only dispatches incoming intents to
     * this handler.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // params is static and is set only by LoginHelper's constructor; if it is absent there is
        // no app id, so the activity closes before wxApi is created or used.
        if (LoginHelper.params == null) {
            finish();
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(this, LoginHelper.params.WECHAT_APP_ID(), false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because onResp reads its fields through getIntent()
        // rather than from the response object it receives.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        // LoginHelper never sets a transaction on its auth request, so a response that carries one
        // is treated as belonging to some other request and only closes the activity.
        if (!TextUtils.isEmpty(resp.transaction)) {
            finish();
            return;
        }
        // The auth response is rebuilt from the current intent's extras to read its code and
        // state; after onNewIntent this is the newest intent.
        final SendAuth.Resp resp2 = new SendAuth.Resp(getIntent().getExtras());
        switch (resp2.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A code that answers no login request of this app, its state not the one sent,
                // is not exchanged.
                if (!LoginHelper.params.WECHAT_STATE().equals(resp2.state))
                    break;
                // The calls are chained because the user-info request needs the token's access
                // token and openid, so onGetWechatLoginInfo always fires before
                // onGetWechatUserInfo.
                getWeiXinAccessToken(resp2.code, new BaseEngine.DataCallBack<WeiXinAccessToken>() {
                    @Override
                    public void onNewDataComming(WeiXinAccessToken data) {
                        onGetWechatLoginInfo(data);
                        getWeiXinUserInfo(data.getAccessToken(), data.getOpenid(), new BaseEngine.DataCallBack<WeiXinUserInfo>() {
                            @Override
                            public void onNewDataComming(WeiXinUserInfo data) {
                                onGetWechatUserInfo(data);
                            }
                        });
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消！";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = "您手机上好像没有微信哦！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "请求的权限被拒绝！";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持的操作！";
                break;
            default:
                break;
        }
        // Only the four listed failures produce text; success, a state mismatch and unknown codes
        // leave result empty and show nothing.
        if (!TextUtils.isEmpty(result))
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取微信access_token
     *
     * @param code
     */
    public void getWeiXinAccessToken(String code, BaseEngine.DataCallBack<WeiXinAccessToken> callBack) {
        // Each call builds its own accesser and fills the shared RequestParam instance with the
        // authorization_code exchange fields, taking the app secret from params.
        ServerDataAccesser accesser = new ServerDataAccesser(new DefaultBaseEngineSettings(this));
        RequestParam param = RequestParam.getInstance();
        param.putParam("appid", LoginHelper.params.WECHAT_APP_ID());
        param.putParam("secret", LoginHelper.params.WECHAT_APP_SECRET());
        param.putParam("code", code);
        param.putParam("grant_type", "authorization_code");
        accesser.accessQuietly(param, LoginHelper.WEIXIN_ACCESS_TOKEN, WeiXinAccessToken.class, callBack);
    }

    /**
     * 刷新微信access_token
     *
     * @param refreshTokn
     */
    public void refreshWeiXinAccessToken(String refreshTokn, BaseEngine.DataCallBack<WeiXinAccessToken> callBack) {
        // Same kind of exchange with grant_type refresh_token and no secret; subclasses can call
        // it with a refresh token kept from onGetWechatLoginInfo.
        ServerDataAccesser accesser = new ServerDataAccesser(new DefaultBaseEngineSettings(this));
        RequestParam param = RequestParam.getInstance();
        param.putParam("appid", LoginHelper.params.WECHAT_APP_ID());
        param.putParam("grant_type", "refresh_token");
        param.putParam("refresh_token", refreshTokn);
        accesser.accessQuietly(param, LoginHelper.WEIXIN_ACCESS_TOKEN_REFRESH, WeiXinAccessToken.class, callBack);
    }


    /**
     * 获取微信用户信息
     *
     * @param accessToken
     * @param openid
     */
    public void getWeiXinUserInfo(String accessToken,
                                  String openid, BaseEngine.DataCallBack<WeiXinUserInfo> callBack) {
        // Both values come from a successful token response; the reply is parsed into
        // WeiXinUserInfo and passed to the callback.
        ServerDataAccesser accesser = new ServerDataAccesser(new DefaultBaseEngineSettings(this));
        RequestParam param = RequestParam.getInstance();
        param.putParam("access_token", accessToken);
        param.putParam("openid", openid);
        accesser.accessQuietly(param, LoginHelper.WEIXIN_GET_USER_INFO, WeiXinUserInfo.class, callBack);
    }

    /**
     * 成功获取到微信登陆数据，返回实体
     *
     * @param data
     */
    public abstract void onGetWechatLoginInfo(WeiXinAccessToken data);

    /**
     * 成功获取到微信用户数据，返回实体
     *
     * @param data
     */
    public abstract void onGetWechatUserInfo(WeiXinUserInfo data);
}
