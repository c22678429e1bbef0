/*
 * Holds a paged listing: the root wraps a PageBean, which wraps an ArrayList of ListBean rows.
 * Each row has product identifiers, a title, an image field, category, creation time and audit
 * status. Every level is a mutable Serializable holder, and getters return exactly what setters
 * stored, with no copying or validation.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的发布
 */
public class MyPublishBean implements Serializable {
    /**
     * Null until set. Callers reach the rows through getPage().getList(), and either step can
     * return null.
     */
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String productId;
            private String productNum;
            private String productTitle;
            /**
             * imgsUrl is a single String field. If it holds more than one address, splitting it is
             * left to the caller.
             */
            private String imgsUrl;
            private String categoryId;
            private String categoryName;
            private String createdTime;
            /**
             * auditStatus is free text rather than a numeric or enum type, so comparisons must use
             * equals against the exact value, and a null status must be handled.
             */
            private String auditStatus;

            public String getProductId() { return productId; }
            public void setProductId(String productId) { this.productId = productId; }
            public String getProductNum() { return productNum; }
            public void setProductNum(String productNum) { this.productNum = productNum; }
            public String getProductTitle() { return productTitle; }
            public void setProductTitle(String productTitle) { this.productTitle = productTitle; }
            public String getImgsUrl() { return imgsUrl; }
            public void setImgsUrl(String imgsUrl) { this.imgsUrl = imgsUrl; }
            public String getCategoryId() { return categoryId; }
            public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
            public String getCategoryName() { return categoryName; }
            public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
            public String getCreatedTime() { return createdTime; }
            public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
            public String getAuditStatus() { return auditStatus; }
            public void setAuditStatus(String auditStatus) { this.auditStatus = auditStatus; }
        }
    }
}
