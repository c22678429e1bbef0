/*
 * Shows the user's favourite products in a two-column pull-to-refresh grid, loaded page by page
 * through api.favoriteList. Results come back through onNexts, where the method string separates
 * delete replies from list replies. In edit mode a tap toggles an item's check flag instead of
 * opening a detail screen. The parent AllCollectFragment drives toEdit, selectAll and
 * deleteSelect, and this fragment calls the parent's setRight(true) whenever it reloads. A
 * NotifyCollectBean posted on EventBus also reloads from page 1; registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.jalberia.allshareclient.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.details.HouseDetailActivity;
import com.jalberia.allshareclient.activity.details.LoveDetailActivity;
import com.jalberia.allshareclient.adapter.decoration.CollectGridItemDecoration;
import com.jalberia.allshareclient.adapter.multiple.CollectItemAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.CollectionBean;
import com.jalberia.allshareclient.entity.NotifyCollectBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionFragment extends BaseFragment implements PullToRefreshListener {

    private CollectItemAdapter adapter;
    /**
     * The 1-based number of the last page requested; onNexts clears the list only when this is 1,
     * so every reload resets it before fetching.
     */
    private int page = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private ArrayList<CollectionBean.PageBean.ListBean> mList = new ArrayList<>();
    private TextView tv_right;
    private boolean isEdit = false;
    /**
     * Current state of the select-all toggle; toEdit and a successful delete reset it to false.
     */
    private boolean isAll = false;
    private AllCollectFragment allCollectFragment;

    /**
     * Runs on the main thread because it touches the adapter; page is reset first so the reply
     * replaces the list rather than appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyCollectBean bean){
        page = 1;
        getData(1);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rc_view);
    }

    private void setRight(String value) {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText(value);
        tv_right.setVisibility(View.VISIBLE);
        //设置控件事件
        tv_right.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // The cast requires this fragment to be a child of AllCollectFragment; the stored
        // reference is used after deletes and in getData.
        allCollectFragment= (AllCollectFragment) getParentFragment();
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new CollectGridItemDecoration(10, 16, true));     //网格分隔线
        adapter = new CollectItemAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        // First load; its reply arrives in onNexts through the list branch.
        page = 1;
        api.favoriteList(page, limit);
        adapter.setOnItemClickLitsener(new CollectItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A negative position is ignored so mList.get is not called with it.
                if (postion < 0) {
                    return;
                }
                if (mList.get(postion).isEdit()) {
                    delPosition = postion;
                    mList.get(postion).setCheck(!mList.get(postion).isCheck());
                    adapter.notifyDataSetChanged();
                } else {
                    // Category "8" opens LoveDetailActivity and every other category opens
                    // HouseDetailActivity; both receive the product id and title.
                    if (mList.get(postion).getCategoryId().equals("8")) {
                        Intent intent = new Intent(getActivity(), LoveDetailActivity.class);
                        intent.putExtra("productId", mList.get(postion).getProductId());
                        intent.putExtra("title", mList.get(postion).getProductTitle());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                        intent.putExtra("productId", mList.get(postion).getProductId());
                        intent.putExtra("title", mList.get(postion).getProductTitle());
                        startActivity(intent);
                    }

                }
            }
        });
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onNexts(String result, String method) {
        // Delete reply: on code 0 the parent leaves edit mode and page 1 is reloaded, which also
        // clears the check and edit flags because fresh items replace the old ones.
        if (method.equals("favorite/delete")) {
            BaseResult<String> com = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
            });
            if (com.getCode() == 0) {
                toast("取消收藏成功");
                allCollectFragment.setRight(true);
                isEdit = !isEdit;
                isAll = false;
                page = 1;
                getData(1);
            } else {
                toast(com.getMsg());
            }
        } else {
            // Any other method is treated as a list reply. Page 1 replaces the contents and later
            // pages append; a null list leaves the contents as they are.
            BaseResult<CollectionBean> com = JSONObject.parseObject(result, new TypeReference<BaseResult<CollectionBean>>() {
            });
            if (com.getCode() == 0) {
                if (page == 1) {
                    mList.clear();
                }
                if (com.getData().getPage().getList() != null) {
                    mList.addAll((com.getData().getPage().getList()));
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(com.getMsg());
            }
            // Both spinners are stopped whatever the result code, since either a refresh or a
            // load-more may be pending.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String errorMsg) {
        // The second argument is compared with the list method name, so only list failures are
        // handled. A failed load-more rolls page back, e.g. a failed page 3 leaves page at 2, so
        // the next pull asks for 3 again.
        if (errorMsg.equals("favorite/list")) {
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }


    /**
     * The parameter shadows the field, so callers set the field to 1 themselves. The request goes
     * out before the list is emptied and redrawn, so the grid stays blank until the reply arrives.
     */
    private void getData(int page) {
        api.favoriteList(page, limit);
        mList.clear();
        adapter.notifyDataSetChanged();
        allCollectFragment.setRight(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);

    }

    /**
     * The page is advanced before the request; onError undoes the step if the request fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        api.favoriteList(page, limit);
    }

    /**
     * Alternates between checking and unchecking every item: the first press checks all, the
     * second clears all.
     */
    public void selectAll() {
        isAll = !isAll;
        for (CollectionBean.PageBean.ListBean bean : mList) {
            bean.setCheck(isAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Every call clears all checks, whether edit mode is entered or left, so a selection never
     * survives a mode change.
     */
    public void toEdit(boolean b) {
        isAll = false;
        for (CollectionBean.PageBean.ListBean bean : mList) {
            bean.setEdit(b);
            bean.setCheck(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the product ids of checked items with commas. Ids 5 and 9 build "5,9," and the
     * trailing comma is cut to "5,9". With nothing checked no request is sent and a "请选择" (please
     * select) toast is shown.
     */
    public void deleteSelect() {
        String ids = "";
        for (CollectionBean.PageBean.ListBean bean : mList) {
            if (bean.isCheck()) {
                ids += (bean.getProductId() + ",");
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
            api.favoriteDelete(ids);
        } else {
            toast("请选择");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    int delPosition;

}
