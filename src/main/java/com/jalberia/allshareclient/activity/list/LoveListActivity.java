/*
 * Shows a paged, pull-to-refresh list of items for the category id passed in the intent, filtered
 * by three radio buttons. The radio listener, onRefresh and onLoadMore all go through getdata. On
 * page one getdata resets the list; it then serializes the filter object screenDate to JSON and
 * sends loveheartList. Replies come back through onNexts, which tells them apart by path and
 * appends list pages to mList, the list the adapter draws. A separate house/like request made in
 * initData only fills productSkuCityVo or shows its error message, and its failures leave paging
 * alone. The search box sends a non-empty keyword on to SearchListActivity instead of filtering
 * here.
 */
package com.jalberia.allshareclient.activity.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.MessageActivity;
import com.jalberia.allshareclient.adapter.ClassifyListAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.entity.HouseScreen;
import com.jalberia.allshareclient.entity.ScreenHouse;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class LoveListActivity extends BaseActivity implements PullToRefreshListener {
    private  ImageView iv_back;
    private  ImageView iv_message;
    private LinearLayout ll_search;
    private EditText edt_search_content;
    private RadioGroup rg_group;
    private RadioButton rb_screen1,rb_screen2,rb_screen3;
    private PullToRefreshRecyclerView mRecyclerView;
    private ClassifyListAdapter adapter;
    /**
     * Number of the last page requested, counting from 1. onLoadMore raises it before sending and
     * onError steps it back, never below 1.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter in initData. Every change to it is followed by
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    ArrayList<ClassifyListBean.PageBean.ListBean> mList = new ArrayList<>();
    private HouseScreen.ProductSkuCityVoBean productSkuCityVo;
    private String categoryId;//二级分类的id
    private LinearLayout ll_root;
    /**
     * Filter sent with every list request, both as its category class and as the whole object in
     * JSON. Only the category class is set here.
     */
    private ScreenHouse screenDate = new ScreenHouse();
    /**
     * Which radio button is active: 0, 1 or 2, matching category class "", "1" and "2". getdata
     * reapplies the class from it when a request starts over at page one.
     */
    private int type;
    private String productVoStr = "";

    @Override
    protected void initView() {
        categoryId = getIntent().getStringExtra("categoryId");
        edt_search_content = (EditText)findViewById(R.id.edt_search_content);
        ll_search = (LinearLayout)findViewById(R.id.ll_search);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_message = (ImageView)findViewById(R.id.iv_message);
        rg_group = (RadioGroup)findViewById(R.id.rg_group);
        rb_screen1 = (RadioButton)findViewById(R.id.rb_screen1);
        rb_screen2 = (RadioButton)findViewById(R.id.rb_screen2);
        rb_screen3 = (RadioButton)findViewById(R.id.rb_screen3);
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
        ll_root = (LinearLayout)findViewById(R.id.ll_root);
    }

    @Override
    protected void initListener() {
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_screen1:
                        if (rb_screen1.isChecked()) {
                            screenDate.setCategoryClass("");
                            type = 0;
                            getdata(1);
                        }
                        break;
                    case R.id.rb_screen2:
                        if (rb_screen2.isChecked()) {
                            screenDate.setCategoryClass("1");
                            type = 1;
                            getdata(1);
                        }
                        break;
                    case R.id.rb_screen3:
                        if (rb_screen3.isChecked()) {
                            screenDate.setCategoryClass("2");
                            type = 2;
                            getdata(1);
                        }
                        break;
                }
            }
        });
        edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so a query of only spaces counts as empty and shows the prompt
                    // instead of opening the search screen.
                    String keyword = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)){
                        toast("请您输入搜索内容");
                    }else {
                        Intent intent = new Intent(LoveListActivity.this,SearchListActivity.class);
                        intent.putExtra("content",keyword);
                        startActivity(intent);
                    }
                    // The search action is consumed whether or not a search started; any other
                    // editor action returns false and is left to the default handling.
                    return true;
                }
                return false;
            }
        });
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoveListActivity.this,MessageActivity.class));
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        categoryId = getIntent().getStringExtra("categoryId");
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
         adapter = new ClassifyListAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        // 设置刷新回调监听
        mRecyclerView.setPullToRefreshListener(this);
        // Must come after the adapter is set: checking this button can run the radio listener,
        // whose getdata calls adapter.notifyDataSetChanged.
        rb_screen1.setChecked(true);
        // The cached city is read with 北京市 passed as its default. The reply is handled in the
        // house/like branch of onNexts.
        new CombinApi(LoveListActivity.this,this).houseLike(CacheUtils.getString(getApplicationContext(), "city","北京市"), categoryId);
    }

    private void getdata(int pageNum) {


        // Starting over: page one resets the counter and clears what is shown, so the reply fills
        // an empty list instead of extending the old one.
        if (pageNum == 1) {
            page = 1;
         if(type == 0){
             screenDate.setCategoryClass("");
            }else  if (type == 1){
             screenDate.setCategoryClass("1");
         }else  if (type == 2){
             screenDate.setCategoryClass("2");
         }
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // Serialized after the category class is set, so the JSON carries the same class that is
        // sent as a separate parameter.
        productVoStr = JSON.toJSONString(screenDate);
        Log.e("productVoStr","productVoStr"+productVoStr);
        // The page number goes out as text, for example the third page as "3".
        api.loveheartList(categoryId,pageNum+"",limit,screenDate.getCategoryClass(), productVoStr);
    }

    @Override
    public void onError(ApiException e, String s) {
        // A failed house/like request only concerns productSkuCityVo, so it leaves the page
        // counter and the spinners alone.
        if (!s.equals("house/like")) {
            // Undoes the raise made by onLoadMore. After a failed load of page 3, page is back to
            // 2 and the next load-more asks for 3 again.
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onNexts(String data, String apiPath) {
        if (apiPath.equals("house/like")) {
            BaseResult<HouseScreen> result = JSONObject.parseObject(data, new TypeReference<BaseResult<HouseScreen>>() {
            });
            if (result.getCode() == 0) {
                productSkuCityVo = result.getData().getProductSkuCityVo();
                categoryId.equals("8");
            } else {
                toast(result.getMsg());
            }
        } else {
            // Every path other than house/like is read as a page of list items.
            BaseResult<ClassifyListBean> result = JSONObject.parseObject(data, new TypeReference<BaseResult<ClassifyListBean>>() {
            });
            if (result.getCode() == 0) {
                if(result.getData()!=null) {
                    ArrayList<ClassifyListBean.PageBean.ListBean> data2 = result.getData().getPage().getList();
                    if (data2 != null) {
                        // Appended, not replaced, because getdata has already cleared the list
                        // when page one was requested.
                        mList.addAll(data2);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                toast(result.getMsg());
            }
            // Both spinners are stopped whichever one started the request; this happens on success
            // and on an error code; onError stops them as well.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with the current filter, since getdata reapplies the category class from type on
        // page one.
        page = 1;
        getdata(1);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; onError steps it back if the load-more fails.
        getdata(++page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_love;
    }
}
