/*
 * Holds a paged list of entries, each a set of text and image fields: the outer object wraps a
 * PageBean, which wraps an ArrayList of ListBean items. Nothing is computed, and every getter
 * returns exactly what the matching setter stored. Each level implements Serializable, so the
 * whole tree can be written out with standard Java serialization.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加入我们
 */
public class JoinusBean implements Serializable {
    /**
     * Stays null until setPage is called, so reaching the items through getPage().getList() needs
     * a null check at both steps.
     */
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            /**
             * All six fields are plain Strings. imgType is stored as free text, and nothing here
             * ties its value to whether imgUrl or imgUrl2 is set.
             */
            private String joinTitle;
            private String joinInfo;
            private String joinContent;
            private String imgType;
            private String imgUrl;
            private String imgUrl2;

            public String getJoinTitle() { return joinTitle; }
            public void setJoinTitle(String joinTitle) { this.joinTitle = joinTitle; }
            public String getJoinInfo() { return joinInfo; }
            public void setJoinInfo(String joinInfo) { this.joinInfo = joinInfo; }
            public String getJoinContent() { return joinContent; }
            public void setJoinContent(String joinContent) { this.joinContent = joinContent; }
            public String getImgType() { return imgType; }
            public void setImgType(String imgType) { this.imgType = imgType; }
            public String getImgUrl() { return imgUrl; }
            public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
            public String getImgUrl2() { return imgUrl2; }
            public void setImgUrl2(String imgUrl2) { this.imgUrl2 = imgUrl2; }
        }
    }
}
