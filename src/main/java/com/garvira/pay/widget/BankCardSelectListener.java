/*
 * Callback that receives the card item tapped in the list.
 */
package com.garvira.pay.widget;

import com.garvira.pay.detail.CardItem;

public interface BankCardSelectListener
{
    void onBankCardSelected(CardItem item);
}
