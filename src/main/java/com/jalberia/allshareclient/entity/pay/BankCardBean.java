/*
 * Holds a response made of ret_code, ret_msg and a list of AgreementListBean entries, each with
 * four text fields. The class only stores and returns values, checks nothing, and every field is
 * null until a setter or deserializer fills it.
 */
package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 绑定的银行卡
 */
public class BankCardBean implements Serializable {
    private String ret_code;
    private String ret_msg;
    /**
     * Stays null until set, so callers walking the list should expect null as well as an empty
     * list.
     */
    private ArrayList<AgreementListBean> agreement_list;

    public String getRet_code() { return ret_code; }
    public void setRet_code(String ret_code) { this.ret_code = ret_code; }
    public String getRet_msg() { return ret_msg; }
    public void setRet_msg(String ret_msg) { this.ret_msg = ret_msg; }
    public ArrayList<AgreementListBean> getAgreement_list() { return agreement_list; }
    public void setAgreement_list(ArrayList<AgreementListBean> agreement_list) { this.agreement_list = agreement_list; }

    /**
     * Must be Serializable too, or serializing a BankCardBean whose list holds entries would throw
     * NotSerializableException.
     */
    public static class AgreementListBean implements Serializable {
        private String no_agree;
        private String card_no;
        private String bank_name;
        private String card_type;

        public String getNo_agree() { return no_agree; }
        public void setNo_agree(String no_agree) { this.no_agree = no_agree; }
        public String getCard_no() { return card_no; }
        public void setCard_no(String card_no) { this.card_no = card_no; }
        public String getBank_name() { return bank_name; }
        public void setBank_name(String bank_name) { this.bank_name = bank_name; }
        public String getCard_type() { return card_type; }
        public void setCard_type(String card_type) { this.card_type = card_type; }
    }
}
