/*
 * Holds one order's details as a three-level tree of plain mutable objects: the outer bean wraps a
 * single OrderVoBean, which carries the order's own values and in turn a single ProductBean for
 * the product. Each member is a field with a getter and setter that store and return the value
 * unchanged, with no validation, conversion or copying. Almost all values, including amounts,
 * times and statuses, are kept as strings, so any arithmetic, comparison or date handling has to
 * parse them at the caller; only orderCount, buyEconomize and yieldRate are numeric. Callers must
 * null-check each level before reaching the next one.
 */
package com.jalberia.allshareclient.entity;

public class OrderDetailBean {

    /**
     * Null until setOrderVo is called; getOrderVo then returns the very instance that was set, so
     * changes made through it are seen by every holder of this bean.
     */
    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public void setOrderVo(OrderVoBean orderVo) {
        this.orderVo = orderVo;
    }

    /**
     * Static nested class, so an instance can be created without an outer OrderDetailBean and
     * holds no reference back to one.
     */
    public static class OrderVoBean {

        /**
         * The five amount strings below are stored exactly as given; none is computed from
         * buyAmount, shareAmount or any other field, so keeping them consistent with each other is
         * left to whoever sets them.
         */
        private String promulgatorCommissionAmountShow;
        private String promulgatorCommissionAmount2Show;
        private String shareCommissionAmount2Show;
        private String shareCommissionAmountShow;
        private String overdueAmountShow;

        /**
         * Returns null until the matching setter has run, like every other string getter in this
         * class.
         */
        public String getPromulgatorCommissionAmountShow() {
            return promulgatorCommissionAmountShow;
        }

        public void setPromulgatorCommissionAmountShow(String promulgatorCommissionAmountShow) {
            this.promulgatorCommissionAmountShow = promulgatorCommissionAmountShow;
        }

        public String getPromulgatorCommissionAmount2Show() {
            return promulgatorCommissionAmount2Show;
        }

        public void setPromulgatorCommissionAmount2Show(String promulgatorCommissionAmount2Show) {
            this.promulgatorCommissionAmount2Show = promulgatorCommissionAmount2Show;
        }

        public String getShareCommissionAmount2Show() {
            return shareCommissionAmount2Show;
        }

        public void setShareCommissionAmount2Show(String shareCommissionAmount2Show) {
            this.shareCommissionAmount2Show = shareCommissionAmount2Show;
        }

        public String getShareCommissionAmountShow() {
            return shareCommissionAmountShow;
        }

        public void setShareCommissionAmountShow(String shareCommissionAmountShow) {
            this.shareCommissionAmountShow = shareCommissionAmountShow;
        }

        public String getOverdueAmountShow() {
            return overdueAmountShow;
        }

        public void setOverdueAmountShow(String overdueAmountShow) {
            this.overdueAmountShow = overdueAmountShow;
        }

        /**
         * These fields are declared after the first group of accessors, which Java allows;
         * declaration order has no effect on behavior. String fields start as null and orderCount
         * as 0.
         */
        private String address;
        private String addressId;
        /**
         * Names such as bugPayTime and tengLiftTime are used as written; renaming a field here
         * means renaming its accessor pair too, which breaks any code calling the old names.
         */
        private String bugPayTime;
        /**
         * Held as text, so a value like "12.50" must be parsed, for example with new
         * BigDecimal("12.50"), before adding or comparing; parsing null or an empty string throws.
         */
        private String buyAmount;
        private String cancelTime;
        /**
         * categoryId and categoryName here are separate from the same-named fields in ProductBean;
         * setting one pair never updates the other.
         */
        private String categoryId;
        private String categoryName;
        private String complainStatus;
        /**
         * The time fields are plain strings with no format enforced, so sorting them as text
         * matches chronological order only when every value uses the same fixed-width layout.
         */
        private String createdTime;
        private String delayDeliveryDay;
        private String deliveryTime;
        private String expireTime;
        private String finishTime;
        private String invoiceStatus;
        private String offlineStatus;
        /**
         * The only primitive field of this class: it defaults to 0 and cannot be null, so an order
         * whose count was never set is indistinguishable from one with a real count of zero.
         */
        private int orderCount;
        private String orderGroupId;
        /**
         * orderId, orderNum and orderGroupId are independent strings; nothing here ties an order
         * to its group or checks that they match.
         */
        private String orderId;
        private String orderNum;
        /**
         * Statuses are strings rather than enums, so any text is accepted; compare them with
         * equals, since == compares references.
         */
        private String orderStatus;
        private String overdueDisposeStatus;
        private String overduePayTime;
        private String overdueStatus;
        private String overdueTime;
        /**
         * Null until setProduct runs, so code reading product values through getProduct must check
         * it first.
         */
        private ProductBean product;
        /**
         * productId and productNum repeat names that also exist in ProductBean, but the two copies
         * are stored separately and can differ.
         */
        private String productId;
        private String productNum;
        private String promulgatorMobile;
        private String promulgatorOverdueStatus;
        private String promulgatorUserId;
        private String returnAmount;
        private String returnFreight;
        private String returnPayTime;
        private String returnSendTime;
        private String returnStatus;
        private String sendFreight;
        private String sendTime;
        /**
         * shareAmount also exists in ProductBean; the two are separate fields and neither is
         * copied from the other.
         */
        private String shareAmount;
        private String sharePayTime;
        private String sharerMobile;
        private String sharerUserId;
        private String tengLiftTime;
        private String updateTime;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getBugPayTime() {
            return bugPayTime;
        }

        public void setBugPayTime(String bugPayTime) {
            this.bugPayTime = bugPayTime;
        }

        public String getBuyAmount() {
            return buyAmount;
        }

        public void setBuyAmount(String buyAmount) {
            this.buyAmount = buyAmount;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(String cancelTime) {
            this.cancelTime = cancelTime;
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

        public String getComplainStatus() {
            return complainStatus;
        }

        public void setComplainStatus(String complainStatus) {
            this.complainStatus = complainStatus;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getDelayDeliveryDay() {
            return delayDeliveryDay;
        }

        public void setDelayDeliveryDay(String delayDeliveryDay) {
            this.delayDeliveryDay = delayDeliveryDay;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public void setInvoiceStatus(String invoiceStatus) {
            this.invoiceStatus = invoiceStatus;
        }

        public String getOfflineStatus() {
            return offlineStatus;
        }

        public void setOfflineStatus(String offlineStatus) {
            this.offlineStatus = offlineStatus;
        }

        /**
         * Returns the primitive value directly, so an unset count reads as 0 rather than null.
         */
        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOverdueDisposeStatus() {
            return overdueDisposeStatus;
        }

        public void setOverdueDisposeStatus(String overdueDisposeStatus) {
            this.overdueDisposeStatus = overdueDisposeStatus;
        }

        public String getOverduePayTime() {
            return overduePayTime;
        }

        public void setOverduePayTime(String overduePayTime) {
            this.overduePayTime = overduePayTime;
        }

        public String getOverdueStatus() {
            return overdueStatus;
        }

        public void setOverdueStatus(String overdueStatus) {
            this.overdueStatus = overdueStatus;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }

        /**
         * Returns the stored reference itself, so edits made to the returned ProductBean change
         * this order's product as well.
         */
        public ProductBean getProduct() {
            return product;
        }

        /**
         * Stores the reference without copying; passing null clears the product, after which
         * getProduct returns null.
         */
        public void setProduct(ProductBean product) {
            this.product = product;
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

        public String getPromulgatorMobile() {
            return promulgatorMobile;
        }

        public void setPromulgatorMobile(String promulgatorMobile) {
            this.promulgatorMobile = promulgatorMobile;
        }

        public String getPromulgatorOverdueStatus() {
            return promulgatorOverdueStatus;
        }

        public void setPromulgatorOverdueStatus(String promulgatorOverdueStatus) {
            this.promulgatorOverdueStatus = promulgatorOverdueStatus;
        }

        public String getPromulgatorUserId() {
            return promulgatorUserId;
        }

        public void setPromulgatorUserId(String promulgatorUserId) {
            this.promulgatorUserId = promulgatorUserId;
        }

        public String getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(String returnAmount) {
            this.returnAmount = returnAmount;
        }

        public String getReturnFreight() {
            return returnFreight;
        }

        public void setReturnFreight(String returnFreight) {
            this.returnFreight = returnFreight;
        }

        public String getReturnPayTime() {
            return returnPayTime;
        }

        public void setReturnPayTime(String returnPayTime) {
            this.returnPayTime = returnPayTime;
        }

        public String getReturnSendTime() {
            return returnSendTime;
        }

        public void setReturnSendTime(String returnSendTime) {
            this.returnSendTime = returnSendTime;
        }

        public String getReturnStatus() {
            return returnStatus;
        }

        public void setReturnStatus(String returnStatus) {
            this.returnStatus = returnStatus;
        }

        public String getSendFreight() {
            return sendFreight;
        }

        public void setSendFreight(String sendFreight) {
            this.sendFreight = sendFreight;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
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

        public String getSharerMobile() {
            return sharerMobile;
        }

        public void setSharerMobile(String sharerMobile) {
            this.sharerMobile = sharerMobile;
        }

        public String getSharerUserId() {
            return sharerUserId;
        }

        public void setSharerUserId(String sharerUserId) {
            this.sharerUserId = sharerUserId;
        }

        public String getTengLiftTime() {
            return tengLiftTime;
        }

        public void setTengLiftTime(String tengLiftTime) {
            this.tengLiftTime = tengLiftTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Static nested class for the product values of an order; it keeps no link back to an
         * OrderVoBean, so setting the same instance on two orders makes edits through either one
         * visible in both.
         */
        public static class ProductBean {

            private String actualPayMonthly;
            private String addressInfo;
            private String area;
            private String areaName;
            private String auditStatus;
            /**
             * buyEconomize and yieldRate are the only numeric fields here; as primitive doubles
             * they start at 0.0 and cannot express an absent value, while the string fields start
             * as null.
             */
            private double buyEconomize;
            /**
             * Value fields such as buyValue, retailValue and salvageValue are strings; for example
             * "199.00" has to be parsed before comparing or adding, and no format is checked when
             * it is set.
             */
            private String buyValue;
            private String categoryClass;
            private String categoryId;
            private String categoryName;
            /**
             * city, province and area sit beside cityName, provinceName and areaName; each value
             * and its name counterpart are set independently, so nothing keeps them in step.
             */
            private String city;
            private String cityName;
            private String comprehensiveRental;
            private String createdTime;
            private String description;
            private String freightMoney;
            /**
             * isBuy is a string rather than a boolean, so any text is accepted and the reader
             * decides which values count as true.
             */
            private String isBuy;
            private String onlineStatus;
            /**
             * productCount, surplusCount and salesVolume are separate strings; none is computed
             * from the others.
             */
            private String productCount;
            private String productId;
            private String productNum;
            private String productSource;
            private String productTitle;
            private String province;
            private String provinceName;
            private String retailValue;
            /**
             * Used as written; the accessors getRutrenValue and setRutrenValue follow the field
             * name exactly.
             */
            private String rutrenValue;
            private String salesVolume;
            private String salvageValue;
            private String shareAmount;
            private String shareIssue;
            private String surplusCount;
            /**
             * userId on the product is stored apart from promulgatorUserId and sharerUserId on the
             * order, with no check that it matches either.
             */
            private String userId;
            private double yieldRate;

            public String getActualPayMonthly() {
                return actualPayMonthly;
            }

            public void setActualPayMonthly(String actualPayMonthly) {
                this.actualPayMonthly = actualPayMonthly;
            }

            public String getAddressInfo() {
                return addressInfo;
            }

            public void setAddressInfo(String addressInfo) {
                this.addressInfo = addressInfo;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            /**
             * Returns the primitive value, so an unset amount reads as 0.0.
             */
            public double getBuyEconomize() {
                return buyEconomize;
            }

            public void setBuyEconomize(double buyEconomize) {
                this.buyEconomize = buyEconomize;
            }

            public String getBuyValue() {
                return buyValue;
            }

            public void setBuyValue(String buyValue) {
                this.buyValue = buyValue;
            }

            public String getCategoryClass() {
                return categoryClass;
            }

            public void setCategoryClass(String categoryClass) {
                this.categoryClass = categoryClass;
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

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getComprehensiveRental() {
                return comprehensiveRental;
            }

            public void setComprehensiveRental(String comprehensiveRental) {
                this.comprehensiveRental = comprehensiveRental;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getFreightMoney() {
                return freightMoney;
            }

            public void setFreightMoney(String freightMoney) {
                this.freightMoney = freightMoney;
            }

            public String getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(String isBuy) {
                this.isBuy = isBuy;
            }

            public String getOnlineStatus() {
                return onlineStatus;
            }

            public void setOnlineStatus(String onlineStatus) {
                this.onlineStatus = onlineStatus;
            }

            public String getProductCount() {
                return productCount;
            }

            public void setProductCount(String productCount) {
                this.productCount = productCount;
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

            public String getProductSource() {
                return productSource;
            }

            public void setProductSource(String productSource) {
                this.productSource = productSource;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getRetailValue() {
                return retailValue;
            }

            public void setRetailValue(String retailValue) {
                this.retailValue = retailValue;
            }

            public String getRutrenValue() {
                return rutrenValue;
            }

            public void setRutrenValue(String rutrenValue) {
                this.rutrenValue = rutrenValue;
            }

            public String getSalesVolume() {
                return salesVolume;
            }

            public void setSalesVolume(String salesVolume) {
                this.salesVolume = salesVolume;
            }

            public String getSalvageValue() {
                return salvageValue;
            }

            public void setSalvageValue(String salvageValue) {
                this.salvageValue = salvageValue;
            }

            public String getShareAmount() {
                return shareAmount;
            }

            public void setShareAmount(String shareAmount) {
                this.shareAmount = shareAmount;
            }

            public String getShareIssue() {
                return shareIssue;
            }

            public void setShareIssue(String shareIssue) {
                this.shareIssue = shareIssue;
            }

            public String getSurplusCount() {
                return surplusCount;
            }

            public void setSurplusCount(String surplusCount) {
                this.surplusCount = surplusCount;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Same as buyEconomize: an unset rate reads as 0.0, and as a binary double a value
             * like 0.1 is not held exactly, so formatting for display is up to the caller.
             */
            public double getYieldRate() {
                return yieldRate;
            }

            public void setYieldRate(double yieldRate) {
                this.yieldRate = yieldRate;
            }
        }
    }
}
