/*
 * Exercises the core library's standalone helpers under Robolectric, each test first starting the
 * example activity through the inherited start() and then driving one helper: the one-shot
 * download against the inherited test server, WeChat and Alipay payment answers mapped onto a
 * recording Payer, WeChat and QQ sign-in through a subclassed entry activity, entity and
 * preference storage with MD5 digests, the default crash handler, and the logging and delay
 * utilities. Asynchronous results are written into arrays or lists captured by anonymous callbacks
 * and awaited with waitUntil before anything is asserted.
 */
package com.core.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.core.manager.DownLoadManager;
import com.core.manager.SharedPreferenceManager;
import com.core.manager.StorageManager;
import com.core.model.DownloadTaskInfo;
import com.core.model.QQLoginResult;
import com.core.model.QQUserInfo;
import com.core.model.WeiXinAccessToken;
import com.core.model.WeiXinUserInfo;
import com.core.pay.PayHelper;
import com.core.pay.alipay.PayAlipay;
import com.core.thirdparty.login.FrameWorkWXEntryActivity;
import com.core.thirdparty.login.LoginHelper;
import com.core.utils.DelayUtil;
import com.core.utils.Md5Utils;
import com.core.utils.MyLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.wechat.WeChatApi;

/** One-shot download, pay, sign-in, storage, crash capture, utilities. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends CoreTestBase {

    @Test
    public void oneShotDownloadSavesTheFile() throws Exception {
        // External storage is reported as mounted for this run, so the helper finds a writable
        // place for the file it saves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One-element arrays let the anonymous listener hand values out of its methods; done[0]
        // stays null until either onCompleted or onError fires.
        String[] done = new String[1];
        float[] progress = new float[1];
        DownLoadManager.getFileFromServer(start(), server.url() + "files/app-1.1.apk", new DownLoadManager.DownloadListener() {
            public void onProgress(float percent) {
                progress[0] = percent;
            }

            public void onCompleted(String savePath) {
                done[0] = savePath;
            }

            public void onError(String errorMsg) {
                done[0] = "error " + errorMsg;
            }
        });
        // An error also ends the wait, because done[0] becomes "error ..." and the byte comparison
        // below then fails on that path.
        waitUntil(() -> done[0] != null);
        assertArrayEquals(server.store.files.get("files/app-1.1.apk"), Files.readAllBytes(new File(done[0]).toPath()));
        // The last progress value must be exactly 1, so progress is reported as a fraction of 1
        // and not out of 100.
        assertEquals(1f, progress[0], 0);
    }

    /**
     * Supplies fixed merchant settings and records each pay callback as one string in results, in
     * call order, so a whole sequence of answers can be compared as a single list.
     */
    static class Payer implements PayHelper.PayInfo, PayHelper.PayCallBack {
        KeyPair keys;
        List<String> results = new ArrayList<>();

        Payer() throws Exception {
            // Each Payer gets its own RSA pair, so a signature made with one instance's private
            // key only verifies against that same instance's public key.
            keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        }

        public String getWechatAppid() { return "wx1"; }
        public String getWechatApiKey() { return "key"; }
        public String getWechatMchId() { return "mch"; }
        public String getAlipayPartner() { return "2088"; }
        public String getAlipaySeller() { return "seller"; }
        /**
         * The encoded private key is Base64 text without line breaks, as PayAlipay expects to
         * receive it.
         */
        public String getAlipayRSAPrivateKey() { return Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP); }
        public String getAlipayRSAPublicKey() { return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP); }
        public void onSuccess(PayHelper.PayType type) { results.add("paid"); }
        public void onCancel(PayHelper.PayType type) { results.add("cancelled"); }
        /**
         * A failure is recorded as "code message", e.g. "8000 r8000".
         */
        public void onFaild(PayHelper.PayType type, int code, String message) { results.add(code + " " + message); }
    }

    @Test
    public void payRefusesWithoutWeChatAndMapsAlipayAnswers() throws Exception {
        ExampleActivity a = start();
        Payer payer = new Payer();
        // The WeChat request fails synchronously with code -1 and the not-installed message,
        // because no WeChat app exists in the test environment.
        PayHelper.getInstance(a, a.getHandler(), payer).Pay(PayHelper.PayType.PAY_WEIXIN, "房屋", "一晚", 100, payer);
        assertEquals("[-1 没有安装微信]", payer.results.toString());

        payer.results.clear();
        // The instance initializer feeds five raw result strings straight into onPayResult, so the
        // mapping is tested without launching Alipay: 9000 becomes onSuccess, 6001 becomes
        // onCancel, and 8000, 4000 and 6002 each become onFaild carrying their code and result
        // text.
        PayAlipay alipay = new PayAlipay(a, a.getHandler(), payer, payer) {{
            for (String status : new String[]{"9000", "8000", "4000", "6001", "6002"})
                onPayResult("resultStatus={" + status + "};memo={};result={r" + status + "}");
        }};
        assertEquals("[paid, 8000 r8000, 4000 r4000, cancelled, 6002 r6002]", payer.results.toString());
        // Only the private key is replaced, with text that is not a usable key, so building the
        // order signature fails and pay reports -1 with the signing-failure message.
        Payer badKey = new Payer() {
            public String getAlipayRSAPrivateKey() { return "bm90IGEga2V5"; }
        };
        new PayAlipay(a, a.getHandler(), badKey, badKey).pay("房屋", "一晚", 100);
        assertEquals("[-1 订单签名失败]", badKey.results.toString());
        // sign() is verified as SHA1withRSA over the UTF-8 bytes of the same text with the Payer's
        // public key, which proves it signs with getAlipayRSAPrivateKey and returns Base64.
        Signature check = Signature.getInstance("SHA1WithRSA");
        check.initVerify(payer.keys.getPublic());
        check.update("partner=\"2088\"".getBytes("UTF-8"));
        assertTrue(check.verify(Base64.decode(alipay.sign("partner=\"2088\""), Base64.DEFAULT)));
    }

    /** The app's WeChat entry activity, on the framework's. */
    public static class WXEntry extends FrameWorkWXEntryActivity {
        /**
         * Filled by the framework's callbacks; the test reads them to see which of the two entry
         * activities completed the sign-in.
         */
        WeiXinAccessToken token;
        WeiXinUserInfo user;

        public void onGetWechatLoginInfo(WeiXinAccessToken data) { token = data; }
        public void onGetWechatUserInfo(WeiXinUserInfo data) { user = data; }
    }

    @Test
    public void weChatAndQqSignIn() throws Exception {
        WeChatApi weChat = WeChatApi.start(0);
        // LoginHelper's static endpoints are pointed at the local WeChat API, so the token
        // exchange and the user-info call both reach it.
        LoginHelper.WEIXIN_ACCESS_TOKEN = weChat.url() + "sns/oauth2/access_token";
        LoginHelper.WEIXIN_GET_USER_INFO = weChat.url() + "sns/userinfo";
        LoginHelper helper = LoginHelper.getInstance(start(), new LoginHelper.LoginParams() {
            public String WECHAT_APP_ID() { return "wx1"; }
            public String WECHAT_APP_SECRET() { return "secret"; }
            public String WECHAT_SCOPE() { return "snsapi_userinfo"; }
            public String WECHAT_STATE() { return "s"; }
            public String QQ_APP_ID() { return "100"; }
            public String QQ_APP_KEY() { return "k"; }
            public String QQ_SCOPE() { return "all"; }
        });
        helper.loginFromWeixin();
        // WeChat's part: it answers the app's entry activity with the code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code1";
        resp.state = "other";                                           // not the state this app sent
        Bundle extras = new Bundle();
        // The response is written into the intent extras, which is how the entry activity receives
        // WeChat's answer when it is created.
        resp.toBundle(extras);
        WXEntry foreign = Robolectric.buildActivity(WXEntry.class, new Intent().putExtras(extras)).setup().get();
        // The state differs from the one the app sent, so this answer must be ignored;
        // foreign.token is asserted null below.
        foreign.onResp(resp);
        // The same response object is reused with the matching state; toBundle overwrites the
        // earlier extras.
        resp.state = "s";
        resp.toBundle(extras);
        WXEntry entry = Robolectric.buildActivity(WXEntry.class, new Intent().putExtras(extras)).setup().get();
        entry.onResp(resp);
        // The token exchange and the user-info fetch run off the calling thread, so the test waits
        // for the final callback.
        waitUntil(() -> entry.user != null);
        assertNull(foreign.token);
        // The user info must belong to the openid returned with the token.
        assertEquals(entry.token.getOpenid(), entry.user.getOpenid());
        assertTrue(entry.user.getNickname().startsWith("微信用户"));
        weChat.stop();

        // qq[0] receives the login result and qq[1] the user info.
        Object[] qq = new Object[2];
        // The login answer is set only for this call and cleared in finally, so it cannot leak
        // into other tests even when the call throws.
        Tencent.loginAnswer = "{\"ret\":0,\"openid\":\"q1\",\"access_token\":\"t1\",\"expires_in\":7776000}";
        try {
            helper.loginFromQQ(new LoginHelper.QQLoginCallBack() {
                public void onGetLoginInfo(QQLoginResult result) { qq[0] = result; }
                public void onGetUserInfo(QQUserInfo userInfo) { qq[1] = userInfo; }
            });
        } finally {
            Tencent.loginAnswer = null;
        }
        // Both callbacks have already run when loginFromQQ returns, since nothing is awaited; the
        // expected nickname is "QQ" followed by the openid q1.
        assertEquals("t1", ((QQLoginResult) qq[0]).getAccessToken());
        assertEquals("QQq1", ((QQUserInfo) qq[1]).getNickname());
    }

    @Test
    public void storageKeepsBeansPrefsAndDigests() throws Exception {
        ExampleActivity a = start();
        File dir = StorageManager.getCacheDir(a, StorageManager.DIR_CACHE_ENTITY);
        // The entity cache directory is asserted to end in /core-example/.cache/data.
        assertTrue(dir.getPath().endsWith("/core-example/.cache/data"));
        ArrayList<DownloadTaskInfo> tasks = new ArrayList<>();
        tasks.add(new DownloadTaskInfo());
        tasks.get(0).setUrl("u1");
        // Stores the list under the key "list"; getLocalEntitys reads it back typed as
        // DownloadTaskInfo.
        StorageManager.updateLocalEntitys(a, tasks, "list");
        assertEquals("u1", StorageManager.getLocalEntitys(a, DownloadTaskInfo.class, "list").get(0).getUrl());
        SharedPreferenceManager.putValue(a, SharedPreferenceManager.NAME_USER, "name", "小明");
        assertEquals("小明", SharedPreferenceManager.getValue(a, SharedPreferenceManager.NAME_USER, "name"));
        File f = new File(dir, "abc");
        Files.write(f.toPath(), "abc".getBytes());
        // This is the well-known lowercase hex MD5 of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.getMd5("abc"));
        // The file holds the same three ASCII bytes, so its digest must equal the digest of the
        // string.
        assertEquals(Md5Utils.getMd5("abc"), Md5Utils.getMd5FromFile(f.getPath()));
    }

    @Test
    public void aCrashIsWrittenDownAndHandedToTheSystem() throws Exception {
        ExampleActivity a = start();
        RuntimeException boom = new RuntimeException("boom");
        // Calling the installed default handler directly stands for an uncaught crash; it must
        // both pass the exception on (crashes) and leave one report in the error directory.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertTrue(crashes.contains(boom));
        File[] reports = StorageManager.getCacheDir(a, StorageManager.DIR_APP_ERR).listFiles();
        // Exactly one report is expected, so the error directory holds nothing else for this test.
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("boom"));
    }

    @Test
    public void logAndDelayUtilities() {
        start();
        MyLog.openInnerLog();
        MyLog.outInnerLogDetail("hello");
        // Logging is switched off again right after the single detailed message.
        MyLog.hasLog = false;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MyLog.TAG);
        // The detailed message begins with the caller's source file name and a line marker.
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("HelpersTest.java: Line"));

        List<String> ticks = new ArrayList<>();
        // Trace with start(100): at 100 ms doSomething records tick0 and valueAdded makes int1 1;
        // the next two ticks record tick1 and tick2 and raise int1 to 3; then canStop is true and
        // doSomethingLast adds done without another tick.
        new DelayUtil() {
            public void valueAdded() { int1++; }
            public void doSomething() { ticks.add("tick" + int1); }
            public boolean canStop() { return int1 == 3; }
            public void doSomethingLast() { ticks.add("done"); }
        }.start(100);
        // The main looper is paused under Robolectric, so idleFor advances time and runs the
        // delayed steps; 100 ms gives the first tick only and 300 ms more gives the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[tick0]", ticks.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[tick0, tick1, tick2, done]", ticks.toString());
    }
}
