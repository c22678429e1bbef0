/*
 * Holds one payment order's details as plain strings, including the amount and times. Its getters
 * and setters store and return values unchanged. The constructor makes every field non-null and
 * marks the order as PROCESSING, so a new order starts in that state until setStatus changes it.
 * Only some fields have getters here; merchantId, payAmount, currency, createTime and errorCode
 * can be set but are not read through this class.
 */
package com.garvira.pay.model;

public class PaymentOrder {
    private String orderNo;
    private String merchantId;
    private String payAmount;
    private String currency;
    private String createTime;
    private String payTime;
    private String description;
    private String payType;
    private String status;
    private String errorCode;
    private String errorMsg;
    private String bankName;
    private String cardNo;
    private String payerName;
    private String payerId;
    private String token;
    private String extra;


    public PaymentOrder(){
        orderNo = "";
        merchantId = "";
        payAmount = "";
        currency = "";
        createTime = "";
        payTime = "";
        description = "";
        payType = "";
        // A new order reports PROCESSING from getStatus before any result is recorded, while the
        // other fields start empty.
        status = "PROCESSING";
        errorCode = "";
        errorMsg = "";
        bankName = "";
        cardNo = "";
        payerName = "";
        payerId = "";
        token = "";
        extra = "";
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Replaces the status without checking the value, so any string is accepted, including null.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
