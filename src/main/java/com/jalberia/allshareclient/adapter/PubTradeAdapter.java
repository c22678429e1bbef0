/*
 * Shows deal records in a RecyclerView, one row per MyDealBean.PageBean.ListBean, and every row
 * uses the single item_pub_trade layout. onCreateViewHolder builds an AllCommentViewHolder that
 * holds six child views. onBindViewHolder fills them from the bean at that position: the product
 * image URL goes to ImgTools, the product number, order number, title and trimmed creation time
 * are copied as text, and the order status code becomes a status label. The constructor keeps a
 * reference to the caller's list.
 */
package com.jalberia.allshareclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.utils.ImgTools;

import java.util.ArrayList;

public class PubTradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing rows. The list may be null, and then getItemCount reports zero, so nothing is ever
     * bound.
     */
    private ArrayList<MyDealBean.PageBean.ListBean> mList;
    public PubTradeAdapter(Context context, ArrayList<MyDealBean.PageBean.ListBean> list) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is ignored. attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new AllCommentViewHolder(mLayoutInflater.inflate(R.layout.item_pub_trade, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyDealBean.PageBean.ListBean bean = mList.get(position);
        // onCreateViewHolder only creates AllCommentViewHolder, so this check always passes here;
        // it guards the casts below.
        if(holder instanceof  AllCommentViewHolder){
            // The shared ImgTools instance gets the product image URL together with the target
            // thumbnail view.
            ImgTools.getInstance().getImgFromNetByUrl(bean.getProduct().getImgsUrl(),((AllCommentViewHolder) holder).iv_thumb);
            ((AllCommentViewHolder) holder).tv_number_goods.setText(bean.getProduct().getProductNum());
            ((AllCommentViewHolder) holder).tv_number_order.setText(bean.getOrderNum());
            ((AllCommentViewHolder) holder).tv_name_goods.setText(bean.getProduct().getProductTitle());
            ((AllCommentViewHolder) holder).tv_time.setText(bean.getCreatedTime().trim());
            // map the order status code to its display text
            String status = "";
            // Status codes arrive as strings, for example "3". Codes "15" to "18" all map to the
            // same label, and "-1" has its own label. A code that matches no case leaves status as
            // "", so tv_state shows blank text.
            switch (bean.getOrderStatus()){
                case "0":
                    status = "待支付共享金";
                    break;
                case "1":
                    status = "已付共享金";
                    break;
                case "2":
                    status = "已发货";
                    break;
                case "3":
                    status = "已签收";
                    break;
                case "4":
                    status = "到期管理-等待选择";
                    break;
                case "5":
                    status = "到期购买-待收款";
                    break;
                case "6":
                    status = "到期归还-待支付";
                    break;
                case "7":
                    status = "对方已违约";
                    break;
                case "8":
                    status = "归还违约";
                    break;
                case "9":
                    status = "余款已支付";
                    break;
                case "10":
                    status = "已退款-待收货/腾房";
                    break;
                case "11":
                    status = "到期归还-已发货";
                    break;
                case "12":
                    status = "已过户";
                    break;
                case "13":
                    status = "腾房/还车(已退物)";
                    break;
                case "14":
                    status = "发票已寄出";
                    break;
                case "15":
                    status = "已结束";
                    break;
                case "16":
                    status = "已结束";
                    break;
                case "17":
                    status = "已结束";
                    break;
                case "18":
                    status = "已结束";
                    break;
                case "-1":
                    status = "已退单(交易关闭)";
                    break;
            }
            ((AllCommentViewHolder) holder).tv_state.setText(status);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the six child views of item_pub_trade once per created row, so binding only sets
     * their contents.
     */
    private class AllCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_number_goods;
        TextView tv_number_order;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_time;
        public AllCommentViewHolder(View view) {
            super(view);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_number_goods = (TextView) view.findViewById(R.id.tv_number_goods);
            tv_number_order = (TextView) view.findViewById(R.id.tv_number_order);
            tv_name_goods = (TextView) view.findViewById(R.id.tv_name_goods);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
