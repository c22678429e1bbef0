/*
 * Lists the user's bound bank cards by bank name and card number, each with an unbind button.
 * Tapping it opens a PayFragment password prompt; when input is finished the prompt closes and the
 * password and the card's no_agree are sent to the unbind call. The reply is checked at two
 * levels: first the outer result code, then a ret_code parsed from a JSON map inside its data.
 * Only "0000" removes the card, and any other outcome toasts a message.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.WalletDetailedBean;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.jalberia.allshareclient.view.PayPwdView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;

public class MyBindCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so removing a card here also changes the caller's list.
     */
    private ArrayList<BankCardBean.AgreementListBean> mList;
    private Context context;
    /**
     * Used only to show the password prompt.
     */
    private FragmentManager supportFragmentManager;

    public MyBindCardAdapter(Context context, ArrayList<BankCardBean.AgreementListBean> mList, FragmentManager supportFragmentManager) {
        this.context = context;
        this.mList = mList;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.supportFragmentManager = supportFragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_bind_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final BankCardBean.AgreementListBean bean = mList.get(position);
            // The card's agreement number is captured for the unbind request made after the
            // password is entered.
            final String no_agree = bean.getNo_agree();
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_bank_name.setText(bean.getBank_name());

            viewHolder.tv_card_num.setText(bean.getCard_no());

            viewHolder.tv_bread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPwd(no_agree, bean);
                }


            });
        }
    }

    //解绑操作
    private void showPwd(final String no_agree, final BankCardBean.AgreementListBean bean) {
        Bundle bundle = new Bundle();
        // The prompt reads its title text from the "extra_content" argument.
        bundle.putString("extra_content", "输入密码");
        final PayFragment fragment = new PayFragment();
        fragment.setArguments(bundle);
        fragment.setPaySuccessCallBack(new PayPwdView.InputCallBack() {
            @Override
            public void onInputFinish(String password) {
                // The prompt is closed before the request, so a failed unbind needs a new tap to
                // retry.
                fragment.dismiss();
                CombinApi combinApi = new CombinApi(new HttpOnNextListener<String>() {
                    @Override
                    public void onNext(String s, String s2) {
                        BaseResult<CodeBean> result = JSONObject.parseObject(s, new TypeReference<BaseResult<CodeBean>>() {
                        });
                        if (result.getCode() == 0) {
                            // The data's map field is itself a JSON string and is parsed a second
                            // time into the wallet result.
                            WalletDetailedBean Bean = JSONObject.parseObject(result.getData().getMap(), new TypeReference<WalletDetailedBean>() {
                            });
                            // Calling equals on ret_code requires it to be non-null.
                            if (Bean.getRet_code().equals("0000")) {
                                // Removes the unbound card's own row.
                                mList.remove(bean);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.show(Bean.getRet_msg());
                            }
                        } else {
                            // An outer code other than 0 shows the server message, and the list is
                            // left as it was.
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e, String s) {

                    }
                }, (RxAppCompatActivity) context);
                combinApi.walletBankcardunbind(password, no_agree);

            }
        });
        fragment.show(supportFragmentManager, "Pay");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bank_name;
        TextView tv_bread;
        TextView tv_card_num;

        public ViewHolder(View view) {
            super(view);
            tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
            tv_bread = (TextView) view.findViewById(R.id.tv_bread);
            tv_card_num = (TextView) view.findViewById(R.id.tv_card_num);
        }
    }
}
