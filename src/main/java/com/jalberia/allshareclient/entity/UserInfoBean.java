/*
 * Collects a person's name and identity fields at the top level, plus a nested UserUnitBean with
 * licence, legal-person, address and bank fields. Both levels are Serializable. The nested type
 * needs this so that serializing the outer bean does not stop at the userUnit reference. Every
 * value is a String kept as given, with no parsing of dates or codes.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 开通钱包的用户资料
 */
public class UserInfoBean implements Serializable {
    private String username;
    private String idcard;
    /**
     * This expIdcard is separate from the field of the same name inside UserUnitBean; setting one
     * does not touch the other.
     */
    private String expIdcard;
    /**
     * Stays null until setUserUnit is called, so code that reads unit fields must check it first.
     */
    private UserUnitBean userUnit;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getIdcard() { return idcard; }
    public void setIdcard(String idcard) { this.idcard = idcard; }
    public String getExpIdcard() { return expIdcard; }
    public void setExpIdcard(String expIdcard) { this.expIdcard = expIdcard; }
    public UserUnitBean getUserUnit() { return userUnit; }
    public void setUserUnit(UserUnitBean userUnit) { this.userUnit = userUnit; }

    public static class UserUnitBean implements Serializable {
        private String unitName;
        private String licenseNum;
        /**
         * expLicense and the inner expIdcard are plain Strings; no date format is enforced, so any
         * parsing, and any failure of it, happens in the caller.
         */
        private String expLicense;
        private String busiRange;
        private String legalPersonName;
        private String legalPersonCard;
        private String expIdcard;
        /**
         * The address is split over four fields, addrPro, addrCity, addrDist and addrUnit, each
         * stored on its own with no check that they fit together.
         */
        private String addrPro;
        private String addrCity;
        private String addrDist;
        private String addrUnit;
        /**
         * The bank fields bankCode, bankNo, barBankName and bankCityCode are kept exactly as
         * given; nothing here validates a code or an account number.
         */
        private String bankCode;
        private String bankNo;
        private String barBankName;
        private String bankCityCode;

        public String getUnitName() { return unitName; }
        public void setUnitName(String unitName) { this.unitName = unitName; }
        public String getLicenseNum() { return licenseNum; }
        public void setLicenseNum(String licenseNum) { this.licenseNum = licenseNum; }
        public String getExpLicense() { return expLicense; }
        public void setExpLicense(String expLicense) { this.expLicense = expLicense; }
        public String getBusiRange() { return busiRange; }
        public void setBusiRange(String busiRange) { this.busiRange = busiRange; }
        public String getLegalPersonName() { return legalPersonName; }
        public void setLegalPersonName(String legalPersonName) { this.legalPersonName = legalPersonName; }
        public String getLegalPersonCard() { return legalPersonCard; }
        public void setLegalPersonCard(String legalPersonCard) { this.legalPersonCard = legalPersonCard; }
        public String getExpIdcard() { return expIdcard; }
        public void setExpIdcard(String expIdcard) { this.expIdcard = expIdcard; }
        public String getAddrPro() { return addrPro; }
        public void setAddrPro(String addrPro) { this.addrPro = addrPro; }
        public String getAddrCity() { return addrCity; }
        public void setAddrCity(String addrCity) { this.addrCity = addrCity; }
        public String getAddrDist() { return addrDist; }
        public void setAddrDist(String addrDist) { this.addrDist = addrDist; }
        public String getAddrUnit() { return addrUnit; }
        public void setAddrUnit(String addrUnit) { this.addrUnit = addrUnit; }
        public String getBankCode() { return bankCode; }
        public void setBankCode(String bankCode) { this.bankCode = bankCode; }
        public String getBankNo() { return bankNo; }
        public void setBankNo(String bankNo) { this.bankNo = bankNo; }
        public String getBarBankName() { return barBankName; }
        public void setBarBankName(String barBankName) { this.barBankName = barBankName; }
        public String getBankCityCode() { return bankCityCode; }
        public void setBankCityCode(String bankCityCode) { this.bankCityCode = bankCityCode; }
    }
}
