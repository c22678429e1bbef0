package com.jalberia.allshareclient.config;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Image downloader for Universal Image Loader that adds a Cookie request header to each image
 * connection, taken from the per-request extra object.
 */
public class ImageLoaderWithCookie extends BaseImageDownloader {
    public ImageLoaderWithCookie(Context context) {
        super(context);
    }
    /**
     * The header value comes from extra.toString(), so whatever object the caller passes as extra
     * decides the cookie text sent with the request; with no extra no Cookie header is sent.
     */
    @Override
    protected HttpURLConnection createConnection(String url, Object extra)
            throws IOException {
        // the extra object carries the cookie header value
        String  cookieAll=extra == null ? "" : extra.toString();
        Log.e("ImageLoaderWithCookie","ImageLoaderWithCookieaaaaaaaaaaaa:");
        // The connection must be created first. Request properties can only be set on an
        // existing HttpURLConnection, and they must be set before it connects.
        HttpURLConnection connection = super.createConnection(url, extra);
        // This runs after super.createConnection, so the base class's own setup stays as it is
        // and only this header is added. An IOException goes on to the image loader.
        if (!cookieAll.isEmpty()) {
            connection.setRequestProperty("Cookie", cookieAll);
        }
        return connection;
    }
}
