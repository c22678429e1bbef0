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
     * decides the cookie text sent with the request.
     */
    @Override
    protected HttpURLConnection createConnection(String url, Object extra)
            throws IOException {
        HttpURLConnection connection = null;
        try {
            // the extra object carries the cookie header value
            String  cookieAll=extra.toString();
            Log.e("ImageLoaderWithCookie","ImageLoaderWithCookieaaaaaaaaaaaa:");
            // The connection must be created first. Request properties can only be set on an
            // existing HttpURLConnection, and they must be set before it connects.
            connection = super.createConnection(url, extra);
            // This runs after super.createConnection, so the base class's own setup stays as it is
            // and only this header is added.
            connection.setRequestProperty("Cookie", cookieAll);
        } catch (IOException e){
            e.printStackTrace();

        }
        // An IOException thrown in the try block is printed and not rethrown. The value returned
        // is whatever connection had been assigned when it was thrown.
        return connection;
    }
}
