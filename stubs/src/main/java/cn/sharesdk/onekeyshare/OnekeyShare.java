package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for ShareSDK's one-key share (not served): show() hands the title, text and
 * link to the system's share chooser instead of the SDK's own panel.
 */
public class OnekeyShare {
    private String title = "";
    private String text = "";
    private String url = "";

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { this.title = title; }

    /**
     * This and setImageUrl drop their URL here, while ShareSDK shares both.
     */
    public void setTitleUrl(String titleUrl) { }

    public void setText(String text) { this.text = text; }

    public void setImageUrl(String imageUrl) { }

    public void setUrl(String url) { this.url = url; }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
