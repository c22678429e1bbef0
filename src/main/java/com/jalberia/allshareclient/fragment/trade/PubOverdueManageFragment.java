/*
 * Shows expired donation orders loaded page by page through order/overdue with a fixed third
 * argument of "1". Unlike the other trade lists it does not register for events, so only
 * pull-to-refresh reloads it. getData clears mList for page 1 and sends the request. onNexts
 * appends each successful page and stops both indicators, and onError steps page back after a
 * failed load-more.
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
 * DESC: 交易管理 已过期爱心捐赠
 */
public class PubOverdueManageFragment extends BaseFragment implements PullToRefreshListener {
    private PullToRefreshRecyclerView mRecyclerView;
    private PubOverdueAdapter adapter;
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();
    /**
     * Starts at 1; onLoadMore raises it, onRefresh resets it, and onError lowers it after a
     * failure.
     */
    private int page = 1;

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter takes the list and a fixed "1"; onNexts fills that list.
        adapter = new PubOverdueAdapter(getActivity(), mList,"1");

        mRecyclerView.setPullToRefreshListener(this);
        mRecyclerView.setAdapter(adapter);
        // Sends the field's current value, which is 1 for a new fragment, without resetting it
        // first as the other fragments do.
        getData(page);
    }

    /**
     * Page 1 clears the list and notifies the adapter; rows are refilled when a
     * successful response arrives.
     */
    private void getData(int page) {
        if (page == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // The page is converted to text; limit and api come from BaseFragment.
        api.orderOverdue("" + page, limit, "1");
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("order/overdue"))
        {
            // Only code 0 counts as success and appends rows; other codes toast the server message
            // and leave the list as it is.
            BaseResult<MyDealBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<MyDealBean>>() {});
            if(baseResult.getCode()==0)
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
            // Stopped on every order/overdue reply so whichever gesture started the load is ended.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        if (method.equals("order/overdue")) {
            // Keeps page at 1 or above, so a failed refresh leaves it unchanged.
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the field keeps the next load-more at page 2, not one past the previous page.
        page = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 the next request asks for page 2; a failed request
        // steps page back.
        getData(++page);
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
