/*
 * Stand-in for the QQ SDK's Tencent (not served), a plain sign-in stand-in: without the QQ app a login
 * ends in onError. A test's own call may set loginAnswer, the JSON that QQ would hand back.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static String loginAnswer;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.accessToken != null && System.currentTimeMillis() < token.expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // Answers before login returns, whereas the QQ SDK answers later through the activity
        // result.
        try {
            if (loginAnswer == null) listener.onError(new UiError(-1, "QQ未安装", null));
            else listener.onComplete(new JSONObject(loginAnswer));
        } catch (Exception e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return 0;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public QQToken getQQToken() {
        return token;
    }
}
