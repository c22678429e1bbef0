/*
 * Drives each job of the pay SDK end to end: a test configures the gateway gw (bound cards,
 * balance, pay types, card settings, canned answers per path), calls pay with merchant params
 * built by params(...), then walks the screens the SDK starts, taking each from the screen before
 * it with next and using type, click, clickItem and back. Three things are asserted: the JSON
 * handed back to the merchant in results or result(), the toasts shown, and gw.paths, the ordered
 * list of gateway paths requested, which fixes exactly which calls a flow makes and in which
 * order.
 */
package com.garvira.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.pay.activity.FindPayPwdActivity;
import com.garvira.pay.activity.FindPwdBindActivity;
import com.garvira.pay.activity.PayListActivity;
import com.garvira.pay.activity.PayPwdActivity;
import com.garvira.pay.activity.PayPwdSetActivity;
import com.garvira.pay.activity.PaySelectActivity;
import com.garvira.pay.activity.PaySignActivity;
import com.garvira.pay.activity.ProtocolActivity;
import com.garvira.pay.activity.ResultActivity;
import com.garvira.pay.activity.SmsActivity;
import com.garvira.pay.widget.PsdEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeSet;

/** One test per job of the pay SDK, started through PayService.pay against the gateway stand-in. */
public class PayFlowsTest extends PayTestSupport {
    /**
     * The success answer, with ret_code 0000 and result_pay SUCCESS, that a test gives to
     * gw.answer for one path.
     */
    static final String PAID = "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\"}";
    /**
     * The toast text the flows are awaited on whenever a payment call has not been answered with
     * PAID.
     */
    static final String REFUSED = "网关未收款，交易未完成";

    @Test
    public void refusesBadCalls() throws Exception {
        // No handler is passed, so this call produces no result; five results come from the six
        // calls.
        PayService.pay(host, null, params("2").toString(), 1, 1);
        // results[0] (LE1005) comes from this TYPE_EASY call, results[1] from the empty params
        // string, results[2] from the bad dt_order, results[3] (LE1021) from pay type X and
        // results[4] (LE2102) from the denied phone-state permission.
        PayService.pay(host, handler, params("2").toString(), PayService.TYPE_EASY, 1);
        PayService.pay(host, handler, "", 1, 1);
        pay(params("2").put("dt_order", "2026"));
        pay(params("X"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        pay(params("2"));
        waitUntil(() -> results.size() == 5);
        assertEquals("LE1005", results.get(0).getString("ret_code"));
        assertEquals("商户请求参数校验错误(params)", results.get(1).getString("ret_msg"));
        assertEquals("商户请求参数校验错误(dt_order)", results.get(2).getString("ret_msg"));
        assertEquals("LE1021", results.get(3).getString("ret_code"));
        assertEquals("LE2102", results.get(4).getString("ret_code"));
        // Every call is refused before any gateway request is made.
        assertTrue(gw.paths.isEmpty());
    }

    @Test
    public void initRoutesToTheMethodListOrHandsBackTheRefusal() throws Exception {
        // A refused init has its ret_msg handed straight back to the merchant.
        gw.answer("init", "{\"ret_code\":\"1001\",\"ret_msg\":\"商户不存在\"}");
        pay(params("2"));
        assertEquals("商户不存在", result().getString("ret_msg"));
        // Clears the canned init answer before a successful one is set.
        gw.answer("init", null);
        // paytype_list arrives as a JSON string nested inside the answer; it lists two methods, so
        // the list screen shows two rows.
        gw.answer("init", "{\"ret_code\":\"0000\",\"stat_user\":\"1\",\"token\":\"T\",\"oid_userno\":\"U1\",\"paytype_list\":\"[{\\\"pay_type\\\":\\\"2\\\"},{\\\"pay_type\\\":\\\"0\\\"}]\"}");
        pay(params(""));
        PayListActivity list = next(host, PayListActivity.class);
        ListView methods = list.findViewById(R.id.lv_payment);
        assertEquals(2, methods.getAdapter().getCount());
        clickItem(methods, 1);
        next(list, PaySelectActivity.class);
        // Tapping the second row (pay type 0) adds only user/query after the two init calls.
        assertEquals("[init, init, user/query]", gw.paths.toString());
    }

    @Test
    public void paysWithBoundCardPasswordAndSms() throws Exception {
        gw.addCard("A1", "1234", "13800000000");
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        assertEquals("尾号：1234", ((TextView) select.findViewById(R.id.tv_bankcard_tail)).getText().toString());
        click(select, R.id.bt_pay);
        PayPwdActivity pwd = next(select, PayPwdActivity.class);
        type(pwd, R.id.et_pwd_pay, "135790");
        // The confirm button is enabled once the six-digit password has been typed.
        assertTrue(pwd.findViewById(R.id.bt_confirm).isEnabled());
        click(pwd, R.id.bt_confirm);
        SmsActivity sms = next(pwd, SmsActivity.class);
        type(sms, R.id.et_sms, "123456");
        click(sms, R.id.bt_confirm);
        // Without PAID the confirm is refused with a toast and nothing reaches the merchant; the
        // SMS screen stays open, so confirming again retries, and pay/card/confirm appears twice
        // in the paths.
        waitToast(REFUSED);
        assertTrue(results.isEmpty());
        gw.answer("pay/card/confirm", PAID);
        click(sms, R.id.bt_confirm);
        // Unwinds the stack one screen at a time down to the list, which is where SUCCESS reaches
        // the merchant.
        back(sms, pwd);
        back(pwd, select);
        back(select, list);
        assertEquals("SUCCESS", result().getString("result_pay"));
        assertEquals("[init, card/list, pay/card, pay/card/confirm, pay/card/confirm]", gw.paths.toString());
    }

    @Test
    public void paysFromBalanceWithPasswordAndSms() throws Exception {
        gw.balance = "100.00";
        pay(params("0"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        // With a balance and pay type 0 the select screen shows the balance section in place of a
        // card.
        assertTrue(shown(select, R.id.layout_balance));
        click(select, R.id.bt_pay);
        PayPwdActivity pwd = next(select, PayPwdActivity.class);
        type(pwd, R.id.et_pwd_pay, "135790");
        click(pwd, R.id.bt_confirm);
        SmsActivity sms = next(pwd, SmsActivity.class);
        type(sms, R.id.et_sms, "123456");
        click(sms, R.id.bt_confirm);
        waitToast(REFUSED);
        // Cancelling on the SMS screen returns to the password screen, which stays open, and still
        // nothing reaches the merchant.
        click(sms, R.id.bt_cancel);
        back(sms, pwd);
        assertFalse(pwd.isFinishing());
        assertTrue(results.isEmpty());
        assertEquals("[init, user/query, pay/balance, pay/balance/confirm]", gw.paths.toString());
    }

    @Test
    public void paysWithBoundCardWithoutPassword() throws Exception {
        // With this setting a card payment skips the password screen and goes straight to SMS.
        gw.payPwdType = "0";
        gw.addCard("A1", "1234", "13800000000");
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        click(select, R.id.bt_pay);
        SmsActivity sms = next(select, SmsActivity.class);
        sms.finish();
        // With pay/card answered PAID, the second tap completes without an SMS screen, so the
        // paths hold pay/card twice and no confirm.
        gw.answer("pay/card", PAID);
        click(select, R.id.bt_pay);
        back(select, list);
        assertEquals("SUCCESS", result().getString("result_pay"));
        assertEquals("[init, card/list, pay/card, pay/card]", gw.paths.toString());
        gw.balance = "100.00";
        pay(params("0"));
        PaySelectActivity balance = next(next(host, PayListActivity.class), PaySelectActivity.class);
        click(balance, R.id.bt_pay);
        // A balance payment still opens the password screen under the same setting.
        next(balance, PayPwdActivity.class);
    }

    @Test
    public void aTimedOutPaymentStartsAgainOnceNotOnEveryReturn() throws Exception {
        // The list screen is built from the intent the SDK started, with the timeout extra added,
        // so it starts up as if a payment had timed out.
        pay(params("2"));
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<PayListActivity> list = Robolectric.buildActivity(PayListActivity.class,
                shadowOf(host).getNextStartedActivity().putExtra("timeout", true)).setup();
        // The card list is requested twice: once by the first start and once by the restart the
        // timeout causes.
        waitUntil(() -> gw.paths.stream().filter("card/list"::equals).count() == 2);  // the start, and the restart
        // Returning from another screen must not trigger a second restart.
        list.pause().resume();                                                          // back from another screen
        // A half-second real-time wait gives any unwanted request time to reach the gateway before
        // the count is checked.
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, gw.paths.stream().filter("card/list"::equals).count());
    }

    /** Starts the sign screen (no bound card) and types a card number the BIN lookup knows. */
    private PaySignActivity signScreen() throws Exception {
        // The list opens the sign screen because no card is bound; the bank section appears once
        // the BIN lookup answers, and DONE then submits the number.
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySignActivity sign = next(list, PaySignActivity.class);
        type(sign, R.id.et_cardno, "6222000000000000");
        waitUntil(() -> shown(sign, R.id.layout_bank_belong));
        ((TextView) sign.findViewById(R.id.et_cardno)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        return sign;
    }

    @Test
    public void signsANewCardWithSmsAndPays() throws Exception {
        PaySignActivity sign = signScreen();
        // For this card the sign screen asks for a phone number and no CVV2, and the holder's name
        // is already filled in.
        assertTrue(shown(sign, R.id.layout_phone));
        assertFalse(shown(sign, R.id.layout_CVV2));
        assertEquals("张三", ((TextView) sign.findViewById(R.id.et_username)).getText().toString());
        type(sign, R.id.et_phone, "13800000000");
        // Requesting the SMS code issues pay/card, and Next then issues pay/card/confirm; that
        // refusal keeps the sign screen open.
        click(sign, R.id.bt_obtain_sms);
        waitToast("短信验证码已发送");
        type(sign, R.id.et_verify_code, "123456");
        ((CheckBox) sign.findViewById(R.id.cb_agree_check)).setChecked(true);
        click(sign, R.id.bt_next);
        waitToast(REFUSED);
        assertFalse(sign.isFinishing());
        assertEquals("[init, card/list, card/bin, pay/card, pay/card/confirm]", gw.paths.toString());
    }

    @Test
    public void picksAnotherCardOrAddsANewOne() throws Exception {
        gw.addCard("A1", "1234", "13800000000");
        gw.addCard("A2", "5678", "13800000000");
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        // The picker lists the two bound cards plus one more row; row 1 selects the card ending
        // 5678 and row 2, the last, opens the sign screen for a new card.
        ListView cards = picker(select);
        assertEquals(3, cards.getAdapter().getCount());
        clickItem(cards, 1);
        assertEquals("尾号：5678", ((TextView) select.findViewById(R.id.tv_bankcard_tail)).getText().toString());
        clickItem(picker(select), 2);
        next(select, PaySignActivity.class);
    }

    /** Taps the pay-method row and waits for the card picker it opens. */
    private ListView picker(PaySelectActivity select) throws Exception {
        // Opening the picker reloads the card list, so the wait requires a new gateway request as
        // well as a showing dialog that contains the card list.
        int before = gw.paths.size();
        click(select, R.id.layout_pay_select);
        waitUntil(() -> gw.paths.size() > before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_bankcard) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_bankcard);
    }

    @Test
    public void resetsThePayPasswordThroughTheCard() throws Exception {
        gw.addCard("A1", "0000", "13800000000");
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        click(select, R.id.bt_pay);
        PayPwdActivity pwd = next(select, PayPwdActivity.class);
        click(pwd, R.id.tv_find_pwd);
        FindPayPwdActivity find = next(pwd, FindPayPwdActivity.class);
        // Choosing to bind a new card on the find-password screen opens the bind form, which
        // checks the card, the ID number and the phone before SMS.
        click(find, R.id.layout_bind_new);
        FindPwdBindActivity bind = next(find, FindPwdBindActivity.class);
        type(bind, R.id.et_cardno, "6222000000000000");
        waitUntil(() -> shown(bind, R.id.layout_bank_belong));
        ((TextView) bind.findViewById(R.id.et_cardno)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(bind, R.id.et_username, "张三");
        type(bind, R.id.et_idcard, "110101199003070011");
        type(bind, R.id.et_phone, "13800000000");
        click(bind, R.id.bt_obtain_sms);
        type(bind, R.id.et_verify_code, "123456");
        ((CheckBox) bind.findViewById(R.id.cb_agree_check)).setChecked(true);
        // Next is pressed only after the SMS request has reached the gateway and its dialog has
        // closed.
        waitUntil(() -> gw.paths.contains("pwd/sms") && !ShadowDialog.getLatestDialog().isShowing());
        click(bind, R.id.bt_next);
        PayPwdSetActivity set = next(bind, PayPwdSetActivity.class);
        type(set, R.id.et_pwd_pay, "135790");
        type(set, R.id.et_pwd_pay_again, "135790");
        click(set, R.id.bt_next);
        waitToast("支付密码重置成功");
        back(set, bind);
        back(bind, find);
        back(find, pwd);
        // After the reset the password screen is given RESULT_OK; the paths show card/list twice
        // before the bind steps pwd/sms, pwd/verify and pwd/set.
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        assertEquals("[init, card/list, card/list, card/bin, pwd/sms, pwd/verify, pwd/set]", gw.paths.toString());
    }

    @Test
    public void showsTheServiceAgreements() throws Exception {
        // With a single agreement, tapping the link opens ProtocolActivity directly on its URL;
        // once a second one is added, the same tap shows a list dialog with both.
        gw.agreements.add(new com.alibaba.fastjson.JSONObject().fluentPut("agreement_title", "快捷支付协议").fluentPut("agreement_url", gw.url() + "a1.html"));
        PaySignActivity sign = signScreen();
        click(sign, R.id.tv_service_protocol);
        ProtocolActivity protocol = next(sign, ProtocolActivity.class);
        assertEquals(gw.url() + "a1.html", shadowOf((WebView) protocol.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        gw.agreements.add(new com.alibaba.fastjson.JSONObject().fluentPut("agreement_title", "钱包协议").fluentPut("agreement_url", gw.url() + "a2.html"));
        click(sign, R.id.tv_service_protocol);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    public void alipayInTheWebViewEndsWithTheOrderQuery() throws Exception {
        gw.payTypes = "[{\"pay_type\":\"2\"},{\"pay_type\":\"0\"},{\"pay_type\":\"13\"}]";
        pay(params(""));
        PayListActivity list = next(host, PayListActivity.class);
        ListView methods = list.findViewById(R.id.lv_payment);
        WebView web = list.findViewById(R.id.webview_alipay);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, methods.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = methods.getChildAt(i);
            assertTrue(row.getBottom() <= methods.getHeight() && row.findViewById(R.id.iv_payment_logo).getHeight() > 0
                    && row.findViewById(R.id.tv_payment_name).getHeight() > 0);
        }
        assertEquals("钱包余额支付", ((TextView) methods.getChildAt(1).findViewById(R.id.tv_payment_name)).getText().toString());
        assertTrue(web.getMeasuredHeight() > 200);
        // The first tap finds order/create unanswered and shows the refusal toast; the second
        // finds a payload whose gateway_url the web view loads.
        clickItem(methods, 2);
        waitToast(REFUSED);
        gw.answer("order/create", "{\"ret_code\":\"0000\",\"payload\":\"{\\\"gateway_url\\\":\\\"" + gw.url() + "alipay\\\"}\"}");
        clickItem(methods, 2);
        waitUntil(() -> (gw.url() + "alipay").equals(shadowOf(web).getLastLoadedUrl()));
        // Resuming the list after the web view queries the order, and the merchant receives
        // WAITING.
        screens.get(list).pause().resume();
        assertEquals("WAITING", result().getString("result_pay"));
        assertEquals("[init, order/create, order/create, order/query]", gw.paths.toString());
    }

    @Test
    public void wechatPayNeedsTheWechatApp() throws Exception {
        gw.payTypes = "[{\"pay_type\":\"2\"},{\"pay_type\":\"\"}]";
        // A WeChat app id is passed with the params; tapping the second method still fails with a
        // toast, and no gateway call follows init.
        pay(params("").put("wechat_app_id", "wx0001"));
        PayListActivity list = next(host, PayListActivity.class);
        ListView methods = list.findViewById(R.id.lv_payment);
        assertEquals(2, methods.getAdapter().getCount());
        clickItem(methods, 1);
        waitToast("调起该支付方式失败");
        assertEquals("[init]", gw.paths.toString());
    }

    @Test
    public void samsungPayIsRefusedWithoutItsApps() throws Exception {
        gw.payTypes = "[{\"pay_type\":\"\"}]";
        pay(params(""));
        next(host, PayListActivity.class);
        // The refusal reaches the merchant as soon as the list opens, and no gateway call follows
        // init.
        assertEquals("该设备不支持此支付方式", result().getString(""));
        assertEquals("[init]", gw.paths.toString());
    }

    @Test
    public void resultScreenGoesBackToTheMerchant() throws Exception {
        gw.addCard("A1", "1234", "13800000000");
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        // Forces the failure screen with a detail text; it also shows the order number taken from
        // the merchant params.
        select.showResult("银行卡余额不足");
        ResultActivity result = next(select, ResultActivity.class);
        assertEquals("银行卡余额不足", ((TextView) result.findViewById(R.id.tv_fail_detail)).getText().toString());
        assertEquals("NO20260101001", ((TextView) result.findViewById(R.id.tv_no_order)).getText().toString());
        click(result, R.id.bt_back);
        back(result, select);
        back(select, list);
        // Going back from the result screen ends the payment: exactly one result reaches the
        // merchant and the list screen finishes.
        waitUntil(() -> results.size() == 1);
        assertTrue(list.isFinishing());
    }

    @Test
    public void dialogsAndTheShuffledPasswordKeyboard() throws Exception {
        // With these gateway card settings the sign screen offers the validity date and CVV2
        // controls used below.
        gw.cardType = "1";
        gw.bankPara = "11011111";
        PaySignActivity sign = signScreen();
        click(sign, R.id.tv_validity);
        Dialog date = ShadowDialog.getLatestDialog();
        TextView year = date.findViewById(R.id.date_year_text);
        int y = Integer.parseInt(year.getText().toString());
        // The plus button on the date dialog raises the shown year by exactly one.
        date.findViewById(R.id.date_year_plus).performClick();
        assertEquals(String.valueOf(y + 1), year.getText().toString());
        click(sign, R.id.iv_cvv2_info);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(sign.getString(R.string.agg_CVV2_explain), message.getText().toString());

        gw.addCard("A1", "1234", "13800000000");
        pay(params("2"));
        PayListActivity list = next(host, PayListActivity.class);
        PaySelectActivity select = next(list, PaySelectActivity.class);
        click(select, R.id.bt_pay);
        PayPwdActivity pwd = next(select, PayPwdActivity.class);
        PsdEditText field = pwd.findViewById(R.id.et_pwd_pay);
        long now = SystemClock.uptimeMillis();
        // Touching the password field opens the SDK's keyboard in a popup window rather than the
        // system keyboard.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        KeyboardView board = (KeyboardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TreeSet<String> digits = new TreeSet<>();
        // The digit keys may be in any order, but all ten must be present; each digit of 135790
        // appears once, so six taps give six characters.
        for (Keyboard.Key key : board.getKeyboard().getKeys()) {
            if (key.label != null && key.label.toString().matches("\\d")) {
                digits.add(key.label.toString());
                if ("135790".contains(key.label)) field.onKey(key.codes[0], key.codes);
            }
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", digits.toString());
        assertEquals(6, field.getText().length());

        // After shift and cancel close the keyboard, a new touch reopens it; two shifts then leave
        // a layout with letter keys.
        field.onKey(Keyboard.KEYCODE_SHIFT, null);
        field.onKey(Keyboard.KEYCODE_CANCEL, null);
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.onKey(Keyboard.KEYCODE_SHIFT, null);
        field.onKey(Keyboard.KEYCODE_SHIFT, null);
        board = (KeyboardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (Keyboard.Key key : board.getKeyboard().getKeys()) {
            if (key.label != null && key.label.toString().matches("[a-zA-Z]")) {
                field.onKey(key.codes[0], key.codes);
                // The first letter key must append exactly its own label after the six digits.
                assertEquals("the key's letter is typed", key.label.toString(), field.getText().toString().substring(6));
                break;
            }
        }
    }
}
