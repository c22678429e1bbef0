/*
 * Two-column picker: the left list shows cities and the right list shows the areas of the checked
 * city, both loaded by one cityCityandareas request whose reply arrives in onNexts. Selection
 * lives in each bean's check flag, and each click handler clears every flag in its list before
 * setting one, so at most one city and one area are checked. mlist2 is refilled in place whenever
 * the city changes, and its first area is checked by default. Tapping the right title button (完成)
 * caches the city name and returns city and area as result extras.
 */
package com.jalberia.allshareclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.list.AreaAdapter;
import com.jalberia.allshareclient.adapter.list.CityAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.CityBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class ChooseCityActivity extends BaseActivity {

	private ListView lv_city;
	private CityAdapter cityAdapter;
	/**
	 * Both lists are the objects handed to the adapters in initData, so they are changed with
	 * clear/addAll followed by notifyDataSetChanged rather than reassigned.
	 */
	private ArrayList<CityBean.CityandareasBean> mlist=new ArrayList<>();
	private ArrayList<CityBean.CityandareasBean.AreasBean> mlist2=new ArrayList<>();
	private ListView lv_area;
	private AreaAdapter areaAdapter;



	@Override
	protected void initView() {
		lv_city=(ListView) findViewById(R.id.lv_city);
		lv_area=(ListView) findViewById(R.id.lv_area);
		
	}

	@Override
	protected void initListener() {
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (CityBean.CityandareasBean city:mlist) {
					city.setCheck(false);
				}
				mlist.get(position).setCheck(true);

				mlist2.clear();
				mlist2.addAll(mlist.get(position).getAreas());
				//市一变，区默认选第一个
				for (CityBean.CityandareasBean.AreasBean area:mlist2) {
					area.setCheck(false);
				}
				// If the new city has no areas, nothing is checked, and 完成 then returns an empty
				// area string.
				if(mlist2!=null&&mlist2.size()>0){
					mlist2.get(0).setCheck(true);
				}


				// Both adapters are refreshed because the city check flags and the area list
				// changed together.
				cityAdapter.notifyDataSetChanged();
				areaAdapter.notifyDataSetChanged();
			}
		});
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (CityBean.CityandareasBean.AreasBean area:mlist2) {
					area.setCheck(false);
				}
				mlist2.get(position).setCheck(true);
				areaAdapter.notifyDataSetChanged();
			}
		});
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_city;
	}

	@Override
	protected void initData() {
		// The reply is handled in onNexts, which fills mlist and mlist2 and notifies the adapters
		// created below.
		api.cityCityandareas();
		cityAdapter = new CityAdapter(this, mlist);
        lv_city.setAdapter(cityAdapter);
		areaAdapter = new AreaAdapter(this, mlist2);
		lv_area.setAdapter(areaAdapter);
		setTitle("地址");
		setRight("完成");

	}

	@Override
	protected void processClick(View view) {
		if(view.getId()==R.id.tv_right){
			String cityData = "";
			String areaData = "";
			// The last checked entry wins; under the single-selection rule that is the only
			// checked item, and with none checked the value stays empty.
			for (CityBean.CityandareasBean city: mlist) {
				if (city.isCheck()){
					cityData=city.getName();
				}
			}
			for (CityBean.CityandareasBean.AreasBean area: mlist2) {
				if (area.isCheck()){
					areaData=area.getName();
				}
			}
			// Only the city name is cached, under key "city"; the area goes back solely through
			// the result Intent.
			CacheUtils.putString(getApplicationContext(), "city", cityData);
			Intent intent = new Intent();
			intent.putExtra("city",cityData);
			intent.putExtra("area", areaData);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	@Override
	public void onError(ApiException e, String method) {

	}

	@Override
	public void onNexts(String result, String method) {
		BaseResult<CityBean> data = JSONObject.parseObject(result,new TypeReference<BaseResult<CityBean>>(){});
		if(data!=null&&data.getData()!=null&&data.getData().getCityandareas()!=null){
			// addAll appends, so a second successful reply would add the cities again after the
			// existing ones.
			mlist.addAll(data.getData().getCityandareas());
			cityAdapter.notifyDataSetChanged();
			if(mlist!=null&&mlist.size()>0){
				// The initial selection mirrors the city click handler: the first city is checked,
				// its areas are loaded and the first area is checked.
				mlist.get(0).setCheck(true);
				mlist2.clear();
				mlist2.addAll(mlist.get(0).getAreas());
				//市一变，区默认选第一个
				if(mlist2!=null&&mlist2.size()>0){
					mlist2.get(0).setCheck(true);
				}
				areaAdapter.notifyDataSetChanged();
			}
		}
	}
}
