/*
 * Shows service-charge payment records in a RecyclerView, one item_cost row per ServiceChargeBean
 * list entry. The constructor keeps the caller's list by reference, so changes the caller makes to
 * it appear only after the adapter is notified. Each bound row shows the category name after a 服务费
 * prefix, the charge formatted by StringUtils.NumberFormat, the pay time and a status label.
 * Tapping a row opens CostInfoActivity with that entry passed as the "data" extra.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.user.CostInfoActivity;
import com.jalberia.allshareclient.entity.ServiceChargeBean;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

public class ServiceCostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Shared with the caller and may be null, which getItemCount reports as zero rows.
     */
    private ArrayList<ServiceChargeBean.PageBean.ListBean> mList;

    public ServiceCostAdapter(Context context, ArrayList<ServiceChargeBean.PageBean.ListBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_cost,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AllCommentViewHolder) {
            final ServiceChargeBean.PageBean.ListBean data = mList.get(position);
            AllCommentViewHolder viewHolder = (AllCommentViewHolder) holder;
            viewHolder.tv_type.setText("服务费"+data.getCategoryName());
            viewHolder.tv_number.setText(StringUtils.NumberFormat(data.getServiceCharge()));
            viewHolder.tv_time.setText(data.getPayTime());
            // Status codes map to labels: "0" failed, "1" paid, "2" expired and "3" service uses
            // exhausted. Any other value, null included, falls to the cancelled label, because
            // equals is called on the constant rather than on status.
            String status = data.getStatus();
            if ("0".equals(status)) {
                viewHolder.tv_state.setText("支付失败");
            } else if ("1".equals(status)) {
                viewHolder.tv_state.setText("已支付");
            } else if ("2".equals(status)) {
                viewHolder.tv_state.setText("已到期");
            }else if ("3".equals(status)) {
                viewHolder.tv_state.setText("服务次数已用完");
            } else  {
                viewHolder.tv_state.setText("已取消支付");
            }

            // The listener reads mList at click time using the position captured at bind time,
            // rather than using data. The entry is put into the Intent, so ListBean must be
            // Serializable or Parcelable for putExtra to accept it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,CostInfoActivity.class);
                    intent.putExtra("data",mList.get(position));
                    mContext.startActivity(intent);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the four TextViews of item_cost once per inflated row, so rebinding a recycled row
     * needs no further findViewById calls.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type;
        TextView tv_number;
        TextView tv_time;
        TextView tv_state;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }
}
