/*
 * Pays the remaining amounts of an order through the parent's password and balance-payment flow.
 * The intent's type chooses the title, the amount shown and the category sent.
 */
package com.jalberia.allshareclient.activity.pay;

import com.jalberia.allshareclient.utils.StringUtils;

/**
 * 订单的其余付款, type: 1共享者付余款 2发布者还款 3共享者违约付款 4发布者违约付款
 */
public class PaymentBalanceActivity extends PaymentSharesActivity {
    private static final String[] TITLES = {"", "付余款", "去还款", "违约付款", "违约付款"};
    private int type;

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 1);
        // type indexes TITLES directly, so only 0 to 4 are in range; 0 gives an empty title, and
        // types 3 and 4 both show the overdue amount.
        setTitle(TITLES[type]);
        String money = type == 1 ? data.getBuyAmount() : type == 2 ? data.getReturnAmount() : data.getOverdueAmountShow();
        tv_money.setText(TITLES[type] + ":" + StringUtils.NumberFormat(money));
    }

    /** 2余款 3还款 4共享者违约金 5发布者违约金 */
    @Override
    protected String payCategory() {
        return String.valueOf(type + 1);
    }
}
