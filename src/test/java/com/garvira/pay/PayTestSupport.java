/*
 * Base for payment tests. Before each test it starts a local gateway on a free port, points the
 * static PayConfig at it with a freshly generated signing key, resets the session store and sets
 * up a plain host Activity that calls PayService.pay. The merchant's results arrive as messages on
 * a main-looper Handler and collect in results. The helpers drive screens by running the main
 * looper while waiting, following started activities, passing results back and clicking views.
 * PayConfig and SessionStore are static, so startGateway sets them again before every test.
 */
package com.garvira.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.pay.config.PayConfig;
import com.garvira.pay.session.SessionStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.gateway.PayGateway;

/** Starts the gateway stand-in, points PayConfig at it, and hosts PayService.pay in an activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestSupport {
    /** A PKCS8 RSA key for the requests' sdk_sign, with its public half. */
    protected static final KeyPair PAIR;
    /**
     * Base64 of the private key's PKCS8 encoding, the form in which PayConfig.privateKey is given.
     */
    protected static final String KEY;
    static {
        // A 1024-bit pair is made once, when the class loads; any failure becomes an
        // IllegalStateException, so the class fails to initialize.
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            PAIR = generator.generateKeyPair();
            KEY = java.util.Base64.getEncoder().encodeToString(PAIR.getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    /**
     * Controllers of the screens started through next, kept by activity so a test can drive their
     * lifecycle later.
     */
    protected final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    protected PayGateway gw;
    protected Activity host;
    protected final List<JSONObject> results = new ArrayList<>();
    /**
     * Bound to the main looper, so results are only added when that looper runs, which waitUntil
     * does on each pass.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            results.add((JSONObject) msg.obj);
        }
    };

    @Before
    public void startGateway() throws Exception {
        // Port 0 lets the gateway pick a free port; its URL must be in PayConfig before any pay
        // call.
        gw = PayGateway.start(0);
        PayConfig.baseUrl = gw.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PayConfig.privateKey = KEY;
        SessionStore.setEnvironment(1);
        SessionStore.setJsonCache(null);
        // An empty Activity that only hosts the pay call, with a shadow that records the
        // activities it starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopGateway() {
        gw.stop();
    }

    /** Merchant params as the app's PayParameterUtils builds them (before the server signs them). */
    protected static JSONObject params(String payType) throws Exception {
        // Fixed values for every field; pay_type is the only one chosen per test.
        return new JSONObject().put("user_id", "u1001").put("oid_partner", "201703100001234567").put("busi_partner", "101001")
                .put("dt_order", "20260101120000").put("no_order", "NO20260101001").put("name_goods", "钱包充值")
                .put("money_order", "10.00").put("notify_url", "http://127.0.0.1/notify").put("risk_item", "{}")
                .put("sign_type", "RSA").put("sign", "s1").put("pay_type", payType);
    }

    protected void pay(JSONObject params) {
        // Results come back through the shared handler into results.
        PayService.pay(host, handler, params.toString(), PayService.TYPE_NORMAL, 1);
    }

    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second limit. The condition is checked first, so a condition that is already true
        // returns without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs posted main-thread work, then sleeps 20 ms to give the gateway and background
            // threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The merchant's first result message. */
    protected JSONObject result() throws Exception {
        waitUntil(() -> !results.isEmpty());
        // Always the first message, even if more have arrived since.
        return results.get(0);
    }

    /** Waits for `from` to start `cls` and starts that screen. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the started screen is not cls; otherwise builds that screen with the same
        // intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /** Hands the finished child's result back to the parent that started it. */
    protected void back(Activity child, Activity parent) throws Exception {
        waitUntil(child::isFinishing);
        // The child's own intent serves as the request intent, along with the result code and data
        // the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    protected void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Idles so work posted by the click runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void waitToast(String text) throws Exception {
        // Only the latest toast's exact text counts; an earlier toast with this text does not.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void clickItem(ListView list, int position) {
        // A fresh item view is built from the adapter for the click, and the position also serves
        // as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean shown(Activity a, int id) {
        // INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
