/*
 * Reuses the product order screen to request a free item; only the title and the step after the
 * order is saved differ from the parent.
 */
package com.jalberia.allshareclient.activity.pay;

import com.jalberia.allshareclient.entity.event.NotifyRefreshBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 爱心物品的索取: 与共享商品一样选择地址下单, 爱心订单不需付共享金, 下单后等待对方发货
 */
public class LovePaymentActivity extends ProductPaymentActivity {

    @Override
    protected void initData() {
        super.initData();
        setTitle("索取爱心");
    }

    @Override
    protected void onOrderSaved(String orderId) {
        toast("索取成功, 等待对方发货");
        // Posts a refresh event for any subscribers instead of opening the payment screen as the
        // parent's onOrderSaved does.
        EventBus.getDefault().post(new NotifyRefreshBean());
        finish();
    }
}
