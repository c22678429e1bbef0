/*
 * Shows the paged results of a product search for the text in the search box, which is first
 * filled from the "content" intent extra. The first load, the keyboard's search action,
 * pull-to-refresh and load-more all call getdata. getdata reads the box afresh, clears the list on
 * page one and sends productSearch. onNexts appends product/search pages to mList, the list the
 * adapter draws, and stops both spinners. The screen reuses the love-list layout with its category
 * radio group hidden.
 */
package com.jalberia.allshareclient.activity.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.MessageActivity;
import com.jalberia.allshareclient.adapter.ClassifyListAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.entity.HouseScreen;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class SearchListActivity extends BaseActivity implements PullToRefreshListener {
    private  ImageView iv_back;
    private  ImageView iv_message;
    private LinearLayout ll_search;
    private EditText edt_search_content;
    private PullToRefreshRecyclerView mRecyclerView;
    private ClassifyListAdapter adapter;
    /**
     * Last page requested, counting from 1. Load-more raises it first and onError takes it back
     * down, never below 1.
     */
    private int page = 1;
    ArrayList<ClassifyListBean.PageBean.ListBean> mList = new ArrayList<>();
    private HouseScreen.ProductSkuCityVoBean productSkuCityVo;
    private LinearLayout ll_root;
    private String content;
    private int type;

    @Override
    protected void initView() {
        ((RadioGroup)findViewById(R.id.rg_group)).setVisibility(View.GONE);
         ll_search = (LinearLayout)findViewById(R.id.ll_search);
         iv_back = (ImageView)findViewById(R.id.iv_back);
         iv_message = (ImageView)findViewById(R.id.iv_message);
         mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
         ll_root = (LinearLayout)findViewById(R.id.ll_root);
         edt_search_content = (EditText)findViewById(R.id.edt_search_content);
    }


    @Override
    protected void initListener() {
        edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search starts over at page one, which clears the old results before
                    // the request goes out.
                    page = 1;
                    getdata(page);
                    return true;
                }
                return false;
            }
        });
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchListActivity.this,MessageActivity.class));
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }
    @Override
    protected void initData() {
        content = getIntent().getStringExtra("content");
        // Put into the box because getdata reads the query from the box, not from this field.
        edt_search_content.setText(content);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        adapter = new ClassifyListAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        // 设置刷新回调监听
        mRecyclerView.setPullToRefreshListener(this);
        page = 1;
        // Runs after the adapter is set, because getdata calls adapter.notifyDataSetChanged on
        // page one.
        getdata(page);
    }

    private void getdata(int pageNum) {
        // Read from the box on every call, so refresh and load-more use whatever text is shown at
        // that moment.
        content = edt_search_content.getText().toString();
        // Only shows a prompt; execution continues to the request below.
        if(TextUtils.isEmpty(content)){
            toast("请您输入搜索内容");
        }
        if (pageNum == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        api.productSearch(content,pageNum+"",limit);
    }

    @Override
    public void onError(ApiException e, String s) {
        // Applies to every failed path. A failed load of page 4 sets page back to 3, so the next
        // load-more asks for page 4 again.
        if (page > 1) {
            page--;
        }
        mRecyclerView.setRefreshComplete();
        mRecyclerView.setLoadMoreComplete();
    }

    @Override
    public void onNexts(String data, String apiPath) {
        if (apiPath.equals("house/like")) {
            BaseResult<HouseScreen> result = JSONObject.parseObject(data, new TypeReference<BaseResult<HouseScreen>>() {
            });
            if (result.getCode() == 0) {
                productSkuCityVo = result.getData().getProductSkuCityVo();
            } else {
                toast(result.getMsg());
            }
        } else if (apiPath.equals("product/search")) {
            BaseResult<ClassifyListBean> result = JSONObject.parseObject(data, new TypeReference<BaseResult<ClassifyListBean>>() {
            });
            if (result.getCode() == 0) {
                if(result.getData()!=null) {
                    // Assumes a non-null page whenever data is present; a null list adds nothing.
                    ArrayList<ClassifyListBean.PageBean.ListBean> data2 = result.getData().getPage().getList();
                    if (data2 != null) {
                        mList.addAll(data2);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(result.getMsg());
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getdata(page);
    }

    @Override
    public void onLoadMore() {
        getdata(++page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_love;
    }
}
