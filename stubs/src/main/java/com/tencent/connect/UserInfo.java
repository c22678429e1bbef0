/*
 * Stand-in for the QQ SDK's UserInfo (not served): answers the user info of the token's session, or
 * onError when the session has no openid or token.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        try {
            // The nickname is made from the openid here, not fetched from QQ's server.
            if (token.openId == null || token.accessToken == null) listener.onError(new UiError(100030, "no session", null));
            else listener.onComplete(new JSONObject().put("ret", 0).put("msg", "").put("nickname", "QQ" + token.openId));
        } catch (Exception e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
