/*
 * Starts payments. One shared helper holds an Activity, a Handler and a PayInfo with WeChat and
 * Alipay credentials, and each Pay call hands them to a new PayWechat or PayAlipay worker chosen
 * by PayType. Get the helper from getInstance, then call Pay; results arrive through the
 * PayCallBack given to that call.
 */
package com.core.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.core.pay.alipay.PayAlipay;
import com.core.pay.wechat.PayWechat;

public class PayHelper {
	
	/**
	 * Last helper built; getInstance replaces it whenever it receives a different context, handler
	 * or payInfo.
	 */
	private static PayHelper instance = null;
	
	private Context context;
	private PayInfo payInfo;
	private Handler handler;
	
	public enum PayType{
		PAY_WEIXIN,			//微信支付
		PAY_ALIPAY;			//支付宝支付
		
	}
	
	public interface PayInfo{
		public String getWechatAppid();
		public String getWechatApiKey();
		public String getWechatMchId();
		
		public String getAlipayPartner();
		public String getAlipaySeller();
		public String getAlipayRSAPrivateKey();
		public String getAlipayRSAPublicKey();
	}
	
	
	public interface PayCallBack{
		public void onSuccess(PayType type);		//支付成功
		public void onCancel(PayType type);			//支付取消
		public void onFaild(PayType type, int code, String message);			//支付失败
	}
	
	private PayHelper(Context context, Handler handler, PayInfo payInfo) {
		this.context = context;
		this.handler = handler;
		this.payInfo = payInfo;
		
		// These checks run after the fields are set, but a failure throws, so getInstance never
		// stores or returns the half-built object.
		if(context == null || !(context instanceof Activity)){
			throw new PayException("传入的context不能为空，必须是Activity的实例");
		}
		
		if(handler == null){
			throw new PayException("传入的handler不能为空");
		}
		
		if(payInfo == null){
			throw new PayException("传入的payInfo不能为空");
		}
		
	}
	
	// 获取单例
	public static PayHelper getInstance(Context context, Handler handler, PayInfo payInfo){
		// Comparison is by reference: the same three objects reuse the helper, while any different
		// one, even an equal copy, builds a fresh one.
		if(instance == null || instance.context != context || instance.handler != handler || instance.payInfo != payInfo){
			instance = new PayHelper(context, handler, payInfo);
		}
		return instance;
	}
	
	/**
	 * 开始支付
	 * @param type 支付类型
	 * @param subject 商品名称
	 * @param body 商品描述
	 * @param amount 付款金额，单位为：分，均为int类型
	 * @param callBack 回调接口，接收支付信息状态
	 */
	public void Pay(PayType type, String subject, String body, int amount, PayCallBack callBack){
		// A null type makes the enum switch throw NullPointerException.
		switch (type) {
		case PAY_WEIXIN:
			new PayWechat(context, handler, payInfo, callBack).pay(subject, body, amount);
			break;
		case PAY_ALIPAY:
			new PayAlipay(context, handler, payInfo, callBack).pay(subject, body, amount);
			break;

		default:
			break;
		}
	}
	
}
