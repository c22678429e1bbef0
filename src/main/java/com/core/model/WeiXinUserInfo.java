/*
 * Holds the WeChat user-info reply; field names match the JSON keys as they are, and only openid,
 * nickname and headimgurl have getters.
 */
package com.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 微信sns/userinfo的返回
 */
public class WeiXinUserInfo implements Serializable {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
