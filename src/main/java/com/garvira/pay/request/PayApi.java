/*
 * Lists the gateway endpoints, each with its path; ApiTask sends its request to the path of the
 * constant given to its constructor.
 */
package com.garvira.pay.request;

/** The gateway's request paths, relative to PayConfig's base URL. */
public enum PayApi {
    INIT("init"), USER_QUERY("user/query"), CARDS("card/list"), BIN("card/bin"), CARD_PAY("pay/card"),
    CARD_PAY_CONFIRM("pay/card/confirm"), BALANCE_PAY("pay/balance"), BALANCE_PAY_CONFIRM("pay/balance/confirm"),
    FPWD_SMS("pwd/sms"), FPWD_VERIFY("pwd/verify"), PWD_SET("pwd/set"), CREATE_ORDER("order/create"),
    ORDER_QUERY("order/query"), AGREEMENT_QUERY("agreement/query");

    public final String path;

    PayApi(String path) {
        this.path = path;
    }
}
