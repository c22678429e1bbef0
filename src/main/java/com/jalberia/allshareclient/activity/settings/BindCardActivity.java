/*
 * Shows the user's bound bank cards in a list and lets them start adding a card. initData sets up
 * the adapter over mList and requests the card list through api. The answer comes back in onNexts,
 * which appends the parsed agreement entries to mList or shows the no-card layout. A
 * NotifyRefreshBean posted on EventBus clears the list and sends the same request again, which is
 * why the activity registers in initView and unregisters in onDestroy. Users whose cached userType
 * is "1" get a blocking dialog that closes this screen.
 */
package com.jalberia.allshareclient.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.MyBindCardAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.entity.pay.BankCardBean;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCardActivity extends BaseActivity implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;
    private TextView tv_addcard;
    private LinearLayout ll_nocard;
    /**
     * Shared with the adapter created in initData; onNexts only appends to it, so every reload
     * must clear it first.
     */
    private ArrayList<BankCardBean.AgreementListBean> mList = new ArrayList<>();
    private MyBindCardAdapter adapter;

    /**
     * 收到通知后刷新银行卡列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean eventBuss) {
        // Clearing before the new request stops the next response from being appended after the
        // old cards, and ThreadMode.MAIN keeps this adapter update on the UI thread.
        mList.clear();
        adapter.notifyDataSetChanged();
        api.walletUserbankcard();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mRecyclerView = findViewById(R.id.rcv_view);
        ll_nocard = findViewById(R.id.ll_nocard);
        tv_addcard = findViewById(R.id.tv_addcard);
        setRight("添加");
    }

    @Override
    protected void initListener() {
        tv_addcard.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("银行卡");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullToRefreshListener(this);
        // Both pull gestures are switched off, so the empty onRefresh and onLoadMore below are not
        // reached through the list.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        adapter = new MyBindCardAdapter(this, mList, getSupportFragmentManager());
        mRecyclerView.setAdapter(adapter);
        // The request is sent before the userType check, so it still runs when the enterprise
        // dialog is shown.
        api.walletUserbankcard();
        String userType = CacheUtils.getString(this, "userType", "");

        if("1".equals(userType)){
            // 企业用户不支持绑卡，提示修改对公账户
            showBuilder2();
            return;
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addcard:
            // The add-card text and the view with id tv_right both open BindCard2Activity.
            case R.id.tv_right:
                startActivity(new Intent(this, BindCard2Activity.class));
                break;
        }
    }



    @Override
    protected void onNexts(String result, String url) {
        if (url.equals("wallet/userbankcard")) {
            BaseResult<CodeBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (baseResult.getCode() == 0) {
                CodeBean result1 = baseResult.getData();
                // The card data arrives as a JSON string inside the CodeBean map field and needs a
                // second parse.
                BankCardBean bean = JSONObject.parseObject(result1.getMap(), new TypeReference<BankCardBean>() {
                });
                if (bean.getRet_code().equals("0000")) {
                    // With ret_code "0000" the no-card layout is hidden even if agreement_list is
                    // empty.
                    ll_nocard.setVisibility(View.GONE);
                    ArrayList<BankCardBean.AgreementListBean> agreement_list = bean.getAgreement_list();
                    mList.addAll(agreement_list);
                    adapter.notifyDataSetChanged();
                }else {//请求返回码不是0000，显示无卡界面
                    ll_nocard.setVisibility(View.VISIBLE);
                }
             } else {
                toast(baseResult.getMsg());
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * This override does nothing, so a failed request leaves the list and the no-card layout as
     * they were.
     */
    @Override
    public void onError(ApiException e, String type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showBuilder2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("企业用户暂不支持绑卡，是否需要修改对公账户?");
        builder.setNegativeButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(BindCardActivity.this,ChangeAccountActivity.class));
                finish();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so the dialog can only be left through one of its two buttons, and both
        // finish this activity.
        builder.setCancelable(false);
        builder.create().show();
    }
}
