/*
 * Shows a pull-to-refresh list of entries from api.joinusList, appended page by page into mList
 * for JoinUsItemAdapter. getData clears mList whenever it is asked for page 1, so initData and
 * onRefresh only set the page and call it. onNexts appends non-empty pages. onError lowers the
 * page counter after a failure, and both handlers end the refresh and load-more indicators.
 */
package com.jalberia.allshareclient.fragment.headline;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.multiple.JoinUsItemAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.JoinusBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class JoinFragment extends BaseFragment  implements PullToRefreshListener {

    /**
     * Page last requested, starting at 1. onLoadMore raises it before sending, and onError lowers
     * it after a failure.
     */
    public int page = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private JoinUsItemAdapter adapter;
    private ArrayList<JoinusBean.PageBean.ListBean> mList = new ArrayList<>();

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
        adapter = new JoinUsItemAdapter(getActivity(),mList);
        mRecyclerView.setPullToRefreshListener(this);
        mRecyclerView.setAdapter(adapter);
        page = 1;
        getData(page);
    }

    private void getData(int page){
        // Any request for page 1 first empties the shown rows, so the reply to page 1 becomes the
        // whole list.
        if(page == 1){
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // The page size is the inherited limit.
        api.joinusList(page,limit);
    }

    @Override
    public void onNexts(String result,String url) {
        BaseResult<JoinusBean> b = JSONObject.parseObject(result,new TypeReference<BaseResult<JoinusBean>>() {});
        if(0 == b.getCode()) {
            // On success the reply's page object is assumed present once data is non-null. An
            // empty or null list adds nothing and skips the notify.
            if(b.getData() != null){
                ArrayList<JoinusBean.PageBean.ListBean> list = b.getData().getPage().getList();
                if( list != null && list.size() > 0){
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-zero code shows the server's message and keeps the rows already loaded.
            toast(b.getMsg());
        }

        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onError(ApiException e,String url) {
        // Undoes the pre-increment from onLoadMore. A failed page 3 sets page back to 2, so the
        // next load-more retries 3. Page 1 is never lowered.
        if(page > 1){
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
        // Clearing happens inside getData because page is 1.
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 2 this asks for page 3.
        getData(++page);
    }
}
