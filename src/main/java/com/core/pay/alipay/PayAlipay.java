/*
 * Builds an Alipay order string of quoted key="value" pairs, signs it, and runs the SDK payment on
 * a worker thread. The outcome goes to the callback on the thread of the given Handler. The
 * constructor stops with a PayException at the first of the partner, seller, private key or public
 * key that is empty. pay converts cents to a price, builds the order with getOrderInfo, signs it,
 * and appends the encoded signature and sign type. onPayResult maps the SDK's status code to
 * success, cancel or failure.
 */
package com.core.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.core.pay.PayException;
import com.core.pay.PayHelper.PayCallBack;
import com.core.pay.PayHelper.PayInfo;
import com.core.pay.PayHelper.PayType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayAlipay {

	private Handler handler;
	private Context context;
	private PayInfo payInfo;
	private PayCallBack callBack;
	
	/**
	 * US symbols keep a dot as the decimal separator on any device locale, so 1999 cents formats
	 * as "19.99".
	 */
	public static DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	
	public PayAlipay(Context context, Handler handler, PayInfo payInfo, PayCallBack callBack) {
		this.context = context;
		this.handler = handler;
		this.payInfo = payInfo;
		this.callBack = callBack;
		if(TextUtils.isEmpty(payInfo.getAlipayPartner())){
			throw new PayException("支付宝商户PID为空，请重写getAlipayPartner方法");
		}else if(TextUtils.isEmpty(payInfo.getAlipaySeller())){
			throw new PayException("支付宝商户收款账号为空，请重写getAlipaySeller方法");
		}else if(TextUtils.isEmpty(payInfo.getAlipayRSAPrivateKey())){
			throw new PayException("支付宝商户私钥为空，请重写getAlipayRSAPrivateKey方法");
		}else if(TextUtils.isEmpty(payInfo.getAlipayRSAPublicKey())){
			throw new PayException("支付宝公钥为空，请重写getAlipayRSAPublicKey方法");
		}
	}
	
	public void pay(String subject, String body, int amount){
		// amount is in cents: 5 becomes 0.05 and then "0.05".
		String orderInfo= getOrderInfo(subject, body, format.format(((double) amount)/100));
		
		final String sign = sign(orderInfo);
		// SignUtils answers null when the private key can't sign.
		if (sign == null) {
			callBack.onFaild(PayType.PAY_ALIPAY, -1, "订单签名失败");
			return;
		}
		String infoStr = sign;
		try {
			// Encoding keeps characters such as '+', '/' or '=' in the signature from breaking the
			// parameter string. If encoding fails, the raw signature is used instead.
			infoStr = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The result has the form orderInfo&sign="<encoded>"&sign_type="RSA".
		final String payParams = orderInfo + "&sign=\"" + infoStr + "\"&" + getSignType();
		
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// The cast needs the Context passed to the constructor to be an Activity.
				// Otherwise it throws on the worker thread.
				PayTask alipay = new PayTask((Activity)context);
				// PayTask.pay blocks until the payment UI finishes, which is why it runs off the
				// Handler's thread.
				final String result = alipay.pay(payParams, true);
				
				// Posting moves the result back to the Handler's thread, so the callbacks never
				// run on the worker thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
				
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	  * 处理支付宝支付调用结果
	  */
	protected void onPayResult(String result){
		// PayResult splits the raw SDK string into a status code and an info text.
		PayResult payResult = new PayResult(result);
		String resultInfo = payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		
		// 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
        	callBack.onSuccess(PayType.PAY_ALIPAY);
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            if (TextUtils.equals(resultStatus, "6001")) {
                // 6001: 用户中途取消
            	callBack.onCancel(PayType.PAY_ALIPAY);
            } else {
                // 其他状态(8000 等待确认, 4000 失败, 6002 网络出错...)按支付失败处理, 带上状态码
            	callBack.onFaild(PayType.PAY_ALIPAY, TextUtils.isDigitsOnly(resultStatus) ? Integer.parseInt(resultStatus) : -1, resultInfo);
            }
        }
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 合作者身份ID
		String orderInfo = "partner=" + "\"" + payInfo.getAlipayPartner() + "\"";

		// 卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + payInfo.getAlipaySeller() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后跳转的页面路径
		orderInfo += "&return_url=\"m.alipay.com\"";
		
		return orderInfo;
	}

	
	/**
	 * get the out_trade_no for an order. 获取外部订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Ten timestamp digits are followed by a random int, which may carry a '-' sign, and the
		// whole is cut to 15 characters. For example, "0314152233" + "123456789" gives
		// "031415223312345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return SignUtils.sign(content, payInfo.getAlipayRSAPrivateKey());
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// This is appended after the sign parameter, so it names the algorithm used by sign().
		return "sign_type=\"RSA\"";
	}
	
}
