/*
 * Shows the shops the user follows in a two-column pull-to-refresh grid, loaded page by page
 * through api.followPageList. Replies arrive in onNexts, split by method name into delete and list
 * results. Edit mode, select-all and delete are driven by the parent AllCollectFragment through
 * toEdit, selectAll and deleteSelect; this fragment calls the parent's setRight(true) on every
 * reload. A NotifyCollectShopBean on EventBus reloads page 1, with registration in initView and
 * unregistration in onDestroy. Item flags live on the beans in mList, so every change is followed
 * by notifyDataSetChanged.
 */
package com.jalberia.allshareclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.details.ShopDetailsActivity;
import com.jalberia.allshareclient.adapter.decoration.CollectGridItemDecoration;
import com.jalberia.allshareclient.adapter.multiple.CollectShopItemAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.CollectionShopBean;
import com.jalberia.allshareclient.entity.NotifyCollectShopBean;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionShopFragment extends BaseFragment implements PullToRefreshListener {

    private CollectShopItemAdapter adapter;
    /**
     * The 1-based number of the last page requested; list replies replace the contents only while
     * this is 1.
     */
    private int page = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private ArrayList<CollectionShopBean.ListBean> mList = new ArrayList<>();
    private TextView tv_right;
    private MainActivity activity;
    private boolean isEdit;
    private AllCollectFragment allCollectFragment;
    /**
     * State of the select-all toggle, reset by toEdit and after a successful delete.
     */
    private boolean isAll = false;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rc_view);
    }

    /**
     * The page is reset before reloading so the reply replaces the list instead of appending to
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyCollectShopBean bean){
        page = 1;
        getData(1);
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
        // Requires this fragment to be a child of AllCollectFragment; the reference is used in
        // getData and after deletes.
        allCollectFragment = (AllCollectFragment) getParentFragment();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the hosting activity to be a MainActivity; processClick calls its
        // ShowDown and HideDown.
        this.activity = (MainActivity) getActivity();
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.addItemDecoration(new CollectGridItemDecoration(10, 16, true));     //网格分隔线
        adapter = new CollectShopItemAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullToRefreshListener(this);
        page = 1;
        api.followPageList(page, limit);
        adapter.setOnItemClickLitsener(new CollectShopItemAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Negative positions are skipped before mList is indexed.
                if (postion < 0) {
                    return;
                }
                // In edit mode a tap only toggles the check flag; otherwise it opens
                // ShopDetailsActivity with the shop's user id under "user_id".
                if (mList.get(postion).isEdit()) {
                    delPosition = postion;
                    mList.get(postion).setCheck(!mList.get(postion).isCheck());
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent;
                    intent = new Intent(getActivity(), ShopDetailsActivity.class);
                    intent.putExtra("user_id", mList.get(postion).getUserId());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // When a click on tv_right arrives here, it flips isEdit, then picks the new label
                // from the current text rather than from isEdit. It then shows or hides the
                // activity's bottom bar and applies isEdit to every item without touching their
                // check flags.
                isEdit = !isEdit;
                if (tv_right.getText().equals("编辑")) {
                    tv_right.setText("完成");
                    activity.ShowDown();
                } else {
                    tv_right.setText("编辑");
                    activity.HideDown();
                }
                for (CollectionShopBean.ListBean bean : mList) {
                    bean.setEdit(isEdit);
                }
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onNexts(String result, String method) {
        // Delete reply: on code 0 the parent leaves edit mode and page 1 is reloaded, replacing
        // the items and with them their check and edit flags.
        if (method.equals("follow/delete")) {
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
            // All other methods are parsed as a page of followed shops. Page 1 replaces the list
            // and later pages append to it.
            BaseResult<CollectionShopBean> com = JSONObject.parseObject(result, new TypeReference<BaseResult<CollectionShopBean>>() {
            });
            if (com.getCode() == 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll((com.getData().getList()));
                adapter.notifyDataSetChanged();
            } else {
                toast(com.getMsg());
            }
            // Both spinners are stopped after every list reply, successful or not.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String errorMsg) {
        // Only list failures are handled: page is stepped back after a failed load-more, e.g. from
        // 4 to 3, and the spinners are stopped; page 1 is never decremented.
        if (errorMsg.equals("follow/pageList")) {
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
     * The argument shadows the field, so callers set page to 1 first. The list is cleared right
     * after the request is sent, so the grid is empty until the reply fills it.
     */
    private void getData(int page) {
        api.followPageList(page, limit);
        mList.clear();
        adapter.notifyDataSetChanged();
        allCollectFragment.setRight(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);

    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; onError rolls the value back on failure.
        page++;
        api.followPageList(page, limit);
    }

    /**
     * Each press flips isAll and applies it to every item, so presses alternate between all
     * checked and none checked.
     */
    public void selectAll() {
        isAll = !isAll;
        for (CollectionShopBean.ListBean bean : mList) {
            bean.setCheck(isAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the user ids of checked shops as one comma-separated string. Checked ids 12 and 40
     * give "12,40," and then "12,40" after the last character is cut. With nothing checked, the
     * "请选择" toast replaces the request.
     */
    public void deleteSelect() {
        String ids = "";
        for (CollectionShopBean.ListBean bean : mList) {
            if (bean.isCheck()) {
                ids += (bean.getUserId() + ",");
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
            api.followDelete(ids);
        } else {
            toast("请选择");
        }
    }

    /**
     * Sets edit mode on every item and clears every check, so entering or leaving edit mode always
     * starts from an empty selection.
     */
    public void toEdit(boolean b) {
        isAll = false;
        for (CollectionShopBean.ListBean bean : mList) {
            bean.setEdit(b);
            bean.setCheck(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    int delPosition;
}
