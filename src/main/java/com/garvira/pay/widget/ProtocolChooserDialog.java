/*
 * Lists protocol titles in an alert dialog. A tap on one starts ProtocolActivity with that entry's
 * url and title as extras. A null or empty list shows a load-failure message instead of items. The
 * dialog created in show() is kept in a field so that the item click can dismiss it, so show()
 * must run before onClick.
 */
package com.garvira.pay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.garvira.pay.R;
import com.garvira.pay.activity.ProtocolActivity;
import com.garvira.pay.model.TokenPair;

import java.util.ArrayList;

public class ProtocolChooserDialog implements DialogInterface.OnClickListener {
    private Context context;
    private AlertDialog dialog;

    private ArrayList<TokenPair> protocols;

    public ProtocolChooserDialog(Context context, ArrayList<TokenPair> protocols) {
        this.context = context;
        this.protocols = protocols;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择");
        if (protocols == null || protocols.size() == 0) {
            builder.setMessage("服务协议加载失败");
        } else {
            String[] items = new String[protocols.size()];
            for (int i = 0; i < protocols.size(); i++) {
                items[i] = protocols.get(i).getTitle();
            }
            builder.setItems(items, this);
        }
        builder.setNegativeButton(R.string.agg_cancel, new ChooserCancelListener(this));
        dialog = builder.create();
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //启动网页加载的界面
        Intent intent = new Intent(context, ProtocolActivity.class);
        // An index outside the list still starts the activity, only without extras.
        if (protocols != null && protocols.size() > which) {
            intent.putExtra("agreement_url", protocols.get(which).getUrl());
            intent.putExtra("agreement_title", protocols.get(which).getTitle());
        }
        context.startActivity(intent);
        this.dialog.dismiss();
    }

}
