/*
 * Lists the user's saved addresses and lets each one be edited, chosen or deleted. Without a "tag"
 * extra, a row tap opens AddAddressActivity to edit that address; with one, the row is returned as
 * the activity result and the screen closes. mList is the list the adapter shows: the address/list
 * reply replaces its contents, and both the refresh callback and any NotifyRefreshBean posted on
 * EventBus request the list again. Deleting removes the row locally first and then calls
 * addressDelete.
 */
package com.jalberia.allshareclient.activity.settings;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.AddressItemAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.view.remove.ItemRemoveRecyclerView;
import com.jalberia.allshareclient.view.remove.OnItemClickListener;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址管理
 */

public class ManagerAddrActivity extends BaseActivity implements PullToRefreshListener {
    private ItemRemoveRecyclerView mRecyclerView;

    private TextView tv_right;
    /**
     * Intent extra "tag": null or empty means edit mode, any other value means pick mode.
     */
    private String tag;

    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<AddressBean.ListBean> mList = new ArrayList<>();
    private AddressItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initView() {

        tv_right = (TextView) findViewById(R.id.tv_right);
        mRecyclerView = (ItemRemoveRecyclerView) findViewById(R.id.rcv_view);
    }

    @Override
    protected void initListener() {
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tag = getIntent().getStringExtra("tag");
        // Registered once here and unregistered in onDestroy, so events stop reaching the screen
        // after it is destroyed.
        EventBus.getDefault().register(this);
        setTitle("地址信息");
        tv_right.setText("新增");
        tv_right.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ManagerAddrActivity.this));
        adapter = new AddressItemAdapter(this, mList, tag);
        mRecyclerView.setAdapter(adapter);
        api.addressList();
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (TextUtils.isEmpty(tag)) {
                    Intent intent = new Intent(ManagerAddrActivity.this, AddAddressActivity.class);
                    intent.putExtra("data", mList.get(position));
                    startActivity(intent);
                } else {
                    AddressBean.ListBean listBean = mList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", listBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // Clears the cached addressId when the removed row has isDefault "2" or is the
                // last row left; with a single address, for example, any delete clears it.
                if ("2".equals(mList.get(position).getIsDefault()) || mList.size() == 1) {
                    CacheUtils.putString(getApplicationContext(), "addressId", "");
                }
                // Java evaluates the arguments before deleteAddr runs, so the id comes from the
                // clicked row before removeItem shifts positions.
                deleteAddr(mList.get(position).getAddressId(), position);
            }
        });
    }

    private void deleteAddr(String addressId, int position) {
        // The row leaves the screen before the server answers, and the address/delete reply does
        // nothing to restore it.
        adapter.removeItem(position);
        api.addressDelete(addressId);

    }


    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(ManagerAddrActivity.this, AddAddressActivity.class));
                break;
        }
    }

    @Override
    public void onError(ApiException e, String apiName) {

    }

    @Override
    public void onNexts(String result, String apiName) {
        if (apiName.equals("address/list")) {

            BaseResult<AddressBean> baseResult = JSONObject.parseObject(result,
                    new TypeReference<BaseResult<AddressBean>>() {
                    });

            if (baseResult.getCode() == 0) {

                AddressBean addressBean = baseResult.getData();
                List<AddressBean.ListBean> list = addressBean.getList();
                // Cleared and refilled in place so the adapter keeps a valid reference to the same
                // list.
                mList.clear();
                mList.addAll(list);

                adapter.notifyDataSetChanged();
            } else {
                toast(baseResult.getMsg());
            }
        } else if (apiName.equals("address/delete")) {


        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        api.addressList();
        // The list is emptied right after the request is sent; the address/list reply fills it
        // again.
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 增删改查address
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyRefreshBean dataBean) {
        // Any NotifyRefreshBean on the bus reloads the whole list on the main thread.
        api.addressList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
