/*
 * Holds one recharge or income/expense record as mutable strings, with a plain getter and setter
 * per field and no checks or conversions. Amounts, times and statuses are all text, so any parsing
 * happens outside this class. Several snake_case fields share names with the keys in RequestItem,
 * such as oid_partner, dt_order, notify_url, type_user and col_oidpartner.
 */
package com.jalberia.allshareclient.entity.pay;

public class RechargeNumber {

    private String amount;   // 充值金额

    private String col_oidpartner;
    private String dt_order;  //订单创建时间

    private String dt_register;
    private String notify_url;
    private String oid_partner;
    private String type;

    /**
     * userId, id and the later userNum are three independent strings, and each changes only
     * through its own setter.
     */
    private String userId;
    private String id;


    /**
     * type_user is separate from type; both are free text, and no set of allowed values is checked
     * here.
     */
    private String type_user;

    /**
     * createdTime and created_timeStr are two separate fields, and setting one never updates the
     * other.
     */
    private String createdTime;
    /**
     * The income/expense direction and its number are separate strings, with no link enforced
     * between them or to amount.
     */
    private String incomeOrExpenses;
    private String incomeExpensesNum;

    private String status; //充值状态


    private String created_timeStr;
    private String userNum;


    public String getCreated_timeStr() {
        return created_timeStr;
    }

    public void setCreated_timeStr(String created_timeStr) {
        this.created_timeStr = created_timeStr;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stores the amount text unchanged, unlike the PublishHouse amount setters, so commas or
     * spaces stay in it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public String getType_user() {
        return type_user;
    }

    public void setType_user(String type_user) {
        this.type_user = type_user;
    }

    public String getIncomeExpensesNum() {
        return incomeExpensesNum;
    }

    public void setIncomeExpensesNum(String incomeExpensesNum) {
        this.incomeExpensesNum = incomeExpensesNum;
    }

    public String getDt_order() {
        return dt_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public String getDt_register() {
        return dt_register;
    }

    public void setDt_register(String dt_register) {
        this.dt_register = dt_register;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIncomeOrExpenses() {
        return incomeOrExpenses;
    }

    public void setIncomeOrExpenses(String incomeOrExpenses) {
        this.incomeOrExpenses = incomeOrExpenses;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCol_oidpartner() {
        return col_oidpartner;
    }

    public void setCol_oidpartner(String col_oidpartner) {
        this.col_oidpartner = col_oidpartner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
