/*
 * Shows a pull-to-refresh list of entries from api.ordercomplainList, parsed as EvaluateBean pages
 * and shown through CommentItemAdapter. initData binds the adapter to mList and requests page 1.
 * onRefresh restarts from page 1 and clears the list; onLoadMore asks for the next page. onNexts
 * appends each successful, non-empty page. The page counter is shared by these calls and by
 * onError, and every reply or error ends both pull indicators.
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

public class ComplainOrderFragment extends BaseFragment implements PullToRefreshListener{

    /**
     * Page last requested, starting at 1. It rises in onLoadMore before the request is sent.
     */
    private int page = 1;
    private PullToRefreshRecyclerView mRecyclerView;

    private CommentItemAdapter adapter;
    private ArrayList<EvaluateBean.PageBean.ListBean> mList = new ArrayList<>();

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview_layout_notitle;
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
     * The parameter shadows the field. The page size comes from the inherited limit.
     */
    private void getData(int page){
        api.ordercomplainList(page,limit);
    }

    @Override
    public void onNexts(String result,String url) {
        BaseResult<EvaluateBean> b = JSONObject.parseObject(result,new TypeReference<BaseResult<EvaluateBean>>() {});
        if(0 == b.getCode()) {
            // Data, page and list are each checked for null, and an empty list is skipped. The
            // adapter is notified only when rows were actually added, so a page past the end
            // changes nothing on screen.
            if(null != b.getData() && null != b.getData().getPage() && null != b.getData().getPage().getList() && b.getData().getPage().getList().size() > 0){
                mList.addAll(b.getData().getPage().getList());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any non-zero code shows the server's message and keeps the rows already loaded.
            toast(b.getMsg());
        }

        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onError(ApiException e,String url) {
        // A failed load-more leaves the page number where it was, so the same page is requested again.
        if(page > 1){
            page--;
        }
        // Both indicators are ended whichever pull started the request, since this handler cannot
        // tell which one did.
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the shown rows, so the reply to page 1 becomes the whole list.
        page = 1;
        getData(page);
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: when on page 2 this requests page 3 and records 3 as current.
        getData(++page);
    }
}
