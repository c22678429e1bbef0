/*
 * Computes the date 30 days before now and returns it formatted as yyyy/MM/dd, logging the
 * millisecond values along the way.
 */
package com.jalberia.allshareclient.activity;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Test {
    public static String getTime() {
        // The L suffix keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, above
        // the int maximum of 2,147,483,647.
        long long1 = Long.valueOf(30L * 24 * 60 * 60 * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        long startTime = date.getTime();
        long endTime = date.getTime() - long1;
        Log.e("aaaaaaaa", "aaaaaaaaa" + startTime);
        Log.e("aaaaaaaa", "aaaaaaaaa" + endTime);
        Log.e("aaaaaaaa", "long" + long1);
        Date dt2 = new Date(endTime);
        System.out.println(sdf.format(dt2));
        Log.e("aaaaaaaa", "aaaaaaaaa" + sdf.format(dt2));
        return sdf.format(dt2);
    }
}
