/*
 * Shows a paged, pull-to-refresh list of overdue bills from the "order/overdue" endpoint,
 * requested with "2" as the last argument. initData wires the recycler view to an adapter built
 * around mList and loads page 1. Nothing subscribes to refresh events here, so data reloads only
 * on creation and through the pull gestures. onNexts appends successful replies, and onError
 * restores the page counter when a request fails.
 */
package com.jalberia.allshareclient.fragment.trade;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PubOverdueAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * Mark 共享人管理逾期账单
 */
public class ShareOverdueManageFragment extends BaseFragment implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;
    private int page = 1;
    private PubOverdueAdapter adapter;
    /**
     * Backing list for the adapter; cleared on page-1 requests and appended to by each successful
     * reply.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter also receives "2" as a third argument, matching the value sent with the
        // request.
        adapter = new PubOverdueAdapter(getActivity(), mList,"2");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        // page is 1 on creation, so the first request clears the list before fetching.
        getData(page);
    }

    private void getData(int pageNo) {
        // Only page 1 resets the list; later pages add to what is already shown.
        if (pageNo == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        api.orderOverdue(pageNo + "", limit, "2");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onNexts(String str, String apiPath) {
        if (apiPath.equals("order/overdue")) {
            BaseResult<MyDealBean> bod = JSONObject.parseObject(str, new TypeReference<BaseResult<MyDealBean>>() {
            });
            // When the code is non-zero the message is shown as a toast and the list is left
            // unchanged.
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
            // Both spinners stop on any server response; onError stops them on a failed request.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String apiPath) {
        if ("order/overdue".equals(apiPath)) {
            // Example: a failed pull-up from page 2 resets page to 1, so the next pull-up asks for
            // page 2 again; page never drops below 1.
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
    public void onRefresh() {
        page = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request and rolled back in onError on failure.
        page += 1;
        getData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
    }

}
