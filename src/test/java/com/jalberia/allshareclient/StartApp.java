/*
 * A runnable entry point written as a test. It shows either the login screen or, when the
 * start.login property contains a colon, the main screen reached through a real login. It then
 * lays the window out at 480 by 800 px, prints every visible text in tree order and saves the
 * drawn window as a PNG. Native graphics mode makes the Canvas drawing produce real pixels for the
 * image.
 */
package com.jalberia.allshareclient;

import static com.jalberia.allshareclient.AppTestSupport.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.allshareclient.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher activity with the stand-in server up, or,
 * with -Dstart.login=USER:PASSWORD, logs in and lands on the main screen; prints the screen's texts and
 * writes a PNG of it to app/target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String login = System.getProperty("start.login", "");
        Activity shown;
        if (login.contains(":")) {
            // The limit of 2 splits only at the first colon, so a password may contain colons;
            // "u:a:b" gives user "u" and password "a:b".
            String[] up = login.split(":", 2);
            shown = Robolectric.buildActivity(MainActivity.class, nextStarted(typeLogin(up[0], up[1]))).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // Runs the main looper for about three seconds so that the main screen's requests can
            // fill it before the capture.
            waitUntil(() -> System.currentTimeMillis() > end);
        } else {
            // Here the server is started directly; in the other branch typeLogin starts it.
            server();
            shown = Robolectric.setupActivity(LoginActivity.class);
        }
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + shown.getClass().getSimpleName() + " shows:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory of the test run.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder texts) {
        // A view that is not visible hides its whole subtree from the listing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            // An empty text falls back to the hint, so empty input fields still report their
            // prompt.
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) texts.append(" [").append(t).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
