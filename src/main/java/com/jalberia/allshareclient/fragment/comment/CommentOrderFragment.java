/*
 * Shows a pull-to-refresh list of entries from api.ordercommentList, one page at a time. initData
 * binds CommentItemAdapter to mList and asks for page 1. onRefresh and onLoadMore choose the page
 * and request it. onNexts parses each reply as a BaseResult of EvaluateBean and appends its rows
 * to mList, the list the adapter reads. onError lowers the page counter after a failure, and both
 * handlers end the refresh and load-more indicators.
 */
package com.jalberia.allshareclient.fragment.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.CommentItemAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.EvaluateBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class CommentOrderFragment extends BaseFragment  implements PullToRefreshListener {

    /**
     * Page last requested, starting at 1. onLoadMore raises it before sending, and onError lowers
     * it again.
     */
    private int page = 1;
    private PullToRefreshRecyclerView mRecyclerView;

    private CommentItemAdapter adapter;
    private ArrayList<EvaluateBean.PageBean.ListBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
    }

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentItemAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);

        getData(page);
    }

    /**
     * The parameter shadows the page field. The page size is the inherited limit.
     */
    private void getData(int page){
        api.ordercommentList(page,limit);
    }

    @Override
    public void onNexts(String result,String url) {
        BaseResult<EvaluateBean> b = JSONObject.parseObject(result,new TypeReference<BaseResult<EvaluateBean>>() {});
        // A code of 0 means success. Any other code shows the reply's message and leaves mList
        // untouched.
        if(0 == b.getCode()) {
            if(null != b.getData() && null != b.getData().getPage().getList())
                mList.addAll(b.getData().getPage().getList());
             adapter.notifyDataSetChanged();
        } else {
            toast(b.getMsg());
        }

        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onError(ApiException e,String url) {
        // Undoes the increment from onLoadMore. If loading page 3 fails, page drops back to 2, so
        // the next load-more asks for 3 again. Page 1 is never lowered.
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
        // Starting over at page 1 empties the shown rows, so the first page's reply becomes the
        // whole list rather than extending it.
        page = 1;
        getData(page);
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 2 this requests page 3 and keeps 3 as the current page.
        getData(++page);
    }
}
