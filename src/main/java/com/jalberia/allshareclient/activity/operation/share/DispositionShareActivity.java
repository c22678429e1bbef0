/*
 * Lets the user ask for handling of an order the other party has defaulted on. initData reads the
 * order from the data extra and the user's role from userState. It then shows the trade time,
 * category, share amount, share period in months, expiry time, default time and penalty. On
 * submit, the first checked handling method is sent with the order id and role to
 * orderDisposeSubmit. Code 0 posts NotifyRefreshBean and closes the screen; other codes show the
 * server message.
 */
package com.jalberia.allshareclient.activity.operation.share;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请处置: 对方违约的订单, 选择处置方式后提交; userState 1为发布者, 2为共享者
 */
public class DispositionShareActivity extends BaseActivity {
    private TextView tv_time_transaction;
    private TextView tv_type;
    private TextView tv_money;
    private TextView tv_date;
    private TextView tv_state;
    private TextView tv_time_expire;
    private TextView tv_time_breke;
    private TextView tv_money_break;
    private CheckBox cb_01;
    private CheckBox cb_02;
    private CheckBox cb_03;
    private Button btn_submit;
    private MyDealBean.PageBean.ListBean data;
    private String userState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disposition;
    }

    @Override
    protected void initView() {
        tv_time_transaction = (TextView) findViewById(R.id.tv_time_transaction);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_time_expire = (TextView) findViewById(R.id.tv_time_expire);
        tv_time_breke = (TextView) findViewById(R.id.tv_time_breke);
        tv_money_break = (TextView) findViewById(R.id.tv_money_break);
        cb_01 = (CheckBox) findViewById(R.id.cb_01);
        cb_02 = (CheckBox) findViewById(R.id.cb_02);
        cb_03 = (CheckBox) findViewById(R.id.cb_03);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initListener() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("申请处置");
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        // userState is passed unchanged to the submit call; per the class comment, 1 means the
        // publisher and 2 the sharer.
        userState = getIntent().getStringExtra("userState");
        tv_time_transaction.setText("交易时间:" + data.getSharePayTime());
        tv_type.setText("品类:" + data.getProduct().getCategoryName());
        tv_money.setText("共享金:" + StringUtils.NumberFormat(data.getShareAmount()));
        tv_date.setText("共享期:" + data.getProduct().getShareIssue() + "月");
        // The state line is fixed text, because this screen is only for orders the other side has
        // broken.
        tv_state.setText("对方已违约");
        tv_time_expire.setText("到期时间:" + data.getExpireTime());
        tv_time_breke.setText("违约时间:" + data.getOverdueTime());
        tv_money_break.setText("违约金:" + StringUtils.NumberFormat(data.getOverdueAmountShow()));
    }

    @Override
    protected void processClick(View v) {
        // 处置方式: 1协商处理 2扣除保证金 3平台介入, 取第一个勾选的
        String disposeStatus = cb_01.isChecked() ? "1" : cb_02.isChecked() ? "2" : cb_03.isChecked() ? "3" : "";
        // The checkboxes are not exclusive, so when several are ticked the lowest one wins:
        // ticking boxes 02 and 03 sends "2". Ticking none leaves an empty string, and the method
        // stops here.
        if (disposeStatus.isEmpty()) {
            toast("请您选择处置方式");
            return;
        }
        // The order id comes from the data extra read in initData, so initData must have run
        // before a submit.
        api.orderDisposeSubmit(data.getOrderId(), disposeStatus, userState);
    }

    @Override
    public void onNexts(String result, String method) {
        // Only code 0 counts as success. The NotifyRefreshBean post lets subscribed screens reload
        // their data before this one finishes.
        BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
        });
        if (baseResult.getCode() == 0) {
            toast("提交成功");
            EventBus.getDefault().post(new NotifyRefreshBean());
            finish();
        } else {
            toast(baseResult.getMsg());
        }
    }

    /**
     * Failures reported here are not handled, so the screen stays open and shows no message.
     */
    @Override
    public void onError(ApiException e, String method) {

    }
}
