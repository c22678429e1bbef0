package com.garvira.pay.detail;

import com.garvira.pay.model.BankCard;

/**
 * Pairs a position index with an optional BankCard. The one-argument constructor leaves the card
 * null, so callers of getCard must handle null.
 */
public class CardItem
{
    private BankCard card;
    private int index;

    public CardItem(int index)
    {
        this.index = index;
    }

    public CardItem(int index, BankCard card)
    {
        this.index = index;
        this.card = card;
    }

    public BankCard getCard()
    {
        return card;
    }

    public int getIndex()
    {
        return index;
    }
    
}
