/*
 * Exercises the wallet screens under Robolectric against the AppServer from stubs.server. Before
 * each test the demo user is logged into the main screen, the server and the user's id are kept,
 * and the phone-state permission is granted. After each test providerPays is turned off and the
 * bankcards table is emptied. Tests seed cards with card, open screens with open, type and click
 * through them, and compare the shown texts and toasts with the store's tables. Without
 * providerPays the provider refuses wallet calls, so several tests end on a refusal toast, while
 * the success paths switch it on.
 */
package com.jalberia.allshareclient.wallet;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import com.jalberia.allshareclient.activity.settings.BusinessLicenseActivity;
import com.jalberia.allshareclient.activity.settings.ChangePayPwdActivity;
import com.jalberia.allshareclient.activity.settings.ForgetPayPwdActivity;
import com.jalberia.allshareclient.activity.settings.IdCardActivity;
import com.jalberia.allshareclient.activity.settings.OpenWalletCompanyActivity;
import com.jalberia.allshareclient.activity.pay.PaymentSharesActivity;
import com.jalberia.allshareclient.activity.pay.ProductPaymentActivity;
import com.jalberia.allshareclient.activity.settings.SuccessActivity;
import com.jalberia.allshareclient.activity.user.CostInfoActivity;
import com.jalberia.allshareclient.activity.user.FrozenDetailsActivity;
import com.jalberia.allshareclient.activity.user.ServiceCostActivity;
import com.jalberia.allshareclient.view.tickview.TickView;
import java.io.File;
import java.math.BigDecimal;
import java.io.FileOutputStream;
import java.time.Duration;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.OpenWalletActivity;
import com.jalberia.allshareclient.activity.settings.BindCard2Activity;
import com.jalberia.allshareclient.activity.settings.BindCard3Activity;
import com.jalberia.allshareclient.activity.settings.BindCard4Activity;
import com.jalberia.allshareclient.activity.settings.BindCardActivity;
import com.jalberia.allshareclient.activity.settings.OpenWalletPersonActivity;
import com.jalberia.allshareclient.activity.settings.SetupPayPwdActivity;
import com.jalberia.allshareclient.activity.user.BalanceDetailsActivity;
import com.jalberia.allshareclient.activity.user.BalanceInfoActivity;
import com.jalberia.allshareclient.activity.user.MyWalletActivity;
import com.jalberia.allshareclient.activity.user.Recharge1Activity;
import com.jalberia.allshareclient.activity.user.SuccessRechargeActivity;
import com.jalberia.allshareclient.activity.user.TakeMoneyActivity;
import com.jalberia.allshareclient.entity.ShareInfoBean;
import com.jalberia.allshareclient.entity.pay.RechargeNumber;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.PayParameterUtils;
import com.jalberia.allshareclient.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer;
import stubs.server.Store;

/** Wallet, bank cards, pay password, top-up, withdrawal and ledgers against the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Set anew before each test by logIn. me is the demo user's userId, used to seed and query the
     * store.
     */
    AppServer server;
    String me;
    MainActivity main;

    @Before
    public void logIn() {
        main = loginToMain();
        server = server();
        me = server.store.find("users", "mobile", Store.DEMO_USER).getString("userId");
        // Granted here because building the wallet pay parameters needs this permission, as the
        // last test shows by denying it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void reset() {
        // Undone after every test, so a providerPays left on by a failed test, or seeded cards,
        // don't leak into the next one.
        server.store.providerPays = false;
        server.store.table("bankcards").clear();
    }

    /**
     * Seeds one bank card for the demo user with the given agreement number and bank name. The
     * card number and card_type are fixed.
     */
    void card(String noAgree, String bank) {
        server.store.table("bankcards").add(Store.obj("userId", me, "no_agree", noAgree, "card_no", "6789", "bank_name", bank, "card_type", "2"));
    }

    /**
     * Extras come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent();
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void clickTo(Activity a, int id, String toast) {
        // Resets the toast shadow first so an older toast with the same text can't satisfy the
        // wait. It waits until the latest toast equals the expected text.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(lastToast()));
    }

    /** The user's frozen money as the store holds it ("0.00" where none was frozen). */
    String frozenTotal(String user) {
        BigDecimal sum = BigDecimal.ZERO;
        // Sums every frozen row of the user with BigDecimal, so no rounding creeps in, then
        // formats the sum with the app's NumberFormat so it compares directly with the screen
        // text.
        for (JSONObject f : server.store.where("frozen", "userId", user)) sum = sum.add(new BigDecimal(f.getString("money")));
        return StringUtils.NumberFormat(sum.toPlainString());
    }

    static void layout(View v) {
        // Exact 1080 by 1920 specs give the RecyclerView a size, so it creates the child views
        // that getChildAt reads afterwards.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Waits for the six-digit password dialog and types the password into it. */
    static void password(FragmentActivity a, String pwd) {
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("Pay") != null);
        // The same Pay tag the order tests look for. It is cast to DialogFragment because only its
        // view is needed.
        DialogFragment pay = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Pay");
        ((EditText) pay.getView().findViewById(R.id.pay_pwd_view)).setText(pwd);
    }

    @Test
    public void walletWithoutProviderAccountOffersOpeningAndShowsNoFrozenMoney() {
        main.findViewById(R.id.rb_person).performClick();
        // Idles the main looper so the person tab is shown before its wallet button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_wallet).performClick();
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class, nextStarted(main)).setup().get();
        // Waits both for the dialog offering to open a wallet and for the frozen amount to match
        // the store's total.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && frozenTotal(me).equals(text(a, R.id.tv_money_give)));
        // The negative button of that dialog is the one that leads to opening a wallet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(OpenWalletActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void openPersonWalletChecksTheFormThenTheProviderRefusesOrOpensItWithThePhoto() throws Exception {
        OpenWalletActivity w = open(OpenWalletActivity.class);
        w.findViewById(R.id.tv_manage_idcard).performClick();
        OpenWalletPersonActivity a = Robolectric.buildActivity(OpenWalletPersonActivity.class, nextStarted(w)).setup().get();
        type(a, R.id.et_number, "11010519491231002X");
        // Checks the form in order: the missing name first, then a sequential pay password, then
        // the provider's refusal of both the code request and the submit.
        clickTo(a, R.id.tv_right, "请您输入您的姓名");
        type(a, R.id.et_username, "张三");
        type(a, R.id.et_paypwd, "123456");
        clickTo(a, R.id.tv_right, "支付密码不能为连号或同号");
        type(a, R.id.et_paypwd, "135792");
        clickTo(a, R.id.btn_code, "钱包服务暂不可用，未能开户");
        type(a, R.id.et_code, "1234");
        clickTo(a, R.id.tv_right, "钱包服务暂不可用，未能开户");

        // The provider opens it: the URL of the uploaded hand-held photo (the side the form offers) goes with wallet/openuser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes a 40 by 30 PNG to a temp file, to be returned as the picked photo.
        File png = File.createTempFile("holding", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Snapshot of the stored file keys, so the set difference after the pick is exactly the
        // new upload.
        Set<String> files = new HashSet<>(server.store.files.keySet());
        a.findViewById(R.id.iv_card_holding).performClick();
        // Answers the picker's intent with RESULT_OK and the file's URI, as a picker would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> server.store.files.size() > files.size());
        Set<String> uploaded = new HashSet<>(server.store.files.keySet());
        uploaded.removeAll(files);
        Map<String, String> sent = new ConcurrentHashMap<>();
        AppServer.Route[] open = new AppServer.Route[1];
        // on returns the route it replaces, so open[0] holds the previous handler. The wrapper
        // records the query parameters and then delegates to that handler through the array, since
        // the lambda cannot refer to a local that is still being assigned.
        open[0] = server.on("wallet/openuser", q -> { sent.putAll(q.q); return open[0].handle(q); });
        try {
            server.store.providerPays = true;
            clickTo(a, R.id.tv_right, "提交成功");
        } finally {
            // Reinstalls the saved handler. providerPays is cleared by the After step.
            server.on("wallet/openuser", open[0]);
        }
        // The key of the file uploaded during the pick must be sent as idcardBackUrl.
        assertEquals(uploaded.iterator().next(), sent.get("idcardBackUrl"));
        assertEquals("张三", sent.get("userName"));
    }

    @Test
    public void topUpWithChosenCardCreatesTheOrderAsksThePasswordAndShowsTheRefusal() {
        card("A1", "招商银行");
        Recharge1Activity a = open(Recharge1Activity.class);
        // The first card is preselected once the card list loads.
        waitUntil(() -> text(a, R.id.tv_type).equals("招商银行"));
        // An empty amount is refused before any server call.
        clickTo(a, R.id.btn_next, "请您输入充值金额");
        a.findViewById(R.id.ll_from_choose).performClick();
        ListView cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_card);
        // With one seeded card the popup lists two entries, one more than the user's cards.
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(null, 0, 0);
        type(a, R.id.et_money, "100");
        a.findViewById(R.id.btn_next).performClick();
        password(a, "135792");
        // The top-up order is stored before the refusal arrives. The user's newest row holds the
        // 100.00 typed.
        List<JSONObject> orders = server.store.where("topups", "userId", me);
        assertEquals("100.00", orders.get(orders.size() - 1).getString("amount"));
        waitUntil(() -> "用户未开通钱包".equals(lastToast()));
    }

    @Test
    public void topUpAndWithdrawalKeepTheChosenCardWhenTheScreenComesBack() {
        card("A1", "招商银行");
        card("B2", "工商银行");
        // The same steps run for top-up and withdrawal. The extras are the ones the withdrawal
        // screen reads.
        for (Class<? extends Activity> screen : Arrays.asList(Recharge1Activity.class, TakeMoneyActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen,
                    new Intent().putExtra("cashout_amt", "50.00").putExtra("card_no", "")).setup();
            Activity a = c.get();
            waitUntil(() -> text(a, R.id.tv_type).equals("招商银行"));
            a.findViewById(R.id.ll_from_choose).performClick();
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_card)).performItemClick(null, 1, 1);
            assertEquals("工商银行", text(a, R.id.tv_type));
            // Away to bind one more card; the screen reloads the list when it comes back.
            card("C" + screen.getSimpleName(), "建设银行");
            // Expected popup size after the reload: the user's cards now, plus the extra entry.
            int listed = server.store.where("bankcards", "userId", me).size() + 1;
            // Cycles the activity through pause, stop, restart and resume, as when returning from
            // another screen. That reloads the card list.
            c.pause().stop().restart().start().resume();
            // Reopens the popup until it shows the new count. The chosen card must then still be
            // selected rather than reset to the first.
            waitUntil(() -> {
                a.findViewById(R.id.ll_from_choose).performClick();
                ListView cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_card);
                return cards.getAdapter().getCount() == listed;
            });
            assertEquals(screen.getSimpleName(), "工商银行", text(a, R.id.tv_type));
        }
    }

    @Test
    public void paidTopUpAndWithdrawalGoToTheLedgerAndTheBalance() {
        card("A1", "招商银行");
        // The provider answers paid for this whole test; the After step resets it.
        server.store.providerPays = true;
        Recharge1Activity a = open(Recharge1Activity.class);
        waitUntil(() -> text(a, R.id.tv_type).equals("招商银行"));
        type(a, R.id.et_money, "80");
        a.findViewById(R.id.btn_next).performClick();
        password(a, "135792");
        Activity ok = Robolectric.buildActivity(SuccessRechargeActivity.class, nextStarted(a)).setup().get();
        assertEquals("80.00", text(ok, R.id.tv_money_number));
        BalanceDetailsActivity d = open(BalanceDetailsActivity.class);
        RecyclerView rv = d.findViewById(R.id.rcv_view);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        // The newest ledger row is the 80 top-up, and its detail shows it as an income.
        rv.getChildAt(0).performClick();
        Activity info = Robolectric.buildActivity(BalanceInfoActivity.class, nextStarted(d)).setup().get();
        assertEquals("+80.00", text(info, R.id.tv_number_money));
        MyWalletActivity w = open(MyWalletActivity.class);
        waitUntil(() -> text(w, R.id.tv_money_all).startsWith("¥") && !text(w, R.id.tv_money_all).equals("¥0.00"));

        // A paid withdrawal of 30 from the wallet lowers the balance and 可提现金额, and shows in the details.
        String left = StringUtils.NumberFormat(new BigDecimal(text(w, R.id.tv_money_take).replace(",", "")).subtract(new BigDecimal("30")).toPlainString());
        // left is the withdrawable amount shown before, with commas removed, less 30 and formatted
        // like the screen. If 50.00 was shown, left is 20.00.
        w.findViewById(R.id.tv_take_money).performClick();
        TakeMoneyActivity t = Robolectric.buildActivity(TakeMoneyActivity.class, nextStarted(w)).setup().get();
        waitUntil(() -> text(t, R.id.tv_type).equals("招商银行"));
        type(t, R.id.et_money, "30");
        t.findViewById(R.id.btn_next).performClick();
        password(t, "135792");
        assertEquals(SuccessActivity.class.getName(), nextStarted(t).getComponent().getClassName());
        MyWalletActivity after = open(MyWalletActivity.class);
        waitUntil(() -> text(after, R.id.tv_money_take).equals(left));
        // After the withdrawal the total balance shown equals the withdrawable amount, with the
        // currency sign in front.
        assertEquals("¥" + left, text(after, R.id.tv_money_all));
        BalanceDetailsActivity out = open(BalanceDetailsActivity.class);
        RecyclerView outRows = out.findViewById(R.id.rcv_view);
        waitUntil(() -> outRows.getAdapter().getItemCount() > 0);
        layout(outRows);
        // The newest ledger row is the withdrawal, shown as a negative amount.
        assertEquals("-30.00", ((TextView) outRows.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void withdrawalChecksTheAmountThenTheProviderRefuses() {
        card("A1", "招商银行");
        // cashout_amt 50.00 caps the withdrawal, so 60 is refused with the cap named in the
        // message.
        TakeMoneyActivity a = open(TakeMoneyActivity.class, "cashout_amt", "50.00", "card_no", "");
        waitUntil(() -> text(a, R.id.tv_type).equals("招商银行"));
        type(a, R.id.et_money, "60");
        clickTo(a, R.id.btn_next, "您的可提现金额为50.00元");
        // A lone decimal point and zero are both rejected as invalid amounts before the password
        // is asked.
        type(a, R.id.et_money, ".");
        clickTo(a, R.id.btn_next, "请输入正确的提现金额");
        type(a, R.id.et_money, "0");
        clickTo(a, R.id.btn_next, "请输入正确的提现金额");
        type(a, R.id.et_money, "20");
        a.findViewById(R.id.btn_next).performClick();
        password(a, "135792");
        waitUntil(() -> "用户未开通钱包".equals(lastToast()));
    }

    @Test
    public void bindCardChecksTheNumberBindsItAndUnbindRemovesThatCardsRow() {
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "walletStatus", "0");
        BindCard2Activity b = open(BindCard2Activity.class);
        // The two numbers differ only in the last digit. The first fails the screen's card-number
        // check, and the second passes on to the provider.
        type(b, R.id.et_number, "6222020000000000001");
        clickTo(b, R.id.tv_verfivation, "您输入的银行卡号不正确");
        type(b, R.id.et_number, "6222020000000000000");
        type(b, R.id.et_mobile_phone, "13800000001");
        // With no card and a refusing provider, the code request is refused.
        clickTo(b, R.id.tv_verfivation, "用户未开通钱包");
        // Seeding a card and turning providerPays on lets the same request succeed. The button
        // then leaves its 获取验证码 text, which the wait checks.
        card("A1", "招商银行");
        server.store.providerPays = true;
        b.findViewById(R.id.tv_verfivation).performClick();
        waitUntil(() -> !text(b, R.id.tv_verfivation).equals("获取验证码"));
        type(b, R.id.et_verfivation, "1234");
        b.findViewById(R.id.btn_next).performClick();
        Activity ok = Robolectric.buildActivity(SuccessActivity.class, nextStarted(b)).setup().get();
        assertEquals("提交成功", text(ok, R.id.tv_text));
        // Advances the main looper 600 ms so the tick animation has finished before isChecked is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(((TickView) ok.findViewById(R.id.tick_view)).isChecked());

        // The bank details step gets the name and number as extras. With the agreement box
        // checked, next goes on to the last step.
        BindCard3Activity bank = open(BindCard3Activity.class, "name", "张三", "number", "6222020000000000000");
        type(bank, R.id.et_bankname, "工商银行");
        type(bank, R.id.et_phone, "13800000001");
        ((CheckBox) bank.findViewById(R.id.cb_agreement)).setChecked(true);
        bank.findViewById(R.id.btn_next).performClick();
        assertEquals(BindCard4Activity.class.getName(), nextStarted(bank).getComponent().getClassName());

        BindCardActivity a = open(BindCardActivity.class);
        RecyclerView rv = a.findViewById(R.id.rcv_view);
        // Two rows: the seeded card and the one bound above.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        layout(rv);
        // Unbinds the second row after the password. The remaining row must be the seeded card,
        // both in the list and in the store.
        rv.getChildAt(1).findViewById(R.id.tv_bread).performClick();
        password(a, "135792");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        assertEquals("招商银行", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals(1, server.store.where("bankcards", "userId", me).size());
    }

    @Test
    public void setPayPasswordWithTheSmsCode() {
        SetupPayPwdActivity a = open(SetupPayPwdActivity.class);
        type(a, R.id.et_phone, Store.DEMO_USER);
        a.findViewById(R.id.btn_getcode).performClick();
        waitUntil(() -> !text(a, R.id.btn_getcode).equals("获取验证码"));
        // The code typed is the one the server last sent to this phone.
        type(a, R.id.et_identifying_code, server.store.lastSmsCode(Store.DEMO_USER));
        type(a, R.id.et_newpwd, "135792");
        type(a, R.id.et_newpwd2, "135790");
        // A mismatched confirmation is refused before setting succeeds with matching passwords.
        clickTo(a, R.id.btn_finish, "两次输入的密码不一致");
        type(a, R.id.et_newpwd2, "135792");
        clickTo(a, R.id.btn_finish, "设置支付密码成功");
    }

    @Test
    public void companyWalletOffersTheAssetsCitiesAndBanksThenTheProviderRefuses() {
        OpenWalletActivity w = open(OpenWalletActivity.class);
        w.findViewById(R.id.tv_business_license).performClick();
        OpenWalletCompanyActivity a = Robolectric.buildActivity(OpenWalletCompanyActivity.class, nextStarted(w)).setup().get();
        // The bank city and bank name fields come with suggestion lists; their first items are
        // checked.
        assertEquals("北京市", ((AutoCompleteTextView) a.findViewById(R.id.atv_openbankcity)).getAdapter().getItem(0));
        assertEquals("中国工商银行", ((AutoCompleteTextView) a.findViewById(R.id.atv_openbankname)).getAdapter().getItem(0));
        // Submitting without a code is refused on screen, before the code request reaches the
        // refusing provider.
        clickTo(a, R.id.btn_submit, "请您输入验证码");
        clickTo(a, R.id.tv_verfivation, "钱包服务暂不可用，未能开户");
    }

    @Test
    public void licenceAndIdCardPhotosAreCheckedThenTheProviderRefusesTheUploads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("licence", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BusinessLicenseActivity a = open(BusinessLicenseActivity.class);
        // Submit checks the photos first, starting with the legal person's ID front.
        clickTo(a, R.id.btn_submit, "请您选择法人身份证正面照片");
        // Each of the four picture slots is answered with the same PNG before submitting again.
        for (int id : new int[]{R.id.iv_frontCard, R.id.iv_backCard, R.id.iv_copyLicense, R.id.iv_bankOpenlicense}) {
            a.findViewById(id).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        }
        clickTo(a, R.id.btn_submit, "钱包服务暂不可用，未能开户");
        IdCardActivity id = open(IdCardActivity.class);
        // The ID card screen checks its front photo first, then both sides are supplied.
        clickTo(id, R.id.tv_right, "请您选择身份证正面照片");
        for (int v : new int[]{R.id.iv_card_just, R.id.iv_card_back}) {
            id.findViewById(v).performClick();
            shadowOf(id).receiveResult(shadowOf(id).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        }
        clickTo(id, R.id.tv_right, "钱包服务暂不可用，未能开户");
    }

    @Test
    public void payPasswordChangeAndRecoveryReachTheProvider() {
        ChangePayPwdActivity c = open(ChangePayPwdActivity.class);
        type(c, R.id.et_oldpwd, "135792");
        // A five-digit new password fails the length rule before any server call.
        type(c, R.id.et_newpwd, "24681");
        clickTo(c, R.id.btn_finish, "支付密码必须为6位");
        type(c, R.id.et_newpwd, "246813");
        type(c, R.id.et_newpwd2, "246813");
        clickTo(c, R.id.btn_finish, "用户未开通钱包");
        // A card is seeded so the recovery screen has one to choose in its popup.
        card("A1", "招商银行");
        c.findViewById(R.id.tv_forget_paypwd).performClick();
        ForgetPayPwdActivity f = Robolectric.buildActivity(ForgetPayPwdActivity.class, nextStarted(c)).setup().get();
        f.findViewById(R.id.btn_getcode).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView cards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_card);
        ShadowToast.reset();
        // Choosing the card triggers the code request, which the refusing provider answers with
        // the toast awaited.
        cards.performItemClick(null, 0, 0);
        waitUntil(() -> "用户未开通钱包".equals(lastToast()));
    }

    @Test
    public void serviceChargesAndFrozenMoneyComeFromTheLedgers() throws Exception {
        // A paid service-charge row for the demo user. It is removed in finally, since the After
        // step clears only bankcards.
        JSONObject fee = Store.obj("userId", me, "categoryName", "房屋", "serviceCharge", "200.00", "serviceChargeType", "0", "status", "1", "payTime", "2026-01-02 10:00:00", "deadline", "2099-01-01 00:00:00");
        server.store.table("servicecharges").add(fee);
        try {
            ServiceCostActivity s = open(ServiceCostActivity.class);
            RecyclerView rv = s.findViewById(R.id.rcv_view);
            waitUntil(() -> rv.getAdapter().getItemCount() > 0);
            layout(rv);
            assertEquals("已支付", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
            rv.getChildAt(0).performClick();
            Activity info = Robolectric.buildActivity(CostInfoActivity.class, nextStarted(s)).setup().get();
            // serviceChargeType 0 maps to the payment channel text checked here, and the amount is
            // shown unchanged.
            assertEquals("支付宝", text(info, R.id.tv_from_pay));
            assertEquals("200.00", text(info, R.id.tv_number_money));
        } finally {
            server.store.table("servicecharges").remove(fee);
        }

        // The demo user pays the share of a shop's item: it is frozen for the shop (担保交易中) until the order is settled.
        JSONObject p = server.store.find("products", "productTitle", "格力变频空调");
        p.put("surplusCount", "9");
        // The same ordering steps as in the order tests, inlined here.
        ProductPaymentActivity confirm = Robolectric.buildActivity(ProductPaymentActivity.class, new Intent()
                .putExtra("data", JSON.parseObject(p.toJSONString(), ShareInfoBean.ProductInfoBean.class))).setup().get();
        waitUntil(() -> text(confirm, R.id.tv_address).length() > 0);
        confirm.findViewById(R.id.btn_submit).performClick();
        Intent payment = nextStarted(confirm);
        JSONObject order = server.store.find("orders", "orderId", payment.getStringExtra("orderId"));
        server.store.providerPays = true;
        PaymentSharesActivity pay = Robolectric.buildActivity(PaymentSharesActivity.class, payment).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        password(pay, "135792");
        // order is the store's live row, so status 1 appears once the provider's paid answer is
        // processed.
        waitUntil(() -> "1".equals(order.getString("orderStatus")));
        server.store.providerPays = false;
        JSONObject shop = server.store.userById(p.getString("userId"));
        // Logs in as the product's owner to see the share held for this order.
        nextStarted(typeLogin(shop.getString("mobile"), shop.getString("password")));
        FrozenDetailsActivity d = open(FrozenDetailsActivity.class);
        RecyclerView frozenRows = d.findViewById(R.id.rcv_view);
        waitUntil(() -> frozenRows.getAdapter().getItemCount() > 0);
        layout(frozenRows);
        assertEquals(order.getString("orderNum"), ((TextView) frozenRows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("300.00", ((TextView) frozenRows.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("担保交易中", ((TextView) frozenRows.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        // The total covers all of the shop's frozen rows, since other orders may also be frozen.
        String total = frozenTotal(shop.getString("userId"));
        MyWalletActivity w = open(MyWalletActivity.class);
        waitUntil(() -> text(w, R.id.tv_money_give).equals(total));
        new java.net.URL(server.url() + "admin/order/expire?orderId=" + order.getString("orderId")).openStream().close();   // not shipped in time: cancelled, the share refunded
        // settled is that total less the 300 share refunded on expiry. If 300.00 was frozen in
        // all, 0.00 is left.
        String settled = StringUtils.NumberFormat(new BigDecimal(total.replace(",", "")).subtract(new BigDecimal("300")).toPlainString());
        MyWalletActivity after = open(MyWalletActivity.class);
        waitUntil(() -> text(after, R.id.tv_money_give).equals(settled));
    }

    @Test
    public void walletPayParametersCarryTheTopUpRecordAndNeedThePhonePermission() {
        Activity a = open(OpenWalletActivity.class);
        RechargeNumber r = new RechargeNumber();
        r.setUserId(me);
        r.setIncomeExpensesNum("CZ1");
        r.setAmount("100.00");
        r.setDt_register("20240101000000");
        // Builds the provider parameters from the top-up record. no_order and money_order come
        // from the record, and risk_item embeds the user id as JSON text.
        org.json.JSONObject p = PayParameterUtils.getParamsBeanLLWallet(a, r, "2");
        assertEquals("CZ1", p.optString("no_order"));
        assertEquals("100.00", p.optString("money_order"));
        assertTrue(p.optString("risk_item").contains("\"user_info_mercht_userno\":\"" + me + "\""));
        // Without the phone-state permission that logIn granted, the builder returns null.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(PayParameterUtils.getParamsBeanLLWallet(a, r, "2"));
    }
}
