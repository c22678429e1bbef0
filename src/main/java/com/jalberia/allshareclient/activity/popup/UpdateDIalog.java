/*
 * A static helper that asks the user to update when the installed versionName differs from the
 * server's version. It shows a full-screen dialog if they differ, or a toast if they are equal. It
 * then fills the dialog's title, current version, size and release notes. Confirming dismisses the
 * dialog and starts UpdateService with the APK URL; the two cancel controls only dismiss it.
 */
package com.jalberia.allshareclient.activity.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.service.UpdateService;
import com.jalberia.allshareclient.utils.ToastUtil;
import com.jalberia.allshareclient.utils.VersionUtils;

public class UpdateDIalog {
    /**
     * Intent extra keys for the download URL and an image id; the update intent always sends the
     * image id as an empty string.
     */
    final static String UPDATE_URL = "UPDATE_URL";
    final static String IMAGE_RESOURSEID = "IMAGE_RESOURSEID";

    public static void showDialog(final Context context, String serviceVersion, String currentVersionContent, final String apkURL, String size) {
        final Dialog dialog = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen).create();
        // The back key can cancel the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        PackageManager mpackageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = mpackageManager.getPackageInfo(context.getPackageName(), 0);
            String localVersion = packageInfo.versionName;
            // The local and server versions are logged together at error level, under the tag
            // "serviceVersion".
            Log.e("serviceVersion", localVersion + ":" + serviceVersion);
            // Compares the version names; the caller passes the server's versionName.
            if (!localVersion.equals(serviceVersion)) {
                // Any difference counts as an update, because the strings are not ordered as
                // versions. Even "1.2" against "1.2.0", or an older server version, shows the
                // dialog.
                dialog.show();
            }else{
                ToastUtil.show("当前已是最新版本");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_version_update, null);
        TextView tv_current_version = (TextView) dialogView.findViewById(R.id.tv_current_version);
        TextView tv_update_msg_size = (TextView) dialogView.findViewById(R.id.tv_update_msg_size);
        TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        // setContentView replaces the AlertDialog's default layout, so every control comes from
        // dialog_version_update.
        dialog.setContentView(dialogView);

        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        TextView tv_update_content = (TextView) dialogView.findViewById(R.id.tv_update_content);
        TextView tv_update_title = (TextView) dialogView.findViewById(R.id.tv_update_title);

        String versionName = VersionUtils.getVersionName(context);


        tv_update_title.setText("新版本" + serviceVersion + "全面升级啦");
        tv_current_version.setText("当前版本:" + versionName);
        tv_update_msg_size.setText("新版本大小:" + size);
        // currentVersionContent must not be null. Each two-character backslash-n sequence becomes
        // a real line break, so "a\nb" as sent by the server shows as two lines.
        tv_update_content.setText(currentVersionContent.replace("\\n","\n"));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, and then UpdateService gets the APK URL under
                // UPDATE_URL.
                dialog.dismiss();
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra(UPDATE_URL, apkURL);
                intent.putExtra(IMAGE_RESOURSEID, "");
                context.startService(intent);
            }
        });

        // btn_cancel and tv_cancle do the same thing: they only dismiss the dialog and start
        // nothing.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
