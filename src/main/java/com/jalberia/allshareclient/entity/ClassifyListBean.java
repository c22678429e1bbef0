/*
 * Paged product list payload: page.list holds products, each with ids, a title, an image field,
 * value and share fields, stock, a buy flag, freight and source, all as strings, plus an int
 * locId. The product item is also the base of CollectionBean's favourite item, and it is the row
 * type BigramHeaderAdapter groups by locId.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类商品列表
 */
public class ClassifyListBean implements Serializable {
    /**
     * Null until set; check both page and list before reading items.
     */
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        /**
         * Every field except locId is a String, so any arithmetic needs an explicit parse first,
         * which throws on null or non-numeric text.
         */
        public static class ListBean implements Serializable {
            private String productId;
            private String productNum;
            private String productTitle;
            private String imgsUrl;
            private String categoryId;
            private String buyValue;
            private String rutrenValue;
            private String shareAmount;
            private String shareIssue;
            private String shareGoldenDress;
            /**
             * Kept as text, so comparing it with zero means parsing it first.
             */
            private String surplusCount;
            /**
             * A string flag, not a boolean; checks have to compare text.
             */
            private String isBuy;
            private String freightMoney;
            private String productSource;
            /**
             * The only int field; it defaults to 0 when unset, which BigramHeaderAdapter then
             * treats as the first category and as header id 0.
             */
            private int locId;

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
            public String getBuyValue() { return buyValue; }
            public void setBuyValue(String buyValue) { this.buyValue = buyValue; }
            public String getRutrenValue() { return rutrenValue; }
            public void setRutrenValue(String rutrenValue) { this.rutrenValue = rutrenValue; }
            public String getShareAmount() { return shareAmount; }
            public void setShareAmount(String shareAmount) { this.shareAmount = shareAmount; }
            public String getShareIssue() { return shareIssue; }
            public void setShareIssue(String shareIssue) { this.shareIssue = shareIssue; }
            public String getShareGoldenDress() { return shareGoldenDress; }
            public void setShareGoldenDress(String shareGoldenDress) { this.shareGoldenDress = shareGoldenDress; }
            public String getSurplusCount() { return surplusCount; }
            public void setSurplusCount(String surplusCount) { this.surplusCount = surplusCount; }
            public String getIsBuy() { return isBuy; }
            public void setIsBuy(String isBuy) { this.isBuy = isBuy; }
            public String getFreightMoney() { return freightMoney; }
            public void setFreightMoney(String freightMoney) { this.freightMoney = freightMoney; }
            public String getProductSource() { return productSource; }
            public void setProductSource(String productSource) { this.productSource = productSource; }
            public int getLocId() { return locId; }
            /**
             * Any value set here must be a valid index into the category list that
             * BigramHeaderAdapter reads, from 0 to size minus 1.
             */
            public void setLocId(int locId) { this.locId = locId; }
        }
    }
}
