/*
 * Lists frozen-fund records page by page in a pull-to-refresh list, using the "freezemoner/list"
 * request. initData binds the adapter to mList and loads page 1. Pulling down resets page to 1 and
 * pulling up advances it. onNexts clears mList on page 1 before appending that page's items, and
 * onError undoes the advance so the same page can be requested again.
 */
package com.jalberia.allshareclient.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.FrozenItemAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.FrozenListBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class FrozenDetailsActivity extends BaseActivity implements PullToRefreshListener {
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * Last requested page. Replies and errors read it, so it must be set before the request is
     * sent.
     */
    private int page = 1;
    private ArrayList<FrozenListBean.PageBean.ListBean> mList = new ArrayList<>();
    private FrozenItemAdapter adapter;

    protected void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    protected void initData() {
        setTitle("冻结资金明细");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new FrozenItemAdapter(this, mList);
        mRecyclerView.setPullToRefreshListener(this);
        mRecyclerView.setAdapter(adapter);

        page = 1;
        this.getData(1);
    }

    /**
     * 从第一页开始加载，下拉刷新更新第一页，上拉刷新获取下一页的数据
     */
    private void getData(int page) {
        // The page is sent as a string together with the page size inherited from BaseActivity.
        api.freezemonerList(page + "",limit);
    }

    @Override
    public void onNexts(String s, String apiName) {
        if (apiName.equals("freezemoner/list")) {
            BaseResult<FrozenListBean> result = JSONObject.parseObject(s, new TypeReference<BaseResult<FrozenListBean>>() {
            });
            if (result.getCode() == 0) {
                //第一页 清空集合
                if(page == 1) mList.clear();
                // The records sit under data, then page, then list.
                ArrayList<FrozenListBean.PageBean.ListBean> list = result.getData().getPage().getList();
                if(list != null && list.size() > 0){
                    mList.addAll(list);
                }
                // Notified even for an empty page, so a first-page refresh with no records shows
                // the cleared list.
                adapter.notifyDataSetChanged();
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String apiName) {
        // Only this screen's request is handled here. Errors for other API names leave the page
        // and the indicators as they are.
        if ("freezemoner/list".equals(apiName)) {
            // For example, a failed load of page 4 sets page back to 3, so the next pull up asks
            // for page 4 again.
            if (page > 1) page--;
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }


    protected int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    protected void initListener() {

    }

    protected void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        this.getData(1);
    }

    @Override
    public void onLoadMore() {
        // Advanced first, so onNexts sees a page above 1 and appends instead of clearing.
        page++;
        this.getData(page);
    }
}
