/*
 * Shows a paged, pull-to-refresh list of orders from the "order/loveheart" endpoint, always
 * requested with "2" as the last argument. initData builds the adapter around mList, registers on
 * the EventBus and requests the current page, which is 1 on creation. Pull-down and a posted
 * NotifyRefreshBean reload from page 1, pull-up fetches the next page, and onNexts and onError
 * handle the reply or failure for this path only.
 */
package com.jalberia.allshareclient.fragment.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.ShareLoveOrderAdapter;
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
 * Mark 爱心订单管理
 */
public class ShareLoveManageFragment extends BaseFragment implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;
    private int page = 1;
    /**
     * Shared with the adapter; page-1 requests empty it and successful replies append to it.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();
    private ShareLoveOrderAdapter adapter;

    /**
     * Runs on the main thread because of ThreadMode.MAIN; the event's content is not read, it only
     * triggers a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean myDealBean) {
        page = 1;
        getData(1);
    }

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Created before getData at the end of initData, which notifies it when clearing for page
        // 1.
        adapter = new ShareLoveOrderAdapter(getActivity(), mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setPullToRefreshListener(this);
        mRecyclerView.setAdapter(adapter);
        // page still holds its initial value of 1 here, so this first request also clears the
        // list.
        getData(page);
    }

    private void getData(int pageNo) {
        if (pageNo == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // The page number goes out as a string together with the limit inherited from the base
        // fragment.
        api.orderLoveheart(pageNo + "", limit, "2");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onNexts(String str, String apiPath) {
        if (apiPath.equals("order/loveheart")) {
            BaseResult<MyDealBean> bod = JSONObject.parseObject(str, new TypeReference<BaseResult<MyDealBean>>() {
            });
            // A non-zero code only shows the server message; the list keeps its current items.
            if (bod.getCode() == 0) {
                if (bod.getData() != null) {
                    ArrayList<MyDealBean.PageBean.ListBean> list = bod.getData().getPage().getList();
                    if (list != null) {
                        mList.addAll(list);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(bod.getMsg());
            }
            // Both spinners are stopped together after any answer from the server; a failed
            // request stops them in onError.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String apiPath) {
        if ("order/loveheart".equals(apiPath)) {
            // Example: a failed load at page 2 drops page back to 1, while a failed refresh keeps
            // it at 1 because of the guard.
            if (page > 1) {
                page -= 1;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request and restored in onError if it fails.
        page += 1;
        getData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
    }
}
