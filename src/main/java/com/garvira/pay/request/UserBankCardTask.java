/*
 * Loads the user's bound cards through the CARDS endpoint and maps each entry of the reply's
 * agreement_list onto a BankCard. It then hands the whole list to onBankCardsParsed, which is
 * empty here and is overridden by callers that need the cards.
 */
package com.garvira.pay.request;

import android.content.Context;

import com.garvira.pay.model.BankCard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The user's bound cards (agreement_list) as BankCards. */
public class UserBankCardTask extends ApiTask {
    public UserBankCardTask(Context context, int messageId) {
        super(context, messageId, PayApi.CARDS);
    }

    @Override
    public void onSuccess(JSONObject result) {
        ArrayList<BankCard> cards = new ArrayList<>();
        JSONArray list = result.optJSONArray("agreement_list");
        // When agreement_list is absent the loop never runs, and onBankCardsParsed receives an
        // empty list.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            BankCard card = new BankCard();
            // Every field is read with optString, so a key missing from an entry leaves that
            // BankCard field as an empty string, not null; an entry missing cvv2 still yields a
            // card.
            card.agreementNo = item.optString("no_agree");
            card.cardNo = item.optString("card_no");
            card.bankCode = item.optString("bank_code");
            card.bankName = item.optString("bank_name");
            card.cardType = item.optString("card_type");
            card.bindMobile = item.optString("bind_mob");
            card.holderName = item.optString("acct_name");
            card.idNo = item.optString("id_no");
            card.singleLimit = item.optString("single_amt");
            card.validDate = item.optString("vali_date");
            card.cvv2 = item.optString("cvv2");
            card.cardLength = item.optString("card_length");
            cards.add(card);
        }
        onBankCardsParsed(cards);
    }

    public void onBankCardsParsed(ArrayList<BankCard> cards) {
    }
}
