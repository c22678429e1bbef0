/*
 * Shows trade orders for the publisher side, paged through order/info with a fixed user status and
 * an empty final argument. initData registers for NotifyRefreshBean events, attaches the adapter
 * to mList and loads page 1. Refresh and those events restart from a cleared page 1, and load-more
 * requests the next page. onNexts appends successful pages and ends both indicators, while onError
 * undoes the page step.
 */
package com.jalberia.allshareclient.fragment.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PubOrderAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DESC: 交易管理 发布者订单
 */
public class PublisherOrderFragment extends BaseFragment implements PullToRefreshListener {
    /**
     * Sent as the third argument of every order/info request and never changed.
     */
    private final String userStatus = "1";
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * Handed to the adapter in initData; cleared by getdata on page 1 and extended by onNexts.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();
    private int page = 1;
    private PubOrderAdapter adapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean obj) {
        page = 1;
        getdata(1);
    }

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must exist before getdata(1) below, since getdata notifies it when clearing.
        adapter = new PubOrderAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);

        page = 1;
        getdata(1);
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("order/info"))
        {
            // Code 0 appends the returned rows; any other code toasts the server message and keeps
            // the list. Example: 10 rows shown and a page-2 reply of 10 gives 20.
            BaseResult<MyDealBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<MyDealBean>>() {
            });
            if (baseResult.getCode() == 0)
            {
                if(baseResult.getData()!=null)
                {
                    ArrayList<MyDealBean.PageBean.ListBean> list = baseResult.getData().getPage().getList();
                    if(list!=null) {
                        mList.addAll(list);
                    }
                }
                adapter.notifyDataSetChanged();
            }else{
                toast(baseResult.getMsg());
            }
            // Both are stopped after any reply, since one handler serves refresh and load-more.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        if (method.equals("order/info"))
        {
            // Page stays at 1 or above, so a failed refresh does not move it.
            if (page > 1)
            {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getdata(1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 the next request asks for page 2; a failed request steps
        // page back in onError.
        getdata(++page);
    }

    /**
     * 交易订单数据
     */
    private void getdata(int page) {
        // The parameter shadows the field; only page 1 clears, so load-more results append below
        // existing rows.
        if (page == 1)
        {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // The page goes out as text alongside userStatus and an empty final argument.
        api.orderInfo("" + page, limit, userStatus,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData so refresh events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initListener() {

    }
}
