/*
 * Binds a list of OrderMoney records to ListView rows showing a title, an amount and, for fee
 * entries, a second commission line. getView reuses rows through a ViewHolder stored in the view
 * tag, then derives the texts by commission type (title, sign, colour, second-line visibility),
 * then by commission status (may strip signs and add a state label), then by order-number suffix
 * (may add a default-payment label). Fee amounts are shown with '-' in orange and returns with '+'
 * in black.
 */
package com.jalberia.allshareclient.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.OrderMoney;
import com.jalberia.allshareclient.utils.StringUtils;

import java.util.ArrayList;

public class OrderDynamicAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing data; it may be null, which getCount treats as an empty list.
     */
    private ArrayList<OrderMoney> mlist;


    public OrderDynamicAdapter(Context context, ArrayList<OrderMoney> mlist) {
        this.context = context;
        this.mlist = mlist;
    }



    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public OrderMoney getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so it follows the row's place, not the record.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates item_order_dynamic only when no recycled row is offered and caches its five
        // views in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = View
                    .inflate(context, R.layout.item_order_dynamic, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_title2 = (TextView) convertView
                    .findViewById(R.id.tv_title2);
            holder.tv_money2 = (TextView) convertView.findViewById(R.id.tv_money2);
            holder.ll_money2= (LinearLayout) convertView.findViewById(R.id.ll_money2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderMoney msg = getItem(i);
        String commis_type = msg.getCommissionType();
        String commis_status = msg.getCommissionStatus();
        String money = msg.getMoney();
        // Taken from getCommissionS, the same source the status branches use, so only sign and
        // formatting differ between states.
        String money2 =msg.getCommissionS();
        String title ="";
        String title2 = "";
        // E.g. SHARE_FEE with money 100 and commission 5 gives '-' and the formatted 100 above '-'
        // and the formatted 5, both in orange, with the commission line visible.
        if ("SHARE_FEE".equals(commis_type)) {
            title = "共享金";
            title2 = "共享金佣金";
            money = "-" + StringUtils.NumberFormat(money);
            holder.tv_money.setTextColor(context.getResources().getColorStateList(R.color.orange_color));
            money2 = "-" + StringUtils.NumberFormat(money2);
            holder.tv_money2.setTextColor(context.getResources().getColorStateList(R.color.orange_color));
            // Visibility is set in every type branch because a recycled row keeps the state of the
            // record it last showed.
            holder.ll_money2.setVisibility(View.VISIBLE);
        } else if ("BUY_FEE".equals(commis_type)) {
            title = "到期购买";
            title2 = "到期购买佣金";
            money = "-" + StringUtils.NumberFormat(money);
            holder.tv_money.setTextColor(context.getResources().getColorStateList(R.color.orange_color));
            money2 = "-" + StringUtils.NumberFormat(money2);
            holder.tv_money2.setTextColor(context.getResources().getColorStateList(R.color.orange_color));
            holder.ll_money2.setVisibility(View.VISIBLE);
        }else if("RETURN".equals(commis_type)){
            title = "到期归还";
            money = "+" + StringUtils.NumberFormat(money);
            holder.tv_money.setTextColor(context.getResources().getColorStateList(R.color.text_black));
            // RETURN shows no commission line, so title2 stays empty and money2 stays unformatted
            // behind the hidden row.
            holder.ll_money2.setVisibility(View.GONE);
        }else{
            // Unknown types keep the raw amount without a sign.
            title = "其他资金";
            holder.ll_money2.setVisibility(View.GONE);
        }
        
        // RECEIVED keeps the signed texts built above; NOT_RECEIVED and REFUND rebuild both
        // amounts unsigned from the record and append a label, and any other status changes
        // nothing.
        if("RECEIVED".equals(commis_status)){
        }else if("NOT_RECEIVED".equals(commis_status)){
            money = StringUtils.NumberFormat(msg.getMoney());
            money2 = StringUtils.NumberFormat(msg.getCommissionS());
            title =title+"(担保交易中)";
        }else if("REFUND".equals(commis_status)){
            money = StringUtils.NumberFormat(msg.getMoney());
            money2 = StringUtils.NumberFormat(msg.getCommissionS());
            title =title+"(已退款)";
        }
        String orderNum =msg.getOrderNum();
        // The second '_'-separated part marks defaults: '123_BB' and '123_RB_x' both add the
        // label, while a number with no '_' splits into one part and is skipped.
        if(!TextUtils.isEmpty(orderNum)){
            String[] split = orderNum.split("_");
            if(split.length > 1){
                String end = split[1];
                if("BB".equals(end)||"RB".equals(end)){
                    title =title+"(违约付款)";
                }
            }
        }
        // Every text is set on each bind, so an empty title2 also clears text left by a recycled
        // row.
        holder.tv_title.setText(title);
        holder.tv_title2.setText(title2);
        holder.tv_money.setText(money);
        holder.tv_money2.setText(money2);
        return convertView;
    }
    /**
     * One per inflated row, stored as that row's tag; its fields are filled once when the row is
     * created.
     */
    public class ViewHolder {
        public TextView tv_title2;
        public TextView tv_title;
        public TextView tv_money;
        public TextView tv_money2;
        public LinearLayout ll_money2;
    }
}
