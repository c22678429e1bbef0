/*
 * Carries the limits and discount data for one payment type, with every value kept as a string.
 * UserAccount.fromJson fills one of these for each paytype_list entry.
 */
package com.garvira.pay.model;

public class PayTypeInfo {
    private String payType;
    private String singleAvailableAmount;
    private String dayAvailableAmount;
    private String monthAvailableAmount;
    private String discountRule;
    private String moneyFinal;

    /**
     * Every field starts as an empty string, so a value stays non-null unless a setter is given
     * null.
     */
    public PayTypeInfo(){
        payType = "";
        singleAvailableAmount = "";
        dayAvailableAmount = "";
        monthAvailableAmount = "";
        discountRule = "";
        moneyFinal = "";
    }

    public void setDayAvailableAmount(String dayAvailableAmount) {
        this.dayAvailableAmount = dayAvailableAmount;
    }

    public void setDiscountRule(String discountRule) {
        this.discountRule = discountRule;
    }

    public void setMoneyFinal(String moneyFinal) {
        this.moneyFinal = moneyFinal;
    }

    public void setMonthAvailableAmount(String monthAvailableAmount) {
        this.monthAvailableAmount = monthAvailableAmount;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSingleAvailableAmount(String singleAvailableAmount) {
        this.singleAvailableAmount = singleAvailableAmount;
    }
}
