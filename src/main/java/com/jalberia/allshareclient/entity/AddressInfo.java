/*
 * Single-address payload: info carries the fields inherited from OrderAddress plus an address id.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 地址详情
 */
public class AddressInfo implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    /**
     * Also the base of AddressBean.ListBean, so fields added here appear in list items too.
     */
    public static class InfoBean extends OrderAddress {
        private String addressId;

        public String getAddressId() { return addressId; }
        public void setAddressId(String addressId) { this.addressId = addressId; }
    }
}
