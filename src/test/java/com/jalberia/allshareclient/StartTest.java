/*
 * End-to-end checks of the entry screens, each driving real activities against the shared
 * AppServer through the AppTestSupport helpers. Each test waits on the main looper for the
 * server's replies. Registration and password reset read the SMS code that the server recorded for
 * the phone, so the code typed is the real one. The reset test sets the changed password back in
 * the store at its end. The tab test finds fragment views by walking the fragment manager and each
 * child manager in turn, so views in nested pages are reached too.
 */
package com.jalberia.allshareclient;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalberia.allshareclient.activity.ForgetPwdActivity;
import com.jalberia.allshareclient.activity.LoginActivity;
import com.jalberia.allshareclient.activity.RegisterActivity;
import com.jalberia.allshareclient.fragment.CollectionFragment;
import com.jalberia.allshareclient.fragment.PersonFragment;
import com.jalberia.allshareclient.fragment.PublishFragment;
import com.jalberia.allshareclient.fragment.headline.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.Store;

/** The start: login, register, reset the password, and the five tabs with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loginOpensTheMainScreenWithTheServersRecommendations() {
        MainActivity main = loginToMain();
        RecyclerView list = main.findViewById(R.id.rc_view);
        // More than one item is required because position 1 is read below.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // measure(0, 0) is UNSPECIFIED in both directions. The 2000 px tall layout then binds
        // enough rows that the holder for position 1 exists and the lookup does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView type = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type_name);
        assertFalse(type.getText().toString().isEmpty());
    }

    @Test
    public void loginIsRefusedWithTheServersMessageOrTheScreensOwn() {
        LoginActivity login = typeLogin(Store.DEMO_USER, "wrong-password");
        // The server's refusal arrives as a toast, and the check only requires it to mention the
        // password.
        waitUntil(() -> lastToast() != null);
        assertTrue(lastToast().contains("密码"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty username is refused by the screen itself before any request, so the toast can
        // be read right after the click without waiting.
        typeLogin("", "x");
        assertEquals("请输入用户名", lastToast());
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        server();
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        String phone = "13911112222";
        ((EditText) reg.findViewById(R.id.et_username)).setText(phone);
        // Tapping the code label makes the server record an SMS code for the phone, which the wait
        // below polls for.
        reg.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> server().store.lastSmsCode(phone) != null);
        ((EditText) reg.findViewById(R.id.et_code)).setText(server().store.lastSmsCode(phone));
        ((EditText) reg.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) reg.findViewById(R.id.et_pwd2)).setText("abc12345");
        ((android.widget.CheckBox) reg.findViewById(R.id.cb_agree_check)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> "注册成功".equals(lastToast()));
        assertEquals(MainActivity.class.getName(), nextStarted(typeLogin(phone, "abc12345")).getComponent().getClassName());
    }

    @Test
    public void resetThePasswordWithTheSentCode() {
        server();
        String phone = "13800000003";
        ForgetPwdActivity forget = Robolectric.setupActivity(ForgetPwdActivity.class);
        ((EditText) forget.findViewById(R.id.et_username)).setText(phone);
        forget.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> server().store.lastSmsCode(phone) != null);
        ((EditText) forget.findViewById(R.id.et_code)).setText("000000".equals(server().store.lastSmsCode(phone)) ? "111111" : "000000");
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.et_pwd2)).setText("newpass1");
        forget.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> lastToast() != null && lastToast().contains("验证码"));
        ((EditText) forget.findViewById(R.id.et_code)).setText(server().store.lastSmsCode(phone));
        forget.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> "重置成功".equals(lastToast()));
        assertEquals(MainActivity.class.getName(), nextStarted(typeLogin(phone, "newpass1")).getComponent().getClassName());
        // Puts the demo password back straight into the shared store so later tests that log in
        // with this phone still work.
        server().store.find("users", "username", phone).put("password", "123456");
    }

    @Test
    public void eachTabOpensWithTheServersData() {
        MainActivity main = loginToMain();
        // Each tab click is followed by a wait on that tab's view, because the fragment is created
        // and filled only after the click and the server's reply.
        main.findViewById(R.id.rb_headlines).performClick();
        waitUntil(() -> count(in(main, NewsFragment.class, R.id.rc_view)) > 0);
        main.findViewById(R.id.rb_publish).performClick();
        waitUntil(() -> in(main, PublishFragment.class, R.id.tv_title) != null);
        assertEquals("发布共享", ((TextView) in(main, PublishFragment.class, R.id.tv_title)).getText().toString());
        assertEquals(9, count(in(main, PublishFragment.class, R.id.rcv_view)));
        main.findViewById(R.id.rb_collect).performClick();
        waitUntil(() -> count(in(main, CollectionFragment.class, R.id.rc_view)) > 0);
        main.findViewById(R.id.rb_person).performClick();
        waitUntil(() -> in(main, PersonFragment.class, R.id.tv_num1) != null);
        TextView badge = (TextView) in(main, PersonFragment.class, R.id.tv_num1);
        // The badge is waited on until it is either hidden or filled, which shows the person reply
        // has arrived before the username is read.
        waitUntil(() -> badge.getVisibility() == View.GONE || badge.length() > 0);
        assertEquals("小明", ((TextView) in(main, PersonFragment.class, R.id.tv_username)).getText().toString());
        // Sending an intent with the "home" extra to the running main screen must switch the
        // checked tab back to home.
        main.onNewIntent(new Intent().putExtra("home", "home"));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
    }

    private static int count(View list) {
        // A missing view counts as an empty list, so the waits above keep polling until the
        // fragment exists.
        return list == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A view of the shown fragment of the given class, looked up among the tabs and their pages. */
    private static View in(MainActivity main, Class<?> type, int id) {
        return find(main.getSupportFragmentManager().getFragments(), type, id);
    }

    /**
     * Searches depth first. A fragment of the type with a view ends the search, even when the id
     * lookup in it gives null. A matching fragment that has no view yet is passed over, but its
     * child fragments are still searched.
     */
    private static View find(List<Fragment> fragments, Class<?> type, int id) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
            View v = find(f.getChildFragmentManager().getFragments(), type, id);
            if (v != null) return v;
        }
        return null;
    }
}
