/*
 * Paged credit search by name or user ID. The query comes from the "queryCondition" Intent extra
 * or the search box, and getData sends a usercredit/list request whose reply onNexts appends to
 * mList. The page field tracks the last requested page: search and pull-to-refresh reset it to 1,
 * load-more advances it, and onError steps it back. Requesting page 1 clears the list first, so a
 * new search or refresh replaces the results rather than appending to them.
 */
package com.jalberia.allshareclient.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.CreditInfoAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.UserCredit;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class CreditInfoActivity extends BaseActivity implements PullToRefreshListener {

	private EditText et_name;
	private PullToRefreshRecyclerView mRecyclerView;
	private CreditInfoAdapter adapter;
	private Button btn_search;
	private int page = 1;


	private ArrayList<UserCredit.PageBean.ListBean> mList = new ArrayList<>();
	/**
	 * Set from the Intent extra; when it is empty, no request is sent until the user searches.
	 */
	private String queryCondition;

	@Override
	protected void initView() {
		queryCondition = getIntent().getStringExtra("queryCondition");
		mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
		et_name = (EditText) findViewById(R.id.et_name);
		btn_search = (Button) findViewById(R.id.btn_search);
		
	}

	@Override
	protected void initListener() {
		btn_search.setOnClickListener(this);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_credit_info;
	}

	@Override
	protected void initData() {
		setTitle("信誉查询");
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CreditInfoAdapter(this, mList);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setPullToRefreshListener(this);
		if(!TextUtils.isEmpty(queryCondition)){
			getData(1);
		}
	}

	@Override
	protected void processClick(View view) {
		if(view.getId()==R.id.btn_search){
			// Input is trimmed, so a box holding only spaces is rejected like an empty one.
			queryCondition = et_name.getText().toString().trim();
			if(TextUtils.isEmpty(queryCondition)){
				toast("请输入姓名或用户ID");
				return;
			}
			page= 1;
			getData(1);
		}
		
	}

	@Override
	public void onError(ApiException e, String method) {
		if(method.equals("usercredit/list")){
			// Example: a load-more from page 2 raises page to 3; if that request fails, page
			// returns to 2, so the next load-more asks for 3 again. Page 1 is never decremented.
			if(page>1){
				page--;
			}
			// Both indicators are stopped because either a refresh or a load-more could have
			// started the request.
			mRecyclerView.setRefreshComplete();
			mRecyclerView.setLoadMoreComplete();
		}
		
	}

	@Override
	protected void onNexts(String result, String method) {
		if(method.equals("usercredit/list")){
			BaseResult<UserCredit> data= JSONObject.parseObject(result,new TypeReference<BaseResult<UserCredit>>(){});
			// Code 0 means success; any other code shows the server message, and the indicators
			// are still stopped below.
			if(data.getCode()==0){
				// data.getData() is checked for null before getPage().getList() is called.
				ArrayList<UserCredit.PageBean.ListBean> list = data.getData()==null ? null : data.getData().getPage().getList();
				if(data.getData()!=null&&list!=null&&list.size()>0){
					mList.addAll(list);
				}
				adapter.notifyDataSetChanged();
			}else{
				toast(data.getMsg());
			}
			mRecyclerView.setRefreshComplete();
			mRecyclerView.setLoadMoreComplete();
		}
		
	}

	
	@Override
	public void onRefresh() {
		page = 1;
		getData(1);
	}

	@Override
	public void onLoadMore() {
		// page is advanced before the request is sent, and it is rolled back in onError if the
		// request fails.
		page++;
		getData(page);
	}
	
	/**
	 * The parameter shadows the page field, which the callers update themselves. The page number
	 * is sent as a string together with the inherited limit.
	 */
	private void getData(int page) {
		if (page == 1) {
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		api.usercreditList(page + "", limit,queryCondition);
	}

}
