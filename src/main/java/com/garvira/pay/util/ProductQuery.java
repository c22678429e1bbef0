/*
 * Builds a product-status query for one bank code and sends it through a ProductQueryTask that
 * shows a processing message. flag_pay_product is "1" only when a saved account exists,
 * UserAccount.payTypes is set, and PayTypeHelper.hasDOnlyPayType accepts it; otherwise it is "0".
 */
package com.garvira.pay.util;

import android.content.Context;

import com.garvira.pay.R;
import com.garvira.pay.model.UserAccount;
import com.garvira.pay.session.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询已开通的产品服务
 */
public class ProductQuery {

    private Context context;
    private String bankCode;

    public ProductQuery(Context context, String bankCode) {
        this.context = context;
        this.bankCode = bankCode;
    }

    /**
     * 查询 1-已开通，0-未开通
     */
    public void requestProductFlags() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_version", "1.0");
            jsonObject.put("prod_id", "10");
            jsonObject.put("flag_pay_product",
                ((SessionStore.loadAccount(context) == null)
                    || (UserAccount.payTypes == null) || !PayTypeHelper
                    .hasDOnlyPayType(UserAccount.payTypes)) ? "0" : "1");
            jsonObject.put("bank_code", bankCode);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were already set.
            e.printStackTrace();
        }
        // A new task is created for each call, with this query as its owner.
        new ProductQueryTask(this, context, R.string.agg_processing).execute(jsonObject);
    }
}
