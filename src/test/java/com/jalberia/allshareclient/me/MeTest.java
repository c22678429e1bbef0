/*
 * Robolectric tests that drive the "Me" features through the app's real screens and check the
 * outcome both on screen and in the stub server's store. Each test logs in to the main activity
 * and moves between screens by clicking. When an activity is started, the test takes its recorded
 * intent and builds that activity with `Robolectric.buildActivity`. The private helpers at the top
 * find fragments nested inside child fragment managers, lay out lists so rows can be found by
 * their text, send raw touch events and write real PNG files for the photo flows. Several tests
 * change rows in the shared store and write the old values back at their end.
 */
package com.jalberia.allshareclient.me;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.LoginActivity;
import com.jalberia.allshareclient.activity.MessageActivity;
import com.jalberia.allshareclient.activity.MessageInfoActivity;
import com.jalberia.allshareclient.activity.ReportActivity;
import com.jalberia.allshareclient.activity.RuleActivity;
import com.jalberia.allshareclient.activity.WebViewTextActivity;
import com.jalberia.allshareclient.activity.dialog.HintTextDialog;
import com.jalberia.allshareclient.activity.manage.CustomerServiceActivity;
import com.jalberia.allshareclient.activity.manage.MyCustomizedActivity;
import com.jalberia.allshareclient.activity.popup.UpdateDIalog;
import com.jalberia.allshareclient.activity.settings.AboutUsActivity;
import com.jalberia.allshareclient.activity.settings.AddAddressActivity;
import com.jalberia.allshareclient.activity.settings.ChangePhoneActivity;
import com.jalberia.allshareclient.activity.settings.ChangePwdActivity;
import com.jalberia.allshareclient.activity.settings.ManagerAddrActivity;
import com.jalberia.allshareclient.activity.settings.SettingsActivity;
import com.jalberia.allshareclient.activity.settings.UserInfoActivity;
import com.jalberia.allshareclient.fragment.AllCollectFragment;
import com.jalberia.allshareclient.fragment.CollectionFragment;
import com.jalberia.allshareclient.fragment.CollectionShopFragment;
import com.jalberia.allshareclient.fragment.PersonFragment;
import com.jalberia.allshareclient.fragment.headline.CommentFragment;
import com.jalberia.allshareclient.fragment.headline.JoinFragment;
import com.jalberia.allshareclient.fragment.headline.NewsFragment;
import com.jalberia.allshareclient.service.UpdateService;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.FileUtils;
import com.jalberia.allshareclient.view.photoPicker.PhotoQuickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/** "Me": settings, update, profile, addresses, messages, customer service, headline posts, favourites, rules. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    // ---- helpers: reach screens the way the program does ----

    /** Switches the main screen to a tab and returns its (child) fragment of the given class, once its view is up. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F tab(MainActivity main, int tabId, Class<F> type) {
        // The tab button may not exist until the main layout is up, so the test waits for it
        // before clicking.
        waitUntil(() -> main.findViewById(tabId) != null);
        // Clicking the radio button is what makes the main screen swap in the tab's fragment.
        main.findViewById(tabId).performClick();
        // A lambda cannot assign a local variable, so this one-element array carries the match out
        // of the condition.
        Fragment[] found = new Fragment[1];
        // The whole fragment tree is searched again on every check, because the fragment may be
        // added only after the click. A match counts only once its view exists, so callers can use
        // `getView()` straight away.
        waitUntil(() -> (found[0] = find(main.getSupportFragmentManager().getFragments(), type)) != null && found[0].getView() != null);
        // This cast holds because `find` returns only fragments for which `type.isInstance` is
        // true.
        return (F) found[0];
    }

    /**
     * Searches depth-first: each fragment is tested before its children, so the first match in
     * list order wins. Example: for the list [A with child B], a search for B's class first tests
     * A, then recurses into A's children and returns B. An empty list returns null.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
            Fragment child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Clicks the view and opens the activity it starts, checking its class. */
    private static <T extends Activity> T open(View click, Activity from, Class<T> type) {
        // The click must come before `nextStarted`, because the intent this reads is the one the
        // click just started.
        click.performClick();
        Intent next = nextStarted(from);
        // Only the component's class name is compared, so an intent with the right target but
        // other extras still passes.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // `setup()` takes the new activity through create, start and resume with the captured
        // intent, so its extras reach it as they would on a device.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // This overload looks up the clickable view by id on the starting activity.
        return open(from.findViewById(id), from, type);
    }

    private static <T extends Activity> T fromMe(MainActivity main, int id, Class<T> type) {
        // Clicks the Person tab on every call, so each launch is recorded on `main`, and that is
        // where `open` looks for the started intent.
        return open(tab(main, R.id.rb_person, PersonFragment.class).getView().findViewById(id), main, type);
    }

    private static JSONObject me() {
        // Returns the demo user's row from the stub store's users table, looked up by userId "1".
        return server().store.find("users", "userId", "1");
    }

    /**
     * Sets the text directly, with no key events. Any handler that reacts only to key input does
     * not run.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lays the list out and returns the row that shows the text (null if none). */
    private static View row(RecyclerView list, String text) {
        // Measures at exactly 480×1600 and then lays out, so the RecyclerView binds its rows as
        // children. Without this, `getChildCount` could stay at zero. Only rows that fit in those
        // 1600 pixels become children, so a row further down is reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // `findViewsWithText` matches text that contains the query, ignoring case, so a row
            // showing "幸福路2号" also matches "幸福路". The first child in layout order that matches is
            // returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0. The x and y values are in `v`'s
        // own coordinates, because the event is dispatched straight to `v`.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static File png(File dir, String name) throws Exception {
        // Creates any missing parent folders. An existing file with the same name is overwritten.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a real 40×30 PNG so that app code decoding the file gets a valid bitmap.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    // ---- the jobs ----

    @Test
    public void logOutReturnsToLoginWithTheStackClearedAndTheUserForgotten() {
        // The right-hand icon on the Person tab opens Settings.
        SettingsActivity settings = fromMe(loginToMain(), R.id.iv_right, SettingsActivity.class);
        AboutUsActivity about = open(settings, R.id.tv_about_us, AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().endsWith("1.0"));

        // This click brings up a confirmation dialog. The test confirms with `BUTTON_NEGATIVE`, so
        // in this dialog the negative button is the one that logs out.
        settings.findViewById(R.id.tv_exit_loigin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags are compared for exact equality, so no other flag may be set. `CLEAR_TASK`
        // together with `NEW_TASK` drops every activity beneath login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // userId and userType are gone, so the null default is returned. The session is reset to
        // an empty string instead of being removed, so it is asserted separately.
        assertNull(CacheUtils.getString(settings, "userId", null));
        assertNull(CacheUtils.getString(settings, "userType", null));
        assertEquals("", CacheUtils.getString(settings, "session", null));
    }

    @Test
    public void versionCheckOffersTheServersVersionAndTheServiceFetchesIt() throws Exception {
        SettingsActivity settings = fromMe(loginToMain(), R.id.iv_right, SettingsActivity.class);
        settings.findViewById(R.id.tv_version_info).performClick();
        // The dialog appears only after the server's reply, so the test waits until it exists and
        // is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title carries version 1.1, which comes from the stub server and differs from the
        // installed 1.0.
        assertEquals("新版本1.1全面升级啦", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Pressing OK starts `UpdateService`, and that start is recorded on the settings activity.
        Intent start = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        // `onHandleIntent` is not public, so it is called through reflection. This runs the
        // download on the test thread instead of waiting for the service to run it.
        java.lang.reflect.Method handle = UpdateService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, start);
        Intent install = shadowOf(service).getNextStartedActivity();
        // The download ends by starting an installer intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file's length equals the size of the bytes the stub serves, which shows the
        // whole APK was written.
        assertEquals(server().store.files.get("files/app-1.1.apk").length, new File(install.getData().getPath()).length());
    }

    @Test
    public void aNewNicknameAndACameraHeadImageAreSavedAndShownOnMe() throws Exception {
        MainActivity main = loginToMain();
        UserInfoActivity info = fromMe(main, R.id.rl_userinfo, UserInfoActivity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // the photo goes to the work path in the app's files
        // Without the CAMERA grant, the avatar flow would not reach the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.iv_avatar).performClick();
        // The avatar click opens a popup window, and "take photo" is chosen from its content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs in the test, so the PNG is written by hand to the EXTRA_OUTPUT path where
        // the app will look for the photo.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        png(shot.getParentFile(), shot.getName());
        // The result carries null data, so the app has to read the photo from the EXTRA_OUTPUT
        // file.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // Takes a count of stored files first. Waiting for the count to grow shows the head image
        // was uploaded after the capture result arrived.
        int files = server().store.files.size();
        waitUntil(() -> server().store.files.size() > files);

        type(info, R.id.et_nickname, "新昵称");
        info.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "保存成功".equals(lastToast()));
        assertEquals("新昵称", me().getString("nickname"));
        // The regex drops everything up to "/files/" and keeps the store key. For example,
        // "x/y/files/h.png" becomes "files/h.png".
        assertTrue(server().store.files.containsKey(me().getString("headUrl").replaceAll(".*/(files/)", "$1")));
        // The new nickname also appears in the main screen's Me tab.
        assertEquals("新昵称", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // Sets the stored nickname to "小明" after the checks.
        me().put("nickname", "小明");
    }

    @Test
    public void theMobileAndThePasswordChangeWithTheCodesTheServerSent() {
        MainActivity main = loginToMain();
        // The current password is kept so that both the phone change and the final restore can use
        // it.
        String phone = "13700001111", password = me().getString("password");
        ChangePhoneActivity change = open(fromMe(main, R.id.rl_userinfo, UserInfoActivity.class), R.id.tv_phone, ChangePhoneActivity.class);
        type(change, R.id.et_phone, phone);
        change.findViewById(R.id.btn_getcode).performClick();
        // Waits until the store has recorded a code sent to the new number.
        waitUntil(() -> server().store.lastSmsCode(phone) != null);
        type(change, R.id.et_loginpwd, password);
        // Uses a code other than the one the server sent. After the error toast, the stored mobile
        // must still be the demo user's.
        type(change, R.id.et_identifying_code, "000000");
        change.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertEquals(Store.DEMO_USER, me().getString("mobile"));
        type(change, R.id.et_identifying_code, server().store.lastSmsCode(phone));
        change.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> "修改手机号成功".equals(lastToast()));
        assertEquals(phone, me().getString("mobile"));
        // The main screen shows the new mobile once the change succeeds.
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());

        ChangePwdActivity pwd = open(fromMe(main, R.id.iv_right, SettingsActivity.class), R.id.tv_change_pwd, ChangePwdActivity.class);
        // The password flow sends its code to the user's mobile, which is now `phone`.
        pwd.findViewById(R.id.btn_getcode).performClick();
        waitUntil(() -> server().store.lastSmsCode(phone) != null);
        type(pwd, R.id.et_identifying_code, server().store.lastSmsCode(phone));
        type(pwd, R.id.et_newpwd, "654321");
        type(pwd, R.id.et_newpwd2, "654320");
        pwd.findViewById(R.id.btn_finish).performClick();
        // Checked without waiting: a mismatch between the two new passwords is caught before any
        // request is sent.
        assertEquals("两次输入的密码不一致", lastToast());
        type(pwd, R.id.et_newpwd2, "654321");
        pwd.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> "修改成功".equals(lastToast()));
        assertEquals("654321", me().getString("password"));
        // `fluentPut` returns the same object, so mobile, username and password are all put back
        // in one chain.
        me().fluentPut("mobile", Store.DEMO_USER).fluentPut("username", Store.DEMO_USER).put("password", password);
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndSwipedAway() {
        ManagerAddrActivity list = open(fromMe(loginToMain(), R.id.iv_right, SettingsActivity.class), R.id.tv_manage_address, ManagerAddrActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_view);
        // The list's first load must finish before the add, so the new row can be told apart from
        // the existing ones.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        AddAddressActivity add = open(list, R.id.tv_right, AddAddressActivity.class);
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_address, "幸福路1号");
        add.findViewById(R.id.btn_submit).performClick();
        // A missing phone number is rejected at once, with no request sent.
        assertEquals("请输入联系电话", lastToast());
        type(add, R.id.et_phone, "13600002222");
        add.findViewById(R.id.btn_submit).performClick();
        // Each check runs a new layout inside `row`, so the test waits until the saved address
        // shows in the list.
        waitUntil(() -> row(rows, "王五") != null);

        // a vertical drag, once lifted, leaves the list idle
        touch(rows, MotionEvent.ACTION_DOWN, 100, 300);
        // The finger moves 200 pixels up in two steps, which the list treats as a scroll and not
        // as a tap.
        touch(rows, MotionEvent.ACTION_MOVE, 100, 200);
        touch(rows, MotionEvent.ACTION_MOVE, 100, 100);
        touch(rows, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, rows.getScrollState());

        // a tap on the row opens it for editing
        View mine = row(rows, "王五");
        // Down and up at the same point, 10 pixels below the row's top, count as a tap. The
        // coordinates are relative to the list, because the events go to `rows`.
        touch(rows, MotionEvent.ACTION_DOWN, 100, mine.getTop() + 10);
        touch(rows, MotionEvent.ACTION_UP, 100, mine.getTop() + 10);
        // The tap was sent as touch events, not `performClick`, so `open` cannot be used. The
        // intent is taken and built by hand.
        Intent edit = nextStarted(list);
        AddAddressActivity editing = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        type(editing, R.id.et_address, "幸福路2号");
        editing.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> row(rows, "幸福路2号") != null);

        // "设为默认" on the row itself
        mine = row(rows, "王五");
        View setDefault = mine.findViewById(R.id.tv_default);
        int[] at = new int[2];
        // Both window positions are read so that the "default" label's position can be given
        // relative to the list. For example, a label at (300,520) inside a list at (0,80) is
        // touched at (305,445), which is 5 pixels inside the label.
        setDefault.getLocationInWindow(at);
        int[] base = new int[2];
        rows.getLocationInWindow(base);
        touch(rows, MotionEvent.ACTION_DOWN, at[0] - base[0] + 5, at[1] - base[1] + 5);
        touch(rows, MotionEvent.ACTION_UP, at[0] - base[0] + 5, at[1] - base[1] + 5);
        waitUntil(() -> "设置成功".equals(lastToast()));
        JSONObject stored = server().store.find("addresses", "contactPerson", "王五");
        // The server now stores the new address's id as the user's default.
        assertEquals(stored.getString("addressId"), me().getString("addressId"));
        assertEquals("默认地址", ((TextView) row(rows, "王五").findViewById(R.id.tv_default)).getText().toString());

        // swipe left reveals "删除"; a tap on it deletes; the default moves on
        int y = row(rows, "王五").getTop() + 10;
        // Pressing at x=400, moving to 300 and lifting at 100 drags 300 pixels to the left, which
        // reveals the delete button.
        touch(rows, MotionEvent.ACTION_DOWN, 400, y);
        touch(rows, MotionEvent.ACTION_MOVE, 300, y);
        touch(rows, MotionEvent.ACTION_UP, 100, y);
        // A tap at x=460, near the right edge of the 480-pixel list, lands on the revealed delete
        // button.
        touch(rows, MotionEvent.ACTION_DOWN, 460, y);
        touch(rows, MotionEvent.ACTION_UP, 460, y);
        waitUntil(() -> server().store.find("addresses", "contactPerson", "王五") == null);
        assertNull(row(rows, "王五"));
        // Deleting the default address empties the cached addressId. On the server, the user's
        // default becomes a different address.
        assertEquals("", CacheUtils.getString(list, "addressId", null));
        assertNotEquals(stored.getString("addressId"), me().getString("addressId"));
    }

    @Test
    public void aMessageOpensWithItsContentAndIsMarkedRead() {
        // The left-hand icon on the Person tab opens the message list.
        MessageActivity messages = fromMe(loginToMain(), R.id.iv_left, MessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rcv_view);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // Picks the user's first unread message in store order. `get()` throws if there is none,
        // which fails the test.
        JSONObject unread = server().store.where("messages", "userId", "1").stream().filter(m -> "0".equals(m.getString("isRead"))).findFirst().get();
        View row = row(rows, unread.getString("messageTitle"));
        MessageInfoActivity info = open(row, messages, MessageInfoActivity.class);
        TextView content = info.findViewById(R.id.tv_content);
        // The content is loaded separately after the page opens, so the test waits for any text to
        // arrive.
        waitUntil(() -> content.length() > 0);
        assertEquals(unread.getString("messageContent"), content.getText().toString());
        // Only opening the message has happened, yet its stored isRead flag is now "1".
        assertEquals("1", unread.getString("isRead"));
        // After the message is read, the row's title is drawn in `gray_color_deep`.
        assertEquals(messages.getResources().getColor(R.color.gray_color_deep),
                ((TextView) row(rows, unread.getString("messageTitle")).findViewById(R.id.tv_text)).getCurrentTextColor());
    }

    @Test
    public void customerServiceAndCustomizedMessagesAreSentAndListedAgain() {
        MainActivity main = loginToMain();
        RecyclerView grid = tab(main, R.id.rb_person, PersonFragment.class).getView().findViewById(R.id.rcv_view);
        // Each entry holds the grid position, the store table the message lands in, and the
        // expected page title.
        for (String[] box : new String[][]{{"7", "custome", "我的客服"}, {"6", "privatemes", "我的订制"}}) {
            // Measuring with zero specs (UNSPECIFIED) and then laying out makes the grid create
            // view holders, which `findViewHolderForAdapterPosition` needs.
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
            MyCustomizedActivity chat = open(grid.findViewHolderForAdapterPosition(Integer.parseInt(box[0])).itemView, main, MyCustomizedActivity.class);
            assertEquals(box[2], ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
            // Sending an empty message is refused with a toast.
            chat.findViewById(R.id.btn_send).performClick();
            assertEquals("请您输入消息", lastToast());
            type(chat, R.id.et_content, "想订一套两居室 " + box[1]);
            chat.findViewById(R.id.btn_send).performClick();
            // A new draft is typed before the reply comes back. The following assertion shows that
            // the reply's arrival leaves the input field alone.
            type(chat, R.id.et_content, "草稿");                      // a new draft before the reply
            RecyclerView rows = chat.findViewById(R.id.rcv_view);
            waitUntil(() -> row(rows, "稍后将与您联系") != null);
            assertEquals("草稿", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
            assertNotNull("the sent text's bubble", row(rows, "想订一套两居室 " + box[1]));
            // Exactly one stored row with this text, so the message was saved once.
            assertEquals(1, server().store.where(box[1], "messageContent", "想订一套两居室 " + box[1]).size());
            // A second instance built from the same intent shows the sent message too, so the
            // history is loaded again from the server.
            MyCustomizedActivity again = Robolectric.buildActivity(MyCustomizedActivity.class, chat.getIntent()).setup().get();
            RecyclerView rows2 = again.findViewById(R.id.rcv_view);
            waitUntil(() -> row(rows2, "想订一套两居室 " + box[1]) != null);
        }
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Position 3 of the same grid opens the after-sales page.
        CustomerServiceActivity afterSale = open(grid.findViewHolderForAdapterPosition(3).itemView, main, CustomerServiceActivity.class);
        assertEquals("售后管理", ((TextView) afterSale.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPostWithTwoPickedPhotosAndATakenOneIsListedItsImagesBrowsedAndItIsReported() throws Exception {
        MainActivity main = loginToMain();
        // The comment tab lives inside the headlines fragment, and `tab` finds it through the
        // recursive child search.
        main.findViewById(R.id.rb_headlines).performClick();
        CommentFragment comments = tab(main, R.id.rb_comment, CommentFragment.class);
        View v = comments.getView();
        // The publish icon reveals the comment input panel.
        v.findViewById(R.id.iv_pub).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_comment).getVisibility());
        ((EditText) v.findViewById(R.id.et_content)).setText("太短了");
        v.findViewById(R.id.btn_publish).performClick();
        // "太短了" has 3 characters, fewer than the 8 the app requires, so publishing is refused.
        assertEquals("评论最少输入8个字哦", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two PNGs are placed in the public Pictures folder for the photo picker to list. The
        // storage permission is granted first.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        png(dir, "c0.png");
        png(dir, "c1.png");
        v.findViewById(R.id.add_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_mobile_get_pic).performClick();
        Intent toPicker = nextStarted(main);
        PhotoQuickActivity picker = Robolectric.buildActivity(PhotoQuickActivity.class, toPicker).setup().get();
        GridView all = picker.findViewById(R.id.gv_photos);
        // Selects grid positions 0 and 1. Which files they are depends on the picker's ordering.
        all.performItemClick(null, 0, 0);
        all.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_right).performClick();
        // Results are not passed between separately built activities, so the picker's result is
        // handed to main by hand with request code 211.
        shadowOf(main).receiveResult(toPicker, 211, shadowOf(picker).getResultIntent());
        String text = "这套房子很不错，推荐大家来看看";
        ((EditText) v.findViewById(R.id.et_content)).setText(text);
        // Publishing while the uploads are still pending is refused, and nothing is stored.
        v.findViewById(R.id.btn_publish).performClick();            // before the upload's reply
        assertEquals("图片尚未上传完成，请稍候", lastToast());
        // The second entry's imgurl is set only after its upload reply, so this waits for the
        // uploads to finish.
        waitUntil(() -> comments.mlistData.size() == 2 && comments.mlistData.get(1).imgurl != null);
        assertNull(server().store.find("dianpings", "content", text));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        v.findViewById(R.id.add_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = nextStarted(main);
        // PNG bytes are saved under a .jpg name in the app's picture path, which is where the
        // capture is read from. Bitmap decoding goes by content, not by extension.
        png(new File(FileUtils.getPicPath()), "head3.jpg");
        // As in the avatar test, the result data is null and the app reads the file itself.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> comments.mlistData.size() == 3 && comments.mlistData.get(2).imgurl != null);

        v.findViewById(R.id.btn_publish).performClick();
        RecyclerView rows = v.findViewById(R.id.rc_view);
        waitUntil(() -> row(rows, text) != null);
        JSONObject post = server().store.find("dianpings", "content", text);
        // The post stores its images as one comma-separated string, and it has 3 entries.
        assertEquals(3, post.getString("imgs").split(",").length);

        View mine = row(rows, text);
        // Tapping the second thumbnail opens a dialog whose pager starts at index 1 of 3.
        mine.findViewById(R.id.iv_image2).performClick();
        ViewPager pager = findPager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());

        // The report page is started from the row's report button, with the post attached through
        // the intent.
        ReportActivity report = open(mine.findViewById(R.id.ib_report), main, ReportActivity.class);
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请您输入举报内容", lastToast());
        type(report, R.id.et_text, "广告");
        report.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "举报成功".equals(lastToast()));
        // A successful report closes the page.
        assertTrue(report.isFinishing());
        assertEquals(post.getString("dianpingId"), server().store.find("reports", "reportInfo", "广告").getString("dianpingId"));
        // Rebuilding the page from the same intent reports the same post again, and the server
        // refuses the repeat.
        ReportActivity twice = Robolectric.buildActivity(ReportActivity.class, report.getIntent()).setup().get();
        type(twice, R.id.et_text, "还是广告");
        twice.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "您已举报过该点评".equals(lastToast()));
    }

    /**
     * Searches depth-first through the view tree and returns the first ViewPager in child order,
     * or null if there is none.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    @Test
    public void favouriteProductsAndFollowedShopsAreEditedAndDeleted() {
        // The two tables are copied before the deletes below change them, and the copies are put
        // back at the end.
        List<JSONObject> favourites = new ArrayList<>(server().store.table("favourites"));
        List<JSONObject> follows = new ArrayList<>(server().store.table("follows"));
        MainActivity main = loginToMain();
        AllCollectFragment collect = tab(main, R.id.rb_collect, AllCollectFragment.class);
        View v = collect.getView();
        CollectionFragment products = (CollectionFragment) find(collect.getChildFragmentManager().getFragments(), CollectionFragment.class);
        RecyclerView grid = products.getView().findViewById(R.id.rc_view);
        // The user starts with 2 favourite products.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        TextView right = v.findViewById(R.id.tv_right);
        // Entering edit mode changes the label to "完成" and shows the bottom delete bar.
        right.performClick();
        assertEquals("完成", right.getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_down).getVisibility());
        // Deleting with nothing selected is refused.
        v.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择", lastToast());
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 1600);
        // In edit mode, clicking an item selects it instead of opening it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        v.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> "取消收藏成功".equals(lastToast()) && grid.getAdapter().getItemCount() == 1);
        assertEquals(1, server().store.where("favourites", "userId", "1").size());
        // A successful delete leaves edit mode, so the label goes back to "编辑".
        assertEquals("编辑", right.getText().toString());

        v.findViewById(R.id.rb_shop).performClick();
        // The shop list is a sibling child fragment, found again after the sub-tab click.
        CollectionShopFragment shops = (CollectionShopFragment) find(collect.getChildFragmentManager().getFragments(), CollectionShopFragment.class);
        RecyclerView shopGrid = shops.getView().findViewById(R.id.rc_view);
        waitUntil(() -> shopGrid.getAdapter().getItemCount() == 1);
        // The delete above left edit mode, so this click turns it on again for the shop list.
        right.performClick();
        v.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择", lastToast());
        shopGrid.measure(0, 0);
        shopGrid.layout(0, 0, 480, 1600);
        shopGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        v.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> "取消收藏成功".equals(lastToast()) && shopGrid.getAdapter().getItemCount() == 0);
        assertTrue(server().store.where("follows", "userId", "1").isEmpty());

        // The rows saved at the start are written back into the same table objects.
        server().store.table("favourites").clear();
        server().store.table("favourites").addAll(favourites);
        server().store.table("follows").clear();
        server().store.table("follows").addAll(follows);
    }

    @Test
    public void rulesNewsJoinUsAndHintsShowTheirTexts() {
        MainActivity main = loginToMain();
        // The type extra "11" selects which rule page is shown. Its title and web text are
        // checked.
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, new Intent(main, RuleActivity.class).putExtra("type", "11")).setup().get();
        assertEquals("提现规则", ((TextView) rule.findViewById(R.id.tv_title)).getText().toString());
        android.webkit.WebView web = rule.findViewById(R.id.wv_view);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The rule is passed to `loadDataWithBaseURL`, and the shadow keeps the last data it was
        // given.
        assertEquals(server().store.find("texts", "templateCategoryName", "提现规则").getString("templateContent"), shadowOf(web).getLastLoadDataWithBaseURL().data);

        main.findViewById(R.id.rb_headlines).performClick();
        NewsFragment news = tab(main, R.id.rb_news, NewsFragment.class);
        RecyclerView rows = news.getView().findViewById(R.id.rc_view);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The first stored policy is expected among the rows laid out in the first 1600 pixels.
        JSONObject first = server().store.table("policies").get(0);
        WebViewTextActivity page = open(row(rows, first.getString("policyTitle")), main, WebViewTextActivity.class);
        assertEquals(first.getString("policyTitle"), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Checked with contains, not equals, because the page wraps the policy content in more
        // markup.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_view)).getLastLoadDataWithBaseURL().data.contains(first.getString("policyContent")));

        JoinFragment join = tab(main, R.id.rb_join, JoinFragment.class);
        RecyclerView joins = join.getView().findViewById(R.id.rc_view);
        // More than one row must be loaded before the join entry is looked for by its text.
        waitUntil(() -> joins.getAdapter().getItemCount() > 1);
        WebViewTextActivity joinPage = open(row(joins, "商家入驻"), main, WebViewTextActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) joinPage.findViewById(R.id.wv_view)).getLastLoadDataWithBaseURL().data.contains("提交营业执照即可入驻"));

        // The hint dialog is built directly, with a title and a body, on an open activity.
        HintTextDialog hint = new HintTextDialog(page, "共享金额", "商品共享的总金额");
        hint.show();
        assertEquals("商品共享的总金额", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        // The confirm button closes the dialog.
        hint.findViewById(R.id.tv_confirm).performClick();
        assertFalse(hint.isShowing());
    }

    @Test
    public void anUpToDateVersionShowsNoDialog() {
        MainActivity main = loginToMain();
        // Version "1.0" equals the installed version, so the other three arguments are empty.
        UpdateDIalog.showDialog(main, "1.0", "", "", "");
        assertEquals("当前已是最新版本", lastToast());
        // The negated check passes if no dialog exists or if the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
