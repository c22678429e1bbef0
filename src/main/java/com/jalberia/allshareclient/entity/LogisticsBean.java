/*
 * Describes one shipment as a flat set of String fields for the company name, the express number
 * and two address blocks, plus a list of VaryListBean steps. The send and receipt sides mirror
 * each other field for field: name, mobile, province, city, area and address. Formatting code
 * written for one side can therefore serve the other by swapping the getter set. The steps list
 * keeps whatever order the setter received, and nothing here sorts it by acceptTime. Both classes
 * are mutable and Serializable.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快递物流信息
 */
public class LogisticsBean implements Serializable {
    /**
     * state is free text, not an enum, so callers comparing it must match the exact string the
     * data carried and must allow for null.
     */
    private String state;
    private String expressCompanyName;
    private String expressNum;
    private String sendName;
    private String sendMobile;
    private String sendProvince;
    private String sendCity;
    private String sendArea;
    private String sendAddress;
    private String receiptName;
    private String receiptMobile;
    private String receiptProvince;
    private String receiptCity;
    private String receiptArea;
    private String receiptAddress;
    /**
     * Null until setVaryList is called, and a null list is distinct from an empty one. getVaryList
     * returns the same ArrayList instance that was passed in, so edits made through either
     * reference are shared.
     */
    private ArrayList<VaryListBean> varyList;

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getExpressCompanyName() { return expressCompanyName; }
    public void setExpressCompanyName(String expressCompanyName) { this.expressCompanyName = expressCompanyName; }
    public String getExpressNum() { return expressNum; }
    public void setExpressNum(String expressNum) { this.expressNum = expressNum; }
    public String getSendName() { return sendName; }
    public void setSendName(String sendName) { this.sendName = sendName; }
    public String getSendMobile() { return sendMobile; }
    public void setSendMobile(String sendMobile) { this.sendMobile = sendMobile; }
    public String getSendProvince() { return sendProvince; }
    public void setSendProvince(String sendProvince) { this.sendProvince = sendProvince; }
    public String getSendCity() { return sendCity; }
    public void setSendCity(String sendCity) { this.sendCity = sendCity; }
    public String getSendArea() { return sendArea; }
    public void setSendArea(String sendArea) { this.sendArea = sendArea; }
    public String getSendAddress() { return sendAddress; }
    public void setSendAddress(String sendAddress) { this.sendAddress = sendAddress; }
    public String getReceiptName() { return receiptName; }
    public void setReceiptName(String receiptName) { this.receiptName = receiptName; }
    public String getReceiptMobile() { return receiptMobile; }
    public void setReceiptMobile(String receiptMobile) { this.receiptMobile = receiptMobile; }
    public String getReceiptProvince() { return receiptProvince; }
    public void setReceiptProvince(String receiptProvince) { this.receiptProvince = receiptProvince; }
    public String getReceiptCity() { return receiptCity; }
    public void setReceiptCity(String receiptCity) { this.receiptCity = receiptCity; }
    public String getReceiptArea() { return receiptArea; }
    public void setReceiptArea(String receiptArea) { this.receiptArea = receiptArea; }
    public String getReceiptAddress() { return receiptAddress; }
    public void setReceiptAddress(String receiptAddress) { this.receiptAddress = receiptAddress; }
    public ArrayList<VaryListBean> getVaryList() { return varyList; }
    public void setVaryList(ArrayList<VaryListBean> varyList) { this.varyList = varyList; }

    public static class VaryListBean implements Serializable {
        /**
         * acceptTime is a String. String order matches time order only when every value uses the
         * same fixed-width format, so sorting steps by time is safer after parsing.
         */
        private String acceptTime;
        private String acceptStation;
        private String acceptAction;

        public String getAcceptTime() { return acceptTime; }
        public void setAcceptTime(String acceptTime) { this.acceptTime = acceptTime; }
        public String getAcceptStation() { return acceptStation; }
        public void setAcceptStation(String acceptStation) { this.acceptStation = acceptStation; }
        public String getAcceptAction() { return acceptAction; }
        public void setAcceptAction(String acceptAction) { this.acceptAction = acceptAction; }
    }
}
