/*
 * Holds three String values, bankno, BANKNAME and BANKCODE, behind plain getters and setters; each
 * reads back null until set, and no method checks or converts anything.
 */
package com.jalberia.allshareclient.entity;

public class AllBankBean {
    private String bankno;

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    private String BANKNAME;
    private String BANKCODE;

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getBANKCODE() {
        return BANKCODE;
    }

    public void setBANKCODE(String BANKCODE) {
        this.BANKCODE = BANKCODE;
    }
}
