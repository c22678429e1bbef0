/*
 * Shows an order list whose rows come from OrderManageAdapter built with the value 1; the fragment
 * makes no request and keeps no data. ManageShareFragment differs only in passing 2.
 */
package com.jalberia.allshareclient.fragment.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.OrderManageAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * DESC: 交易管理 发布订单管理
 */
public class ManagePubFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No list is supplied by this fragment, so whatever rows appear come from the adapter
        // itself.
        mRecyclerView.setAdapter(new OrderManageAdapter(getActivity(),1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initListener() {

    }

    /**
     * Left empty because this fragment starts no API calls, so there are no responses to handle.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    public void onNexts(String result, String method) {

    }
}
