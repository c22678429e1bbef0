/*
 * Holds five text fields that are read back exactly as they were set, with no checks. ret_code and
 * ret_msg are the same pair that BankCardBean and WalletDetailedBean carry.
 */
package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;

/**
 * 钱包接口结果详情
 */
public class CodeMapBean implements Serializable {
    private String ret_code;
    private String ret_msg;
    private String token;
    private String no_order;
    /**
     * Kept as a String, so an amount passes through without float rounding;
     * StringUtils.NumberFormat(String) can format it for display.
     */
    private String money_order;

    public String getRet_code() { return ret_code; }
    public void setRet_code(String ret_code) { this.ret_code = ret_code; }
    public String getRet_msg() { return ret_msg; }
    public void setRet_msg(String ret_msg) { this.ret_msg = ret_msg; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNo_order() { return no_order; }
    public void setNo_order(String no_order) { this.no_order = no_order; }
    public String getMoney_order() { return money_order; }
    public void setMoney_order(String money_order) { this.money_order = money_order; }
}
