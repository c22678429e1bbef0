/*
 * Turns a PublishHouse's numeric string fields into share-purchase figures and writes them back
 * onto the same object as strings. getAll validates and parses the inputs, then derives a
 * liquidation amount and a buy amount. It feeds those into the rent, savings and guarantee
 * helpers; the order matters because the later results reuse backMoney and buyMoney.
 */
package com.jalberia.allshareclient.utils;

import android.util.Log;

import com.jalberia.allshareclient.entity.PublishHouse;

public class CountShareUtils {

    /**
     * 清算资产
     */

    public static float getBackMoney(float shareIssue, float incomeRate, float retailValue, float shareAmount, float salvageValue) {
        // Example: shareIssue 12, rate 0.05, retailValue 100000, shareAmount 20000 and
        // salvageValue 90000 give 12000 + 20000 - 10000 = 22000.
        return incomeRate * shareAmount * shareIssue + shareAmount - (retailValue - salvageValue);
    }

    /**
     * 投资回报
     */

    public static float getBuyMoney(float shareIssue, float incomeRate, float retailValue, float shareAmount) {
        // The same inputs give 100000 - (12000 + 20000) = 68000.
        return retailValue - (incomeRate * shareAmount * shareIssue + shareAmount);
    }

    public static float getBuySave(float price, float shareAmount, float buyMoney) {
        // With price 100000, shareAmount 20000 and buyMoney 68000 this is 1 - 0.88 = 0.12, a
        // fraction that getAll scales to 12.
        return BigDecimalUtils.sub(1f, (shareAmount + buyMoney) / price);
    }

    public static PublishHouse getAll(PublishHouse house) {
        // YieldRate is stored as a percent, so "5" becomes 0.05. A numeric field that is null or
        // not a number (e.g. a form field left empty) leaves the computed values as they are.
        for (String s : new String[]{house.getYieldRate(), house.getShareIssue(), house.getRetailValue(), house.getShareAmount(), house.getSalvageValue()}) {
            if (s == null || !s.trim().matches("-?\\d+(\\.\\d+)?")) return house;
        }
        float rate = Float.parseFloat(house.getYieldRate()) / 100;
        float backMoney = getBackMoney(Float.parseFloat(house.getShareIssue()), rate,
                Float.parseFloat(house.getRetailValue()), Float.parseFloat(house.getShareAmount()),
                Float.parseFloat(house.getSalvageValue()));
        float buyMoney = getBuyMoney(Float.parseFloat(house.getShareIssue()), rate,
                Float.parseFloat(house.getRetailValue()), Float.parseFloat(house.getShareAmount()));
        int income = Math.round(backMoney);
        // A rounded result below zero is stored as "1", never as a negative string.
        house.setRutrenValue(income < 0 ? "1" : income + "");
        int buyIncome = Math.round(buyMoney);
        house.setBuyValue(buyIncome < 0 ? "1" : buyIncome + "");
        double comprehensiveRent = getComprehensiveRent(Float.parseFloat(house.getShareIssue()),
                Float.parseFloat(house.getShareAmount()), backMoney);
        float buySave = getBuySave(Float.parseFloat(house.getRetailValue()), Float.parseFloat(house.getShareAmount()),
                buyMoney);
        buySave = buySave * 100;
        house.setIsGuarantee(getIsGuarantee(Float.parseFloat(house.getShareAmount()),
                Float.parseFloat(house.getRetailValue()), house.getGuaranteeProportion()));
        // This calculation always clears the monthly payment field.
        house.setActualPayMonthly("");
        house.setComprehensiveRental(Math.round(comprehensiveRent) + "");
        house.setBuyEconomize(buySave + "");

        Log.e("综合租金", "comprehensiveRent" + comprehensiveRent);
        Log.e("购买节省", "buySave" + buySave);
        return house;
    }

    private static String getIsGuarantee(float shareAmount, float sharePrice, float proportion) {
        // 是否保本：份额占比达到保本比例时为1
        int flag = 0;
        // Example: 20000 / 100000 = 0.2, so a proportion of 0.2 yields "1".
        if ((shareAmount / sharePrice) >= proportion) {
            flag = 1;
        }
        return "" + flag;
    }

    /**
     * 综合租金
     */

    private static double getComprehensiveRent(float shareIssue, float shareAmount, float backMoney) {

        // Both operands are truncated to int before dividing. A negative backMoney is replaced by
        // 1, so shareAmount 20000 over 12 issues becomes 19999 / 12.
        if (backMoney < 0) {
            return BigDecimalUtils.div((int) shareAmount - 1, (int) shareIssue);
        } else
            return BigDecimalUtils.div((int) shareAmount - (int) backMoney, (int) shareIssue);
    }
}
