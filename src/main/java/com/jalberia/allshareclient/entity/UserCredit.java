/*
 * Holds one page of per-user credit rows: the outer bean keeps a PageBean, which keeps an
 * ArrayList of ListBean records. All three types are Serializable, so the whole tree can be
 * written out together. Each record carries counts and ratios as Strings, passed in and out
 * unchanged by plain accessors.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信用
 */
public class UserCredit implements Serializable {
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        /**
         * Gives back the stored list, not a copy; a caller that sorts or trims it changes what
         * this page holds.
         */
        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String userName;
            /**
             * userNum sits beside userName as a second text key; neither one is checked for
             * uniqueness here.
             */
            private String userNum;
            /**
             * Every count field here is a String, so summing or comparing them needs parsing
             * first, and a non-numeric value fails at that parse, not in this class.
             */
            private String shareOrderNum;
            private String byShareOrderNum;
            private String complainOrderNum;
            /**
             * The ratio fields are stored on their own; nothing in this class computes them from
             * the matching count fields, so the two can disagree.
             */
            private String complainRatio;
            private String byComplainOrderNum;
            private String byComplainRatio;
            private String bacOrderNum;
            private String bacRatio;

            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
            public String getUserNum() { return userNum; }
            public void setUserNum(String userNum) { this.userNum = userNum; }
            public String getShareOrderNum() { return shareOrderNum; }
            public void setShareOrderNum(String shareOrderNum) { this.shareOrderNum = shareOrderNum; }
            public String getByShareOrderNum() { return byShareOrderNum; }
            public void setByShareOrderNum(String byShareOrderNum) { this.byShareOrderNum = byShareOrderNum; }
            public String getComplainOrderNum() { return complainOrderNum; }
            public void setComplainOrderNum(String complainOrderNum) { this.complainOrderNum = complainOrderNum; }
            public String getComplainRatio() { return complainRatio; }
            public void setComplainRatio(String complainRatio) { this.complainRatio = complainRatio; }
            public String getByComplainOrderNum() { return byComplainOrderNum; }
            public void setByComplainOrderNum(String byComplainOrderNum) { this.byComplainOrderNum = byComplainOrderNum; }
            public String getByComplainRatio() { return byComplainRatio; }
            public void setByComplainRatio(String byComplainRatio) { this.byComplainRatio = byComplainRatio; }
            public String getBacOrderNum() { return bacOrderNum; }
            public void setBacOrderNum(String bacOrderNum) { this.bacOrderNum = bacOrderNum; }
            public String getBacRatio() { return bacRatio; }
            public void setBacRatio(String bacRatio) { this.bacRatio = bacRatio; }
        }
    }
}
