/*
 * Shows a paged, pull-to-refresh list of orders from the "order/info" endpoint, requested with
 * user status "1" and an order status taken from the fragment's "type" argument. initData wires
 * the recycler view and adapter around mList and asks for page 1. The initial load, pull-down and
 * a posted NotifyRefreshBean all restart at page 1, while pull-up asks for the next page. Replies
 * land in onNexts, which appends items, and failures land in onError, which steps the page counter
 * back.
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
 * Mark 发布人交易订单列表
 */
public class PublisherTradeFragment extends BaseFragment implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;
    private PubOrderAdapter adapter;
    private String orderStatus;
    /**
     * Handed to the adapter in initData; it is emptied by every page-1 request and extended by
     * each successful reply, so it holds the pages fetched since the last reset.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();
    private String userStatus = "1";
    private int page = 1;

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it may clear the list and touch the
     * adapter directly; the event's payload is ignored and the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean myDealBean) {
        page = 1;
        getdata(1);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // getArguments() is null unless the fragment was created with a bundle, so callers must
        // supply one; the "type" value is forwarded unchanged as the order status filter.
        orderStatus = getArguments().getString("type");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter has to exist before getdata runs, because a page-1 request notifies it.
        adapter = new PubOrderAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        page = 1;
        getdata(1);
    }

    @Override
    public void initListener() {
    }


    @Override
    public void onNexts(String str, String apiPath) {
        if (apiPath.equals("order/info")) {
            BaseResult<MyDealBean> bod = JSONObject.parseObject(str, new TypeReference<BaseResult<MyDealBean>>() {
            });
            // Any code other than 0 only shows the server message; mList and the page counter stay
            // as they are.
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
            // Both spinners are stopped whichever action started the request, here and in onError.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String apiPath) {
        if (apiPath.equals("order/info")) {
            // The guard keeps page at least 1: a failed refresh leaves it at 1, while a failed
            // load from page 3 returns it to 2, so the next pull-up requests page 3 again.
            if (page > 1) {
                page -= 1;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    private void getdata(int pageNo) {
        if (pageNo == 1) {
            // Clearing before the call leaves the list blank until the first page arrives in
            // onNexts.
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        api.orderInfo(pageNo + "", limit, userStatus, orderStatus);
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getdata(1);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and is rolled back in onError if it fails.
        page += 1;
        getdata(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
    }

}
