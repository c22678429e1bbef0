/*
 * Entry point for starting a payment. pay() stores the merchant's handler in SessionStore, answers
 * type 2 at once with LE1005, checks the inputs and the phone-state permission, then fills device
 * info. initPay then parses and validates the JSON, checks device support only for pay_type "X",
 * caches the order and starts the matching task. Every failure reaches the merchant as a Message
 * with what = PAY whose obj is a JSON object holding ret_code and ret_msg. Both returnMerchant
 * overloads read the handler from SessionStore, so pay() must store it before anything can fail.
 */
package com.garvira.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvira.pay.core.order.OrderInfo;
import com.garvira.pay.util.InputValidator;
import com.garvira.pay.util.OrderValidator;
import com.garvira.pay.util.PayAppChecker;
import com.garvira.pay.util.PayTypeHelper;
import com.garvira.pay.session.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

public class PayService {
	private static final String TAG = "PayService";

	/**
	 * 回传商户结果的消息类型
	 */
	public static final int PAY = 1;
	/**
	 * 初始化支付接口参数：普通接口
	 */
	public static final int TYPE_NORMAL = 1;
	/**
	 * 初始化支付接口参数：简易接口
	 */
	public static final int TYPE_EASY = 2;

	/**
	 * 检查设备是否支持该支付方式，不支持时通知商户
	 */
	private static boolean supportSpay(Context context) {
		// Returns true only when both checks pass; otherwise it reports the reason to the merchant
		// itself and returns false, so callers need not post anything.
		boolean membAppExist = PayAppChecker.arePayAppsInstalled(context);
		boolean unionpayExist = PayAppChecker.isUnionPayAvailable();
		if (membAppExist && unionpayExist) {
			return true;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			// A missing member app takes precedence: LE1021 is sent even when the UnionPay check
			// also failed.
			if (!membAppExist) {
				jsonObject.put("ret_code", "LE1021");
				jsonObject.put("ret_msg", "该设备不支持此支付方式");
			} else if (!unionpayExist) {
				jsonObject.put("ret_code", "LE1020");
				jsonObject.put("ret_msg", "调起该支付方式失败");
			}
		} catch (JSONException e) {
			// If building the JSON fails, nothing is posted to the merchant, yet false is still
			// returned.
			e.printStackTrace();
			return false;
		}
		returnMerchant(jsonObject);
		return false;
	}

	/**
	 * 授权校验
	 */
	private static boolean accessPermission(Context context) {
		boolean getIMEI = PayTypeHelper.hasPhoneStatePermission(context);
		if (!getIMEI) {
			returnMerchant("LE2102", "获取手机权限失败（READ_PHONE_STATE）");
			return false;
		}
		return true;
	}

	/**
	 * 入口
	 */
	private static void initPay(String params, Context context, int payType) {
		JSONObject map = PayTypeHelper.parseJsonObject(params);
		String errMsg;
		// An unparsable params string is reported as LE1004 with an empty field list in the
		// brackets.
		if (null == map) {
			errMsg = "商户请求参数校验错误()";
		} else {
			errMsg = OrderValidator.findInvalidField(map, payType);
			if (TextUtils.isEmpty(errMsg)) {
				// Only pay_type "X" triggers the device check; when it fails, supportSpay has
				// already notified the merchant, so this method just returns.
				if (!"X".equals(map.optString("pay_type")) || supportSpay(context)) {
					if (payType == TYPE_NORMAL) {
						cacheOrderInfo(map);
						initNormal(context, map);
					} else if (payType == TYPE_EASY) {
						cacheOrderInfo(map);
						initEasy(context, map);
					}
				}
				// This return is also taken when payType is neither 1 nor 2, in which case nothing
				// is started and nothing is posted.
				return;
			} else {
				// A field name F returned by the validator becomes the message "商户请求参数校验错误(F)".
				errMsg = "商户请求参数校验错误(" + errMsg + ")";
			}
		}
		returnMerchant("LE1004", errMsg);
	}

	/**
	 * 普通接口
	 */
	private static void initNormal(Context context, JSONObject map) {
		new NormalPayTask(context, R.string.agg_init_msg, context).execute(map);
	}

	/**
	 * 支付入口
	 * 
	 * @param context
	 *            宿主Activity
	 * @param handler
	 *            回传结果用的handler
	 * @param params
	 *            接口参数(JSON字符串)
	 * @param payType
	 *            支付入口参数，1：调用普通支付；2：调用简易支付
	 * @param loginState
	 *            登录状态
	 */
	public static void pay(Context context, Handler handler, String params, int payType, int loginState) {
		// With no handler there is nowhere to post results, so the call ends silently.
		if (handler == null) {
			return;
		}
		SessionStore.setHandler(handler);
		if (payType == TYPE_EASY) {
			returnMerchant("LE1005", "该功能暂未支持，敬请期待");
			return;
		}
		// The login state is stored only for requests that get past the type 2 rejection.
		SessionStore.setLoginState(loginState);

		StringBuilder errField = new StringBuilder();
		// Only the first missing input is named: context is checked before params, so a null
		// context hides an empty params string.
		if (context == null) {
			errField.append("context");
		} else if (InputValidator.isEmptyOrNull(params)) {
			errField.append("params");
		}
		if (!TextUtils.isEmpty(errField)) {
			returnMerchant("LE1004", "商户请求参数校验错误(" + errField.toString() + ")");
			return;
		}
		if (!accessPermission(context)) {
			return;
		}
		// Device info is filled only after the permission check succeeds.
		PayTypeHelper.fillDeviceInfo(context);
		initPay(params, context, payType);
	}

	/**
	 * 简易接口
	 */
	private static void initEasy(Context context, JSONObject map) {
		new EasyPayTask(context, R.string.agg_init_msg, context).execute(map);
	}

	static void returnMerchant(JSONObject jsonObject) {
		// Posts the given object as-is, so task failures reach the merchant in the server's own
		// JSON form.
		Message msg = SessionStore.getHandler().obtainMessage();
		msg.what = PAY;
		msg.obj = jsonObject;
		SessionStore.getHandler().sendMessage(msg);
	}

	/**
	 * 返回给商户的结果
	 */
	private static void returnMerchant(String errorCode, String errorMsg) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("ret_code", errorCode);
			jo.put("ret_msg", errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
			// If the JSON cannot be built, no message is sent at all.
			return;
		}
		Message msg = SessionStore.getHandler().obtainMessage();
		msg.what = PAY;
		msg.obj = jo;
		SessionStore.getHandler().sendMessage(msg);//返回信息
	}

	/**
	 * Copies the request fields into the global OrderInfo, replacing any earlier order;
	 * absent keys become empty strings through optString.
	 */
	private static void cacheOrderInfo(JSONObject map) {
		OrderInfo.fill(map);
	}
}
