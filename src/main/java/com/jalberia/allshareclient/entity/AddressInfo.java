package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 地址详情
 */
public class AddressInfo implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean implements Serializable {
        private String address;
        private String addressId;
        private String contactPerson;
        private String contactTel;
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
        public String getStrArea() { return strArea; }
        public void setStrArea(String strArea) { this.strArea = strArea; }
        public String getStrCity() { return strCity; }
        public void setStrCity(String strCity) { this.strCity = strCity; }
        public String getStrProvince() { return strProvince; }
        public void setStrProvince(String strProvince) { this.strProvince = strProvince; }
    }
}
