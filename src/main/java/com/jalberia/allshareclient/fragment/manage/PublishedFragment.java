/*
 * Lists the user's published entries (audit status "0") from product/release, one page at a time,
 * filtered by an optional category. initData registers for events, attaches mList to the adapter
 * and loads page 1. Pull-to-refresh and PublishScreenBean events reset to page 1, and load-more
 * advances the page. getData empties the list before a page-1 request. onNexts appends each
 * successful page and ends both loading states, and onError moves page back so a failed page can
 * be requested again.
 */
package com.jalberia.allshareclient.fragment.manage;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PubManageAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyPublishBean;
import com.jalberia.allshareclient.entity.event.PublishScreenBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DESC: 我的发布管理 我的已发布信息
 */
public class PublishedFragment extends BaseFragment implements PullToRefreshListener {
    private PullToRefreshRecyclerView mRecyclerView;
    private PubManageAdapter adapter;
    private int page = 1;
    /**
     * Constant per fragment and sent with every request; only this value sets the fragment apart
     * from its two siblings.
     */
    private String auditStatus = "0";
    /**
     * Empty by default and replaced by each PublishScreenBean; load-more keeps using the latest
     * category.
     */
    private String categoryId = "";
    /**
     * Given to the adapter in initData, so clearing or appending here changes what the list shows
     * once notified.
     */
    private ArrayList<MyPublishBean.PageBean.ListBean> mList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Object obj) {
        if (obj instanceof PublishScreenBean) {
            categoryId = ((PublishScreenBean) obj).categoryId;
            page = 1;
            getData(1);
        }
    }

    @Override
    public void initView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    public void initData() {
        // Registration lasts until onDestroy; without the register call the category filter would
        // never update.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must be created before getData(1) runs, because getData calls notifyDataSetChanged on
        // it.
        adapter = new PubManageAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);

        page = 1;
        getData(1);
    }

    /**
     * The page parameter shadows the field; callers pass the value they just stored. Only page 1
     * clears, so later pages accumulate under earlier ones.
     */
    private void getData(int page) {
        if (page == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        api.productRelease("" + page, limit, auditStatus, categoryId);
    }

    @Override
    public void onNexts(String result, String method) {
        if (method.equals("product/release"))
        {
            // Code 0 means success and appends the returned rows; other codes toast the message
            // and keep the list. Example: a refresh clears the list, then a page-1 reply of 10
            // rows shows exactly those 10.
            BaseResult<MyPublishBean> baseResult = JSONObject.parseObject(result,new TypeReference<BaseResult<MyPublishBean>>(){});
            if(baseResult.getCode()==0)
            {
                if(baseResult.getData()!=null)
                {
                    List<MyPublishBean.PageBean.ListBean> list = baseResult.getData().getPage().getList();
                    if(list!=null)
                    {
                        mList.addAll(list);
                    }
                }
                adapter.notifyDataSetChanged();
            }else{
                toast(baseResult.getMsg());
            }
            // Called on every reply for this method, so whichever gesture started the load is
            // ended.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    /**
     * Failed requests step page back from the value set by onLoadMore, so the next load asks for
     * that page again.
     */
    @Override
    public void onError(ApiException e, String method) {
        if (method.equals("product/release")) {
            // Keeps page at 1 or above, so a failed refresh leaves it unchanged.
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments, so after page 1 the next request is for page 2.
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
