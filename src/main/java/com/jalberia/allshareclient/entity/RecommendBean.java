/*
 * Holds a paged list of entries, each pointing at a product and its category, with an image, a
 * title and a type string. The root wraps a PageBean, which wraps an ArrayList of ListBean, and
 * each level is a mutable Serializable holder.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页推荐
 */
public class RecommendBean implements Serializable {
    /**
     * Null until setPage runs. Both getPage() and the nested getList() can return null.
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
            private String categoryId;
            private String categoryName;
            private String imgsUrl;
            private String recommendTitle;
            /**
             * type is a free String. Code that branches on it must compare with equals against the
             * exact value and must allow for null when it was never set.
             */
            private String type;

            public String getProductId() { return productId; }
            public void setProductId(String productId) { this.productId = productId; }
            public String getCategoryId() { return categoryId; }
            public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
            public String getCategoryName() { return categoryName; }
            public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
            public String getImgsUrl() { return imgsUrl; }
            public void setImgsUrl(String imgsUrl) { this.imgsUrl = imgsUrl; }
            public String getRecommendTitle() { return recommendTitle; }
            public void setRecommendTitle(String recommendTitle) { this.recommendTitle = recommendTitle; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
        }
    }
}
