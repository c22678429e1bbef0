/*
 * Opens ProtocolActivity once the product query finishes. When agreements load, more than one
 * opens a chooser dialog, exactly one passes its title and URL as extras, and none or null opens
 * the activity with no extras.
 */
package com.garvira.pay.util;

import android.content.Context;
import android.content.Intent;

import com.garvira.pay.activity.ProtocolActivity;
import com.garvira.pay.model.TokenPair;
import com.garvira.pay.request.ProgressTask;
import com.garvira.pay.widget.ProtocolChooserDialog;

import java.util.ArrayList;

/**
 * 已开通的产品服务
 */

class ProductQueryTask extends ProgressTask {

  final ProductQuery owner;

  ProductQueryTask(ProductQuery owner, Context context, int resId) {
    super(context, resId);
    this.owner = owner;
  }

  @Override
  public void onCompleted(String responseCode, String responseMessage) {
    // The response code and message are not examined; the activity opens whatever the result.
    Intent intent = new Intent();
    intent.setClass(context, ProtocolActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onAgreementsLoaded(ArrayList<TokenPair> agreements) {
    super.onAgreementsLoaded(agreements);

    if (agreements != null && agreements.size() > 1) {
      ProtocolChooserDialog dialog = new ProtocolChooserDialog(context, agreements);
      dialog.show();
    } else if (agreements != null && agreements.size() == 1) {
      Intent intent = new Intent();
      intent.setClass(context, ProtocolActivity.class);
      intent.putExtra("agreement_title", agreements.get(0).getTitle());
      intent.putExtra("agreement_url", agreements.get(0).getUrl());
      context.startActivity(intent);
    } else {
      Intent intent = new Intent();
      intent.setClass(context, ProtocolActivity.class);
      context.startActivity(intent);
    }
  }
}
