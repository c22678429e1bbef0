/*
 * Shows a pull-to-refresh list of entries from api.policyList, parsed as NewsBean pages into
 * policyList for NewsItemAdapter. The API is called directly from initData, onRefresh and
 * onLoadMore rather than through a helper. onNexts appends each successful page, and onError
 * lowers the page counter after a failure. Both end the refresh and load-more indicators.
 */
package com.jalberia.allshareclient.fragment.headline;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.multiple.NewsItemAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.NewsBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment   implements PullToRefreshListener{

    /**
     * Page last requested, starting at 1. It rises before each load-more request.
     */
    private int page = 1;

    private PullToRefreshRecyclerView mRecyclerView;

    private NewsItemAdapter adapter;

    /**
     * Rows shown by the adapter, appended per page and emptied on refresh.
     */
    private ArrayList<NewsBean.PageBean.ListBean> policyList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rc_view);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsItemAdapter(getActivity(),policyList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);

        page = 1;
        // Starts from page 1 with the inherited page size limit.
        api.policyList(page,limit);
    }

    @Override
    public void onNexts(String result,String url) {
        BaseResult<NewsBean> b = JSONObject.parseObject(result,new TypeReference<BaseResult<NewsBean>>() {});
        // A code of 0 means success. Any other code shows the reply's message.
        if(0 == b.getCode()) {
            // This relies on a success code always coming with data and a page; the list itself
            // may be null past the last page.
            if (b.getData().getPage().getList() != null) {
                policyList.addAll(b.getData().getPage().getList());
            }
            // Notified even when nothing was added.
            adapter.notifyDataSetChanged();
        } else {
            toast(b.getMsg());
        }

        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onError(ApiException e,String url) {
        // Undoes the pre-increment from onLoadMore. If page 4 fails, page returns to 3 and the
        // next load-more retries 4. Page 1 stays as is.
        if (page > 1) {
            page--;
        }
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the shown rows, so the reply to page 1 replaces the list.
        page = 1;
        api.policyList(page,limit);
        policyList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 1 this requests page 2 and records it as current.
        api.policyList(++page,limit);
    }

}
