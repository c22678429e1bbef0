package com.garvira.pay.request;

import android.content.Context;

import org.json.JSONObject;

/** Card BIN lookup: the bank of a card number (or a bank_list to choose from) and its bank_para. */
public class CardNoCheckTask extends ApiTask {
    /** The card number being looked up. */
    public String cardNo = "";

    public CardNoCheckTask(Context context) {
        // 0: no loading dialog.
        super(context, 0, PayApi.BIN);
    }

    @Override
    protected Object doInBackground(JSONObject... params) {
        // Recorded before the request, so the callbacks can tell which number the reply is for.
        cardNo = params[0].optString("card_no");
        return super.doInBackground(params);
    }
}
