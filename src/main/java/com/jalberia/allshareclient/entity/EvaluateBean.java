/*
 * Paged list for reviews and complaints: page.list holds entries with the author's nickname and
 * avatar, the text, an image field, a creation time, the product name, a share amount and a
 * category class. Every value is a string, and there are no selection flags.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评价/投诉列表
 */
public class EvaluateBean implements Serializable {
    /**
     * Null until set; reading entries needs both page and list to be non-null.
     */
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String nickName;
            private String headUrl;
            private String content;
            /**
             * One string for images; any splitting is left to the caller.
             */
            private String imgsUrl;
            /**
             * Held as text, so sorting by it gives string order, not time order, unless it is
             * parsed first.
             */
            private String createdTime;
            private String productName;
            private String shareAmount;
            /**
             * A string with no mapping here; compare it with equals.
             */
            private String categoryClass;

            public String getNickName() { return nickName; }
            public void setNickName(String nickName) { this.nickName = nickName; }
            public String getHeadUrl() { return headUrl; }
            public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getImgsUrl() { return imgsUrl; }
            public void setImgsUrl(String imgsUrl) { this.imgsUrl = imgsUrl; }
            public String getCreatedTime() { return createdTime; }
            public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
            public String getProductName() { return productName; }
            public void setProductName(String productName) { this.productName = productName; }
            public String getShareAmount() { return shareAmount; }
            public void setShareAmount(String shareAmount) { this.shareAmount = shareAmount; }
            public String getCategoryClass() { return categoryClass; }
            public void setCategoryClass(String categoryClass) { this.categoryClass = categoryClass; }
        }
    }
}
