/*
 * Closes whichever dialog delivered the click, whatever button index is passed in.
 */
package com.garvira.pay.widget;

import android.content.DialogInterface;

class ChooserCancelListener implements DialogInterface.OnClickListener {
    final ProtocolChooserDialog chooser;

    ChooserCancelListener(ProtocolChooserDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
