/*
 * Drives the order and trade screens under Robolectric against the AppServer from stubs.server.
 * Tests log a user in, place or seed an order in the server's store, click through the activities
 * and fragments, then check both the shown texts and the order fields the store holds afterwards.
 * The helpers chain: placeOrder logs the demo user in and returns the payment intent, pay opens
 * that screen and types the pay password, and fragment and row wait for lists to load before
 * handing back a laid-out row. Tests that turn on providerPays or replace a route put it back in a
 * finally block, because the same store and routes carry over into later tests.
 */
package com.jalberia.allshareclient.orders;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.PayFragment;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.Verification2Activity;
import com.jalberia.allshareclient.activity.manage.EvaluateActivity;
import com.jalberia.allshareclient.activity.operation.AddLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.CommentActivity;
import com.jalberia.allshareclient.activity.operation.DeliverGoodsActivity;
import com.jalberia.allshareclient.activity.operation.pub.InquiryLogisticsActivity;
import com.jalberia.allshareclient.activity.operation.share.GetInvoicesActivity;
import com.jalberia.allshareclient.activity.operation.share.MaturitySelectionActivity;
import com.jalberia.allshareclient.activity.operation.share.RefundActivity;
import com.jalberia.allshareclient.activity.operation.share.ShareTradeDetailActivity;
import com.jalberia.allshareclient.activity.order.LineBellowManageActivity;
import com.jalberia.allshareclient.activity.order.MyTradeActivity;
import com.jalberia.allshareclient.activity.order.TradeActivity;
import com.jalberia.allshareclient.activity.order.OrderManageActivity;
import com.jalberia.allshareclient.activity.pay.HousePaymentActivity;
import com.jalberia.allshareclient.activity.pay.LovePaymentActivity;
import com.jalberia.allshareclient.activity.pay.PaymentBalanceActivity;
import com.jalberia.allshareclient.activity.pay.PaymentSharesActivity;
import com.jalberia.allshareclient.activity.pay.ProductPaymentActivity;
import com.jalberia.allshareclient.adapter.PubOrderAdapter;
import com.jalberia.allshareclient.adapter.ShareOrderAdapter;
import com.jalberia.allshareclient.entity.MyDealBean;
import com.jalberia.allshareclient.entity.ShareInfoBean;
import com.jalberia.allshareclient.fragment.PersonFragment;
import com.jalberia.allshareclient.fragment.comment.CommentOrderFragment;
import com.jalberia.allshareclient.fragment.trade.PubLoveManageFragment;
import com.jalberia.allshareclient.fragment.trade.PublisherOrderFragment;
import com.jalberia.allshareclient.fragment.trade.ShareerOrderFragment;
import com.jalberia.allshareclient.fragment.trade.ShareerTradeFragment;
import com.jalberia.allshareclient.view.photoPicker.PhotoQuickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.AppServer;
import stubs.server.Store;

/** Orders and trades: paying, shipping with logistics, commenting, offline viewings, and the adapters' status rules. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * One handle on the server per test instance. Its store is read and changed directly to seed
     * products, expire orders and check the statuses the screens should have produced.
     */
    private final AppServer server = server();

    /** Logs in with the user's password as the server holds it now (other tests may have reset it). */
    private void login(String phone) {
        // The password is read from the users table at call time. A phone with no row there makes
        // find return null, and getString then throws a NullPointerException.
        nextStarted(typeLogin(phone, server.store.find("users", "mobile", phone).getString("password")));
    }

    /**
     * Returns the store's live row, so calling it again after an action sees the server's latest
     * orderStatus. find yields null when no row matches, which the booking test relies on.
     */
    private JSONObject order(String id) {
        return server.store.find("orders", "orderId", id);
    }

    /** The sharer (demo user) orders the product with this title from its confirm screen; returns the payment screen's intent. */
    private Intent placeOrder(String title) {
        login(Store.DEMO_USER);
        JSONObject p = server.store.find("products", "productTitle", title);
        // Puts surplusCount 9 on the stored product before it is copied into the screen's extra.
        // The order can then be placed even after earlier orders of the same product in this run.
        p.put("surplusCount", "9");
        // The product is handed over by serialising the store row and parsing it back as a
        // ProductInfoBean. The screen gets its own bean rather than the store's JSONObject.
        ProductPaymentActivity confirm = Robolectric.buildActivity(ProductPaymentActivity.class, new Intent()
                .putExtra("data", JSON.parseObject(p.toJSONString(), ShareInfoBean.ProductInfoBean.class))).setup().get();
        TextView address = confirm.findViewById(R.id.tv_address);
        // Submits only once the address text has loaded, so the submit click runs with the fetched
        // address in place.
        waitUntil(() -> address.getText().length() > 0);
        confirm.findViewById(R.id.btn_submit).performClick();
        // The confirm screen must hand over to the share payment screen. The intent it starts
        // carries the orderId extra that the tests use to look the order up.
        Intent pay = nextStarted(confirm);
        assertEquals(PaymentSharesActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** Pays on the payment screen with the pay password, as typed into the password dialog. */
    private PaymentSharesActivity pay(Intent intent) {
        // Builds and sets up the payment activity from the placed-order intent, then reuses the
        // generic overload below.
        return pay(Robolectric.buildActivity(PaymentSharesActivity.class, intent).setup().get());
    }

    /**
     * Generic over FragmentActivity, so both the share payment and the balance payment screens can
     * use it. Clicking pay adds a dialog fragment tagged Pay, and the password is typed into its
     * field once that fragment is attached. The same activity is returned; the caller waits for
     * the payment's outcome.
     */
    private static <T extends FragmentActivity> T pay(T pay) {
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("Pay") != null);
        PayFragment pwd = (PayFragment) pay.getSupportFragmentManager().findFragmentByTag("Pay");
        ((EditText) pwd.getView().findViewById(R.id.pay_pwd_view)).setText("123456");
        return pay;
    }

    /**
     * Polls the activity's fragments until one of the requested type appears, since tab fragments
     * are added after setup. The one-element array carries the match out of the lambda, which
     * cannot assign a local variable. When several match, the first in the manager's list wins.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        Object[] f = new Object[1];
        waitUntil(() -> (f[0] = a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null)) != null);
        return type.cast(f[0]);
    }

    /** The row at the position of a list, laid out so it has a view holder. */
    private static View row(RecyclerView list, int position) {
        // Waits for an adapter with at least position + 1 items. If the list never grows that
        // long, the wait cannot succeed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is measured and laid out by hand in a 480 by 4000 area so the RecyclerView
        // creates view holders for its rows. Without this, findViewHolderForAdapterPosition has no
        // holder to return, and rows laid out below that height get none either.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assumes the id is a TextView inside the row. A missing id makes the cast or getText fail
     * with a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void payingShowsTheProvidersRefusalAndTheOrderStaysUnpaidInMyTrades() {
        Intent intent = placeOrder("格力变频空调");
        String id = intent.getStringExtra("orderId");
        PaymentSharesActivity pay = pay(intent);
        TextView result = pay.findViewById(R.id.tv_result);
        waitUntil(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString(), result.getText().toString().contains("未开通钱包"));
        // Without providerPays the provider refuses. The result text reports the unopened wallet,
        // and orderStatus stays 0, the unpaid state.
        assertEquals("0", order(id).getString("orderStatus"));
        assertEquals("300.00", order(id).getString("shareAmount"));      // share 300 of a 4500 buy value
        // 4200.00 is the 4500 buy value less the 300.00 share, so the two stored amounts add back
        // up to 4500.
        assertEquals("4200.00", order(id).getString("buyAmount"));

        MainActivity main = loginToMain();                              // the badge of "待付款" on "me"
        main.findViewById(R.id.rb_person).performClick();
        // The badge is only checked to be visible and at least 1, because other unpaid orders left
        // by earlier tests may add to the count.
        TextView unpaid = fragment(main, PersonFragment.class).getView().findViewById(R.id.tv_num3);
        waitUntil(() -> unpaid.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(unpaid.getText().toString()) >= 1);

        // The type extra opens the trades list filtered to pending payment. The order just placed
        // is expected as the first row.
        MyTradeActivity trades = Robolectric.buildActivity(MyTradeActivity.class, new Intent().putExtra("type", MyTradeActivity.pending_payment)).setup().get();
        View row = row((RecyclerView) fragment(trades, ShareerTradeFragment.class).getView().findViewById(R.id.rcv_view), 0);
        assertEquals("待付共享金", text(row, R.id.tv_state));
        assertEquals("去支付", text(row, R.id.tv_tag1));
        row.performClick();
        // Tapping the row opens the trade detail, which must show the same unpaid state as the
        // list.
        Intent detail = shadowOf(trades).getNextStartedActivity();
        assertEquals(ShareTradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("待付共享金", Robolectric.buildActivity(ShareTradeDetailActivity.class, detail).setup().get()
                .<TextView>findViewById(R.id.tv_state).getText().toString());
    }

    @Test
    public void aPaymentCodeSentAgainIsVerifiedWithItsNewToken() {
        Intent intent = placeOrder("格力变频空调");
        int[] sent = {0};
        ArrayList<String> verified = new ArrayList<>();
        // Replaces the balance route so each send answers 8888 with a fresh token: t1, then t2,
        // and so on. The first token is issued on the way to the SMS screen and the second by its
        // resend button, which is why the wait below is for two sends.
        AppServer.Route balance = server.on("pay/balance", q -> Store.obj("map", JSON.toJSONString(Store.obj("ret_code", "8888", "ret_msg", "", "token", "t" + ++sent[0]))));
        // Records every token it is asked to verify and accepts only t2, answering 8600 for any
        // other. The test therefore passes only if the screen verifies with the token of the
        // latest code.
        AppServer.Route verify = server.on("pay/banlancepayVerify", q -> {
            verified.add(q.p("token"));
            boolean current = "t2".equals(q.p("token"));
            return Store.obj("map", JSON.toJSONString(Store.obj("ret_code", current ? "0000" : "8600", "ret_msg", current ? "交易成功" : "验证码已失效")));
        });
        try {
            // The pay click leads to the SMS verification screen, which the payment activity
            // starts.
            Verification2Activity sms = Robolectric.buildActivity(Verification2Activity.class, nextStarted(pay(intent))).setup().get();
            sms.findViewById(R.id.btn_getcode).performClick();            // the code again, under a new token
            waitUntil(() -> sent[0] == 2);
            ((EditText) sms.findViewById(R.id.et_code)).setText("123456");
            // A click is made only when the count of verifications equals the clicks made so far.
            // Each click is therefore answered before the next one, and the loop ends once a
            // success finishes the screen.
            int[] tries = {0};
            waitUntil(() -> {                                               // 完成, again after each refusal
                if (verified.size() == tries[0]) {
                    tries[0]++;
                    sms.findViewById(R.id.btn_finish).performClick();
                }
                return sms.isFinishing();
            });
            // The last token the server saw must be t2. A finish sent with t1 would have been
            // refused and kept the screen open.
            assertEquals("t2", verified.get(verified.size() - 1));
        } finally {
            // on returns the route it replaces, so reinstalling the saved routes restores the
            // default handlers for later tests.
            server.on("pay/balance", balance);
            server.on("pay/banlancepayVerify", verify);
        }
    }

    @Test
    public void publisherShipsTheSharerSeesTheLogisticsAndHisCommentShowsUnderEvaluations() throws Exception {
        Intent intent = placeOrder("名牌机械手表");
        String id = intent.getStringExtra("orderId");
        server.store.providerPays = true;   // this test's own call: the provider answers paid
        try {
            pay(intent);
            // Status 1 is the paid state. The wait sits inside try so providerPays is reset even
            // if the order never turns paid.
            waitUntil(() -> "1".equals(order(id).getString("orderStatus")));
        } finally {
            server.store.providerPays = false;
        }

        // Logs in as the account whose publisher list holds this order.
        login("13800000002");
        TradeActivity trades = Robolectric.buildActivity(TradeActivity.class).setup().get();
        RecyclerView list = fragment(trades, PublisherOrderFragment.class).getView().findViewById(R.id.rcv_view);
        View row = row(list, 0);
        assertEquals("已收共享金-待发货", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_tag1).performClick();                  // 去发货: no waybill yet
        DeliverGoodsActivity deliver = Robolectric.buildActivity(DeliverGoodsActivity.class, nextStarted(trades)).setup().get();
        waitUntil(() -> deliver.<TextView>findViewById(R.id.tv_address).getText().length() > 0);
        // Submitting the delivery screen books the pickup. Afterwards the row's same tag leads to
        // the waybill screen instead, so the row is read again from the list.
        deliver.findViewById(R.id.btn_submit).performClick();
        waitUntil(deliver::isFinishing);
        row(list, 0).findViewById(R.id.tv_tag1).performClick();         // 去发货: the booked pickup
        AddLogisticsActivity add = Robolectric.buildActivity(AddLogisticsActivity.class, nextStarted(trades)).setup().get();
        ((EditText) add.findViewById(R.id.et_expressno)).setText("SF1234567890");
        add.findViewById(R.id.btn_submit).performClick();
        waitUntil(add::isFinishing);
        // Adding the express number moves the order to status 2.
        assertEquals("2", order(id).getString("orderStatus"));

        login(Store.DEMO_USER);
        // Back as the sharer, the type extra selects the sharer's order list instead of the
        // publisher's.
        trades = Robolectric.buildActivity(TradeActivity.class, new Intent().putExtra("type", TradeActivity.shareer)).setup().get();
        list = fragment(trades, ShareerOrderFragment.class).getView().findViewById(R.id.rcv_view);
        row = row(list, 0);
        assertEquals("待签收", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_tag3).performClick();                  // 查发货
        // The logistics screen fetches its data asynchronously. It must show the entered waybill
        // number and an address ending in the street held in the store's data.
        InquiryLogisticsActivity logistics = Robolectric.buildActivity(InquiryLogisticsActivity.class, shadowOf(trades).getNextStartedActivity()).setup().get();
        waitUntil(() -> logistics.<TextView>findViewById(R.id.tv_express_no).getText().length() > 0);
        assertEquals("SF1234567890", logistics.<TextView>findViewById(R.id.tv_express_no).getText().toString());
        assertTrue(logistics.<TextView>findViewById(R.id.tv_express_address).getText().toString().endsWith("建国路88号"));
        row.findViewById(R.id.tv_tag2).performClick();                  // 确认签收
        // Confirming receipt moves the order to status 3.
        waitUntil(() -> "3".equals(order(id).getString("orderStatus")));

        order(id).put("orderStatus", "13");                              // the goods went back at maturity
        trades = Robolectric.buildActivity(TradeActivity.class, new Intent().putExtra("type", TradeActivity.shareer)).setup().get();
        row = row(fragment(trades, ShareerOrderFragment.class).getView().findViewById(R.id.rcv_view), 0);
        // Status 13 makes the row offer the comment step on tag1.
        assertEquals("点评", text(row, R.id.tv_tag1));
        row.findViewById(R.id.tv_tag1).performClick();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(trades).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText("手表很新，对方发货很快");
        // Storage access is granted so the picker can read the pictures folder. A 40 by 30 PNG
        // written there is the photo it will list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "watch.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView photos = comment.findViewById(R.id.gv_gridview);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_add_img).performClick();   // the add cell
        // The add click starts the picker. The same intent is passed back with the picker's result
        // so the comment screen can match it to its request.
        Intent toPicker = nextStarted(comment);
        PhotoQuickActivity picker = Robolectric.buildActivity(PhotoQuickActivity.class, toPicker).setup().get();
        ((GridView) picker.findViewById(R.id.gv_photos)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_right).performClick();
        // The picker's result intent is delivered to the comment screen with 211 as the result
        // code.
        shadowOf(comment).receiveResult(toPicker, 211, shadowOf(picker).getResultIntent());
        waitUntil(() -> {                                                // 提交 is refused until the photo is uploaded
            // The toast shadow is reset before each click so lastToast reflects only that click.
            // The loop ends on the first click that is not refused for an unfinished upload.
            ShadowToast.reset();
            comment.findViewById(R.id.btn_submit).performClick();
            return !"图片尚未上传完成，请稍候".equals(lastToast());
        });
        waitUntil(comment::isFinishing);
        // The stored comment's imgsUrl must be a key among the server's uploaded files. This shows
        // the uploaded photo's URL, not a local path, was submitted.
        String imgs = server.store.find("comments", "orderId", id).getString("imgsUrl");
        assertTrue("stored imgs: " + imgs, server.store.files.containsKey(imgs));
        EvaluateActivity evaluations = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        View first = row((RecyclerView) fragment(evaluations, CommentOrderFragment.class).getView().findViewById(R.id.rcv_view), 0);
        assertEquals("手表很新，对方发货很快", text(first, R.id.tv_content));
        // dianpingStatus 1 marks the order as commented.
        assertEquals("1", order(id).getString("dianpingStatus"));
    }

    @Test
    public void anUnpaidOrderLapsesAndARefundGoesFromTheSharerToThePublisher() throws Exception {
        String lapsed = placeOrder("家用游戏机").getStringExtra("orderId");
        // The admin expire route is hit directly through java.net.URL, so the server lapses the
        // first, unpaid order without going through any screen.
        new java.net.URL(server.url() + "admin/order/expire?orderId=" + lapsed).openStream().close();   // 剩余0天: cancelled
        Intent intent = placeOrder("家用游戏机");
        String id = intent.getStringExtra("orderId");
        server.store.providerPays = true;
        try {
            pay(intent);
            waitUntil(() -> "1".equals(order(id).getString("orderStatus")));
        } finally {
            server.store.providerPays = false;
        }
        TradeActivity trades = Robolectric.buildActivity(TradeActivity.class, new Intent().putExtra("type", TradeActivity.shareer)).setup().get();
        RecyclerView list = fragment(trades, ShareerOrderFragment.class).getView().findViewById(R.id.rcv_view);
        // The lapsed order sits at position 1, behind the newer paid one, and shows as cancelled.
        assertEquals("已取消", text(row(list, 1), R.id.tv_state));
        View row = row(list, 0);
        // A paid order that has not shipped offers a refund request on tag1.
        assertEquals("等待发货", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_tag1).performClick();                  // 申请退款
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, shadowOf(trades).getNextStartedActivity()).setup().get();
        ((EditText) refund.findViewById(R.id.et_content)).setText("不想要了");
        refund.findViewById(R.id.btn_submit).performClick();
        waitUntil(refund::isFinishing);

        // Logs in as this product's publisher to answer the refund request.
        login("13800000003");
        trades = Robolectric.buildActivity(TradeActivity.class).setup().get();
        row = row(fragment(trades, PublisherOrderFragment.class).getView().findViewById(R.id.rcv_view), 0);
        assertEquals("对方申请退货", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_tag3).performClick();                  // 同意退货
        // Agreeing sets returnStatus 11 while orderStatus stays at 1.
        waitUntil(() -> "11".equals(order(id).getString("returnStatus")));
        assertEquals("1", order(id).getString("orderStatus"));
    }

    /** The sharer's row of the order, among his orders. */
    private View sharerRow(String orderNum) {
        // A new TradeActivity is built on each call, so the list reflects the store at that
        // moment.
        TradeActivity trades = Robolectric.buildActivity(TradeActivity.class, new Intent().putExtra("type", TradeActivity.shareer)).setup().get();
        RecyclerView list = fragment(trades, ShareerOrderFragment.class).getView().findViewById(R.id.rcv_view);
        // Scans rows by index until the order number matches, with no upper bound. An order
        // missing from the list ends in row's wait never succeeding.
        for (int i = 0; ; i++) if (text(row(list, i), R.id.tv_number_order).equals(orderNum)) return row(list, i);
    }

    @Test
    public void atMaturityTheSharerChoosesToBuyAndPayingTheBalanceIsRefused() throws Exception {
        login(Store.DEMO_USER);
        // The demo user's order is found through the product's id, not by order id.
        JSONObject o = server.store.find("orders", "productId", server.store.find("products", "productTitle", "小型挖掘机").getString("productId"));
        new java.net.URL(server.url() + "admin/order/expire?orderId=" + o.getString("orderId")).openStream().close();   // the share period ends
        View row = sharerRow(o.getString("orderNum"));
        assertEquals("到期管理-待选择", text(row, R.id.tv_state));
        row.findViewById(R.id.tv_tag1).performClick();                  // 去选择
        // The row's context is the hosting TradeActivity, and its next started intent opens the
        // selection screen.
        MaturitySelectionActivity choose = Robolectric.buildActivity(MaturitySelectionActivity.class,
                shadowOf((Activity) row.getContext()).getNextStartedActivity()).setup().get();
        choose.findViewById(R.id.rb_buy).performClick();
        choose.findViewById(R.id.btn_submit).performClick();
        waitUntil(choose::isFinishing);
        // After choosing to buy, the row is read from a fresh list, which now offers the balance
        // payment.
        row = sharerRow(o.getString("orderNum"));
        assertEquals("付余款", text(row, R.id.tv_tag1));
        row.findViewById(R.id.tv_tag1).performClick();
        PaymentBalanceActivity balance = Robolectric.buildActivity(PaymentBalanceActivity.class,
                shadowOf((Activity) row.getContext()).getNextStartedActivity()).setup().get();
        assertEquals("付余款:280,000.00", text(balance.getWindow().getDecorView(), R.id.tv_money));   // buy value 300000 less the share 20000
        pay(balance);
        waitUntil(() -> text(balance.getWindow().getDecorView(), R.id.tv_result).contains("未开通钱包"));
        // o is the store's live row. Status 5 after the refused payment is the state whose row
        // offers 付余款, as the adapter test also shows.
        assertEquals("5", o.getString("orderStatus"));
    }

    @Test
    public void aClaimedLoveItemWaitsForShipmentOnThePublishersLoveList() {
        login(Store.DEMO_USER);
        // The love item is claimed through its own screen. Submitting finishes it with no password
        // step.
        LovePaymentActivity claim = Robolectric.buildActivity(LovePaymentActivity.class, new Intent().putExtra("data",
                JSON.parseObject(server.store.find("products", "productTitle", "儿童冬衣一包").toJSONString(), ShareInfoBean.ProductInfoBean.class))).setup().get();
        waitUntil(() -> claim.<TextView>findViewById(R.id.tv_address).getText().length() > 0);
        claim.findViewById(R.id.btn_submit).performClick();
        waitUntil(claim::isFinishing);

        login("13800000003");
        // The type extra selects the love list of the publisher's order management, where the
        // claimed item comes first.
        OrderManageActivity love = Robolectric.buildActivity(OrderManageActivity.class, new Intent().putExtra("type", OrderManageActivity.love)).setup().get();
        View row = row(fragment(love, PubLoveManageFragment.class).getView().findViewById(R.id.rcv_view), 0);
        assertEquals("儿童冬衣一包", text(row, R.id.tv_name_goods));
        assertEquals("待发货", text(row, R.id.tv_state));
        assertEquals("去发货", text(row, R.id.tv_operation));
    }

    @Test
    public void theOfflineViewingFeeIsChargedButThePaymentIsRefused() {
        login(Store.DEMO_USER);
        JSONObject car = server.store.find("products", "productTitle", "大众朗逸 家用轿车");
        // The fee screen takes the product number, category 2 and the product id as extras. It
        // loads the fee asynchronously, hence the wait for the 200.00 text.
        HousePaymentActivity fee = Robolectric.buildActivity(HousePaymentActivity.class, new Intent().putExtra("productNum", car.getString("productNum"))
                .putExtra("categoryId", "2").putExtra("productId", car.getString("productId"))).setup().get();
        View screen = fee.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.tv_money).equals("服务费:200.00"));
        fee.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> text(screen, R.id.tv_result).contains("未能支付"));
        // The refused payment must leave no offline booking for the product.
        assertTrue(server.store.where("offline", "productId", car.getString("productId")).isEmpty());
    }

    @Test
    public void cancellingTwoOfflineViewingsRemovesEachByItsOwnRow() {
        login(Store.DEMO_USER);
        // Two bookings for user 1 are seeded with status 0, a 30-day period and a far deadline.
        // The manage list shows each with a cancel step on tag2.
        for (String title : new String[]{"朝阳区精装两室整租", "丰田凯美瑞 2.0L"})
            server.store.table("offline").add(Store.obj("id", server.store.id(), "userId", "1", "productId",
                    server.store.find("products", "productTitle", title).getString("productId"), "status", 0, "period", 30,
                    "deadline", "2099-01-01 00:00:00", "preset_time", "2026-12-01 10:00:00"));
        LineBellowManageActivity manage = Robolectric.setupActivity(LineBellowManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rcv_view);
        // Counted after seeding, so rows other tests left for the same user don't skew the
        // expected drops.
        int before = server.store.where("offline", "userId", "1").size();
        row(list, 1).findViewById(R.id.tv_tag2).performClick();         // 取消, on both rows before either answer
        // Keeps the dialog for row 1 before the click on row 0 replaces the latest dialog.
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        row(list, 0).findViewById(R.id.tv_tag2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> server.store.where("offline", "userId", "1").size() == before - 1);
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> server.store.where("offline", "userId", "1").size() == before - 2);
        // The on-screen list must drop both rows as well, not just the store.
        waitUntil(() -> list.getAdapter().getItemCount() == before - 2);
    }

    @Test
    public void payingForAViewedOfflineBookingOrdersItAndRemovesTheBookingWithoutAsking() {
        login(Store.DEMO_USER);
        JSONObject product = server.store.find("products", "productTitle", "朝阳区精装两室整租");
        // Stock 9 so an order can be placed from the booking.
        product.put("surplusCount", "9");
        String id = server.store.id();
        // Seeded with status 4, which makes the booking's row offer 去支付 on tag2. The id is kept to
        // check its removal.
        server.store.table("offline").add(Store.obj("id", id, "userId", "1", "productId", product.getString("productId"), "status", 4,
                "period", 30, "deadline", "2099-01-01 00:00:00", "preset_time", "2026-12-01 10:00:00"));
        LineBellowManageActivity manage = Robolectric.setupActivity(LineBellowManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rcv_view);
        int position = 0;
        while (!"去支付".equals(text(row(list, position), R.id.tv_tag2))) position++;
        row(list, position).findViewById(R.id.tv_tag2).performClick();
        // Paying opens the share payment screen, and the booking then leaves the store with no
        // dialog ever shown.
        assertEquals(PaymentSharesActivity.class.getName(), nextStarted(manage).getComponent().getClassName());
        waitUntil(() -> server.store.find("offline", "id", id) == null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A sharer's (or the publisher's) row as the order list shows it, bound in a running screen. */
    private static View bind(Activity host, MyDealBean.PageBean.ListBean item, boolean publisher) {
        ArrayList<MyDealBean.PageBean.ListBean> l = new ArrayList<>();
        l.add(item);
        // The publisher flag picks PubOrderAdapter, otherwise ShareOrderAdapter, each over a
        // one-item list.
        RecyclerView.Adapter adapter = publisher ? new PubOrderAdapter(host, l) : new ShareOrderAdapter(host, l);
        // A bare FrameLayout parent and view type 0 are enough to inflate the row. The holder is
        // bound directly, with no RecyclerView involved.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        adapter.onBindViewHolder(h, 0);
        return h.itemView;
    }

    private static MyDealBean.PageBean.ListBean item(String status, String returnStatus, String overdue, String invoice) {
        // Builds the bean from a JSON literal with fixed ids and a product of retail value 10000,
        // then sets the four statuses under test. currentTime is now in seconds, and
        // returnOverdueTime is three days and one minute before now, formatted in the default time
        // zone. The row therefore counts three whole days overdue.
        MyDealBean.PageBean.ListBean i = JSON.parseObject("{orderId:'1',orderNum:'DD1',expireTime:'',categoryId:'4',dianpingStatus:'0',complainStatus:'0',"
                + "promulgatorOverdueStatus:'0',currentTime:'" + System.currentTimeMillis() / 1000 + "',returnOverdueTime:'"
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 3 * 86400000L - 60000)) + "',"
                + "product:{categoryId:'4',categoryClass:'1',productTitle:'t',retailValue:'10000',isSevenDayReturn:'1',isInvoice:'1'}}", MyDealBean.PageBean.ListBean.class);
        i.setOrderStatus(status);
        i.setReturnStatus(returnStatus);
        i.setOverdueStatus(overdue);
        i.setInvoiceStatus(invoice);
        return i;
    }

    @Test
    public void rowsOfferTheStepsOfTheirStatusAndComputeTheReturnPenalty() {
        login(Store.DEMO_USER);
        Activity host = Robolectric.setupActivity(TradeActivity.class);
        // Status 5 offers the balance payment on tag1, and overdue status 2 turns the same step
        // into a breach payment.
        View balance = bind(host, item("5", "0", "0", "0"), false), breach = bind(host, item("5", "0", "2", "0"), false);
        assertEquals("付余款", text(balance, R.id.tv_tag1));
        assertEquals("违约付款", text(breach, R.id.tv_tag1));
        MyDealBean.PageBean.ListBean item5 = item("6", "0", "0", "0");
        assertEquals("去支付", text(bind(host, item5, true), R.id.tv_tag1));     // the publisher repays at maturity
        // promulgatorOverdueStatus 1 switches the publisher's repayment to a breach payment.
        item5.setPromulgatorOverdueStatus("1");
        assertEquals("违约付款", text(bind(host, item5, true), R.id.tv_tag1));
        // Status 3 with returnStatus 11 shows the order waiting for return, with the return step
        // on tag3.
        View back = bind(host, item("3", "11", "0", "0"), false);
        assertEquals("待退货", text(back, R.id.tv_state));
        assertEquals("去退货", text(back, R.id.tv_tag3));
        // Status 9 with invoiceStatus 2 shows the invoice as posted and offers confirming receipt
        // on tag3.
        View invoice = bind(host, item("9", "0", "0", "2"), false);
        assertEquals("发票已寄出-待收发票", text(invoice, R.id.tv_state));
        assertEquals("确认收票", text(invoice, R.id.tv_tag3));
        // The invoice screen adds the two amount extras, 300.00 + 4200.00 = 4500.00, and shows the
        // sum with a thousands separator.
        GetInvoicesActivity invoices = Robolectric.buildActivity(GetInvoicesActivity.class, new Intent().putExtra("orderId", "1")
                .putExtra("shareAmount", "300.00").putExtra("buyAmount", "4200.00")).setup().get();
        assertEquals("发票金额:4,500.00", text(invoices.getWindow().getDecorView(), R.id.tv_money));   // share and purchase
        // 3 days overdue on a retail value of 10000: 10000 * 3 * 5 / 10000 = 15
        View overdue = bind(host, item("10", "0", "1", "0"), false);
        // The penalty text is held in iv_problem's tag rather than shown as text. Status 10 with
        // overdue 1 is the case bound here.
        assertTrue((String) overdue.findViewById(R.id.iv_problem).getTag(), ((String) overdue.findViewById(R.id.iv_problem).getTag()).contains("违约3天，违约金为15.00"));
    }
}
