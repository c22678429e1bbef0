/*
 * Runs the simple-interface initialisation request for PayService, handing the context and loading
 * message id to its superclass. On success it stores the response JSON in SessionStore and opens
 * PayListActivity. On failure it passes the response unchanged to the merchant's handler.
 */
package com.garvira.pay;

import android.content.Context;
import android.content.Intent;

import com.garvira.pay.activity.PayListActivity;
import com.garvira.pay.request.LoadingTask;
import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;

/**
 * 普通接口异步任务类
 */
final class NormalPayTask extends LoadingTask {

	final Context activityContext;

	/**
	 * PayService passes the same Context for both the superclass context and activityContext.
	 */
	NormalPayTask(Context context, int loadingMsgId, Context activityContext) {
		super(context, loadingMsgId);
		this.activityContext = activityContext;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		SessionStore.setExtraJson(jsonObject);
		Intent intent = new Intent();
		intent.setClass(activityContext, PayListActivity.class);
		activityContext.startActivity(intent);
	}

	@Override
	public void onFailure(JSONObject jsonObject) {
		PayService.returnMerchant(jsonObject);
	}

}
