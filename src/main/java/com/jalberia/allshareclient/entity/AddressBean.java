/*
 * Address list payload; each item is an address detail, through AddressInfo.InfoBean and
 * OrderAddress, plus a default flag.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地址列表
 */
public class AddressBean implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    public static class ListBean extends AddressInfo.InfoBean {
        /**
         * Held as a string, not a boolean, so checks have to compare text.
         */
        private String isDefault;

        public String getIsDefault() { return isDefault; }
        public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
    }
}
