/*
 * Reads a file from the app's assets into one string, joining its lines with no separator, so the
 * lines "{" and "}" give "{}". On an IOException the stack trace is printed and whatever was read
 * so far, possibly "", is returned.
 */
package com.jalberia.allshareclient.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonUtils {
    public static String getJson(Context context, String which) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assets.open(which)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
