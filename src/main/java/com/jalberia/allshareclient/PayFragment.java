/*
 * A dialog for entering the pay password. It fills tv_content from the extra_content argument,
 * passes the callback set through setPaySuccessCallBack to the PayPwdView, and closes when
 * iv_close is tapped.
 */
package com.jalberia.allshareclient;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.view.PayPwdView;

/**
 * 输入支付密码的弹窗: 参数 extra_content 为提示文字, 输满六位交给 setPaySuccessCallBack 的回调
 */
public class PayFragment extends DialogFragment implements View.OnClickListener {
    public static final String EXTRA_CONTENT = "extra_content";
    private PayPwdView.InputCallBack inputCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString(EXTRA_CONTENT));
        }
        ((PayPwdView) view.findViewById(R.id.pay_pwd_view)).setInputCallBack(inputCallBack);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }

    /**
     * Call this before the dialog's view is created. onCreateView copies the callback into the
     * PayPwdView only once, so a later call does not reach the view.
     */
    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        inputCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
