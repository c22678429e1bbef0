/*
 * Shows a centred short toast. It cancels the previous toast, held in a shared static field, so
 * rapid calls replace one another rather than queue.
 */
package com.garvira.pay.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    private static Toast toast;

    public static void showToast(Context context, String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(context, message, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
