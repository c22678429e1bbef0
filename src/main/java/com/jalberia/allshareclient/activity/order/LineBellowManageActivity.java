/*
 * Shows a paged list of LineBellowBean.ListBean items in a pull-to-refresh recycler view. initData
 * hands the shared mList to the adapter and requests page 1. onNexts parses each response, appends
 * its list to mList and redraws. onRefresh resets to page 1 and empties mList, and onLoadMore asks
 * for the next page. Both result callbacks end the refresh and load-more states, so the spinners
 * stop whether the request succeeds or fails.
 */
package com.jalberia.allshareclient.activity.order;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.LineBellowAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.LineBellowBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class LineBellowManageActivity extends BaseActivity implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;

    private LineBellowAdapter adapter;

    /**
     * Holds the last page requested. onLoadMore pre-increments it and onError steps it back, so it
     * never drops below 1.
     */
    private int page = 1;//页码

    /**
     * The adapter receives this same list, so it is only changed in place through addAll and clear
     * and is never replaced.
     */
    private ArrayList<LineBellowBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_bellow;
    }

    @Override
    protected void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {
        setTitle("线下管理");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LineBellowAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);

        api.userofflinemanageList(page, limit);
    }

    @Override
    public void onNexts(String json, String tag) {
        // Parses the whole body generically. A code of 0 means success; any other code shows its
        // message and leaves the list as it was.
        BaseResult<LineBellowBean> entity = JSONObject.parseObject(json, new TypeReference<BaseResult<LineBellowBean>>() {
        });
        if (entity.getCode() == 0) {
            // A missing data object or list adds nothing but still redraws, so an empty page is
            // harmless.
            if (entity.getData() != null && entity.getData().getList() != null) {
                mList.addAll(entity.getData().getList());
            }
            adapter.notifyDataSetChanged();
        } else {
            toast(entity.getMsg());
        }
        // Both completions run on every response because this one callback serves the first load,
        // refresh and load-more.
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onError(ApiException apiException, String tag) {
        // A failed load-more gives back its page so the next attempt asks for it again.
        if (page > 1) {
            page--;
        }
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();

    }

    @Override
    public void onRefresh() {
        page = 1;
        api.userofflinemanageList(page, limit);
        // The screen empties before the page-1 response arrives, and onNexts then appends that
        // page into the cleared list.
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: when page is 2, this requests page 3 and stores 3, which onError undoes
        // if the request fails.
        api.userofflinemanageList(++page, limit);
    }
}
