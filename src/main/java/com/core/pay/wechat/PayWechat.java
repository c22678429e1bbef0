/*
 * Runs a WeChat in-app payment in two steps. A background thread builds a signed unified-order XML
 * from the pay info, posts it to UNIFIED_ORDER_URL and reads prepay_id from the reply. Then, on
 * the given handler's thread, a second signed request carrying that prepay_id is sent to the
 * WeChat app. Both signatures come from sign, which relies on TreeMap keeping the keys sorted, and
 * any failure before the app opens goes to the callback's onFaild.
 */
package com.core.pay.wechat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import com.core.net.HttpClientUtil;
import com.core.pay.PayException;
import com.core.pay.PayHelper.PayCallBack;
import com.core.pay.PayHelper.PayInfo;
import com.core.pay.PayHelper.PayType;
import com.core.utils.Md5Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付: 统一下单(得到prepay_id), 再由微信客户端支付, 结果回到应用的WXPayEntryActivity
 */
public class PayWechat {

	/**
	 * 统一下单地址(设置项, 默认指向本机)
	 */
	public static String UNIFIED_ORDER_URL = "http://127.0.0.1:8080/pay/unifiedorder";
	/**
	 * Callback address sent with each order; a setting like UNIFIED_ORDER_URL.
	 */
	public static String NOTIFY_URL = "http://127.0.0.1:8080/pay/notify";

	private Handler handler;
	private Context context;
	private PayInfo payInfo;
	private PayCallBack callBack;

	public PayWechat(Context context, Handler handler, PayInfo payInfo, PayCallBack callBack) {
		this.context = context;
		this.handler = handler;
		this.payInfo = payInfo;
		this.callBack = callBack;
		// Fails at construction if any credential is empty, so pay can count on all three being
		// set.
		if (TextUtils.isEmpty(payInfo.getWechatAppid())) {
			throw new PayException("微信AppId为空，请重写getWechatAppid方法");
		} else if (TextUtils.isEmpty(payInfo.getWechatMchId())) {
			throw new PayException("微信商户号为空，请重写getWechatMchId方法");
		} else if (TextUtils.isEmpty(payInfo.getWechatApiKey())) {
			throw new PayException("微信API密钥为空，请重写getWechatApiKey方法");
		}
	}

	public void pay(final String subject, final String body, final int amount) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, payInfo.getWechatAppid(), false);
		// Checked before any network request, so no order is created when the app cannot take it.
		if (!api.isWXAppInstalled()) {
			callBack.onFaild(PayType.PAY_WEIXIN, -1, "没有安装微信");
			return;
		}
		api.registerApp(payInfo.getWechatAppid());
		new Thread() {
			@Override
			public void run() {
				// TreeMap keeps the keys in ascending order, which sign needs in order to join the
				// parameters sorted by name.
				Map<String, String> order = new TreeMap<String, String>();
				order.put("appid", payInfo.getWechatAppid());
				order.put("mch_id", payInfo.getWechatMchId());
				order.put("nonce_str", nonce());
				order.put("body", subject);
				order.put("attach", body);
				// A fresh random value is the merchant order number, so each call creates a new
				// order.
				order.put("out_trade_no", nonce());
				order.put("total_fee", String.valueOf(amount));
				order.put("spbill_create_ip", "127.0.0.1");
				order.put("notify_url", NOTIFY_URL);
				order.put("trade_type", "APP");
				// Added last, so the signature covers every other entry but not itself.
				order.put("sign", sign(order));
				StringBuilder xml = new StringBuilder("<xml>");
				for (Map.Entry<String, String> e : order.entrySet())
					xml.append("<").append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append(">");
				// A blocking HTTP call, hence this background thread; readPrepayId returns null
				// when the tag is missing or the reply cannot be parsed.
				final String prepayId = readPrepayId(HttpClientUtil.getInstance(context).sendXML(UNIFIED_ORDER_URL, xml.append("</xml>").toString()));
				// Back on the handler's thread for the callback and the SDK call.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (prepayId == null) {
							callBack.onFaild(PayType.PAY_WEIXIN, -1, "统一下单失败");
							return;
						}
						Map<String, String> p = new TreeMap<String, String>();
						p.put("appid", payInfo.getWechatAppid());
						p.put("partnerid", payInfo.getWechatMchId());
						p.put("prepayid", prepayId);
						p.put("noncestr", nonce());
						// Timestamp in seconds, e.g. 1234567890123 ms becomes 1234567890.
						p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
						p.put("package", "Sign=WXPay");
						PayReq req = new PayReq();
						req.appId = p.get("appid");
						req.partnerId = p.get("partnerid");
						req.prepayId = prepayId;
						req.nonceStr = p.get("noncestr");
						req.timeStamp = p.get("timestamp");
						req.packageValue = p.get("package");
						// Signed with the same key over the six entries of p, which are the fields
						// copied into the request above.
						req.sign = sign(p);
						// Only a failed hand-off to the app is reported here.
						if (!api.sendReq(req))
							callBack.onFaild(PayType.PAY_WEIXIN, -1, "调起微信支付失败");
					}
				});
			}
		}.start();
	}

	private static String nonce() {
		// A random UUID with its dashes removed: 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 按参数名排序拼接, 加上key=API密钥, MD5后转大写
	 */
	private String sign(Map<String, String> sorted) {
		// E.g. {a=1, b=2} with key K gives the uppercased MD5 of "a=1&b=2&key=K"; empty values are
		// still included as "k=&".
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet())
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		return Md5Utils.getMd5(sb.append("key=").append(payInfo.getWechatApiKey()).toString()).toUpperCase();
	}

	/**
	 * Returns the text of the first prepay_id element anywhere in the reply, or null when there is
	 * none or parsing fails.
	 */
	private static String readPrepayId(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next())
				if (ev == XmlPullParser.START_TAG && "prepay_id".equals(parser.getName()))
					return parser.nextText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
