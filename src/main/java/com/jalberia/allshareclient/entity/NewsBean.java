/*
 * Holds a paged list of entries with a title, info, content and image settings: the root wraps a
 * PageBean, whose ArrayList carries ListBean items. Each item keeps three separate image URL
 * fields alongside imgType and imgPosition, all as Strings. Every level is a plain mutable
 * Serializable holder.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头条政策
 */
public class NewsBean implements Serializable {
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        /**
         * Null until setList runs. The stored reference is the caller's own list, not a copy.
         */
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String policyTitle;
            private String policyInfo;
            private String policyContent;
            /**
             * imgType and imgPosition are unchecked Strings. Nothing here ties how many of
             * imgUrl1, imgUrl2 and imgUrl3 are filled to either value, so a renderer must
             * null-check each URL before using it.
             */
            private String imgType;
            private String imgPosition;
            private String imgUrl1;
            private String imgUrl2;
            private String imgUrl3;

            public String getPolicyTitle() { return policyTitle; }
            public void setPolicyTitle(String policyTitle) { this.policyTitle = policyTitle; }
            public String getPolicyInfo() { return policyInfo; }
            public void setPolicyInfo(String policyInfo) { this.policyInfo = policyInfo; }
            public String getPolicyContent() { return policyContent; }
            public void setPolicyContent(String policyContent) { this.policyContent = policyContent; }
            public String getImgType() { return imgType; }
            public void setImgType(String imgType) { this.imgType = imgType; }
            public String getImgPosition() { return imgPosition; }
            public void setImgPosition(String imgPosition) { this.imgPosition = imgPosition; }
            public String getImgUrl1() { return imgUrl1; }
            public void setImgUrl1(String imgUrl1) { this.imgUrl1 = imgUrl1; }
            public String getImgUrl2() { return imgUrl2; }
            public void setImgUrl2(String imgUrl2) { this.imgUrl2 = imgUrl2; }
            public String getImgUrl3() { return imgUrl3; }
            public void setImgUrl3(String imgUrl3) { this.imgUrl3 = imgUrl3; }
        }
    }
}
