/*
 * Holds the WeChat OAuth2 access-token reply; the JSONField annotations map the snake_case JSON
 * keys to camelCase fields, while openid, scope and unionid match their keys directly.
 */
package com.core.model;

import com.easyjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 微信oauth2的access_token返回
 */
public class WeiXinAccessToken implements Serializable {
    @JSONField("access_token")
    private String accessToken;
    @JSONField("expires_in")
    private int expiresIn;
    @JSONField("refresh_token")
    private String refreshToken;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }
}
