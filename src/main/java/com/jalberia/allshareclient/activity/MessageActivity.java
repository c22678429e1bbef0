/*
 * Shows system messages page by page in a pull-to-refresh RecyclerView. Each code-0
 * messagerefusers/list reply appends its entries to mList, the list the adapter shares, and
 * redraws. Refresh clears mList and asks for page 1 again; load-more moves page forward and
 * requests it. A failed load moves page back, and every reply or error for that path stops both
 * the refresh and load-more indicators.
 */
package com.jalberia.allshareclient.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.ServiceMessageAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.SystemMessageBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/*消息中心*/
public class MessageActivity extends BaseActivity implements PullToRefreshListener {
    private PullToRefreshRecyclerView mRecyclerView;
    /**
     * 1-based index of the last page requested; the error rollback never takes it below 1.
     */
    private int page = 1;
    private ArrayList<SystemMessageBean.PageBean.ListBean> mList = new ArrayList<SystemMessageBean.PageBean.ListBean>();
    private ServiceMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_layout;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rcv_view);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        setTitle("系统消息");

        page = 1;
        getData(1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullToRefreshListener(this);
        // The adapter is given mList itself, so entries appended in onNexts appear after
        // notifyDataSetChanged.
        adapter = new ServiceMessageAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void processClick(View v) {

    }

    private void getData(int index) {
        // limit is not declared here and goes unchanged with every page request.
        api.messagereFusersList(index, limit);
    }

    @Override
    public void onNexts(String resulte, String method) {
        if (method.equals("messagerefusers/list")) {
            BaseResult<SystemMessageBean> baseResult = JSONObject.parseObject(resulte, new TypeReference<BaseResult<SystemMessageBean>>() {
            });

            if (baseResult.getCode() == 0) {
                if (baseResult.getData() != null) {
                    ArrayList<SystemMessageBean.PageBean.ListBean> list = baseResult.getData().getPage().getList();
                    // A missing or empty list changes nothing, so an empty last page leaves the
                    // earlier entries in place.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                toast(baseResult.getMsg());
            }
            // Both indicators are stopped whatever the code, because this handler does not know
            // whether a refresh or a load-more started the request.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        if (method.equals("messagerefusers/list")) {
            // Undoing the increment from onLoadMore means the next load-more asks for the same
            // page again. For example, if page 3 fails, page goes back to 2 and the next load-more
            // requests 3.
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Sends the page 1 request and then empties the list right away; the fresh entries are
        // appended when onNexts handles the reply.
        page = 1;
        getData(1);
        mList.clear();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMore() {
        page++;
        getData(page);
    }

}
