/*
 * Shows the user's profile page: avatar, nickname and mobile read from the CacheUtils store, four
 * order-count badges, shortcut buttons that open trade, wallet, message and settings screens, and
 * an eight-cell management grid. initView must run first because initListener and initData use the
 * views it binds. initListener sends clicks to processClick and makes the title bar fade in as the
 * scroll view moves past the header. initData builds the grid, registers with EventBus and fills
 * the profile. Each onResume requests order counts, and onNexts turns the "order/status" reply
 * into the badges; a ModifyUserBean event reloads the profile.
 */
package com.jalberia.allshareclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.MessageActivity;
import com.jalberia.allshareclient.activity.order.MyTradeActivity;
import com.jalberia.allshareclient.activity.order.TradeActivity;
import com.jalberia.allshareclient.activity.settings.SettingsActivity;
import com.jalberia.allshareclient.activity.settings.UserInfoActivity;
import com.jalberia.allshareclient.activity.user.MyWalletActivity;
import com.jalberia.allshareclient.activity.user.ServiceCostActivity;
import com.jalberia.allshareclient.adapter.PersonGridAdapter;
import com.jalberia.allshareclient.adapter.decoration.PersonGridItemDecoration;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.HomeGridBean;
import com.jalberia.allshareclient.entity.OrderNumBean;
import com.jalberia.allshareclient.entity.event.ModifyUserBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.view.ObservableScrollView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseFragment {
    private ImageView iv_avatar, iv_left, iv_right;
    private TextView tv_username, tv_mobile, btn_wallet, btn_service_cost, tv_gathering, tv_num1, tv_num2, tv_num3, tv_num4, tv_send_goods, tv_pending_payment, tv_received_goods, btn_publisher, btn_shareer;
    private RecyclerView rcv_view;
    private RelativeLayout rl_userinfo;
    private LinearLayout ll_title, ll_userinfo;
    private ObservableScrollView sv_view;
    /**
     * Header height in pixels, set once after the first layout pass and zero until then; the
     * scroll listener is installed only after it is set, so the division in the fade never sees
     * the zero.
     */
    private int imageHeight;

    /**
     * Parallel arrays where entry i of ids, titles and imgs makes grid cell i; getData stops at
     * the shorter of titles and imgs but still indexes ids, so ids must be at least that long.
     */
    private String[] ids = new String[]{"0", "1", "2", "3", "4", "5", "6", "7"};
    private String[] titles = new String[]{"爱心管理", "发布管理", "违约管理", "售后管理", "线下管理", "投诉点评", "我的订制", "我的客服"};
    private int[] imgs = new int[]{R.drawable.ic_manage_love, R.drawable.ic_manage_publish, R.drawable.ic_manage_default, R.drawable.ic_manage_customer, R.drawable.ic_manage_comment, R.drawable.ic_manage_complain, R.drawable.ic_custom_made, R.drawable.ic_manage_service};


    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void initView() {
        sv_view = (ObservableScrollView) findViewById(R.id.sv_view);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        rl_userinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        btn_wallet = (TextView) findViewById(R.id.btn_wallet);
        btn_service_cost = (TextView) findViewById(R.id.btn_service_cost);
        tv_gathering = (TextView) findViewById(R.id.tv_gathering);
        tv_send_goods = (TextView) findViewById(R.id.tv_send_goods);
        tv_pending_payment = (TextView) findViewById(R.id.tv_pending_payment);
        tv_received_goods = (TextView) findViewById(R.id.tv_received_goods);
        btn_publisher = (TextView) findViewById(R.id.btn_publisher);
        btn_shareer = (TextView) findViewById(R.id.btn_shareer);
        rcv_view = (RecyclerView) findViewById(R.id.rcv_view);
        ll_userinfo = (LinearLayout) findViewById(R.id.ll_userinfo);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_num3 = (TextView) findViewById(R.id.tv_num3);
        tv_num4 = (TextView) findViewById(R.id.tv_num4);
    }


    @Override
    public void initListener() {
        // Each view uses this fragment as its click listener, and the ids handled are switched on
        // in processClick.
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_userinfo.setOnClickListener(this);
        btn_wallet.setOnClickListener(this);
        btn_service_cost.setOnClickListener(this);
        tv_gathering.setOnClickListener(this);
        tv_send_goods.setOnClickListener(this);
        tv_pending_payment.setOnClickListener(this);
        tv_received_goods.setOnClickListener(this);
        btn_publisher.setOnClickListener(this);
        btn_shareer.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        // The title bar starts fully transparent in the same red (189, 28, 36) that the scroll
        // listener fades to opaque.
        ll_title.setBackgroundColor(Color.argb(0, 189, 28, 36));
        rl_userinfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the height is read a single time and a new scroll listener is
                // not installed on every later layout pass.
                rl_userinfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                imageHeight = rl_userinfo.getHeight();
                sv_view.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        if (y <= 0) //未开始滑动rootview还没在顶部，滑动停止后返回顶部时，y的大小会变化，会有大于0的情况
                        {
                            ll_title.setBackgroundColor(Color.argb(0, 189, 28, 36));
                            Log.e("111", "y <= 0");
                        } else if (y > 0 && y <= imageHeight) //标题栏透明度随滑动距离渐变
                        {
                            // Example: imageHeight 400 and y 100 give scale 0.25 and alpha 63.75,
                            // cast to 63, so the bar is about a quarter opaque; y equal to
                            // imageHeight gives 255.
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            ll_title.setBackgroundColor(Color.argb((int) alpha, 189, 28, 36));
                            Log.e("111", "y > 0 && y <= imageHeight");
                        } else {
                            //滑到底部后rootview的y不会再变化，一直是大于imageHeight这个值
                            ll_title.setBackgroundColor(Color.argb(255, 189, 28, 36));
                            Log.e("111", "else");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice, so this must run once per fragment instance.
        EventBus.getDefault().register(this);
        // Four columns, so the eight cells from getData lay out in two rows.
        rcv_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rcv_view.addItemDecoration(new PersonGridItemDecoration(4, 30, true));
        rcv_view.setAdapter(new PersonGridAdapter(getData(), getActivity()));

        // Both title icons are shown here; processClick opens MessageActivity for the left one and
        // SettingsActivity for the right one.
        iv_right.setVisibility(View.VISIBLE);
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_setting);
        iv_left.setImageResource(R.drawable.ic_lingdang);
        progressData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)    //使用ThreadMode添加线程模式注解
    public void onDataSynEvent(Object event) {
        if (event instanceof ModifyUserBean) {
            ModifyUserBean bean = (ModifyUserBean) event;
            String headUrl = bean.headUrl;
            String nickname = bean.nickname;
            progressData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are requested on every resume, so the badges refresh each time the fragment comes
        // back into view; the reply is handled in onNexts.
        api.orderStatus();
    }

    private void progressData() {
        // Missing keys yield empty strings, so the text views go blank and ImgTools receives an
        // empty avatar URL.
        String headUrl = CacheUtils.getString(getActivity(), "headUrl", "");
        String nickname = CacheUtils.getString(getActivity(), "nickname", "");
        String mobile = CacheUtils.getString(getActivity(), "mobile", "");

        ImgTools.getInstance().getImgFromNetByUrl(headUrl, iv_avatar);
        tv_username.setText(nickname);
        tv_mobile.setText(mobile);
        // Scrolls back to the top so the header is in view after the profile is refilled.
        sv_view.scrollTo(0,0);
    }

    /**
     * Maps the four order counts onto the four badges; a badge shows its number only when the
     * count is positive, so a count of 3 shows "3", while zero or a negative value hides it with
     * GONE, which also frees its space.
     */
    private void progressData(OrderNumBean orderNumBean) {
        int orderStatusReceived = orderNumBean.getOrderStatusProceeds();
        int orderStatusUnProceeds = orderNumBean.getOrderStatusReceived();
        int orderStatusProceeds = orderNumBean.getOrderStatusUnProceeds();
        int orderStatusUnShipped = orderNumBean.getOrderStatusUnShipped();
        if (orderStatusReceived > 0) {
            tv_num1.setText(orderStatusReceived + "");
            tv_num1.setVisibility(View.VISIBLE);
        } else {
            tv_num1.setVisibility(View.GONE);
        }

        if (orderStatusUnShipped > 0) {
            tv_num2.setText(orderStatusUnShipped + "");
            tv_num2.setVisibility(View.VISIBLE);
        } else {
            tv_num2.setVisibility(View.GONE);
        }


        if (orderStatusProceeds > 0) {
            tv_num3.setText(orderStatusProceeds + "");
            tv_num3.setVisibility(View.VISIBLE);
        } else {
            tv_num3.setVisibility(View.GONE);
        }


        if (orderStatusUnProceeds > 0) {
            tv_num4.setText(orderStatusUnProceeds + "");
            tv_num4.setVisibility(View.VISIBLE);
        } else {
            tv_num4.setVisibility(View.GONE);
        }
    }

    @Override
    public void processClick(View v) {
        // Each branch opens one screen; MyTradeActivity gets an int extra "type" of 1 to 4 and
        // TradeActivity one of 1 or 2, and any other id does nothing.
        switch (v.getId()) {
            //信息管理
            case R.id.rl_userinfo:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            //我的钱包
            case R.id.btn_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            //服务成本
            case R.id.btn_service_cost:
                startActivity(new Intent(getActivity(), ServiceCostActivity.class));
                break;
            //等待收款
            case R.id.tv_gathering:
                Intent intent1 = new Intent(getActivity(), MyTradeActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            //等待发货
            case R.id.tv_send_goods:
                Intent intent2 = new Intent(getActivity(), MyTradeActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            //等待付款
            case R.id.tv_pending_payment:
                Intent intent3 = new Intent(getActivity(), MyTradeActivity.class);
                intent3.putExtra("type", 3);
                startActivity(intent3);
                break;
            //等待评价
            case R.id.tv_received_goods:
                Intent intent4 = new Intent(getActivity(), MyTradeActivity.class);
                intent4.putExtra("type", 4);
                startActivity(intent4);
                break;
            //馈赠
            case R.id.btn_publisher:
                Intent intent5 = new Intent(getActivity(), TradeActivity.class);
                intent5.putExtra("type", 1);
                startActivity(intent5);
                break;
            //索取
            case R.id.btn_shareer:
                Intent intent6 = new Intent(getActivity(), TradeActivity.class);
                intent6.putExtra("type", 2);
                startActivity(intent6);
                break;
            //消息
            case R.id.iv_left:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            //设置业务
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }

    /**
     * Builds one HomeGridBean per index with the id, image and title at that position, giving
     * eight cells in array order.
     */
    private ArrayList<HomeGridBean> getData() {
        ArrayList<HomeGridBean> list = new ArrayList<HomeGridBean>();
        for (int i = 0; i < Math.min(titles.length, imgs.length); i++) {
            HomeGridBean bean = new HomeGridBean();
            bean.id = ids[i];
            bean.image = imgs[i];
            bean.text = titles[i];
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onError(ApiException e, String params) {
    }

    @Override
    public void onNexts(String result, String params) {
        // Only the order-status reply is handled; code 0 means success and its data fills the
        // badges, while any other code shows the server message as a toast.
        if (params.equals("order/status")) {
            BaseResult<OrderNumBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<OrderNumBean>>() {
            });
            if (baseResult.getCode() == 0) {
                progressData(baseResult.getData());
            } else {
                toast(baseResult.getMsg());
            }

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to balance the register in initData, so the bus holds no reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
