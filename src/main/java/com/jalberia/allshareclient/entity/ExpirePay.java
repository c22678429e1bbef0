/*
 * Carries one order record as text: identifiers, amounts, counts, times, statuses and the sharer
 * and promulgator details, each in a private String with a getter and setter. Nothing is derived
 * between fields; setting one leaves the rest untouched, and each field reads back null until its
 * setter runs. Because amounts, counts and times are strings, any sum, comparison by size or date
 * arithmetic must parse them first, and text that does not parse is simply kept as it is.
 */
package com.jalberia.allshareclient.entity;

public class ExpirePay {

    /**
     * The identifier fields are opaque text; two records refer to the same order only if callers
     * compare these strings with equals, since == compares object identity, not content.
     */
    private String orderGroupId;
    private String orderId;
    private String orderNum;
    private String orderNum2;
    private String categoryId;
    private String categoryName;
    private String expireTime;
    private String productId;
    private String productNum;
    /**
     * Amounts are text, so string order is not numeric order: "10".compareTo("9") is negative,
     * placing "10" before "9"; parse to a number before sorting or comparing sizes.
     */
    private String buyAmount;
    /**
     * Status values are kept as raw text with no allowed set enforced here, so any string,
     * including an empty one or null, can be stored and read back.
     */
    private String orderStatus;
    /**
     * Like the other time fields, this keeps whatever text was set; ordering two records by time
     * through compareTo only works if both strings share one fixed layout.
     */
    private String bugPayTime;
    private String sharerUserId;
    private String shareCommissionAmount;
    private String promulgatorCommissionAmount;
    private String createdTime;
    private String updateTime;
    private String overdueTime;
    /**
     * orderCount is text, so adding to it needs parsing first; a null or non-numeric value would
     * make a parse throw.
     */
    private String orderCount;
    private String sendFreight;
    private String tengLiftTime;
    private String invoiceStatus;
    private String sendTime;
    private String deliveryTime;
    private String returnStatus;
    private String returnAmount;
    private String dianpingStatus;
    private String complainStatus;
    private String offlineStatus;
    private String returnFreight;
    private String returnSendTime;
    private String returnPayTime;
    private String promulgatorUserId;
    private String shareAmount;
    /**
     * overdueAmountShow is a separate field from the other amounts; setting those does not update
     * it, so it can disagree with them if callers change only one.
     */
    private String overdueAmountShow;
    private String sharePayTime;
    /**
     * The overdue status fields are independent strings; updating one does not touch the others,
     * so keeping them consistent is up to the code that sets them.
     */
    private String overdueStatus;
    private String overdueDisposeStatus;
    private String addressId;
    /**
     * A day count held as text, so adding it to a date means parsing it first and handling null
     * when it was never set.
     */
    private String delayDeliveryDay;
    /**
     * The two mobile fields hold whatever text is set, with no format check here.
     */
    private String sharerMobile;
    private String promulgatorMobile;
    /**
     * overdueDisposeStatus2 is its own field, not a copy of overdueDisposeStatus; the two can hold
     * different values at the same time.
     */
    private String overdueDisposeStatus2;
    private String promulgatorOverdueStatus;
    private String overduePayTime;
    private String finishTime;
    private String cancelTime;

    /**
     * Getters return the stored reference as is; with no default or trimming, a caller gets null
     * for any field that was never set.
     */
    public String getOverdueAmountShow() {
        return overdueAmountShow;
    }

    /**
     * Setters store the argument with no check, so passing null clears the field and passing an
     * empty string stores an empty string.
     */
    public void setOverdueAmountShow(String overdueAmountShow) {
        this.overdueAmountShow = overdueAmountShow;
    }

    public String getOrderGroupId() {
        return orderGroupId;
    }

    public void setOrderGroupId(String orderGroupId) {
        this.orderGroupId = orderGroupId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderNum2() {
        return orderNum2;
    }

    public void setOrderNum2(String orderNum2) {
        this.orderNum2 = orderNum2;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBugPayTime() {
        return bugPayTime;
    }

    public void setBugPayTime(String bugPayTime) {
        this.bugPayTime = bugPayTime;
    }

    public String getSharerUserId() {
        return sharerUserId;
    }

    public void setSharerUserId(String sharerUserId) {
        this.sharerUserId = sharerUserId;
    }

    public String getShareCommissionAmount() {
        return shareCommissionAmount;
    }

    public void setShareCommissionAmount(String shareCommissionAmount) {
        this.shareCommissionAmount = shareCommissionAmount;
    }

    public String getPromulgatorCommissionAmount() {
        return promulgatorCommissionAmount;
    }

    public void setPromulgatorCommissionAmount(String promulgatorCommissionAmount) {
        this.promulgatorCommissionAmount = promulgatorCommissionAmount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getSendFreight() {
        return sendFreight;
    }

    public void setSendFreight(String sendFreight) {
        this.sendFreight = sendFreight;
    }

    public String getTengLiftTime() {
        return tengLiftTime;
    }

    public void setTengLiftTime(String tengLiftTime) {
        this.tengLiftTime = tengLiftTime;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getDianpingStatus() {
        return dianpingStatus;
    }

    public void setDianpingStatus(String dianpingStatus) {
        this.dianpingStatus = dianpingStatus;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(String offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public String getReturnFreight() {
        return returnFreight;
    }

    public void setReturnFreight(String returnFreight) {
        this.returnFreight = returnFreight;
    }

    public String getReturnSendTime() {
        return returnSendTime;
    }

    public void setReturnSendTime(String returnSendTime) {
        this.returnSendTime = returnSendTime;
    }

    public String getReturnPayTime() {
        return returnPayTime;
    }

    public void setReturnPayTime(String returnPayTime) {
        this.returnPayTime = returnPayTime;
    }

    public String getPromulgatorUserId() {
        return promulgatorUserId;
    }

    public void setPromulgatorUserId(String promulgatorUserId) {
        this.promulgatorUserId = promulgatorUserId;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getSharePayTime() {
        return sharePayTime;
    }

    public void setSharePayTime(String sharePayTime) {
        this.sharePayTime = sharePayTime;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public String getOverdueDisposeStatus() {
        return overdueDisposeStatus;
    }

    public void setOverdueDisposeStatus(String overdueDisposeStatus) {
        this.overdueDisposeStatus = overdueDisposeStatus;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getDelayDeliveryDay() {
        return delayDeliveryDay;
    }

    public void setDelayDeliveryDay(String delayDeliveryDay) {
        this.delayDeliveryDay = delayDeliveryDay;
    }

    public String getSharerMobile() {
        return sharerMobile;
    }

    public void setSharerMobile(String sharerMobile) {
        this.sharerMobile = sharerMobile;
    }

    public String getPromulgatorMobile() {
        return promulgatorMobile;
    }

    public void setPromulgatorMobile(String promulgatorMobile) {
        this.promulgatorMobile = promulgatorMobile;
    }

    public String getOverdueDisposeStatus2() {
        return overdueDisposeStatus2;
    }

    public void setOverdueDisposeStatus2(String overdueDisposeStatus2) {
        this.overdueDisposeStatus2 = overdueDisposeStatus2;
    }

    public String getPromulgatorOverdueStatus() {
        return promulgatorOverdueStatus;
    }

    public void setPromulgatorOverdueStatus(String promulgatorOverdueStatus) {
        this.promulgatorOverdueStatus = promulgatorOverdueStatus;
    }

    public String getOverduePayTime() {
        return overduePayTime;
    }

    public void setOverduePayTime(String overduePayTime) {
        this.overduePayTime = overduePayTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
}
