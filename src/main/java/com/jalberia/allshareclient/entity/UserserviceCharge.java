/*
 * Holds nine String parameters with matching accessors, serializable as one object. Several names
 * keep an underscore form, such as oid_partner and notify_url. Their getters and setters mirror
 * that spelling exactly, so renaming a field means renaming its accessors too.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 服务费支付参数
 */
public class UserserviceCharge implements Serializable {
    private String userId;
    /**
     * serviceCharge is a String, so an amount travels as text; no rounding or number format is
     * applied here.
     */
    private String serviceCharge;
    private String serviceChargeNum;
    private String oid_partner;
    private String col_oidpartner;
    private String dt_order;
    /**
     * dt_order and dt_register are stored as given; this class does not format them or check them
     * as dates.
     */
    private String dt_register;
    private String notify_url;
    private String type_user;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getServiceCharge() { return serviceCharge; }
    public void setServiceCharge(String serviceCharge) { this.serviceCharge = serviceCharge; }
    public String getServiceChargeNum() { return serviceChargeNum; }
    public void setServiceChargeNum(String serviceChargeNum) { this.serviceChargeNum = serviceChargeNum; }
    public String getOid_partner() { return oid_partner; }
    public void setOid_partner(String oid_partner) { this.oid_partner = oid_partner; }
    public String getCol_oidpartner() { return col_oidpartner; }
    public void setCol_oidpartner(String col_oidpartner) { this.col_oidpartner = col_oidpartner; }
    public String getDt_order() { return dt_order; }
    public void setDt_order(String dt_order) { this.dt_order = dt_order; }
    public String getDt_register() { return dt_register; }
    public void setDt_register(String dt_register) { this.dt_register = dt_register; }
    public String getNotify_url() { return notify_url; }
    public void setNotify_url(String notify_url) { this.notify_url = notify_url; }
    public String getType_user() { return type_user; }
    public void setType_user(String type_user) { this.type_user = type_user; }
}
