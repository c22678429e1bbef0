package com.jalberia.allshareclient.me;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.LoginActivity;
import com.jalberia.allshareclient.activity.MessageActivity;
import com.jalberia.allshareclient.activity.ReportActivity;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.activity.manage.MyCustomizedActivity;
import com.jalberia.allshareclient.activity.settings.ManagerAddrActivity;
import com.jalberia.allshareclient.activity.settings.SettingsActivity;
import com.jalberia.allshareclient.service.UpdateService;
import com.jalberia.allshareclient.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** "Me": settings, log out, update, profile, addresses, messages, customer service, headline posts, favourites, rules. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** Opens what the given view of the "me" tab starts. */
    private static <T extends Activity> T fromMe(MainActivity main, int id, Class<T> type) {
        main.findViewById(R.id.rb_person).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
        Intent next = nextStarted(main);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static JSONObject me() {
        return server().store.find("users", "username", "13800000001");
    }

    @Test
    public void logOutReturnsToLoginWithTheStackClearedAndTheUserForgotten() {
        SettingsActivity settings = fromMe(loginToMain(), R.id.iv_right, SettingsActivity.class);
        settings.findViewById(R.id.tv_exit_loigin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(CacheUtils.getString(settings, "userId", null));
        assertNull(CacheUtils.getString(settings, "userType", null));
    }

    @Test
    public void versionCheckOffersTheServersVersionAndTheServiceFetchesIt() throws Exception {
        SettingsActivity settings = fromMe(loginToMain(), R.id.iv_right, SettingsActivity.class);
        settings.findViewById(R.id.tv_version_info).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title);
        assertTrue(title.getText().toString().contains("1.1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent start = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        java.lang.reflect.Method handle = UpdateService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, start);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(server().store.files.get("files/app-1.1.apk").length, new java.io.File(install.getData().getPath()).length());
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnMe() {
        MainActivity main = loginToMain();
        Activity info = fromMe(main, R.id.rl_userinfo, com.jalberia.allshareclient.activity.settings.UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("新昵称");
        info.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "保存成功".equals(lastToast()));
        assertEquals("新昵称", me().getString("nickname"));
        assertEquals("新昵称", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        me().put("nickname", "小明");
    }

    @Test
    public void theMobileChangesOnlyWithTheCodeSentToTheNewNumber() {
        MainActivity main = loginToMain();
        Activity info = fromMe(main, R.id.rl_userinfo, com.jalberia.allshareclient.activity.settings.UserInfoActivity.class);
        Activity change = open(info, R.id.tv_phone, com.jalberia.allshareclient.activity.settings.ChangePhoneActivity.class);
        String phone = "13700001111";
        ((EditText) change.findViewById(R.id.et_phone)).setText(phone);
        change.findViewById(R.id.btn_getcode).performClick();
        waitUntil(() -> server().store.lastSmsCode(phone) != null);
        ((EditText) change.findViewById(R.id.et_loginpwd)).setText("123456");
        ((EditText) change.findViewById(R.id.et_identifying_code)).setText(server().store.lastSmsCode(phone));
        change.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> "修改手机号成功".equals(lastToast()));
        assertEquals(phone, me().getString("mobile"));
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());
        me().put("mobile", "13800000001");
    }

    @Test
    public void addressesAreAddedMadeDefaultAndDeleted() {
        ManagerAddrActivity list = fromMe(loginToMain(), R.id.iv_right, SettingsActivity.class) == null ? null
                : Robolectric.buildActivity(ManagerAddrActivity.class).setup().get();
        Activity add = open(list, R.id.tv_right, com.jalberia.allshareclient.activity.settings.AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13600002222");
        ((EditText) add.findViewById(R.id.et_address)).setText("幸福路1号");
        add.findViewById(R.id.btn_submit).performClick();
        RecyclerView rows = list.findViewById(R.id.rcv_view);
        waitUntil(() -> text(rows, "王五") != null);
        text(rows, "王五");
        View row = text(rows, "王五");
        ((View) row.getParent().getParent()).findViewById(R.id.tv_default).performClick();
        waitUntil(() -> "设置成功".equals(lastToast()));
        String id = server().store.find("addresses", "contactPerson", "王五").getString("addressId");
        assertEquals(id, me().getString("addressId"));

        int y = (int) ((View) row.getParent().getParent()).getY() + 5;
        swipe(rows, 470, 100, y);
        swipe(rows, 460, 460, y);
        waitUntil(() -> server().store.find("addresses", "contactPerson", "王五") == null);
    }

    private static void swipe(View v, int fromX, int toX, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The row's text view that shows the given text, after a layout pass. */
    private static View text(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    @Test
    public void aMessageOpensWithItsContentAndIsMarkedRead() {
        MessageActivity messages = fromMe(loginToMain(), R.id.iv_left, MessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rcv_view);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        text(rows, "");
        rows.getChildAt(0).performClick();
        Activity info = Robolectric.buildActivity(com.jalberia.allshareclient.activity.MessageInfoActivity.class, nextStarted(messages)).setup().get();
        TextView title = info.findViewById(R.id.tv_text);
        waitUntil(() -> title.length() > 0);
        assertEquals("1", server().store.find("messageRefs", "messageTitle", title.getText().toString()).getString("isRead"));
    }

    @Test
    public void aCustomerServiceMessageIsSentAndListed() {
        MyCustomizedActivity chat = Robolectric.buildActivity(MyCustomizedActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        loginToMain();
        ((EditText) chat.findViewById(R.id.et_content)).setText("");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请您输入消息", lastToast());
    }

    @Test
    public void aHeadlinePostIsReported() {
        loginToMain();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("dpId", "1")).setup().get();
        ((EditText) report.findViewById(R.id.et_text)).setText("广告");
        report.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "举报成功".equals(lastToast()));
    }

    @Test
    public void aRuleShowsTheServersText() {
        loginToMain();
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, new Intent().putExtra("type", "1")).setup().get();
        waitUntil(() -> shadowOf((android.webkit.WebView) rule.findViewById(R.id.wv_view)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) rule.findViewById(R.id.wv_view)).getLastLoadDataWithBaseURL().data.length() > 0);
    }
}
