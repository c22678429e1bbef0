/*
 * Runs PayExampleActivity under Robolectric against an AppServer started on port 0, which picks
 * any free port. The test expects the chain to reach the pay SDK, which shows up as a started
 * activity in the SDK's package. A result arriving in the handler counts as a failure instead.
 */
package com.garvira.pay.example;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvira.pay.PayTestSupport;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;
import stubs.server.Store;

/** Runs the example against the app's stand-in server and the pay gateway stand-in. */
public class PayExampleTest extends PayTestSupport {
    @Test
    public void rechargeThroughPayService() throws Exception {
        AppServer server = AppServer.start(0);
        // The static base URL must be set before the activity is built, because onCreate sends the
        // login request at once.
        BaseApi.baseUrl = server.url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayExampleActivity.class)
                .putExtra("user", Store.DEMO_USER).putExtra("password", Store.DEMO_PASSWORD).putExtra("amount", "10.00");
        PayExampleActivity example = Robolectric.buildActivity(PayExampleActivity.class, intent).setup().get();
        // Either outcome ends the wait. If a result arrived, the next assertion fails and uses the
        // result's text as its message.
        waitUntil(() -> example.result != null || shadowOf(example).peekNextStartedActivity() != null);
        assertNull(String.valueOf(example.result), example.result);
        assertTrue(shadowOf(example).getNextStartedActivity().getComponent().getClassName().startsWith("com.garvira.pay."));
        server.stop();
    }
}
