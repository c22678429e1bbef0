/*
 * Carries a single orderId string, null until set; because it is Serializable, it can travel in an
 * Intent extra or a Bundle.
 */
package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;

/**
 * 下单结果
 */
public class SingleResultBean implements Serializable {
    private String orderId;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
