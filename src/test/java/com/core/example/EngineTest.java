/*
 * Drives ExampleActivity's data engine through a Page. A request by URL constant must deliver its
 * bean and switch the overlay from loading to content, and network and server failures must show
 * their own event, text and reload button. Wrong parameter counts or a missing AccessSettings must
 * throw. Every request reads the base URL from the allshare.baseUrl property, so the tests
 * redirect it to cause errors.
 */
package com.core.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.engine.impl.ServerDataAccesser;
import com.core.example.ExampleActivity.Banners;
import com.core.example.ExampleActivity.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.wechat.WeChatApi;

/** The data engine: URL constants, the overlay and its states, the cache, local JSON, upload. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest extends CoreTestBase {

    /**
     * The overlay views sit beside the page's content, so the search by tag starts from the
     * grandparent of p.box rather than from the page itself.
     */
    static View overlay(Page p, String tag) {
        return ((ViewGroup) p.box.getParent().getParent()).findViewWithTag(tag);
    }

    @Test
    public void aUrlConstantBringsItsBeanAndTheOverlayShowsTheContent() {
        Page p = show(start(), new Page(), false);
        p.load(Urls.BANNERS, Banners.class, "1");
        waitUntil(() -> p.data != null);
        assertEquals(server.store.table("banners").size(), ((Banners) p.data).getBanners().size());
        assertEquals(View.VISIBLE, overlay(p, "rl_content").getVisibility());
        assertEquals(View.GONE, overlay(p, "rl_loading").getVisibility());
        p.loadIndexed(Urls.BANNERS, "1");
        waitUntil(() -> p.indexed != null);
        assertEquals("3:Banners", p.indexed);
        // Cleared before the request so the wait below ends on either data or an event; an empty
        // event afterwards means the encoded value "1 & 2" went through without error.
        p.event = "";
        p.load(Urls.BANNERS, Banners.class, "1 & 2");
        waitUntil(() -> p.data != null || !p.event.isEmpty());
        assertEquals("a value with a space and & is sent encoded", "", p.event);
    }

    @Test
    public void errorsShowTheirStateAndReloadAsksAgain() throws Exception {
        ExampleActivity a = start();
        Page p = show(a, new Page(), false);
        // Each row holds a base URL, the expected event text with its trailing space, and a phrase
        // the description must contain; the first row points at port 1 on loopback, and the second
        // row's URL is replaced just below.
        String[][] cases = {{"http://127.0.0.1:1/", "timeout ", "网络不太稳定"}, {null, "serverError ", "服务器出现问题"}};
        // A second local server on a free port that serves no banner path, so the request to it is
        // expected to end as serverError.
        WeChatApi elsewhere = WeChatApi.start(0);
        cases[1][0] = elsewhere.url();
        for (String[] c : cases) {
            System.setProperty("allshare.baseUrl", c[0]);
            p.event = "";
            p.load(Urls.BANNERS, Banners.class, "1");
            waitUntil(() -> !p.event.isEmpty());
            assertEquals(c[1], p.event);
            assertTrue(((TextView) overlay(p, "tv_desc")).getText().toString().contains(c[2]));
            assertEquals(View.VISIBLE, overlay(p, "btn_reload").getVisibility());
        }
        elsewhere.stop();
        int inits = p.inits;
        // The reload button runs the page's init again, seen as inits rising by exactly one.
        overlay(p, "btn_reload").performClick();
        assertEquals(inits + 1, p.inits);

        // BANNERS has persistence true, so this successful load leaves a cached bean that the
        // offline request below delivers before its noNet event.
        System.setProperty("allshare.baseUrl", server.url());
        p.load(Urls.BANNERS, Banners.class, "1");
        waitUntil(() -> p.data != null);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        p.event = "";
        p.load(Urls.BANNERS, Banners.class, "1");
        waitUntil(() -> p.data != null && !p.event.isEmpty());
        assertEquals("the cached bean, then the error", "noNet ", p.event);
        assertTrue(((TextView) overlay(p, "tv_desc")).getText().toString().contains("没网"));
    }

    @Test
    public void parameterNamesSettingsLocalJsonAndUpload() throws Exception {
        Page p = show(start(), new Page(), false);
        ServerDataAccesser accesser = p.getDataAccesser();
        try {
            // BANNERS declares one parameter name, page, so two values must be refused.
            accesser.access(Urls.BANNERS, new String[]{"1", "2"}, Banners.class, null);
            fail("two values for one name");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("parameter names"));
        }
        try {
            accesser.access(Urls.DETAIL, new String[]{"1"}, Banners.class, null);
            fail("no AccessSettings");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("AccessSettings"));
        }
        p.load(Urls.LOCAL, Banners.class);
        waitUntil(() -> p.data != null);
        assertEquals("本地横幅", ((Banners) p.data).getBanners().get(0).getTitle());

        File file = File.createTempFile("upload", ".png");
        // A file of 4096 zero bytes. The upload reports progress as sent/total, the two parts must
        // be equal once finished, and the total must exceed the file's size.
        Files.write(file.toPath(), new byte[4096]);
        p.load(Urls.UPLOAD, String.class, file.getPath());
        waitUntil(() -> p.data != null);
        String[] progress = p.uploaded.split("/");
        assertEquals(progress[1], progress[0]);
        assertTrue(Long.parseLong(progress[1]) > 4096);
        assertTrue(p.data.toString().contains("\"code\""));
    }
}
