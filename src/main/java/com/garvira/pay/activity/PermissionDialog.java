package com.garvira.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.garvira.pay.R;

/** Tells the user the phone-state permission was refused and the payment needs it. */
class PermissionDialog {
    /**
     * Shown as soon as it is constructed. OK only closes it.
     */
    PermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("获取手机权限失败（READ_PHONE_STATE）")
                .setPositiveButton(R.string.agg_ok, null).show();
    }
}
