/*
 * Holds paging values and a list of entries as a three-level tree of plain data holders:
 * MyDealBean wraps a PageBean, whose list holds ListBean entries, and each entry may point to one
 * ProductBean. Nothing here computes or checks a value; each private field is written by its
 * setter and read back unchanged by its getter, so paging totals, amounts and times keep whatever
 * the caller stored. Most values are Strings, including amounts, counts, flags and times, so
 * parsing and arithmetic happen in the code that uses them. All four classes implement
 * Serializable, so the whole tree can be written as one object graph by following its references.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top of the tree, holding a single PageBean reference and nothing else. With no constructor
 * declared, the implicit no-argument one leaves page null, so getPage().getList() on a fresh
 * instance throws NullPointerException until setPage runs. No serialVersionUID is declared here or
 * in the nested classes, so the runtime derives one from each class's shape, and adding or
 * removing members can make earlier serialized bytes fail to load with InvalidClassException.
 */
public class MyDealBean implements Serializable {

    /**
     * Null until setPage runs; nothing here replaces a null with an empty PageBean.
     */
    private PageBean page;

    /**
     * Returns the stored reference itself, so changes made through the returned PageBean show up
     * in this bean and in any other holder of the same object.
     */
    public PageBean getPage() {
        return page;
    }

    /**
     * Stores the given reference without copying or checking it; passing null clears the page, and
     * one PageBean may be shared by several MyDealBean instances.
     */
    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * PageBean is static, so it needs no enclosing MyDealBean instance and can be created with its
     * no-argument constructor. Like the outer class and ListBean, it implements Serializable.
     */
    public static class PageBean implements Serializable {

        /**
         * The four paging ints start at 0 and are stored independently: no setter checks a range
         * or updates another field. For example, with pageSize 10 and totalCount 45 set, totalPage
         * still reads 0 until setTotalPage is called, and currPage 7 is kept even when totalPage
         * is 5.
         */
        private int currPage;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Typed as the concrete ArrayList rather than List, so setList accepts only an ArrayList
         * or a subclass of it. It starts null, which differs from an empty list, so code that
         * iterates it must check for null first.
         */
        private ArrayList<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Hands out the live list, not a copy; adding or removing entries through the result
         * changes this PageBean directly, and the list size need not match pageSize or totalCount.
         */
        public ArrayList<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that list stay
         * visible here.
         */
        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list, nested static inside PageBean, so outside code names it
         * MyDealBean.PageBean.ListBean and creates it with new and no outer instance. Each of its
         * many optional values is held privately and reached through a matching getter and setter;
         * no method derives one field from another or checks the fields against each other.
         */
        public static class ListBean implements Serializable{

            /**
             * Identifiers and statuses are Strings, so equality checks must use equals rather than
             * ==, and a missing value is null rather than a sentinel number.
             */
            private String orderId;
            private String orderNum;
            /**
             * orderCount is one of only three primitive fields in this class, with timeRemaining
             * and limitingTime; unlike the String fields, an unset value reads as 0, which cannot
             * be told apart from a stored 0.
             */
            private int orderCount;
            private String orderStatus;
            /**
             * Time values such as createdTime, sendTime and updateTime are plain Strings; this
             * class parses none of them, so any format rule or time zone handling lives with the
             * code that sets or reads them.
             */
            private String createdTime;
            private String categoryId;
            private String categoryName;
            /**
             * Money values such as buyAmount, returnFreight and returnAmount are Strings too; no
             * arithmetic happens in this class, and a caller that turns one into a number must
             * handle null and text that is not numeric.
             */
            private String buyAmount;
            private String returnFreight;
            private String returnAmount;
            private String returnStatus;
            private String invoiceStatus;
            private String overdueDisposeStatus;
            /**
             * overdueDisposeStatus2 and createdTime2 are fields separate from overdueDisposeStatus
             * and createdTime; no code here copies or compares one with the other, so each must be
             * set on its own.
             */
            private String overdueDisposeStatus2;
            private String overdueTime;
            private String sendTime;
            private String cancelTime;
            private String deliveryTime;
            private String updateTime;

            private String expState;
            private String returnOverdueTime;
            private String addressInfo;


            private String overdueStatus;
            private String addressId;
            private String address;
            /**
             * Points to at most one ProductBean and starts null; because setProduct stores the
             * reference, several entries may share the same ProductBean object.
             */
            private ProductBean product;

            private String overduePayTime;

            /**
             * The sharer and promulgator mobile values and user ids are stored exactly as given;
             * nothing here formats or validates them.
             */
            private String sharerMobile;
            private String currentTime;
            private String sharePayTime;
            private String promulgatorMobile;
            private String sharerUserId;
            private String promulgatorUserId;

            /**
             * productId, productNum, categoryId, categoryName, shareAmount, addressInfo and
             * createdTime also exist on ProductBean as separate fields: setting one on the entry
             * leaves the value inside product unchanged, so code must choose which side it reads.
             */
            private String productId;
            private String productNum;
            private String returnPayTime;
            private String returnSendTime;
            private String shareAmount;
            private String delayDeliveryDay;

            private String createdTime2;

            /**
             * These accessors refer to fields declared further down; Java resolves member fields
             * regardless of their order in the class, so moving the declarations changes nothing.
             */
            public String getShareCommissionAmountShow() {
                return shareCommissionAmountShow;
            }

            public void setShareCommissionAmountShow(String shareCommissionAmountShow) {
                this.shareCommissionAmountShow = shareCommissionAmountShow;
            }

            public String getShareCommissionAmount2Show() {
                return shareCommissionAmount2Show;
            }

            public void setShareCommissionAmount2Show(String shareCommissionAmount2Show) {
                this.shareCommissionAmount2Show = shareCommissionAmount2Show;
            }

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

            /**
             * The four Show values are plain Strings kept apart from shareAmount; nothing in this
             * class builds them from other amounts, so they stay null unless set directly.
             */
            private String shareCommissionAmountShow ;
            private String shareCommissionAmount2Show ;
            private String promulgatorCommissionAmountShow ;
            private String promulgatorCommissionAmount2Show;


            /**
             * overdueAmountShow is likewise independent of the overdue time and status fields and
             * is never filled from them.
             */
            private String overdueAmountShow;

            public String getOverdueAmountShow() {
                return overdueAmountShow;
            }

            public void setOverdueAmountShow(String overdueAmountShow) {
                this.overdueAmountShow = overdueAmountShow;
            }

            public String getExpState() {
                return expState;
            }

            public void setExpState(String expState) {
                this.expState = expState;
            }

            public String getReturnOverdueTime() {
                return returnOverdueTime;
            }

            public void setReturnOverdueTime(String returnOverdueTime) {
                this.returnOverdueTime = returnOverdueTime;
            }

            public String getAddressInfo() {
                return addressInfo;
            }

            public void setAddressInfo(String addressInfo) {
                this.addressInfo = addressInfo;
            }

            public String getCreatedTime2() {
                return createdTime2;
            }

            public void setCreatedTime2(String createdTime2) {
                this.createdTime2 = createdTime2;
            }


            public String getOverdueDisposeStatus2() {
                return overdueDisposeStatus2;
            }

            public void setOverdueDisposeStatus2(String overdueDisposeStatus2) {
                this.overdueDisposeStatus2 = overdueDisposeStatus2;
            }

            public String getDianpingStatus() {
                return dianpingStatus;
            }

            public void setDianpingStatus(String dianpingStatus) {
                this.dianpingStatus = dianpingStatus;
            }

            private String dianpingStatus;
            public String getReturnStatus() {
                return returnStatus;
            }

            public void setReturnStatus(String returnStatus) {
                this.returnStatus = returnStatus;
            }

            public String getInvoiceStatus() {
                return invoiceStatus;
            }

            public void setInvoiceStatus(String invoiceStatus) {
                this.invoiceStatus = invoiceStatus;
            }

            /**
             * bugPayTime has its accessors further down; it is a String like the other time values
             * and is not tied to overduePayTime, sharePayTime or returnPayTime.
             */
            private String bugPayTime;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Independent of overdueStatus: each status has its own accessor pair, and no rule
             * relates the two.
             */
            private String promulgatorOverdueStatus;

            public String getPromulgatorOverdueStatus() {
                return promulgatorOverdueStatus;
            }

            public void setPromulgatorOverdueStatus(String promulgatorOverdueStatus) {
                this.promulgatorOverdueStatus = promulgatorOverdueStatus;
            }

            public String getBugPayTime() {
                return bugPayTime;
            }

            public void setBugPayTime(String bugPayTime) {
                this.bugPayTime = bugPayTime;
            }

            public String getTransferTime() {
                return transferTime;
            }

            public void setTransferTime(String transferTime) {
                this.transferTime = transferTime;
            }

            private String transferTime;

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

            /**
             * As with the other status fields, no set of allowed values is checked; any String,
             * including null or empty, is stored.
             */
            private String complainStatus;

            public String getComplainStatus() {
                return complainStatus;
            }

            public void setComplainStatus(String complainStatus) {
                this.complainStatus = complainStatus;
            }

            /**
             * timeRemaining is a long and limitingTime an int; both default to 0, and the class
             * neither counts timeRemaining down nor relates it to limitingTime or currentTime, so
             * a value shown from it changes only when a caller stores a new one.
             */
            private long timeRemaining;
            private int limitingTime;

            public long getTimeRemaining() {
                return timeRemaining;
            }

            /**
             * Accepts negative values as well; no lower bound is enforced.
             */
            public void setTimeRemaining(long timeRemaining) {
                this.timeRemaining = timeRemaining;
            }

            public int getLimitingTime() {
                return limitingTime;
            }

            /**
             * Takes an int, so a caller holding a long must cast it explicitly, and the cast drops
             * the high bits of values outside the int range.
             */
            public void setLimitingTime(int limitingTime) {
                this.limitingTime = limitingTime;
            }

            /**
             * currentTime is a stored String, not a reading of the system clock; repeated calls
             * return the same value until setCurrentTime changes it.
             */
            public String getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(String currentTime) {
                this.currentTime = currentTime;
            }


            /**
             * sendFreight is a String amount like returnFreight, and orderGroupId is an ordinary
             * String with no link kept to other entries holding the same value.
             */
            private String sendFreight;
            private String tengLiftTime;
            private String orderGroupId;

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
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

            /**
             * expireTime, finishTime and offlineStatus follow the same pattern: Strings that start
             * null and change only through their setters.
             */
            private String expireTime;
            private String finishTime;
            private String offlineStatus;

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

            public String getOfflineStatus() {
                return offlineStatus;
            }

            public void setOfflineStatus(String offlineStatus) {
                this.offlineStatus = offlineStatus;
            }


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
             * Returns the same ProductBean object this entry holds, or null when none was set, so
             * chained calls such as getProduct().getProductTitle() need a null check first.
             */
            public ProductBean getProduct() {
                return product;
            }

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
             * Product details, named MyDealBean.PageBean.ListBean.ProductBean from outside. Like
             * its enclosing types it is a static nested class, so it can be created on its own and
             * attached to any ListBean through setProduct. Every value except yieldRate is a
             * String, so flags, counts, prices and locations are held as text and interpreted by
             * the code that reads them.
             */
            public static class ProductBean implements Serializable{

                private String productId;
                private String categoryId;
                private String categoryName;
                private String categoryClass;
                private String productTitle;
                private String userId;
                private String userNum;
                private String userType;
                private String description;
                private String freightMoney;
                private String auditStatus;
                /**
                 * isSevenDayReturn, isInvoice and isBuy are Strings, not booleans: they may hold
                 * null or any text, and this class gives no rule for which text means yes.
                 */
                private String isSevenDayReturn;
                private String invoiceId;
                private String invoiceType;
                private String isInvoice;
                /**
                 * surplusCount, productCount and salesVolume are text as well, so comparing them
                 * as numbers needs a parse first; comparing the Strings directly orders them by
                 * character, which makes "9" sort after "10".
                 */
                private String surplusCount;
                private String onlineStatus;
                /**
                 * province, city and area sit beside provinceName, cityName and areaName; the two
                 * sets are separate fields, and neither is filled from the other here.
                 */
                private String province;
                private String city;
                private String area;
                private String addressInfo;
                private String isBuy;
                private String createdTime;
                /**
                 * imgsUrl is a single String, not a list; any splitting into several parts is done
                 * by the code that reads it.
                 */
                private String imgsUrl;
                private String rutrenValue;
                /**
                 * The value fields from retailValue through comprehensiveRental are separate
                 * Strings; for example, buyEconomize is not computed here as retailValue minus
                 * buyValue, so each one must be supplied on its own.
                 */
                private String retailValue;
                private String buyValue;
                private String payMonthly;
                private String actualPayMonthly;
                private String buyEconomize;
                private String salvageValue;
                private String productCount;
                private String salesVolume;
                private String shareGoldenDress;
                private String shareIssue;
                private String shareAmount;
                private String comprehensiveRental;
                private String provinceName;
                private String cityName;
                private String areaName;
                private String productNum;
                private String productSource;

                /**
                 * The four freight type fields are plain Strings; no enumeration limits their
                 * values, and they are independent of freightMoney.
                 */
                private String sendFreightType;
                private String returnFreightType;
                private String return2FreightType;
                private String invoiceFreightType;


                /**
                 * promulgatorUserTel and promulgatorUserName are separate from promulgatorMobile
                 * and promulgatorUserId on ListBean; nothing keeps them in step.
                 */
                private String promulgatorUserTel;
                private String promulgatorUserName;

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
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

                public String getCategoryClass() {
                    return categoryClass;
                }

                public void setCategoryClass(String categoryClass) {
                    this.categoryClass = categoryClass;
                }

                public String getProductTitle() {
                    return productTitle;
                }

                public void setProductTitle(String productTitle) {
                    this.productTitle = productTitle;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserNum() {
                    return userNum;
                }

                public void setUserNum(String userNum) {
                    this.userNum = userNum;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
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

                public String getAuditStatus() {
                    return auditStatus;
                }

                public void setAuditStatus(String auditStatus) {
                    this.auditStatus = auditStatus;
                }

                public String getIsSevenDayReturn() {
                    return isSevenDayReturn;
                }

                public void setIsSevenDayReturn(String isSevenDayReturn) {
                    this.isSevenDayReturn = isSevenDayReturn;
                }

                public String getInvoiceId() {
                    return invoiceId;
                }

                public void setInvoiceId(String invoiceId) {
                    this.invoiceId = invoiceId;
                }

                public String getInvoiceType() {
                    return invoiceType;
                }

                public void setInvoiceType(String invoiceType) {
                    this.invoiceType = invoiceType;
                }

                public String getIsInvoice() {
                    return isInvoice;
                }

                public void setIsInvoice(String isInvoice) {
                    this.isInvoice = isInvoice;
                }

                public String getSurplusCount() {
                    return surplusCount;
                }

                public void setSurplusCount(String surplusCount) {
                    this.surplusCount = surplusCount;
                }


                public String getOnlineStatus() {
                    return onlineStatus;
                }

                public void setOnlineStatus(String onlineStatus) {
                    this.onlineStatus = onlineStatus;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getAddressInfo() {
                    return addressInfo;
                }

                public void setAddressInfo(String addressInfo) {
                    this.addressInfo = addressInfo;
                }

                public String getIsBuy() {
                    return isBuy;
                }

                public void setIsBuy(String isBuy) {
                    this.isBuy = isBuy;
                }

                public String getCreatedTime() {
                    return createdTime;
                }

                public void setCreatedTime(String createdTime) {
                    this.createdTime = createdTime;
                }

                public String getImgsUrl() {
                    return imgsUrl;
                }

                public void setImgsUrl(String imgsUrl) {
                    this.imgsUrl = imgsUrl;
                }

                public String getRutrenValue() {
                    return rutrenValue;
                }

                public void setRutrenValue(String rutrenValue) {
                    this.rutrenValue = rutrenValue;
                }

                public String getRetailValue() {
                    return retailValue;
                }

                public void setRetailValue(String retailValue) {
                    this.retailValue = retailValue;
                }

                public String getBuyValue() {
                    return buyValue;
                }

                public void setBuyValue(String buyValue) {
                    this.buyValue = buyValue;
                }

                public String getPayMonthly() {
                    return payMonthly;
                }

                public void setPayMonthly(String payMonthly) {
                    this.payMonthly = payMonthly;
                }

                public String getActualPayMonthly() {
                    return actualPayMonthly;
                }

                public void setActualPayMonthly(String actualPayMonthly) {
                    this.actualPayMonthly = actualPayMonthly;
                }

                public String getBuyEconomize() {
                    return buyEconomize;
                }

                public void setBuyEconomize(String buyEconomize) {
                    this.buyEconomize = buyEconomize;
                }

                public String getSalvageValue() {
                    return salvageValue;
                }

                public void setSalvageValue(String salvageValue) {
                    this.salvageValue = salvageValue;
                }

                public String getProductCount() {
                    return productCount;
                }

                public void setProductCount(String productCount) {
                    this.productCount = productCount;
                }

                public String getSalesVolume() {
                    return salesVolume;
                }

                public void setSalesVolume(String salesVolume) {
                    this.salesVolume = salesVolume;
                }

                public String getShareGoldenDress() {
                    return shareGoldenDress;
                }

                public void setShareGoldenDress(String shareGoldenDress) {
                    this.shareGoldenDress = shareGoldenDress;
                }

                public String getShareIssue() {
                    return shareIssue;
                }

                public void setShareIssue(String shareIssue) {
                    this.shareIssue = shareIssue;
                }

                public String getShareAmount() {
                    return shareAmount;
                }

                public void setShareAmount(String shareAmount) {
                    this.shareAmount = shareAmount;
                }



                public String getComprehensiveRental() {
                    return comprehensiveRental;
                }

                public void setComprehensiveRental(String comprehensiveRental) {
                    this.comprehensiveRental = comprehensiveRental;
                }

                public String getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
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

                public String getSendFreightType() {
                    return sendFreightType;
                }

                public void setSendFreightType(String sendFreightType) {
                    this.sendFreightType = sendFreightType;
                }

                public String getReturnFreightType() {
                    return returnFreightType;
                }

                public void setReturnFreightType(String returnFreightType) {
                    this.returnFreightType = returnFreightType;
                }

                public String getReturn2FreightType() {
                    return return2FreightType;
                }

                public void setReturn2FreightType(String return2FreightType) {
                    this.return2FreightType = return2FreightType;
                }

                public String getInvoiceFreightType() {
                    return invoiceFreightType;
                }

                public void setInvoiceFreightType(String invoiceFreightType) {
                    this.invoiceFreightType = invoiceFreightType;
                }



                public String getPromulgatorUserTel() {
                    return promulgatorUserTel;
                }

                public void setPromulgatorUserTel(String promulgatorUserTel) {
                    this.promulgatorUserTel = promulgatorUserTel;
                }

                public String getPromulgatorUserName() {
                    return promulgatorUserName;
                }

                public void setPromulgatorUserName(String promulgatorUserName) {
                    this.promulgatorUserName = promulgatorUserName;
                }



                /**
                 * yieldRate is the only primitive in this class, a double that reads 0.0 when
                 * never set, so an unset rate and a real zero look the same. Binary floating point
                 * cannot hold most decimal fractions exactly; for example, 0.1 + 0.2 gives
                 * 0.30000000000000004, which shows if rates are summed or printed without
                 * rounding.
                 */
                private double yieldRate;

                public double getYieldRate() {
                    return yieldRate;
                }

                /**
                 * Any double is accepted, including negative values, NaN and infinity; no range is
                 * checked.
                 */
                public void setYieldRate(double yieldRate) {
                    this.yieldRate = yieldRate;
                }

            }
        }
    }
}
