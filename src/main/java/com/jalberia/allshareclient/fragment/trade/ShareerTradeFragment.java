/*
 * Shows a paged, pull-to-refresh list of orders from the "order/info" endpoint for user status
 * "2", filtered by the order status passed in the fragment's "type" argument. initData registers
 * on the EventBus, reads that argument, wires the adapter around mList and requests page 1.
 * Pull-down and a posted NotifyRefreshBean reload from page 1, while pull-up fetches the next
 * page. Replies are appended in onNexts, and onError steps the page counter back on failure.
 */
package com.jalberia.allshareclient.fragment.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.ShareOrderAdapter;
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
 * Mark 共享人交易列表
 */

public class ShareerTradeFragment extends BaseFragment implements PullToRefreshListener {


    private PullToRefreshRecyclerView mRecyclerView;
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();
    /**
     * Set once in initData and reused unchanged for every request, including refreshes and later
     * pages.
     */
    private String orderStatus;
    private String userStatus = "2";     //1为发布人 2为共享人
    private ShareOrderAdapter adapter;
    private int page = 1;

    /**
     * ThreadMode.MAIN runs this on the main thread, so it can clear the list and notify the
     * adapter; the event's payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean myDealBean) {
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
        // getArguments() returns null when no bundle was supplied, so the fragment must be created
        // with one holding "type".
        orderStatus = getArguments().getString("type");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter has to exist before getdata, which notifies it when clearing for page 1.
        adapter = new ShareOrderAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        page = 1;
        getdata(1);
    }


    @Override
    public void onNexts(String str, String apiPath) {
        if (apiPath.equals("order/info")) {                 //交易列表
            BaseResult<MyDealBean> b = JSONObject.parseObject(str, new TypeReference<BaseResult<MyDealBean>>() {
            });
            // A non-zero code only toasts the server message, leaving mList and page as they were.
            if (b.getCode() == 0) {
                if (b.getData() != null) {
                    ArrayList<MyDealBean.PageBean.ListBean> list = b.getData().getPage().getList();
                    if (list != null) {
                        mList.addAll(list);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(b.getMsg());
            }

            // Both spinners stop after a reply or an error, whichever action started the request.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }


    @Override
    public void onError(ApiException e, String apiPath) {
        if (apiPath.equals("order/info")) {
            // Example: a failed load of page 3 sets page back to 2, so the next pull-up requests
            // page 3 again; the guard stops a failed refresh from going below 1.
            if (page > 1) {
                page -= 1;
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
        // Advanced before the request; onError rolls it back if the request fails.
        page += 1;
        getdata(page);
    }


    private void getdata(int pageNo) {
        // Only page 1 resets the list, so a refresh replaces the items while later pages add to
        // them.
        if (pageNo == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // orderStatus comes from the "type" argument
        api.orderInfo(pageNo + "", limit, userStatus, orderStatus);
    }

    @Override
    public void processClick(View view) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
    }

    @Override
    public void initListener() {
    }

}
