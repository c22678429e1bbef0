/*
 * Starts WeChat or QQ login from a host activity, using values supplied through LoginParams.
 * getInstance builds a new helper on each call, stores the params in a static field that
 * FrameWorkWXEntryActivity later reads, and registers the app with the WeChat SDK. loginFromWeixin
 * only sends the auth request; its answer arrives in the entry activity. loginFromQQ runs the
 * whole QQ flow here and reports the login result, then the user profile, through QQLoginCallBack.
 * Each login method first checks its own platform's values and throws if any is null or empty.
 */
package com.core.thirdparty.login;

import android.app.Activity;
import android.text.TextUtils;

import com.core.model.QQLoginResult;
import com.core.model.QQUserInfo;
import com.core.utils.MyLog;
import com.easyjson.EasyJson;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 封装了微信、QQ登陆窗口或者sdk接入的辅助类，使用前请仔细阅读使用说明
 * <p>
 * Title: LoginHelper
 * <p>
 * Description: 封装了微信、QQ登陆窗口或者sdk接入的辅助类，使用前请仔细阅读使用说明
 * <p>
 */
public class LoginHelper {

    /**
     * 请求微信access_token地址 (设置项, 默认指向本机)
     */
    public static String WEIXIN_ACCESS_TOKEN = "http://127.0.0.1:8080/sns/oauth2/access_token";

    /**
     * 刷新微信access_token地址 (设置项, 默认指向本机)
     */
    public static String WEIXIN_ACCESS_TOKEN_REFRESH = "http://127.0.0.1:8080/sns/oauth2/refresh_token";

    /**
     * 获取用户基本信息接口地址 (设置项, 默认指向本机)
     */
    public static String WEIXIN_GET_USER_INFO = "http://127.0.0.1:8080/sns/userinfo";

    /**
     * Shared with FrameWorkWXEntryActivity and replaced on every construction, so the most
     * recently created helper decides which app id, secret and state the entry activity uses.
     */
    public static LoginParams params;

    private Activity activity;

    private static LoginHelper instance;

    private IWXAPI wxApi;

    private Tencent tencent;

    /**
     * params itself is dereferenced at once, so it must not be null; the per-platform checks in
     * the login methods only cover the values it returns.
     */
    private LoginHelper(Activity activity, LoginParams params) {
        this.activity = activity;
        LoginHelper.params = params;
        wxApi = WXAPIFactory.createWXAPI(activity, LoginHelper.params.WECHAT_APP_ID(), false);
        wxApi.registerApp(LoginHelper.params.WECHAT_APP_ID());
    }

    /**
     * Not a cached singleton: each call creates, stores and returns a new helper bound to the
     * given activity.
     */
    public static LoginHelper getInstance(Activity activity, LoginParams params) {
        instance = new LoginHelper(activity, params);
        return instance;
    }

    /**
     * 微信登陆，这里会先判断实例化的回传参数中的微信登陆回传参数是否为空，是则抛出异常。
     * 回传在FrameWorkWXEntryActivity类中，可以继承自该类使用。
     * 登陆返回的数据可以在
     * {@link FrameWorkWXEntryActivity#onGetWechatLoginInfo(com.core.model.WeiXinAccessToken)}
     * {@link FrameWorkWXEntryActivity#onGetWechatUserInfo(com.core.model.WeiXinUserInfo)}中获取
     */
    public void loginFromWeixin() {
        // All four WeChat values must be non-empty, including the secret, which only the entry
        // activity's token exchange uses; the state set here is what that activity compares the
        // reply against.
        if (params == null || TextUtils.isEmpty(params.WECHAT_APP_ID()) || TextUtils.isEmpty(params.WECHAT_APP_SECRET())
                || TextUtils.isEmpty(params.WECHAT_SCOPE()) || TextUtils.isEmpty(params.WECHAT_STATE())) {
            throw new RuntimeException("如果需要使用微信登录，那么首先保证传入的微信登录参数不为空，请检查您配置的微信登录参数！");
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = params.WECHAT_SCOPE();
        req.state = params.WECHAT_STATE();
        // Returns without waiting; the outcome comes back through FrameWorkWXEntryActivity.onResp,
        // not to this helper.
        wxApi.sendReq(req);
    }

    /**
     * qq登陆，这里会先判断实例化的回传参数中的QQ登陆回传参数是否为空，是则抛出异常
     *
     * @param loginCallBack Qq登陆回调函数，内有两个方法，一个用于回传最近登陆的QQ的登录成功返回的结果，一个则用于回传该QQ的用户信息
     */
    public void loginFromQQ(final QQLoginCallBack loginCallBack) {
        if (params == null || TextUtils.isEmpty(params.QQ_APP_ID()) || TextUtils.isEmpty(params.QQ_APP_KEY())
                || TextUtils.isEmpty(params.QQ_SCOPE())) {
            throw new RuntimeException("如果需要使用QQ登录，那么首先保证传入的QQ登录参数不为空，请检查您配置的QQ登录参数！");
        }
        // A new Tencent instance is created on each call; if the SDK already reports a valid
        // session, nothing further happens and neither callback fires.
        tencent = Tencent.createInstance(params.QQ_APP_ID(), activity);
        if (!tencent.isSessionValid()) {
            tencent.login(activity, params.QQ_SCOPE(), new IUiListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object rawResult) {
                    // The raw result is parsed from its toString() form; its openid, token and
                    // expiry are then loaded into the Tencent instance so that the profile request
                    // below runs with that token.
                    QQLoginResult result = (QQLoginResult) EasyJson.getJavaBean(rawResult.toString(), QQLoginResult.class);
                    loginCallBack.onGetLoginInfo(result);
                    tencent.setOpenId(result.getOpenid());
                    tencent.setAccessToken(result.getAccessToken(),
                            result.getExpiresIn() + "");

                    // The profile request starts only after login succeeds. Errors are only logged
                    // through MyLog and cancels are ignored, so the callback can receive login
                    // info without ever receiving user info.
                    UserInfo info = new UserInfo(activity, tencent.getQQToken());
                    info.getUserInfo(new IUiListener() {

                        @Override
                        public void onError(UiError error) {
                            MyLog.outInnerLogDetail(error.toString());
                        }

                        @Override
                        public void onComplete(Object rawUserInfo) {
                            QQUserInfo qqUserInfo = (QQUserInfo) EasyJson.getJavaBean(rawUserInfo.toString(), QQUserInfo.class);
                            loginCallBack.onGetUserInfo(qqUserInfo);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                @Override
                public void onError(UiError error) {
                    MyLog.outInnerLogDetail(error.toString());
                }
            });
        }
    }

    /**
     * QQ登陆回调接口，分别回传QQ登陆返回的信息参数和QQ用户信息
     */
    public interface QQLoginCallBack {
        void onGetLoginInfo(QQLoginResult result);

        void onGetUserInfo(QQUserInfo userInfo);
    }

    /**
     * <p>
     * 配置封装登陆窗口生产或者第三方sdk接入的参数类。
     * <p>
     * 未使用到的平台可以在配置时，置为null，但当使用到某平台登陆时，如果配置该平台为null，则会抛出异常
     */
    public interface LoginParams {
        String WECHAT_APP_ID();

        String WECHAT_APP_SECRET();

        String WECHAT_SCOPE();

        String WECHAT_STATE();

        String QQ_APP_ID();

        String QQ_APP_KEY();

        String QQ_SCOPE();
    }
}
