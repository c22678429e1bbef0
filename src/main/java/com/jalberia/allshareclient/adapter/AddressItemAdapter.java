/*
 * Shows saved addresses in RecyclerView rows and lets the user make one the default. Tapping "set
 * default" on a non-default row sends addressSetDefault through CombinApi. On success the tapped
 * row is marked "2" and every other row "1", the list is redrawn, and its addressId is cached
 * under "addressId". When tag is non-empty the address is also returned to the hosting
 * ManagerAddrActivity, which then finishes. The context must be an RxAppCompatActivity for the
 * request, and a ManagerAddrActivity when tag is set.
 */
package com.jalberia.allshareclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.settings.ManagerAddrActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.AddressBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list reference, so removeItem and default changes act on that
 * same list.
 */
public class AddressItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private ArrayList<AddressBean.ListBean> mList;
    /**
     * A non-empty tag means the screen was opened to pick an address, so a successful default
     * change also returns the address and closes the screen.
     */
    private String tag;
    /**
     * Position of the row whose set-default request was last sent; the reply callback reads it, so
     * if two rows are tapped before replies arrive, both replies use the later position.
     */
    private int isPosition;
    public AddressItemAdapter(Context context, ArrayList<AddressBean.ListBean> list, String tag) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        this.tag = tag;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressViewHolder holder = new AddressViewHolder(mLayoutInflater.inflate(R.layout.item_address, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  AddressViewHolder){
            final AddressBean.ListBean listBean = mList.get(position);
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            addressViewHolder.tv_address.setText(listBean.getStrProvince()+listBean.getStrCity()+listBean.getStrArea()+listBean.getAddress());
            addressViewHolder.tv_phone.setText(listBean.getContactTel());
            addressViewHolder.tv_contacts.setText(listBean.getContactPerson());
           // Only "2" counts as default; "1", null or any other value is drawn as not default.
           if ("2".equals(listBean.getIsDefault())){//1不默认，2默认
               Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_duihao_check);
               // setCompoundDrawables draws only within the bounds it is given, so each icon gets
               // a fixed box from 1 to 40 pixels here.
               drawable.setBounds(1, 1, 40, 40);
               addressViewHolder.tv_default.setCompoundDrawables(drawable, null, null, null);
               addressViewHolder.tv_default.setText("默认地址");
               addressViewHolder.tv_default.setTextColor(ContextCompat.getColor(mContext,R.color.black_color));
           }else{
               Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_duihao_no);
               drawable.setBounds(1, 1, 40, 40);
               addressViewHolder.tv_default.setCompoundDrawables(drawable, null, null, null);
               addressViewHolder.tv_default.setText("设为默认");
               addressViewHolder.tv_default.setTextColor(mContext.getResources().getColor(R.color.gray_color));
           }
            addressViewHolder.tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String isDefault = listBean.getIsDefault();
                    // Only rows whose flag is empty or "1" send a request; tapping the current
                    // default does nothing.
                    if (TextUtils.isEmpty(isDefault)||isDefault.equals("1")) {
                        isPosition = position;
                        Log.e("isDefault","isDefault:" + isDefault);
                        new CombinApi(new HttpOnNextListener(){

                            @Override
                            public void onNext(String resulet, String method) {
                                BaseResult<String> result = JSONObject.parseObject(resulet, new TypeReference<BaseResult<String>>() {
                                });
                                if (result.getCode() == 0){
                                    ToastUtil.show("设置成功");
                                    // After the loop every row is "1" except isPosition, which is
                                    // "2"; setting that row inside the loop repeats on each pass
                                    // but gives the same end state.
                                    for (int i = 0; i < mList.size(); i++) {
                                        mList.get(i).setIsDefault("1");
                                        mList.get(isPosition).setIsDefault("2");
                                    }
                                    notifyDataSetChanged();
                                    // The chosen default's id is cached under "addressId" so other
                                    // screens can read it.
                                    CacheUtils.putString(mContext, "addressId", mList.get(isPosition).getAddressId());
                                    // The cast needs the hosting activity to be
                                    // ManagerAddrActivity whenever tag is set.
                                    if (!TextUtils.isEmpty(tag)){
                                        AddressBean.ListBean addressBean = mList.get(isPosition);
                                        Intent intent = new Intent();
                                        intent.putExtra("data",addressBean);
                                        ((ManagerAddrActivity)mContext).setResult(Activity.RESULT_OK, intent);
                                        ((ManagerAddrActivity)mContext).finish();
                                    }

                                }else{
                                    ToastUtil.show(result.getMsg());
                                }
                            }

                            @Override
                            public void onError(ApiException e, String method) {

                            }
                        }, (RxAppCompatActivity) mContext).addressSetDefault(listBean.getAddressId());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Removes from the shared list and redraws every row; position must be within the list's
     * range.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }


    public class AddressViewHolder extends RecyclerView.ViewHolder{

        TextView tv_address;
        TextView tv_contacts;
        TextView tv_default;

        TextView tv_phone;
        public LinearLayout ll_layout;
        public AddressViewHolder(View itemView) {
            super(itemView);

            tv_contacts = (TextView) itemView.findViewById(R.id.tv_contacts);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_default = (TextView) itemView.findViewById(R.id.tv_default);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }

    }
}
