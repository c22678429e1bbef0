/*
 * Holds ret_code, ret_msg and a list of PaybillListBean entries. Each entry keeps its date as text
 * but its three numeric fields as int, unlike the string amounts in MyWalletBean. Both classes are
 * Serializable, which the whole object needs, list included, in order to be serialized.
 */
package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 钱包明细
 */
public class WalletDetailedBean implements Serializable {
    private String ret_code;
    private String ret_msg;
    /**
     * Null until set, so an absent list and an empty list are separate cases for callers.
     */
    private ArrayList<PaybillListBean> paybillList;

    public String getRet_code() { return ret_code; }
    public void setRet_code(String ret_code) { this.ret_code = ret_code; }
    public String getRet_msg() { return ret_msg; }
    public void setRet_msg(String ret_msg) { this.ret_msg = ret_msg; }
    public ArrayList<PaybillListBean> getPaybillList() { return paybillList; }
    public void setPaybillList(ArrayList<PaybillListBean> paybillList) { this.paybillList = paybillList; }

    public static class PaybillListBean implements Serializable {
        /**
         * Text, so TimeUtils.dateToStamp can turn it into seconds when it matches "yyyy-MM-dd" or
         * "yyyy-MM-dd HH:mm:ss"; any other form gives 0.
         */
        private String dt_billtrans;
        private int oid_biz;
        /**
         * Primitive ints default to 0, so an amount missing from the data looks the same as a real
         * zero.
         */
        private int amt_inoccur;
        private int amt_outoccur;

        public String getDt_billtrans() { return dt_billtrans; }
        public void setDt_billtrans(String dt_billtrans) { this.dt_billtrans = dt_billtrans; }
        public int getOid_biz() { return oid_biz; }
        public void setOid_biz(int oid_biz) { this.oid_biz = oid_biz; }
        public int getAmt_inoccur() { return amt_inoccur; }
        public void setAmt_inoccur(int amt_inoccur) { this.amt_inoccur = amt_inoccur; }
        public int getAmt_outoccur() { return amt_outoccur; }
        public void setAmt_outoccur(int amt_outoccur) { this.amt_outoccur = amt_outoccur; }
    }
}
