/*
 * Holds a list of configuration records, each a ProportionalConfigListBean of rates, proportions,
 * day counts and text values, behind plain getters and setters. ConfigBean only stores and hands
 * back the list, and the nested class only stores and hands back its own fields. No method
 * computes, checks or converts anything, so the meaning of a value and any check on its range sit
 * with whatever code reads or writes these objects.
 */
package com.jalberia.allshareclient.entity;

import java.util.ArrayList;

public class ConfigBean {

    /**
     * Stays null until setProportionalConfigList runs, so a reader that iterates the result of the
     * getter must guard against null as well as against an empty list.
     */
    private ArrayList<ProportionalConfigListBean> proportionalConfigList;

    /**
     * Returns the very list object held here, not a copy, so adding or removing records through
     * the returned reference changes what this bean holds.
     */
    public ArrayList<ProportionalConfigListBean> getProportionalConfigList() {
        return proportionalConfigList;
    }

    /**
     * Stores the reference it is given with no check; passing null clears the list, and later
     * changes the caller makes to the same list show up through the getter.
     */
    public void setProportionalConfigList(ArrayList<ProportionalConfigListBean> proportionalConfigList) {
        this.proportionalConfigList = proportionalConfigList;
    }

    /**
     * Being a static nested class, a record needs no ConfigBean instance and holds no link back to
     * one, so it can be built, filled and passed around on its own.
     */
    public static class ProportionalConfigListBean {

        /**
         * Float fields keep about seven significant digits; a value set as 0.1f reads back as
         * 0.1f, but widened to double it becomes 0.10000000149011612, so money-like sums built
         * from these can drift.
         */
        private float guaranteeProportion;
        /**
         * The day-count fields are primitive int, so an unset field reads 0, and a 0 that was
         * never set cannot be told apart from a 0 that was set on purpose.
         */
        private int sendValidDays;
        private int retrunValidDays;
        private int invoiceValidDays;
        private int returnGoodsValidDays;
        private int complainValidDays;
        private int commentValidDays;
        private int autoCancleDays;
        private float overdueRate;
        private float purchaseRate;

        /**
         * These accessors come before the fields they use; Java resolves fields by name within the
         * class regardless of textual order, so moving either block changes nothing.
         */
        public float getYieldRateMaxOne() {
            return yieldRateMaxOne;
        }

        public void setYieldRateMaxOne(float yieldRateMaxOne) {
            this.yieldRateMaxOne = yieldRateMaxOne;
        }

        public float getYieldRateMaxTow() {
            return yieldRateMaxTow;
        }

        public void setYieldRateMaxTow(float yieldRateMaxTow) {
            this.yieldRateMaxTow = yieldRateMaxTow;
        }

        public float getYieldRateMaxThree() {
            return yieldRateMaxThree;
        }

        public void setYieldRateMaxThree(float yieldRateMaxThree) {
            this.yieldRateMaxThree = yieldRateMaxThree;
        }

        public float getYieldRateMinOne() {
            return yieldRateMinOne;
        }

        public void setYieldRateMinOne(float yieldRateMinOne) {
            this.yieldRateMinOne = yieldRateMinOne;
        }

        public float getYieldRateMinTow() {
            return yieldRateMinTow;
        }

        public void setYieldRateMinTow(float yieldRateMinTow) {
            this.yieldRateMinTow = yieldRateMinTow;
        }

        public float getYieldRateMinThree() {
            return yieldRateMinThree;
        }

        public void setYieldRateMinThree(float yieldRateMinThree) {
            this.yieldRateMinThree = yieldRateMinThree;
        }

        /**
         * The six yieldRate values are separate floats with no rule tying a Max to its Min, so
         * nothing here stops a Min being set above its Max.
         */
        private float yieldRateMaxOne;
        private float yieldRateMaxTow;
        private float yieldRateMaxThree;
        private float yieldRateMinOne;
        private float yieldRateMinTow;
        private float yieldRateMinThree;

        /**
         * Held as text rather than as a number, so arithmetic on it needs parsing first, and it
         * reads back null until set.
         */
        private String strServiceCharge;

        public String getStrServiceCharge() {
            return strServiceCharge;
        }

        public void setStrServiceCharge(String strServiceCharge) {
            this.strServiceCharge = strServiceCharge;
        }

        /**
         * A primitive float like the other rates here, so it reads 0.0 until set.
         */
        private float shareScopeRate;
        private int autoPayDays;
        private int autoSelectDays;
        private int autoTakeDays;
        private String categoryName;
        private String createdTime;
        private int id;
        private String modifyTime;
        /**
         * Unlike the float rates above, shareAmountRate is a String, so code that computes with it
         * must parse it first and cope with null or text that does not parse.
         */
        private String shareAmountRate;
        private String sharePeriod;
        /**
         * A plain int with no range check or fixed set of allowed values in this class; it reads 0
         * until set.
         */
        private int type;
        /**
         * The time fields here are Strings, so ordering them or measuring gaps between them needs
         * parsing first.
         */
        private String expireTime;

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public float getShareScopeRate() {
            return shareScopeRate;
        }

        public void setShareScopeRate(float shareScopeRate) {
            this.shareScopeRate = shareScopeRate;
        }


        public float getGuaranteeProportion() {
            return guaranteeProportion;
        }

        public void setGuaranteeProportion(float guaranteeProportion) {
            this.guaranteeProportion = guaranteeProportion;
        }

        public int getSendValidDays() {
            return sendValidDays;
        }

        public void setSendValidDays(int sendValidDays) {
            this.sendValidDays = sendValidDays;
        }

        public int getRetrunValidDays() {
            return retrunValidDays;
        }

        public void setRetrunValidDays(int retrunValidDays) {
            this.retrunValidDays = retrunValidDays;
        }

        public int getInvoiceValidDays() {
            return invoiceValidDays;
        }

        public void setInvoiceValidDays(int invoiceValidDays) {
            this.invoiceValidDays = invoiceValidDays;
        }

        public int getReturnGoodsValidDays() {
            return returnGoodsValidDays;
        }

        public void setReturnGoodsValidDays(int returnGoodsValidDays) {
            this.returnGoodsValidDays = returnGoodsValidDays;
        }

        public int getComplainValidDays() {
            return complainValidDays;
        }

        public void setComplainValidDays(int complainValidDays) {
            this.complainValidDays = complainValidDays;
        }

        public int getCommentValidDays() {
            return commentValidDays;
        }

        public void setCommentValidDays(int commentValidDays) {
            this.commentValidDays = commentValidDays;
        }

        public int getAutoCancleDays() {
            return autoCancleDays;
        }

        public void setAutoCancleDays(int autoCancleDays) {
            this.autoCancleDays = autoCancleDays;
        }

        public float getOverdueRate() {
            return overdueRate;
        }

        public void setOverdueRate(float overdueRate) {
            this.overdueRate = overdueRate;
        }

        public float getPurchaseRate() {
            return purchaseRate;
        }

        public void setPurchaseRate(float purchaseRate) {
            this.purchaseRate = purchaseRate;
        }

        public int getAutoPayDays() {
            return autoPayDays;
        }

        public void setAutoPayDays(int autoPayDays) {
            this.autoPayDays = autoPayDays;
        }

        public int getAutoSelectDays() {
            return autoSelectDays;
        }

        public void setAutoSelectDays(int autoSelectDays) {
            this.autoSelectDays = autoSelectDays;
        }

        public int getAutoTakeDays() {
            return autoTakeDays;
        }

        public void setAutoTakeDays(int autoTakeDays) {
            this.autoTakeDays = autoTakeDays;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getShareAmountRate() {
            return shareAmountRate;
        }

        public void setShareAmountRate(String shareAmountRate) {
            this.shareAmountRate = shareAmountRate;
        }

        public String getSharePeriod() {
            return sharePeriod;
        }

        public void setSharePeriod(String sharePeriod) {
            this.sharePeriod = sharePeriod;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
