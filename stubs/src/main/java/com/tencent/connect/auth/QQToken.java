/* Stand-in for the QQ SDK's QQToken (not served): app id, openid and access token of a session. */
package com.tencent.connect.auth;

public class QQToken {
    public String appId, openId, accessToken;
    public long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
