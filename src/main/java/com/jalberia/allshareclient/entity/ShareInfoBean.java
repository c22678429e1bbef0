/*
 * Holds the detail of one product as a single ProductInfoBean wrapped by the root object, with
 * attribute selections kept in an ArrayList of SelectsBean. ProductInfoBean is a wide flat record:
 * identifiers, title, images, category, description, location, counts, flags and a set of value
 * fields. Location is given as province, city and area, each paired with a matching ...Name field.
 * Nearly every field is a String, even counts, rates and flags; only isCollect and
 * shareGoldenDress are ints. Parsing and null checks are therefore left to callers. All three
 * classes are mutable and Serializable, and getters return exactly the stored references.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情
 */
public class ShareInfoBean implements Serializable {
    /**
     * Null until setProductInfo runs, so every lookup such as getProductInfo().getProductTitle()
     * needs a null check on this field first.
     */
    private ProductInfoBean productInfo;

    public ProductInfoBean getProductInfo() { return productInfo; }
    public void setProductInfo(ProductInfoBean productInfo) { this.productInfo = productInfo; }

    public static class ProductInfoBean implements Serializable {
        private String productId;
        private String productNum;
        private String productTitle;
        private String userId;
        private String imgsUrl;
        private String categoryId;
        private String categoryName;
        private String categoryClass;
        private String description;
        private String addressInfo;
        /**
         * province, city and area each have a paired ...Name field. The two halves are set
         * independently, so nothing here keeps a value and its name in step.
         */
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String area;
        private String areaName;
        /**
         * productCount and surplusCount are Strings, and comparing them as text gives the wrong
         * order: "9".compareTo("10") is positive. Parse them to int before comparing, and guard
         * against null.
         */
        private String productCount;
        private String surplusCount;
        private String productSource;
        /**
         * isBuy and the other is-prefixed String fields below are free text, not booleans. A check
         * must use equals against the exact value, and null means the field was never set.
         */
        private String isBuy;
        /**
         * The value fields from retailValue through buyEconomize are Strings kept exactly as
         * received. Any arithmetic, such as subtracting one from another, requires parsing each
         * one, for instance with BigDecimal, and handling null or non-numeric text.
         */
        private String retailValue;
        private String shareIssue;
        private String yieldRate;
        private String shareAmount;
        private String salvageValue;
        private String rutrenValue;
        private String buyValue;
        private String comprehensiveRental;
        private String buyEconomize;
        private String isDeadline;
        private String isSevenDayReturn;
        private String isGuarantee;
        private String isInvoice;
        /**
         * isCollect and shareGoldenDress are primitive ints, so a never-set instance reports 0
         * here while a never-set isBuy reports null. Code that toggles isCollect must write the
         * new value back through setIsCollect, or other readers of this object keep seeing the old
         * one.
         */
        private int isCollect;
        private int shareGoldenDress;
        /**
         * Holds SelectsBean entries and is null until set. The setter keeps the caller's list
         * instance without copying, so changes to that list show through the getter.
         */
        private ArrayList<SelectsBean> productSkuList;

        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public String getProductNum() { return productNum; }
        public void setProductNum(String productNum) { this.productNum = productNum; }
        public String getProductTitle() { return productTitle; }
        public void setProductTitle(String productTitle) { this.productTitle = productTitle; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getImgsUrl() { return imgsUrl; }
        public void setImgsUrl(String imgsUrl) { this.imgsUrl = imgsUrl; }
        public String getCategoryId() { return categoryId; }
        public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
        public String getCategoryName() { return categoryName; }
        public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
        public String getCategoryClass() { return categoryClass; }
        public void setCategoryClass(String categoryClass) { this.categoryClass = categoryClass; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getAddressInfo() { return addressInfo; }
        public void setAddressInfo(String addressInfo) { this.addressInfo = addressInfo; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }
        public String getArea() { return area; }
        public void setArea(String area) { this.area = area; }
        public String getAreaName() { return areaName; }
        public void setAreaName(String areaName) { this.areaName = areaName; }
        public String getProductCount() { return productCount; }
        public void setProductCount(String productCount) { this.productCount = productCount; }
        public String getSurplusCount() { return surplusCount; }
        public void setSurplusCount(String surplusCount) { this.surplusCount = surplusCount; }
        public String getProductSource() { return productSource; }
        public void setProductSource(String productSource) { this.productSource = productSource; }
        public String getIsBuy() { return isBuy; }
        public void setIsBuy(String isBuy) { this.isBuy = isBuy; }
        public String getRetailValue() { return retailValue; }
        public void setRetailValue(String retailValue) { this.retailValue = retailValue; }
        public String getShareIssue() { return shareIssue; }
        public void setShareIssue(String shareIssue) { this.shareIssue = shareIssue; }
        public String getYieldRate() { return yieldRate; }
        public void setYieldRate(String yieldRate) { this.yieldRate = yieldRate; }
        public String getShareAmount() { return shareAmount; }
        public void setShareAmount(String shareAmount) { this.shareAmount = shareAmount; }
        public String getSalvageValue() { return salvageValue; }
        public void setSalvageValue(String salvageValue) { this.salvageValue = salvageValue; }
        public String getRutrenValue() { return rutrenValue; }
        public void setRutrenValue(String rutrenValue) { this.rutrenValue = rutrenValue; }
        public String getBuyValue() { return buyValue; }
        public void setBuyValue(String buyValue) { this.buyValue = buyValue; }
        public String getComprehensiveRental() { return comprehensiveRental; }
        public void setComprehensiveRental(String comprehensiveRental) { this.comprehensiveRental = comprehensiveRental; }
        public String getBuyEconomize() { return buyEconomize; }
        public void setBuyEconomize(String buyEconomize) { this.buyEconomize = buyEconomize; }
        public String getIsDeadline() { return isDeadline; }
        public void setIsDeadline(String isDeadline) { this.isDeadline = isDeadline; }
        public String getIsSevenDayReturn() { return isSevenDayReturn; }
        public void setIsSevenDayReturn(String isSevenDayReturn) { this.isSevenDayReturn = isSevenDayReturn; }
        public String getIsGuarantee() { return isGuarantee; }
        public void setIsGuarantee(String isGuarantee) { this.isGuarantee = isGuarantee; }
        public String getIsInvoice() { return isInvoice; }
        public void setIsInvoice(String isInvoice) { this.isInvoice = isInvoice; }
        public int getIsCollect() { return isCollect; }
        public void setIsCollect(int isCollect) { this.isCollect = isCollect; }
        public int getShareGoldenDress() { return shareGoldenDress; }
        public void setShareGoldenDress(int shareGoldenDress) { this.shareGoldenDress = shareGoldenDress; }
        public ArrayList<SelectsBean> getProductSkuList() { return productSkuList; }
        public void setProductSkuList(ArrayList<SelectsBean> productSkuList) { this.productSkuList = productSkuList; }

        /**
         * Each entry pairs an attribute id and name with a value id and name. Grouping entries by
         * attributeId, if needed, is left to the caller.
         */
        public static class SelectsBean implements Serializable {
            private String attributeId;
            private String attributeName;
            private String valueId;
            private String valueName;
            /**
             * isExtend is a String, so a flag check must compare text with equals, and an unset
             * entry returns null.
             */
            private String isExtend;

            public String getAttributeId() { return attributeId; }
            public void setAttributeId(String attributeId) { this.attributeId = attributeId; }
            public String getAttributeName() { return attributeName; }
            public void setAttributeName(String attributeName) { this.attributeName = attributeName; }
            public String getValueId() { return valueId; }
            public void setValueId(String valueId) { this.valueId = valueId; }
            public String getValueName() { return valueName; }
            public void setValueName(String valueName) { this.valueName = valueName; }
            public String getIsExtend() { return isExtend; }
            public void setIsExtend(String isExtend) { this.isExtend = isExtend; }
        }
    }
}
