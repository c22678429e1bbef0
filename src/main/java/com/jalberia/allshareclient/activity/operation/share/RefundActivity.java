/*
 * Applies for a refund on the order in the data extra. It shows the product thumbnail, title,
 * order number and share amount. On submit it sends the trimmed reason to orderreturnUpdate with
 * returnStatus 1. Code 0 posts NotifyRefreshBean and finishes; other codes show the server
 * message. BackGoodsActivity later uses the same endpoint with status 2 and the courier details.
 */
package com.jalberia.allshareclient.activity.operation.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 申请退款: 填写原因后提交退货/退款申请 (退货状态1:申请退货)
 */
public class RefundActivity extends BaseActivity {
    private ImageView iv_thumb;
    private TextView tv_name_goods, tv_number_order, tv_money;
    private EditText et_content;
    private MyDealBean.PageBean.ListBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initView() {
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        tv_name_goods = (TextView) findViewById(R.id.tv_name_goods);
        tv_number_order = (TextView) findViewById(R.id.tv_number_order);
        tv_money = (TextView) findViewById(R.id.tv_money);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle("申请退款");
        // The data extra must be present, because its product and order fields are read right
        // away.
        data = (MyDealBean.PageBean.ListBean) getIntent().getSerializableExtra("data");
        ImgTools.getInstance().getImgFromNetByUrl(data.getProduct().getImgsUrl(), iv_thumb);
        tv_name_goods.setText(data.getProduct().getProductTitle());
        tv_number_order.setText(data.getOrderNum());
        tv_money.setText("共享金:" + StringUtils.NumberFormat(data.getShareAmount()));
    }

    @Override
    protected void processClick(View v) {
        // Trimming first means a reason made only of spaces is rejected.
        String reason = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            toast("请您输入退款原因");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", data.getOrderId());
        // Status 1 records the initial return request, so no courier fields are sent at this
        // stage.
        map.put("returnStatus", "1");
        map.put("returnReason", reason);
        api.orderreturnUpdate(map);
    }

    @Override
    protected void onNexts(String result, String method) {
        // Only code 0 counts as success. The EventBus post lets screens that subscribe to
        // NotifyRefreshBean reload before this screen closes.
        BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
        });
        if (baseResult.getCode() == 0) {
            toast("申请成功");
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
