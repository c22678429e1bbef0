/*
 * Renders a logistics trace as a RecyclerView timeline from LogisticsBean vary-list entries, one
 * item_trace row each. Every row shows the accept time followed by a bracketed status label, with
 * the accept station below it. The first and last rows use a darker grey than the rows between
 * them.
 */
package com.jalberia.allshareclient.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.LogisticsBean;

import java.util.ArrayList;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineHolder> {

	/**
	 * Held by reference to the caller's list and may be null, which getItemCount treats as empty.
	 */
	private ArrayList<LogisticsBean.VaryListBean> varyList;
	public TimeLineAdapter(ArrayList<LogisticsBean.VaryListBean> arrayList) {
		varyList = arrayList;
	}
	
	@Override
	public TimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace, parent, false);
		return new TimeLineHolder(view);
	}
	
	@Override
	public void onBindViewHolder(TimeLineHolder holder, int position) {
		LogisticsBean.VaryListBean timeLineModel = varyList.get(position);
		String acceptType = timeLineModel.getAcceptAction();
		String acceptTime = timeLineModel.getAcceptTime();
		String s="";
		if (acceptType==null) {
			acceptType="";//如果为null 在switch中会报 空指针异常
		}
		// Codes "0" to "4" get labels. Any other code, including the empty string substituted for
		// null, leaves s empty, so the time is followed by "[]". For example, time "10:00" with
		// code "2" reads 10:00[在途中].
		switch (acceptType) {
			case "0":
				s="暂无物流信息";
				break;
			case "1":
				s="已揽收";
				break;
			case "2":
				s="在途中";
				break;
			case "3":
				s="签收";
				break;
			case "4":
				s="问题件";
				break;
		}
		holder.time.setText(acceptTime+"["+s+"]");
		holder.address.setText(timeLineModel.getAcceptStation());
		// With a single entry, position 0 is also the last, so that row gets the darker colour.
		// Both branches set colours so a recycled row never keeps the other shade.
		if (position == 0 || position==varyList.size()-1) {
			holder.time.setTextColor(Color.parseColor("#777777"));
			holder.address.setTextColor(Color.parseColor("#777777"));
		} else {
			holder.time.setTextColor(Color.parseColor("#B6B6B6"));
			holder.address.setTextColor(Color.parseColor("#B6B6B6"));
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return varyList == null ? 0 : varyList.size();
	}
	
	public static class TimeLineHolder extends RecyclerView.ViewHolder {
		
		TextView time;
		TextView address;
		
		public TimeLineHolder(View itemView) {
			super(itemView);
			time = (TextView) itemView.findViewById(R.id.tv_time);
			address = (TextView) itemView.findViewById(R.id.tv_address);
		}
	}
}
