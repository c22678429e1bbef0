/*
 * Shows the user's service charges as a paged pull-to-refresh list. initData wires the adapter to
 * mList and loads page 1; pulling down resets to page 1, and pulling up advances page before
 * asking for the next one. Each userservicecharge/list reply appends its rows to mList, success
 * and error both end the refresh and load-more indicators, and a failed later page rolls the page
 * number back.
 */
package com.jalberia.allshareclient.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.ServiceCostAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ServiceChargeBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class ServiceCostActivity extends BaseActivity implements PullToRefreshListener {

    /**
     * Last page requested; onError decrements it only above 1, so the next load-more asks for the
     * failed page again.
     */
    private int page = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * The adapter is built on this list and notified after each change, so rows are cleared and
     * appended in place.
     */
    private ArrayList<ServiceChargeBean.PageBean.ListBean> mList = new ArrayList<>();
    private ServiceCostAdapter adapter;

    @Override
    protected void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("服务费");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceCostAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        page = 1;
        getData(1);
    }

    /**
     * The parameter shadows the page field; page 1 empties the list first so a refresh replaces
     * the old rows instead of adding to them.
     */
    private void getData(int page) {
        if (page == 1){
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        api.userservicechargeList(page,limit);
    }

    @Override
    protected void processClick(View view) {

}

    @Override
    public void onError(ApiException e, String method) {
        if (method.equals("userservicecharge/list")){
            if (page > 1){
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onNexts(String result, String method) {

        if (method.equals("userservicecharge/list")){//服务费详情列表

            BaseResult<ServiceChargeBean> baseResult = JSONObject.parseObject(result,new TypeReference<BaseResult<ServiceChargeBean>>(){});
            if (baseResult.getCode() == 0){

                // A missing data object or an empty list leaves mList as it is, but the adapter is
                // still notified.
                ArrayList<ServiceChargeBean.PageBean.ListBean> list = baseResult.getData() != null ? baseResult.getData().getPage().getList() : null;
                if (baseResult.getData() !=null && list!=null && list.size() >0){
                    mList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }else{
                toast(baseResult.getMsg());
            }

            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {//刷新
        page =1;
        getData(page);
    }

    @Override
    public void onLoadMore() {//加载更多
        // The page number is advanced before the request and is rolled back in onError when the
        // request fails.
        page ++;
        getData(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout;
    }


}
