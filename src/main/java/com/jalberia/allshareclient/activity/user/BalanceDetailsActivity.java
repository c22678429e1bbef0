/*
 * Shows a paged list of balance transactions in a pull-to-refresh list, loading each page with the
 * "aggregation/trade" request through the api and limit inherited from BaseActivity. initData
 * binds the adapter to mList and asks for page 1. onRefresh and onLoadMore set the page field and
 * send the request again, and onNexts or onError get the reply by API name. Replies read the page
 * field to decide whether to clear mList before appending, so it must hold the page that was last
 * requested.
 */
package com.jalberia.allshareclient.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.BalanceItemAdapter2;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MoneyList;
import com.jalberia.allshareclient.entity.pay.CodeBean;
import com.jalberia.allshareclient.entity.pay.WalletDetailedBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class BalanceDetailsActivity extends BaseActivity implements PullToRefreshListener {
    private PullToRefreshRecyclerView mRecyclerView;
    private BalanceItemAdapter2 adapter;
    /**
     * Page most recently requested: onNexts reads it to tell a first page from a later one, and
     * onError rolls it back.
     */
    private int page=1;
    /**
     * Shared with the adapter by reference. It is changed in place and the adapter is notified, so
     * it must not be replaced with a new list.
     */
    private ArrayList<MoneyList.ListBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }


    @Override
    protected void initData() {
        setTitle("收支明细");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter=new BalanceItemAdapter2(this,mList);
        mRecyclerView.setPullToRefreshListener(this);
        mRecyclerView.setAdapter(adapter);
        page=1;
        getData(1);
    }

    /**
     * 从第一页开始加载，下拉刷新更新第一页，上拉刷新获取下一页的数据
     */
    private void getData(int page) {
        // The parameter shadows the field, so callers set the field before calling. The page
        // number is sent as a string.
        api.aggregationTrade(page+"",limit);
    }

    @Override
    public void onNexts(String s, String apiName) {
        if (apiName.equals("user/userpayment")){
            BaseResult<CodeBean> result = JSONObject.parseObject(s, new TypeReference<BaseResult<CodeBean>>() {
            });
            if (result.getCode() == 0) {
                WalletDetailedBean walletDetailedBean = JSONObject.parseObject(result.getData().getMap(), new TypeReference<WalletDetailedBean>() {
                });
                if (walletDetailedBean.getRet_code().equals("0000")) {
                    if (page == 1) mList.clear();
                    ArrayList<WalletDetailedBean.PaybillListBean> paybillListBean =
                            walletDetailedBean.getPaybillList();
                    if (paybillListBean != null && paybillListBean.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Both the refresh and load-more indicators are stopped after every reply for this
            // API, whatever its code.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();

        }else if ("aggregation/trade".equals(apiName)){
            BaseResult<MoneyList> result = JSONObject.parseObject(s, new TypeReference<BaseResult<MoneyList>>() {
            });
            if(result.getCode() == 0){
                //第一页 清空集合
                if(page == 1) mList.clear();
                ArrayList<MoneyList.ListBean> list = result.getData().getList();
                if(list != null && list.size() > 0){
                    mList.addAll(list);
                }
                // Called even when the page has no items, so a refresh that returns nothing still
                // shows the cleared list.
                adapter.notifyDataSetChanged();
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }

    }

    @Override
    public void onError(ApiException e, String apiName) {
        // Undoes the increment from onLoadMore so the next pull up asks for the same page again.
        // For example, if page 3 fails, page goes back to 2 and the retry requests 3. Page 1 is
        // never lowered.
        if ("aggregation/trade".equals(apiName) && page > 1) page--;
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Reset before the request so the reply clears mList before adding page 1.
        page=1;
        getData(1);
    }


    @Override
    public void onLoadMore() {
        // The field is advanced before the request is sent, so from page 1 the request asks for
        // page 2.
        getData(++page);
    }
}
