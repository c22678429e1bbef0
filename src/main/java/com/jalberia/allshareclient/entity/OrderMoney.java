/*
 * Holds amounts tied to one orderNum as six String fields: money, commissionP, commissionS, and
 * the commission status and type. It is a flat Serializable holder with no logic.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 订单资金
 */
public class OrderMoney implements Serializable {
    private String orderNum;
    /**
     * money, commissionP and commissionS are text, so arithmetic on them needs parsing and a null
     * check. Parsing "0.10" as a double does not add exactly, while BigDecimal keeps cents exact.
     */
    private String money;
    private String commissionP;
    private String commissionS;
    private String commissionStatus;
    private String commissionType;

    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getCommissionP() { return commissionP; }
    public void setCommissionP(String commissionP) { this.commissionP = commissionP; }
    public String getCommissionS() { return commissionS; }
    public void setCommissionS(String commissionS) { this.commissionS = commissionS; }
    public String getCommissionStatus() { return commissionStatus; }
    public void setCommissionStatus(String commissionStatus) { this.commissionStatus = commissionStatus; }
    public String getCommissionType() { return commissionType; }
    public void setCommissionType(String commissionType) { this.commissionType = commissionType; }
}
