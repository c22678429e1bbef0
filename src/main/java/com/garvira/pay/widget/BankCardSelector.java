/*
 * Builds and shows a dialog that lists bank cards. It inflates the list layout, creates a fresh
 * adapter, sends row taps to BankCardClickListener, fills the adapter and sets the title, then
 * shows the dialog before returning it.
 */
package com.garvira.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garvira.pay.R;
import com.garvira.pay.adapter.BankCardAdapter;
import com.garvira.pay.detail.CardItem;
import com.garvira.pay.model.BankCard;

import java.util.List;

public class BankCardSelector
{
    /**
     * Shared with BankCardClickListener, which reads rows from it. Each call to showBankCardDialog
     * replaces it, so taps in an older dialog that is still open read from the newest adapter.
     */
    static BankCardAdapter bankCardAdapter;

    public static Dialog showBankCardDialog(Context context, List<BankCard> items, CardItem selectedItem, BankCardSelectListener listener, String transactionType, boolean isCharge)
    {
        final CommonDialog dialog = new CommonDialog(context);

        View selectBankCard = LayoutInflater.from(context).inflate(R.layout.agg_bankcard_select, null);

        ListView lv_selectbankcard = (ListView) selectBankCard.findViewById(R.id.lv_select_bankcard);
        bankCardAdapter = new BankCardAdapter(context, transactionType);
        lv_selectbankcard.setAdapter(bankCardAdapter);

        lv_selectbankcard.setOnItemClickListener(new BankCardClickListener(listener, dialog));

        bankCardAdapter.setSelectedItem(selectedItem);
        bankCardAdapter.setData(isCharge, items, true, true);

        dialog.setTitleResource(R.string.agg_select_bank);
        dialog.setTitleBackground(R.color.agg_bank_select_title_bg);
        dialog.addBodyView(selectBankCard);

        dialog.show();

        return dialog;
    }
}
