/*
 * Turns a tap on a bank card list row into a selection: it reads the card at that position from
 * BankCardSelector's static adapter, passes it to the listener, then dismisses the dialog.
 */
package com.garvira.pay.widget;

import android.view.View;
import android.widget.AdapterView;

import com.garvira.pay.detail.CardItem;

final class BankCardClickListener implements AdapterView.OnItemClickListener
{
    final BankCardSelectListener listener;
    final CommonDialog dialog;

    BankCardClickListener(BankCardSelectListener listener, CommonDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3)
    {
        CardItem item = BankCardSelector.bankCardAdapter.getBankItem(position);
        listener.onBankCardSelected(item);
        dialog.dismiss();
    }
}
