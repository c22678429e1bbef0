/*
 * Frozen-amount detail payload: page.list holds entries, each with an order number, an amount and
 * a creation time.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 冻结明细
 */
public class FrozenListBean implements Serializable {
    /**
     * Null until set; check both page and list before reading.
     */
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String orderNum;
            /**
             * The amount is a string, so summing entries means parsing each one; for example,
             * "1.50" and "2.25" give 3.75.
             */
            private String money;
            /**
             * Text only; no date parsing is done here.
             */
            private String createTime;

            public String getOrderNum() { return orderNum; }
            public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
            public String getMoney() { return money; }
            public void setMoney(String money) { this.money = money; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
        }
    }
}
