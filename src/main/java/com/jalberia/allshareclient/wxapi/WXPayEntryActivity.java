/*
 * Receives payment results: onCreate and onNewIntent hand the intent to IWXAPI.handleIntent with
 * this activity as handler, which calls back onResp. For pay responses, 0 posts NotifyPaySuccess
 * on the default EventBus, while -1 and -2 show failure or cancel toasts.
 */
package com.jalberia.allshareclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalberia.allshareclient.entity.event.NotifyPaySuccess;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		// Keeps getIntent in step with the newest intent when the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	

	// 例如支付
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Responses of other types skip the switch but still finish the activity below.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case 0:
				EventBus.getDefault().post(new NotifyPaySuccess());
				Log.e("测试一下", "测试支付成功sssss:"+resp.errCode);
				finish();
				break;
			
				case -1:
				Toast.makeText(activity, "支付失败....", Toast.LENGTH_SHORT).show();
				break;
				
				case -2:
				Toast.makeText(activity, "已取消支付", Toast.LENGTH_SHORT).show();
				break;


			}
		}
		// Runs after every response, so the activity closes whatever the result.
		activity.finish();
	}
	@Override
	public void onReq(BaseReq req) {
		
	}
}
