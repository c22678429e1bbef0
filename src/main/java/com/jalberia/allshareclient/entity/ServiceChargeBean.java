/*
 * Holds a paged list of rows: the root wraps a PageBean, which wraps an ArrayList of ListBean.
 * Each row has category name, charge, charge type, status and pay time, all as Strings. Every
 * level is a mutable Serializable holder with no logic.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务费
 */
public class ServiceChargeBean implements Serializable {
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String categoryName;
            /**
             * serviceCharge is text, so summing rows means parsing each value. For example, "30"
             * and "20.5" as BigDecimal add to 50.5. A null or non-numeric value makes that parse
             * throw.
             */
            private String serviceCharge;
            private String serviceChargeType;
            private String status;
            private String payTime;

            public String getCategoryName() { return categoryName; }
            public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
            public String getServiceCharge() { return serviceCharge; }
            public void setServiceCharge(String serviceCharge) { this.serviceCharge = serviceCharge; }
            public String getServiceChargeType() { return serviceChargeType; }
            public void setServiceChargeType(String serviceChargeType) { this.serviceChargeType = serviceChargeType; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getPayTime() { return payTime; }
            public void setPayTime(String payTime) { this.payTime = payTime; }
        }
    }
}
