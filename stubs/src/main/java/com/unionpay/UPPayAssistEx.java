package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Plain billing stand-in for the UnionPay payment plugin (not served): it opens the stand-in
 * PayActivity, which takes no money and answers "cancel".
 */
public class UPPayAssistEx {
    public static int startSamsungPay(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", orderInfo), 10);
        return 0;
    }
}
