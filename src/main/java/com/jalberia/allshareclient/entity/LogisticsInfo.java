/*
 * Wraps a single nested LogisticsBean that holds an order's delivery fields: logistics type,
 * express number, and the consignee's name, phone and address. This nested LogisticsBean is a
 * separate type from the top-level LogisticsBean in the same package, so imports and casts must
 * name the right one.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 订单物流
 */
public class LogisticsInfo implements Serializable {
    /**
     * Null until setLogistics runs, so a call such as getLogistics().getExpressNo() needs a null
     * check first.
     */
    private LogisticsBean logistics;

    public LogisticsBean getLogistics() { return logistics; }
    public void setLogistics(LogisticsBean logistics) { this.logistics = logistics; }

    public static class LogisticsBean implements Serializable {
        private String logisticsType;
        private String expressNo;
        private String consigneeRealname;
        private String consigneeTelphone;
        private String consigneeAddress;

        public String getLogisticsType() { return logisticsType; }
        public void setLogisticsType(String logisticsType) { this.logisticsType = logisticsType; }
        public String getExpressNo() { return expressNo; }
        public void setExpressNo(String expressNo) { this.expressNo = expressNo; }
        public String getConsigneeRealname() { return consigneeRealname; }
        public void setConsigneeRealname(String consigneeRealname) { this.consigneeRealname = consigneeRealname; }
        public String getConsigneeTelphone() { return consigneeTelphone; }
        public void setConsigneeTelphone(String consigneeTelphone) { this.consigneeTelphone = consigneeTelphone; }
        public String getConsigneeAddress() { return consigneeAddress; }
        public void setConsigneeAddress(String consigneeAddress) { this.consigneeAddress = consigneeAddress; }
    }
}
