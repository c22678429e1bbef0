package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 余额明细
 */
public class MoneyList implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String orderNum;
        private String money;
        private String createTime;
        private String type;

        public String getOrderNum() { return orderNum; }
        public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
