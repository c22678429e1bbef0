/*
 * Shows a read-only preview of a PublishHouse passed in the intent under "pubdata". processData
 * copies its fields into text views, adds one attribute row per selected attribute to ll_details,
 * and loads a comma-separated image URL list into a thumbnail and a column of full-width images.
 * Two value views carry "title:content" tags that HintListener splits to open a HintTextDialog.
 * onNexts picks a response type by API method name, parses the JSON into a BaseResult and toasts
 * the server message when the code is not 0. initView must bind the view fields before initData
 * runs, since processData dereferences them.
 */
package com.jalberia.allshareclient.activity.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.PublishHouse;
import com.jalberia.allshareclient.entity.SelectBean;
import com.jalberia.allshareclient.entity.ShareInfoBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.ViewUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 预览房屋信息
 */
public class PreviewLoveActivity extends BaseActivity {

	private ImageView iv_thumb;
	private TextView tv_number;
	private TextView tv_type;
	private TextView tv_name;
	private TextView tv_name_value;
	private TextView tv_from;
	private TextView tv_from_value;
	private TextView tv_num;
	private TextView tv_num_value;
	private LinearLayout ll_details;
	private TextView tv_content;
	private LinearLayout ll_imglist;
	private TextView tv_address;
	private TextView tv_month_value;
	private TextView tv_sharemoney_value;
	private PublishHouse mData;
	/**
	 * Filled only by processData, which appends without clearing, so calling it twice would add
	 * every attribute row again.
	 */
	private ArrayList<SelectBean> selects = new ArrayList<>();

	@Override
	protected void initView() {
		iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name_value = (TextView) findViewById(R.id.tv_name_value);
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_from_value = (TextView) findViewById(R.id.tv_from_value);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num_value = (TextView) findViewById(R.id.tv_num_value);
		ll_details = (LinearLayout) findViewById(R.id.ll_details);
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_imglist = (LinearLayout) findViewById(R.id.ll_imglist);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_sharemoney_value = (TextView) findViewById(R.id.tv_sharemoney_value);
		tv_month_value = (TextView) findViewById(R.id.tv_month_value);
	}

	@Override
	protected void initListener() {
		tv_sharemoney_value.setOnClickListener(new HintListener());
		// HintListener splits this tag at colons: the text before the first colon becomes the
		// dialog title and the text after it the content.
		tv_sharemoney_value.setTag("共享金:共享者在共享期间需要提供的共享资金");
		tv_month_value.setOnClickListener(new HintListener());
		tv_month_value.setTag("共享期:发布者提供给共享者的物品共享期限");
	}

	@Override
	protected void initData() {
		// If the "pubdata" extra is absent, mData is null and the next line throws a
		// NullPointerException.
		mData = (PublishHouse) getIntent().getSerializableExtra("pubdata");
		setTitle(mData.getProductTitle());
		processData();
	}

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.btn_iwant:
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_preview_love;
	}

	@Override
	public void onNexts(String result, String method) {
		// The method string is the API path of the request that produced this result; fastjson's
		// TypeReference keeps the generic data type so getData returns the right bean.
		if (method.equals("product/info")) {
			BaseResult<ShareInfoBean> baseResult = JSONObject.parseObject(
					result, new TypeReference<BaseResult<ShareInfoBean>>() {
					});
			if (baseResult.getCode() == 0) {
				ShareInfoBean data = baseResult.getData();
			} else {
				toast(baseResult.getMsg());
			}
		} else if (method.equals("favorite/delete")) {
			BaseResult<String> baseResult = JSONObject.parseObject(result,
					new TypeReference<BaseResult<String>>() {
					});
			if (baseResult.getCode() == 0) {
				toast("收藏成功");
			} else {
				toast(baseResult.getMsg());
			}
		} else if (method.equals("favorite/save")) {
			BaseResult<String> baseResult = JSONObject.parseObject(result,
					new TypeReference<BaseResult<String>>() {
					});
			if (baseResult.getCode() == 0) {
			} else {
				toast(baseResult.getMsg());
			}
		}
	}

	private void processData() {
		tv_number.setText("发布后自动生成");
		// A categoryClass of "1" shows the new label and any other value shows the used label; a
		// null categoryClass throws here.
		tv_type.setText(mData.getCategoryClass().equals("1")?"新":"旧");
		tv_name_value.setText(mData.getProductTitle());
		tv_from_value.setText(mData.getProductSource());
		tv_num_value.setText(mData.getProductCount());
		tv_content.setText(mData.getDescription());
		// The two address parts are joined with no separator.
		tv_address.setText(mData.getAddressStr() + mData.getAddressInfo());
		// A null or empty attribute list adds no rows, and ll_details keeps only its layout
		// content.
		if (mData.getSelects() != null && mData.getSelects().size() > 0) {
			selects.addAll(mData.getSelects());
			for (int i = 0; i < selects.size(); i++) {
				if (selects.get(i).getIsExtend().equals("0")) {
					View view = View
							.inflate(this,
									R.layout.item_attribute_details_line_top,
									null);
					TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
					TextView tv_value = (TextView) view
							.findViewById(R.id.tv_value);
					tv_key.setText(selects.get(i).getAttributeName());
					tv_value.setText(selects.get(i).getValueName());
					// Rows are appended in list order, so they appear in the order the attributes
					// were selected.
					ll_details.addView(view);
				} else {
					View view = View
							.inflate(this,
									R.layout.item_attribute_details_line_top,
									null);
					TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
					TextView tv_value = (TextView) view
							.findViewById(R.id.tv_value);
					tv_key.setText(selects.get(i).getAttributeName());
					tv_value.setText(selects.get(i).getValueName());
					ll_details.addView(view);
				}
			}
		}
		String urls = mData.getImgsUrl();
		if (!TextUtils.isEmpty(urls)) {
			// For example "a.jpg,b.jpg" gives two entries: a.jpg becomes the thumbnail and both go
			// into the image list. String.split drops trailing empty strings, so "," gives an
			// empty array.
			String[] pathdata = urls.split(",");
			if (pathdata.length > 0) {// 设置缩略图
				ImgTools.getInstance().getImgFromNetByUrl(pathdata[0],
						iv_thumb);
				iv_thumb.setVisibility(View.VISIBLE);
			} else {
				iv_thumb.setVisibility(View.GONE);
			}
			for (int j = 0; j < pathdata.length; j++) {// 插入图片
				ImageView imgView = new ImageView(this);
				ImgTools.getInstance().getImgFromNetByUrl(pathdata[j],
						imgView);
				imgView.setBackgroundResource(R.color.white);
				imgView
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								(int) (ViewUtils.getScreenWith(this) * 1.5)));
				ll_imglist.addView(imgView);
			}
		} else {
			iv_thumb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onError(ApiException e, String msg) {
		
	}
	
	/**
	 * 提示
	 */
	class HintListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			String hint = (String) v.getTag();
			if(!TextUtils.isEmpty(hint)) {
				String[] data = hint.split(":");
				// A dialog opens only when the tag has a colon followed by text; a tag with no
				// colon, or an empty one, does nothing on click.
				if(data.length>1) {
					String hintTitle = data[0];
					String hintContent = data[1];
					new HintTextDialog(PreviewLoveActivity.this, hintTitle, hintContent).show();
				}
			}
		}
		
	}

}
