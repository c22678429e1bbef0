/*
 * Stores eleven text fields, all null until set, with no checks or conversions. Amount fields such
 * as balance and cashout_amt stay strings, and StringUtils.NumberFormat(String) formats them: null
 * or blank becomes "0.00", and non-numeric text is returned unchanged. Unlike BankCardBean,
 * CodeMapBean and WalletDetailedBean, it has no ret_msg field.
 */
package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;

/**
 * 钱包信息
 */
public class MyWalletBean implements Serializable {
    private String ret_code;
    /**
     * A String rather than a number, so a value such as "1234.5" keeps its exact digits until it
     * is formatted; NumberFormat turns it into "1,234.50".
     */
    private String balance;
    private String cashout_amt;
    private String stat_user;
    private String kyc_status;
    private String name_user;
    private String no_idcard;
    private String mob_bind;
    private String card_no;
    private String name_unit;
    private String fail_reason;

    public String getRet_code() { return ret_code; }
    public void setRet_code(String ret_code) { this.ret_code = ret_code; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getCashout_amt() { return cashout_amt; }
    public void setCashout_amt(String cashout_amt) { this.cashout_amt = cashout_amt; }
    public String getStat_user() { return stat_user; }
    public void setStat_user(String stat_user) { this.stat_user = stat_user; }
    public String getKyc_status() { return kyc_status; }
    public void setKyc_status(String kyc_status) { this.kyc_status = kyc_status; }
    public String getName_user() { return name_user; }
    public void setName_user(String name_user) { this.name_user = name_user; }
    public String getNo_idcard() { return no_idcard; }
    public void setNo_idcard(String no_idcard) { this.no_idcard = no_idcard; }
    public String getMob_bind() { return mob_bind; }
    public void setMob_bind(String mob_bind) { this.mob_bind = mob_bind; }
    public String getCard_no() { return card_no; }
    public void setCard_no(String card_no) { this.card_no = card_no; }
    public String getName_unit() { return name_unit; }
    public void setName_unit(String name_unit) { this.name_unit = name_unit; }
    public String getFail_reason() { return fail_reason; }
    public void setFail_reason(String fail_reason) { this.fail_reason = fail_reason; }
}
