/*
 * Shows balance income and expense records in a RecyclerView, one row per MoneyList.ListBean.
 * onBindViewHolder derives a type label, a status label and a signed amount from each bean and
 * fills the row's four text views. It also attaches a click that opens BalanceInfoActivity with
 * those same derived strings plus the record number and time. The adapter keeps the list reference
 * it is given, so the caller's later changes appear after a notify call.
 */
package com.jalberia.allshareclient;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.activity.user.BalanceInfoActivity;
import com.jalberia.allshareclient.entity.MoneyList;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

/**
 * 收支明细列表: 每行一条收支流水, 点击把单号、时间、金额、类型和状态交给 BalanceInfoActivity
 */
public class BalanceItemAdapter2 extends RecyclerView.Adapter<BalanceItemAdapter2.Holder> {
    private final Context mContext;
    private final ArrayList<MoneyList.ListBean> mList;

    public BalanceItemAdapter2(Context context, ArrayList<MoneyList.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MoneyList.ListBean bean = mList.get(position);
        // incomeOrExpenses: 1 收入, 2 支出; status: 1 已完成
        final boolean income = "1".equals(bean.getIncomeOrExpenses());
        final String typeStr = income ? "收入" : "支出";
        final String stateStr = "1".equals(bean.getStatus()) ? "已完成" : "处理中";
        // The sign comes from the type, not the amount: a record with amount 12.5 and
        // incomeOrExpenses "2" shows "-" followed by whatever StringUtils.NumberFormat returns for
        // 12.5.
        final String amount = (income ? "+" : "-") + StringUtils.NumberFormat(bean.getAmount());
        holder.tv_type.setText(typeStr);
        holder.tv_number.setText(amount);
        holder.tv_time.setText(bean.getCreatedTime());
        holder.tv_state.setText(stateStr);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the already formatted strings rather than the bean,
                // so it shows exactly the labels and signed amount that the row showed.
                mContext.startActivity(new Intent(mContext, BalanceInfoActivity.class)
                        .putExtra("num", bean.getIncomeExpensesNum()).putExtra("time", bean.getCreatedTime())
                        .putExtra("amount", amount).putExtra("typeStr", typeStr).putExtra("stateStr", stateStr));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's four text views so that rebinding a recycled row needs no further lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_type, tv_number, tv_time, tv_state;

        Holder(View v) {
            super(v);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_number = (TextView) v.findViewById(R.id.tv_number);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_state = (TextView) v.findViewById(R.id.tv_state);
        }
    }
}
