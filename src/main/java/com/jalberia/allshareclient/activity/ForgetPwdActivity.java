/*
 * Password reset screen with two server calls: the code button sends a verification code to the
 * entered phone number, and the reset button submits the phone, code and new password.
 * processClick validates the input before each call. onNexts routes replies by method name: a
 * successful users/sendcode starts a 60-second countdown on the code button, and a successful
 * users/resetpassword closes the screen. Failure codes show the server message, and errors passed
 * to onError are ignored.
 */
package com.jalberia.allshareclient.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.utils.TimeCountUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class ForgetPwdActivity extends BaseActivity {

	private EditText et_username;
	private EditText et_code;
	private Button tv_code;
	private EditText et_pwd;
	private EditText et_pwd2;
	private Button btn_reset;
	/**
	 * Reread from the input on each click; getCode sends whatever value this field holds, so it
	 * must be set first.
	 */
	private String phone;
	private TimeCountUtil mTime;

	@Override
	protected void initView() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_code = (Button) findViewById(R.id.tv_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		
	}

	@Override
	protected void initListener() {
		tv_code.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_pwd;
	}

	@Override
	protected void initData() {
		setTitle(getResources().getString(R.string.forget_pwd));
	}

	@Override
	protected void processClick(View view) {
		switch (view.getId()) {
			case R.id.tv_code:
				phone = et_username.getText().toString().trim();
				if(TextUtils.isEmpty(phone)){
					toast("请您输入手机号");
					return;
				}
				getCode();
				break;

			case R.id.btn_reset:
				// Checks run in a fixed order (phone, new password, length, confirmation, match,
				// code), and only the first failure is reported.
				phone = et_username.getText().toString().trim();
				String code = et_code.getText().toString().trim();
				String pwd = et_pwd.getText().toString().trim();
				String pwd2 = et_pwd2.getText().toString().trim();
				if(TextUtils.isEmpty(phone)){
					toast("请您输入手机号");
					return;
				}
				if(TextUtils.isEmpty(pwd)){
					toast("请您输入新密码");
					return;
				}
				// Length is counted after trim, so "12345 " is five characters and is rejected.
				if(pwd.length()<6){
					toast("密码最少为六位");
					return;
				}
				if(TextUtils.isEmpty(pwd2)){
					toast("请您输入确认密码");
					return;
				}
				if(!pwd.equals(pwd2)){
					toast("两次密码输入不一致");
					return;
				}
				if(TextUtils.isEmpty(code)){
					toast("请您输入验证码");
					return;
				}
				toReset(phone,code,pwd);
				break;

			default:
				break;
		}

	}

	private void toReset(String phone,String code,String pwd){
		api.usersResetpassword(phone,code,pwd);
	}

	private void getCode() {
		// The fixed second argument "9" is sent with the number; the reply is handled in onNexts.
		api.getCode(phone,"9");
	}

	@Override
	public void onError(ApiException e, String method) {

	}

	@Override
	public void onNexts(String result, String method) {
		if(method.equals("users/sendcode")){
			Log.e(this.getLocalClassName() , "method:" + method);
			BaseResult<String> data= JSONObject.parseObject(result,new TypeReference<BaseResult<String>>(){});
			if(data.getCode()==0){
				// Each successful send creates a new countdown of 60000 ms in 1000 ms steps (60
				// ticks), bound to tv_code.
				mTime = new TimeCountUtil(ForgetPwdActivity.this,60000L,1000L,tv_code);
				mTime.start();
			}else{
				toast(data.getMsg());
			}
		}else if(method.equals("users/resetpassword")){
			BaseResult<String> data= JSONObject.parseObject(result,new TypeReference<BaseResult<String>>(){});
			if(data.getCode() == 0) {
				toast("重置成功");
				// On success the screen shows a toast and finishes, returning to the previous
				// screen.
				finish();
			}else {
				toast(data.getMsg());
			}

		}
	}

}
