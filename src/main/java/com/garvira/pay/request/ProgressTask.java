/*
 * Fetches the service agreements through the AGREEMENT_QUERY endpoint of ApiTask and turns the
 * reply's agreements array into TokenPair objects, which it hands to onAgreementsLoaded. A failed
 * reply goes to onCompleted as its ret_code and ret_msg. Both callbacks are empty here, so a
 * caller subclasses the task and overrides them to receive any result.
 */
package com.garvira.pay.request;

import android.content.Context;

import com.garvira.pay.model.TokenPair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Service-agreement query: a list of {agreement_title, agreement_url} as TokenPair(title, URL). */
public class ProgressTask extends ApiTask {
    public ProgressTask(Context context, int messageId) {
        super(context, messageId, PayApi.AGREEMENT_QUERY);
    }

    @Override
    public void onSuccess(JSONObject result) {
        ArrayList<TokenPair> agreements = new ArrayList<>();
        JSONArray list = result.optJSONArray("agreements");
        // The null check is part of the loop condition, so a reply with no agreements array gives
        // an empty list instead of an exception, and onAgreementsLoaded is still called.
        for (int i = 0; list != null && i < list.length(); i++) {
            TokenPair pair = new TokenPair();
            pair.setTitle(list.optJSONObject(i).optString("agreement_title"));
            pair.setUrl(list.optJSONObject(i).optString("agreement_url"));
            agreements.add(pair);
        }
        onAgreementsLoaded(agreements);
    }

    @Override
    public void handleFailure(JSONObject result) {
        // optString returns an empty string for a missing key, so onCompleted never receives null
        // for either argument.
        onCompleted(result.optString("ret_code"), result.optString("ret_msg"));
    }

    public void onCompleted(String responseCode, String responseMessage) {
    }

    public void onAgreementsLoaded(ArrayList<TokenPair> agreements) {
    }
}
