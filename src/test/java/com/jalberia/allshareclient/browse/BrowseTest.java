/*
 * End-to-end browse checks. Each test logs in, opens list, detail, shop, city or credit screens,
 * and waits for the server's replies to change what they show. The static helpers are shared with
 * BrowseRulesTest. shown lays a view out and flattens its visible texts into one string, so most
 * assertions are substring checks on it. pickRow and clickText drive popups and rows the way a tap
 * would. Tests that change the shared server, by overriding a route, setting providerPays or
 * adding rows, undo the change in a finally block or at the end so later tests see the same data.
 */
package com.jalberia.allshareclient.browse;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.ChooseCityActivity;
import com.jalberia.allshareclient.activity.CreditInfoActivity;
import com.jalberia.allshareclient.activity.details.CreditActivity;
import com.jalberia.allshareclient.activity.details.HouseDetailActivity;
import com.jalberia.allshareclient.activity.details.LoveDetailActivity;
import com.jalberia.allshareclient.activity.details.ShopDetailsActivity;
import com.jalberia.allshareclient.activity.list.HouseListActivity;
import com.jalberia.allshareclient.activity.list.LoveListActivity;
import com.jalberia.allshareclient.activity.list.SearchListActivity;
import com.jalberia.allshareclient.activity.order.LineBellowManageActivity;
import com.jalberia.allshareclient.activity.pay.HousePaymentActivity;
import com.jalberia.allshareclient.activity.pay.LovePaymentActivity;
import com.jalberia.allshareclient.activity.popup.PaySuccess2Dialog;
import com.jalberia.allshareclient.fragment.HomeFragment;
import com.jalberia.allshareclient.utils.CacheUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;
import stubs.server.Store;

/** Browse, search, city, product and shop details, credit: each job against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Lays the view out as a 1080 px wide screen and returns all the texts it shows. */
    static String shown(View v) {
        // Width is exact and height at most 6000 px, so content beyond that height may not be laid
        // out and its texts would be missing from the result.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Each text is followed by '|', so a check that includes the bar matches a complete text
        // rather than a longer one that starts with it.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Waits until the view shows the first text and not the second (the reply of the last request). */
    static void waitShows(View v, String has, String hasNot) {
        // hasNot is a text the previous reply showed. Requiring it to be gone keeps a list that is
        // still on the old reply, and already holds the first text, from ending the wait early.
        waitUntil(() -> shown(v).contains(has) && !shown(v).contains(hasNot));
    }

    /** The home tab of the main screen the login opens. */
    static View homeTab(MainActivity main) {
        // Gives null when no HomeFragment is attached to the main screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return f.getView();
        return null;
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        // The layout pass comes first so that lists have created their rows; before it, their
        // texts cannot be found.
        shown(root);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match in tree order is taken; a view matches when its text contains the given
        // one, ignoring case.
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent();
        // Extras come as name and value pairs, so the count must be even; open(X.class,
        // "categoryId", "1") puts categoryId=1 into the intent.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String product(String title) {
        // Looks the product up by exact title in the server's store and returns its id, so tests
        // do not depend on fixed ids.
        return server().store.find("products", "productTitle", title).getString("productId");
    }

    /** Clicks row n of the list popup the screen opened last. */
    static void pickRow(int n) {
        // Rows are children of ll_root counted from 0, so pickRow(1) clicks the second row's text.
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_root);
        rows.getChildAt(n).findViewById(R.id.tv_text).performClick();
    }

    @Test
    public void houseListFiltersByAmountAndByAreaAndSourceThenRefreshes() {
        MainActivity main = loginToMain();
        // Follows the real navigation: taps the category entry on the home tab, then builds the
        // list from the intent the main screen started.
        clickText(homeTab(main), "房产");
        HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class, nextStarted(main)).setup().get();
        View list = a.findViewById(R.id.rcv_view);
        waitShows(list, "海淀区温馨一室", "丰田");
        assertTrue(shown(list).contains("朝阳区精装两室整租"));

        a.findViewById(R.id.rb_screen2).performClick(); // 共享金 30000-60000
        pickRow(1);
        waitShows(list, "朝阳区精装两室整租", "海淀区温馨一室");
        assertFalse(shown(list).contains("浦东新区临街商铺"));

        // Tab four is clicked only once the activity has set houseWindow. Before that the tab has
        // no popup, as the next test shows.
        waitUntil(() -> ReflectionHelpers.getField(a, "houseWindow") != null);
        a.findViewById(R.id.rb_screen4).performClick(); // 区域 海淀区 (of the cached city 北京市) + 个人
        View c = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shown(c).contains("海淀区"));
        ViewGroup areas = c.findViewById(R.id.rvc_area);
        // Area entries are compared by their whole text, and each matching one is clicked.
        for (int i = 0; i < areas.getChildCount(); i++)
            if ("海淀区".contentEquals(((TextView) areas.getChildAt(i)).getText())) areas.getChildAt(i).performClick();
        ((RadioGroup) c.findViewById(R.id.rb_group)).check(R.id.rb_geren);
        c.findViewById(R.id.btn_confirm).performClick();
        waitShows(list, "海淀区温馨一室", "朝阳区精装两室整租");
        // The backdrop being gone shows that confirming closed the popup.
        assertEquals(View.GONE, a.findViewById(R.id.v_bg).getVisibility());

        a.onRefresh(); // pull to refresh drops the filters
        waitUntil(() -> shown(list).contains("朝阳区精装两室整租"));
    }

    @Test
    public void houseListFilterTabWithoutItsOptionsStaysClosed() {
        loginToMain();
        AppServer s = server();
        // on returns the route it replaces. The finally block puts it back even when the wait
        // times out, so later tests get real filter options again.
        AppServer.Route like = s.on("house/like", q -> { throw new AppServer.Fail(1, "暂无筛选"); });
        HouseListActivity a;
        try {
            a = open(HouseListActivity.class, "categoryId", "1");
            waitUntil(() -> "暂无筛选".equals(lastToast()));
        } finally {
            s.on("house/like", like);
        }
        a.findViewById(R.id.rb_screen4).performClick();
        // -1 is RadioGroup's value for nothing checked, so the tab was not selected.
        assertEquals(-1, ((RadioGroup) a.findViewById(R.id.rg_group)).getCheckedRadioButtonId());
        assertEquals(View.GONE, a.findViewById(R.id.v_bg).getVisibility());
    }

    @Test
    public void carListFiltersByPowerAndPlate() {
        loginToMain();
        HouseListActivity a = open(HouseListActivity.class, "categoryId", "2");
        View list = a.findViewById(R.id.rcv_view);
        // Also waits for tab four to carry the car label, which shows that the car filter options
        // have loaded.
        waitUntil(() -> shown(list).contains("大众朗逸") && "车牌".contentEquals(((TextView) a.findViewById(R.id.rb_screen4)).getText()));
        a.findViewById(R.id.rb_screen4).performClick();
        View c = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup plates = c.findViewById(R.id.rb_group_number);
        plates.getChildAt(1).performClick(); // 沪牌
        c.findViewById(R.id.btn_confirm_car).performClick();
        waitShows(list, "大众朗逸", "丰田凯美瑞");
    }

    @Test
    public void loveListShowsNewOrUsedItemsAndSearchFindsByTitle() {
        MainActivity main = loginToMain();
        clickText(homeTab(main), "爱心");
        LoveListActivity a = Robolectric.buildActivity(LoveListActivity.class, nextStarted(main)).setup().get();
        View list = a.findViewById(R.id.rcv_view);
        waitUntil(() -> shown(list).contains("儿童冬衣一包"));
        a.findViewById(R.id.rb_screen2).performClick(); // 新
        waitUntil(() -> !shown(list).contains("儿童冬衣一包"));
        a.findViewById(R.id.rb_screen3).performClick(); // 旧
        waitShows(list, "儿童冬衣一包", "课外读物二十本"); // the demo user's own item still waits for audit

        EditText search = a.findViewById(R.id.edt_search_content);
        search.setText("洗衣机");
        // Fires the keyboard's search action directly; the screen answers by starting
        // SearchListActivity, which is built from that intent below.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent i = shadowOf(a).getNextStartedActivity();
        SearchListActivity s = Robolectric.buildActivity(SearchListActivity.class, i).setup().get();
        View found = s.findViewById(R.id.rcv_view);
        waitShows(found, "海尔滚筒洗衣机", "格力变频空调");
    }

    @Test
    public void chooseCityAndAreaReturnsThemAndKeepsTheCity() {
        MainActivity main = loginToMain();
        homeTab(main).findViewById(R.id.tv_city).performClick();
        // The city screen is started for a result, which goes back to the main screen through
        // receiveResult below.
        Intent start = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseCityActivity a = Robolectric.buildActivity(ChooseCityActivity.class, start).setup().get();
        ListView cities = a.findViewById(R.id.lv_city), areas = a.findViewById(R.id.lv_area);
        waitUntil(() -> cities.getAdapter().getCount() > 1);
        // Laying out the whole window gives both lists child views, which the getChildAt calls
        // below rely on.
        shown(a.getWindow().getDecorView());
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        areas.performItemClick(areas.getChildAt(2), 2, 2);
        assertTrue(shown(areas).contains("浦东新区"));
        a.findViewById(R.id.tv_right).performClick();
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("上海市", r.getStringExtra("city"));
        assertEquals("浦东新区", r.getStringExtra("area"));
        // Choosing also writes the city into the preferences cache, which other screens read
        // later.
        assertEquals("上海市", CacheUtils.getString(a, "city", ""));
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, r);
        assertEquals("上海市", ((TextView) homeTab(main).findViewById(R.id.tv_city)).getText().toString());
        HouseListActivity list = open(HouseListActivity.class, "categoryId", "1"); // its area filter is the chosen city's
        waitUntil(() -> ReflectionHelpers.getField(list, "houseWindow") != null);
        list.findViewById(R.id.rb_screen4).performClick();
        assertTrue(shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("浦东新区"));
        // Puts the cached city back to the value the other tests expect.
        CacheUtils.putString(a, "city", "北京市");
    }

    @Test
    public void houseDetailShowsPricesFavouritesAndBooksAnOfflineViewing() {
        loginToMain();
        AppServer s = server();
        String id = product("朝阳区精装两室整租");
        HouseListActivity list = open(HouseListActivity.class, "categoryId", "1");
        waitUntil(() -> shown(list.findViewById(R.id.rcv_view)).contains("朝阳区精装两室整租"));
        clickText(list.findViewById(R.id.rcv_view), "朝阳区精装两室整租");
        HouseDetailActivity a = Robolectric.buildActivity(HouseDetailActivity.class, nextStarted(list)).setup().get();
        View page = a.getWindow().getDecorView();
        waitUntil(() -> shown(page).contains("朝阳区精装两室整租"));
        assertEquals("12月", ((TextView) a.findViewById(R.id.tv_month_value)).getText().toString());
        assertTrue(shown(page).contains("房屋详情"));

        TextView collect = a.findViewById(R.id.tv_collect);
        // The favourite state is read first, so the test works whether or not the product starts
        // as a favourite, and the second click restores it.
        boolean was = "已收藏".contentEquals(collect.getText());
        a.findViewById(R.id.ll_collect).performClick(); // favourite or unfavourite, then back
        waitUntil(() -> was != "已收藏".contentEquals(collect.getText()));
        // The server's favourites for user "1" must agree with the screen's new state.
        assertEquals(!was, s.store.where("favourites", "userId", "1").stream().anyMatch(f -> id.equals(f.getString("productId"))));
        a.findViewById(R.id.ll_collect).performClick();
        waitUntil(() -> was == "已收藏".contentEquals(collect.getText()));

        a.findViewById(R.id.btn_iwant).performClick(); // no wallet at the provider
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您还未开通钱包，是否去开通?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // providerPays makes the server answer that the user has a wallet. The finally block turns
        // it off again for the other tests.
        s.store.providerPays = true;
        try {
            ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
            a.findViewById(R.id.btn_iwant).performClick(); // the viewing fee is not paid yet: code 10
            Intent pay = nextStarted(a);
            assertEquals(HousePaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(id, pay.getStringExtra("productId"));

            // A paid service charge for user 1 in category 1 with a deadline far ahead. With it
            // stored, the same button shows the success dialog instead of opening the payment.
            JSONObject charge = Store.obj("userId", "1", "categoryId", "1", "status", "1", "deadline", "2099-01-01 00:00:00");
            s.store.table("servicecharges").add(charge);
            a.findViewById(R.id.btn_iwant).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PaySuccess2Dialog);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(shown(d.getWindow().getDecorView()).contains("服务期内线下看房"));
            d.findViewById(R.id.btn_left).performClick();
            assertEquals(LineBellowManageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            // Exactly one offline viewing must be stored for the product after the dialog's button
            // is tapped.
            assertEquals(1, s.store.where("offline", "productId", id).size());
            s.store.table("servicecharges").remove(charge); // leave the shared server as it was
            s.store.table("offline").removeIf(o -> id.equals(o.getString("productId")));
        } finally {
            s.store.providerPays = false;
        }
    }

    @Test
    public void houseDetailControlsDoNothingWhileTheProductIsMissing() {
        loginToMain();
        AppServer s = server();
        // The failing product route is in place only while the screen loads; it is restored before
        // the controls are tried.
        AppServer.Route info = s.on("product/info", q -> { throw new AppServer.Fail(1, "商品不存在"); });
        HouseDetailActivity a;
        try {
            a = open(HouseDetailActivity.class, "productId", product("朝阳区精装两室整租"));
            waitUntil(() -> "商品不存在".equals(lastToast()));
        } finally {
            s.on("product/info", info);
        }
        a.findViewById(R.id.ll_shop).performClick(); // 店铺
        a.findViewById(R.id.ll_collect).performClick(); // 收藏
        a.findViewById(R.id.btn_one).performClick(); // 分享
        s.store.providerPays = true;
        try {
            ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
            a.findViewById(R.id.btn_iwant).performClick(); // 我要, with the wallet open
            long end = System.currentTimeMillis() + 1000; // time for a wallet reply to come back
            waitUntil(() -> System.currentTimeMillis() > end);
        } finally {
            s.store.providerPays = false;
        }
        // The last toast is still the missing-product message and nothing was started, so none of
        // the controls acted.
        assertEquals("商品不存在", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loveDetailOpensItsPaymentAfterTheAgreement() {
        loginToMain();
        AppServer s = server();
        LoveDetailActivity a = open(LoveDetailActivity.class, "productId", product("儿童冬衣一包"));
        waitUntil(() -> shown(a.getWindow().getDecorView()).contains("儿童冬衣一包"));
        String rows = shown(a.getWindow().getDecorView());
        // The bar after each label makes these checks match whole labels.
        assertTrue(rows, rows.contains("共享期|") && rows.contains("共享金|"));
        s.store.providerPays = true;
        try {
            ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
            a.findViewById(R.id.btn_iwant).performClick();
            Intent pay = nextStarted(a);
            assertEquals(LovePaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertNotNull(pay.getSerializableExtra("data"));
        } finally {
            s.store.providerPays = false;
        }
    }

    /** Whether the demo user follows shop 2 on the server; null while the server's thread is changing the list. */
    static Boolean follows(AppServer s) {
        try {
            // Streaming the table can throw while the server thread changes it; null then makes
            // the waits below poll again.
            return s.store.table("follows").stream().anyMatch(f -> "1".equals(f.getString("userId")) && "2".equals(f.getString("beFollowUserId")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Test
    public void shopShowsItsCategoriesAndIsFollowed() {
        loginToMain();
        AppServer s = server();
        HouseDetailActivity item = open(HouseDetailActivity.class, "productId", product("格力变频空调"));
        waitUntil(() -> shown(item.getWindow().getDecorView()).contains("格力变频空调"));
        item.findViewById(R.id.ll_shop).performClick();
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, nextStarted(item)).setup().get();
        View page = a.getWindow().getDecorView();
        waitUntil(() -> shown(page).contains("共享之家"));
        String text = shown(page);
        assertTrue(text.contains("企业") && text.contains("已认证") && text.contains("房屋") && text.contains("格力变频空调"));
        TextView follow = a.findViewById(R.id.tv_collect);
        Boolean before = follows(s);
        follow.performClick();
        // Waits until the server's list flips from its state before the click; a null reading
        // compares unequal and keeps the wait going.
        waitUntil(() -> Boolean.valueOf(!before).equals(follows(s)));
        // The label then shows the opposite of the state before the click.
        assertEquals(before ? "+ 收藏" : "已收藏", follow.getText().toString());
        follow.performClick(); // and back
        waitUntil(() -> before.equals(follows(s)));
    }

    @Test
    public void creditLookupListsTheUsersCredit() {
        MainActivity main = loginToMain();
        clickText(homeTab(main), "信誉");
        CreditActivity a = Robolectric.buildActivity(CreditActivity.class, nextStarted(main)).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("共享之家");
        a.findViewById(R.id.btn_select).performClick();
        // The started activity is read without waiting, so the search button starts it straight
        // away, with no request first.
        CreditInfoActivity info = Robolectric.buildActivity(CreditInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View list = info.findViewById(R.id.rcv_view);
        // Waits until the list shows the searched name and no longer shows a row for another user.
        waitShows(list, "共享之家", "李阿姨");
    }
}
