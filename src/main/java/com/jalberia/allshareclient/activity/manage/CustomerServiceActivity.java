/*
 * Shows after-sale orders in a pull-to-refresh list that pages through the server's order data.
 * Every load goes through getdata, which empties the list for page 1 and calls api.orderInfo. The
 * reply comes back to onNexts, which appends rows to mList, the same list the adapter renders, and
 * ends both the refresh and the load-more state. The first display, a pull-down and a
 * NotifyRefreshBean event all ask for page 1, while a pull-up raises page first and onError takes
 * that step back. The EventBus subscription lasts from initData to onDestroy.
 */
package com.jalberia.allshareclient.activity.manage;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.ShareOrderAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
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
 * @Modify 售后管理
 */
public class CustomerServiceActivity extends BaseActivity implements PullToRefreshListener {

    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * 1-based number of the last page asked for. Refresh and the refresh event set it to 1,
     * load-more raises it before asking, and onError lowers it again but never below 1.
     */
    private int page = 1;
    /**
     * The adapter is given this very list in initData, so the list is changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList = new ArrayList<>();
    private ShareOrderAdapter adapter;

    /**
     * Called on the main thread for each NotifyRefreshBean posted while registered, and reloads
     * from page 1 just as a pull-down would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean bean) {
        page = 1;
        getdata(1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    protected void initListener() {
        setTitle("售后管理");
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareOrderAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        getdata(page);
    }

    /**
     * @param page 获取数据
     */
    private void getdata(int page) {
        // Page 1 empties the list before asking, so a refresh replaces the rows while later pages
        // are appended by onNexts; the adapter is created in initData before the first call here.
        if (page == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // The page goes out as a string together with the base class's limit; the reply arrives in
        // onNexts.
        api.orderInfo(page + "", limit, "2", "5");
    }

    @Override
    public void onNexts(String result, String url) {
        // Both urls get the same handling: with code 0 the rows are appended, otherwise the server
        // message is shown, and either way both states end so the list can be pulled again.
        if (url.equals("order/aftersale")) {
            BaseResult<MyDealBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<MyDealBean>>() {
            });
            if (baseResult.getCode() == 0) {
                if (baseResult.getData() != null) {
                    ArrayList<MyDealBean.PageBean.ListBean> ll = baseResult.getData().getPage().getList();
                    if (ll != null) {
                        mList.addAll(ll);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(baseResult.getMsg());
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        } else if (url.equals("order/info")) {
            BaseResult<MyDealBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<MyDealBean>>() {
            });
            if (baseResult.getCode() == 0) {
                if (baseResult.getData() != null) {
                    ArrayList<MyDealBean.PageBean.ListBean> ll = baseResult.getData().getPage().getList();
                    if (ll != null) {
                        mList.addAll(ll);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(baseResult.getMsg());
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();

        }
    }

    /**
     * On a failed request both spinners are stopped and a failed load-more steps page back, so the
     * next load-more asks for the same page again.
     */
    @Override
    public void onError(ApiException e, String url) {
        if (page > 1) {
            page--;
        }
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getdata(1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 1 this asks for page 2 and leaves page at 2.
        getdata(++page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
