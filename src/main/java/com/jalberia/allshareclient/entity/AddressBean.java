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

    public static class ListBean implements Serializable {
        private String address;
        private String addressId;
        private String contactPerson;
        private String contactTel;
        private String isDefault;
        private String strArea;
        private String strCity;
        private String strProvince;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getAddressId() { return addressId; }
        public void setAddressId(String addressId) { this.addressId = addressId; }
        public String getContactPerson() { return contactPerson; }
        public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
        public String getContactTel() { return contactTel; }
        public void setContactTel(String contactTel) { this.contactTel = contactTel; }
        public String getIsDefault() { return isDefault; }
        public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
        public String getStrArea() { return strArea; }
        public void setStrArea(String strArea) { this.strArea = strArea; }
        public String getStrCity() { return strCity; }
        public void setStrCity(String strCity) { this.strCity = strCity; }
        public String getStrProvince() { return strProvince; }
        public void setStrProvince(String strProvince) { this.strProvince = strProvince; }
    }
}
