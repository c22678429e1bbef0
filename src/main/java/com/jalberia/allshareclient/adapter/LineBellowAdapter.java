/*
 * Binds each booking in the given list to an order card that shows the product number, preset
 * time, title, thumbnail and time left until the deadline. It then picks the labels, buttons,
 * progress-line colours and help hint from the booking's status. Row buttons lead into toCancel,
 * which deletes the booking on the server and, on code 0, drops it from the shared list by id.
 * They also lead into toPayShares, which saves a one-unit order, cancels the booking and opens the
 * payment screen. The popups, dialogs and network helpers all cast the context, so the adapter
 * must be built with an RxAppCompatActivity.
 */
package com.jalberia.allshareclient.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.pay.PaymentSharesActivity;
import com.jalberia.allshareclient.activity.popup.HintTextPopup;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.LineBellowBean;
import com.jalberia.allshareclient.entity.UserBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.entity.pay.SingleResultBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.TimeUtils;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;

public class LineBellowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, resources, popups, dialogs and starting activities; it is cast to
     * Activity and RxAppCompatActivity, so any other Context type fails with a ClassCastException
     * on those paths.
     */
    public Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's own list object, not a copy; toCancel removes entries from it, so the caller
     * sees the same removals.
     */
    private ArrayList<LineBellowBean.ListBean> mList;

    /**
     * The list is stored as given. A null list shows zero rows, because getItemCount checks for
     * it.
     */
    public LineBellowAdapter(Context context, ArrayList<LineBellowBean.ListBean> list) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same order-card layout whatever viewType is, so onBindViewHolder's
        // instanceof check always passes.
        return new CommentViewHolder(mLayoutInflater.inflate(R.layout.item_line_bellow_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bean is captured for the pay button, while the cancel buttons re-read the list at
        // position when clicked.
        final LineBellowBean.ListBean bean = mList.get(position);

        String type = "";
        String state = "";
        String hint = "";
        // getProduct() and category_id must be non-null, since both are used before any check.
        String category_id = bean.getProduct().getCategory_id();
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            viewHolder.tv_number_order.setText(bean.getProduct().getProduct_no());
            viewHolder.tv_time.setText(bean.getPreset_time());

            viewHolder.tv_name_goods.setText(bean.getProduct().getProduct_title());
            // The thumbnail is loaded from the product's head image URL into this row's ImageView
            // via ImgTools.
            ImgTools.getInstance().getImgFromNetByUrl(bean.getProduct().getHead_img(),viewHolder.iv_thumb);
            String deadline = bean.getDeadline();
            int period = bean.getPeriod();
            // endStamp comes from the deadline string and currentStamp from the clock; the hint
            // below shows their difference formatted by second2data, with no clamp when the
            // deadline has passed.
            long endStamp = TimeUtils.dateToStamp(deadline);
            long currentStamp = TimeUtils.getCurrentStamp();
            // The booking period in days is converted by day2second and added to currentStamp only
            // for the comparison below.
            long periodTime = TimeUtils.day2second(period);
            // Category "1" sets the house label and "2" the car label. Any other value leaves type
            // empty, so the tag texts below become just the prefix.
            if(category_id.equals("1")){
                type = "房";
                viewHolder.tv_text1.setText("看房");
            }else if(category_id.equals("2")){
                type = "车";
                viewHolder.tv_text1.setText("看车");
            }
                // Both branches set the same "remaining … until expiry" text into tv_hint,
                // computed from endStamp minus currentStamp.
                if(periodTime+currentStamp>=endStamp){
                    String remaining = TimeUtils.second2data(endStamp - currentStamp);
                    // Logs both stamps on every bind.
                    Log.e("endStampendStamp","endStamp_currentStamp"+endStamp+"_"+currentStamp);
                    viewHolder.tv_hint.setText("剩余"+remaining+"到期");

                }else {
                    String remaining = TimeUtils.second2data(endStamp - currentStamp);
                    Log.e("endStampendStamp","endStamp_currentStamp"+endStamp+"_"+currentStamp);
                    viewHolder.tv_hint.setText("剩余"+remaining+"到期");
                }


            // Views are recycled, so tag and hint visibility is reset here; only some cases reset
            // colours. Unknown statuses leave state and hint empty.
            viewHolder.tv_tag1.setVisibility(View.VISIBLE);
            viewHolder.tv_tag2.setVisibility(View.VISIBLE);
            viewHolder.tv_hint.setVisibility(View.VISIBLE);
            // Statuses 0 and 1 share one branch. A status outside 0 to 5 matches no case and falls
            // through to an empty state and hint.
            switch (bean.getStatus()) {
                case 0:
                case 1:
                   // For example, category "1" with status 0 gives the state text "待看房" (awaiting
                   // house viewing) and the tag text "看房".
                   state = "待看"+type;
                    viewHolder.tv_tag1.setText("看"+type);
                    viewHolder.tv_tag1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the view tag shows a popup under it saying to wait for
                            // customer service contact.
                            new HintTextPopup((Activity) mContext, "等待客服联系 "+"000-00000000").showAsDropDown(view);

                        }
                    });
                    viewHolder.tv_tag2.setText("取消");
                    viewHolder.tv_tag2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The id is read from mList at click time using the bound position,
                            // and toCancel then matches the row by that id.
                            String id = mList.get(position).getId();
                            // Passing true makes toCancel ask for confirmation before sending the
                            // delete.
                            toCancel(id,position,true);
                        }
                    });
                    // The progress line is hidden until the booking has been processed.
                    viewHolder.ll_line.setVisibility(View.GONE);
                    // The hint is not shown directly; it is stored as ib_problem's tag below and
                    // appears when that button is tapped.
                    hint =  "剩余0天时未选择自动取消订单";
                    break;
                case 2:
                    //待处理
                    viewHolder.tv_tag1.setVisibility(View.GONE);
                    state = "待处理";
                    viewHolder.tv_tag2.setText("取消");
                    viewHolder.tv_tag2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String id = mList.get(position).getId();
                            toCancel(id,position,true);
                        }
                    });
                    viewHolder.ll_line.setVisibility(View.GONE);
                    hint =  "等待业务人员进行处理";
                    break;
                case 3:
                    //已处理
                    state = "已处理";
                    // Showing the progress line with only the first step orange and the remaining
                    // steps gray marks the first stage as reached.
                    viewHolder.ll_line.setVisibility(View.VISIBLE);
                    viewHolder.tv_tag1.setVisibility(View.GONE);
                    viewHolder.tv_tag2.setVisibility(View.GONE);
                    viewHolder.tv_text1.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    viewHolder.tv_text2.setTextColor(mContext.getResources().getColor(R.color.gray_color));
                    viewHolder.tv_text3.setTextColor(mContext.getResources().getColor(R.color.gray_color));
                    viewHolder.tv_text4.setTextColor(mContext.getResources().getColor(R.color.gray_color));


                    viewHolder.tv_tag2.setText("取消");
                    viewHolder.tv_tag2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String id = mList.get(position).getId();
                            toCancel(id,position,true);
                        }
                    });
                    hint =  "已处理，看房/车中";
                    break;
                case 4:
                    //看房/车完成，待支付共享金
                    state = "待支付";
                    // All four progress steps turn orange once the viewing is done and payment is
                    // pending.
                    viewHolder.ll_line.setVisibility(View.VISIBLE);
                    viewHolder.tv_text1.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    viewHolder.tv_text2.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    viewHolder.tv_text3.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    viewHolder.tv_text4.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    viewHolder.tv_tag1.setVisibility(View.GONE);
                    viewHolder.tv_tag2.setVisibility(View.VISIBLE);
                    // The second tag becomes the pay button, and tapping it calls toPayShares with
                    // this row's bean.
                    viewHolder.tv_tag2.setText("去支付");
                    viewHolder.tv_tag2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toPayShares(bean,position);
                        }
                    });
                    hint = "看房/车完成，待支付共享金";
                    break;
                case 5:
                    //已售罄
                    state = "已售罄";
                    viewHolder.tv_tag1.setVisibility(View.GONE);
                    viewHolder.tv_tag2.setVisibility(View.GONE);
                    // Sold-out rows hide both buttons, the countdown hint and the progress line;
                    // ib_problem still shows the sold-out hint.
                    viewHolder.tv_hint.setVisibility(View.GONE);
                    viewHolder.ll_line.setVisibility(View.GONE);

                    hint = "该商品已经售罄";
                    break;
            }
            // An unknown status leaves both state and hint empty.
            viewHolder.tv_state.setText(state);
            // Keeping the hint on the button's tag lets the listener read the text bound to this
            // row at click time, not a captured variable.
            viewHolder.ib_problem.setTag(hint);
            viewHolder.ib_problem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = (String) v.getTag();
                    HintTextPopup hintText = new HintTextPopup((Activity) mContext, text);
                    hintText.setTouchable(true);

                    // A separate inflation of the popup layout is passed to calculatePopWindowPos.
                    // Its x and y results are then used with TOP|START gravity as offsets from the
                    // top-left.
                    View contentView = View.inflate(mContext, R.layout.popup_hint_text,null);
                    int[] xy = HintTextPopup.calculatePopWindowPos(v, contentView);
                    int dd = 20;
                    // 上移dd个像素
                    int y = xy[1] - dd;
                    hintText.showAtLocation(v, Gravity.TOP | Gravity.START, xy[0], y);
                }
            });
        }
    }

    //待支付共享金操作
    private void toPayShares(final LineBellowBean.ListBean bean, final int position) {
        // Saves an order for one unit of the row's product. On code 0 with data, the booking is
        // cancelled and the payment screen opens with the returned orderId; errors are ignored.
        CombinApi combinApi = new CombinApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s, String dataCache) {
                // The reply is parsed as BaseResult<SingleResultBean>; only the code and the
                // data's orderId are used.
                BaseResult<SingleResultBean> result = JSONObject.parseObject(s, new TypeReference<BaseResult<SingleResultBean>>() {
                });
                if (result.getCode() == 0&&result.getData()!=null) {
                    String id = bean.getId();
                    // The booking's cancel request is sent without a dialog before the payment
                    // screen opens. The two proceed independently, so the screen opens even if the
                    // cancel later fails.
                    toCancel(id, position, false);

                    String orderId = result.getData().getOrderId();
                    Intent intent = new Intent(mContext, PaymentSharesActivity.class);
                    // The payment activity receives the new order's id under the "orderId" extra.
                    intent.putExtra("orderId", orderId);
                    mContext.startActivity(intent);
                }

            }

            @Override
            public void onError(ApiException e, String errorType) {
            }
        }, (RxAppCompatActivity) mContext);

        // The saved delivery address id is read from cache, and an empty string is sent when none
        // is stored.
        String addressId = CacheUtils.getString(mContext, "addressId", "");
        // The quantity is always "1", passed as a string to orderSave.
        String mNumber = "1";
        combinApi.orderSave(bean.getProduct().getProduct_id(), addressId, mNumber);
    }

    //取消商品操作
    // Without confirm (a booking that is being paid for) the cancel is sent without asking.
    private void toCancel(final String offLineId, final int position, boolean confirm) {
        //取消商品网络操作
        CombinApi combinApi = new CombinApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s, String dataCache) {
                // Only the result code and message are read; the UserBean payload is not used
                // here.
                BaseResult<UserBean> result = JSONObject.parseObject(s, new TypeReference<BaseResult<UserBean>>() {
                });
                if (result.getCode() == 0) {
                    // Removes the cancelled booking by its id: the list may have shifted since
                    // the row was bound.
                    for (int i = 0; i < mList.size(); i++) {
                        if (offLineId.equals(mList.get(i).getId())) {
                            // Removing by the matched index keeps the list and the adapter in
                            // step. The following full refresh rebinds every row, so click
                            // listeners pick up the shifted positions.
                            mList.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                    // This also runs when no row matched the id, for example if it was already
                    // removed.
                    notifyDataSetChanged();

                } else {
                    // A non-zero code shows the server's message as a toast, and the row stays.
                    ToastUtil.show(result.getMsg());
                }
            }
            @Override
            public void onError(ApiException e, String errorType) {
            }
        }, (RxAppCompatActivity) mContext);
        // Callers pass confirm=false from the payment flow, where the user has already chosen to
        // pay.
        if (!confirm) {
            combinApi.userofflinemanageDelete(offLineId);
            return;
        }

        //取消提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否确认取消?");
        // The negative button, labelled "confirm cancel", is the one that sends the delete.
        builder.setNegativeButton("确认取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                combinApi.userofflinemanageDelete(offLineId);
            }
        });
        // The positive button, "再想想" (think again), sends nothing; the AlertDialog closes itself
        // after any button click.
        builder.setPositiveButton("再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();

            }
        });
        // Back presses and outside taps are ignored, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up every view of the order card once per inflated row so that binding does not repeat
     * findViewById.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_number_order;
        TextView tv_time;
        TextView tv_number_goods;
        TextView tv_name_goods;
        TextView tv_state;
        TextView tv_tag1;
        TextView tv_tag2;
        ImageButton ib_problem;
        TextView tv_black;
        TextView tv_red;
        TextView tv_hint;
        LinearLayout ll_line;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_text3;
        TextView tv_text4;
        TextView tv_num;

        public CommentViewHolder(final View view) {
            super(view);
            tv_number_order = (TextView) view.findViewById(R.id.tv_number_order);
            iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            tv_number_goods = (TextView) view.findViewById(R.id.tv_number_goods);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_name_goods = (TextView) view.findViewById(R.id.tv_name_goods);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
            ib_problem = (ImageButton) view.findViewById(R.id.ib_problem);
            tv_black = (TextView) view.findViewById(R.id.tv_black);
            tv_red = (TextView) view.findViewById(R.id.tv_red);
            tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            ll_line = (LinearLayout) view.findViewById(R.id.ll_line);
            tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
            tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
            tv_text3 = (TextView) view.findViewById(R.id.tv_text3);
            tv_text4 = (TextView) view.findViewById(R.id.tv_text4);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
