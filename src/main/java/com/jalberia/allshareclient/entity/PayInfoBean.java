/*
 * Carries one payBean typed as Object, so readers must cast it. Serialization succeeds only if its
 * runtime value is itself Serializable.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 支付签名参数
 */
public class PayInfoBean implements Serializable {
    private Object payBean;

    public Object getPayBean() { return payBean; }
    public void setPayBean(Object payBean) { this.payBean = payBean; }
}
