/*
 * Alternative share calculation for a PublishHouse that folds a monthly payment, the negated
 * salvage value, into the liquidation and buy amounts. getHouse parses the house fields, derives
 * the figures through the public helpers and writes them back as strings. Because F is 0, every
 * term multiplied by F drops out.
 */
package com.jalberia.allshareclient.utils;

import android.util.Log;

import com.jalberia.allshareclient.entity.PublishHouse;

public class CountUtils {

    public static final float F = 0;

    /**
     * 清算资产
     */

    public static float getBackMoney(float shareIssue, float incomeRate, float purchasePrice, float actualMonthly) {
        // getHouse passes shareAmount as purchasePrice. Example: shareIssue 12, rate 0.05,
        // shareAmount 20000 and actualMonthly -1000 give 12000 + 20000 - 12000 = 20000.
        return purchasePrice * shareIssue * incomeRate + purchasePrice + actualMonthly * shareIssue;
    }

    /**
     * 实际月付
     */
    public static float getActualMonthly(float salvageValue) {
        return F - salvageValue;
    }

    /**
     * 投资回报
     */

    public static float getBuyMoney(float shareIssue, float incomeRate, float retailValue, float shareAmount, float salvageValue) {
        // With retailValue 100000 and salvageValue 1000 this is 100000 - 32000 + 12000 = 80000,
        // because the negated monthly term is subtracted.
        return retailValue - (shareAmount * shareIssue * incomeRate + shareAmount) - getActualMonthly(salvageValue) * shareIssue;
    }

    public static float getBuySave(float invest, float price, float shareAmount, float buyMoney) {
        return BigDecimalUtils.sub(1f, (buyMoney + shareAmount + invest * F) / price);
    }

    public static PublishHouse getHouse(PublishHouse house) {
        // Every field is parsed before the first setter runs, so a null or non-numeric field jumps
        // to the catch and leaves the house unchanged.
        try {
        float rate = Float.parseFloat(house.getYieldRate()) / 100;
        float actualMonthly = getActualMonthly(Float.parseFloat(house.getSalvageValue()));
        float backMoney = getBackMoney(Float.parseFloat(house.getShareIssue()), rate,
                Float.parseFloat(house.getShareAmount()), actualMonthly);
        float buyMoney = getBuyMoney(Float.parseFloat(house.getShareIssue()), rate, Float.parseFloat(house.getRetailValue()),
                        Float.parseFloat(house.getShareAmount()), Float.parseFloat(house.getSalvageValue()));
        int income = Math.round(backMoney);
        house.setRutrenValue(income < 0 ? "1" : income + "");
        int buyIncome = Math.round(buyMoney);
        house.setBuyValue(buyIncome < 0 ? "1" : buyIncome + "");
        double comprehensiveRent = getComprehensiveRent(Float.parseFloat(house.getShareIssue()), Float.parseFloat(house.getShareAmount()), backMoney);
        float buySave = getBuySave(Float.parseFloat(house.getShareIssue()), Float.parseFloat(house.getRetailValue()),
                Float.parseFloat(house.getShareAmount()), buyMoney) * 100;
        house.setActualPayMonthly(Math.round(actualMonthly) + "");
        house.setComprehensiveRental(Math.round(comprehensiveRent) + "");
        house.setBuyEconomize(buySave + "");

        Log.e("综合租金", "comprehensiveRent" + comprehensiveRent);
        Log.e("购买节省", "buySave" + buySave);
        } catch (NumberFormatException | NullPointerException e) {
            Log.e("CountUtils", "invalid house data", e);
        }
        return house;
    }

    private static String getIsGuarantee(float shareIssue, float sharePrice, float proportion) {
        // 是否保本：份额占比达到保本比例时为1
        int flag = 0;
        if ((shareIssue / sharePrice) >= proportion) {
            flag = 1;
        }
        return "" + flag;
    }

    /**
     * 最大可投份额
     */

    public static float getMaxShareAmount(float rate, float value, float share, float proportion) {
        Log.e("B", "shareScopeRate" + proportion);
        // Example: share 100000, proportion 0.2, rate 0.05 and value 12 give 20000 / 1.6 = 12500.
        // The result is rounded to a whole number and returned as a float.
        proportion = share * proportion / (rate * value + 1);
        int amount = Math.round(proportion);
        StringUtils.NumberFormat(amount);
        return amount;
    }

    /**
     * 综合租金
     */

    private static double getComprehensiveRent(float shareIssue, float shareAmount, float backMoney) {
        double d = 0;

        if (backMoney < 0) {
            // F makes the numerator a float, so this is float division. An issue count that
            // truncates to 0 yields infinity or NaN instead of throwing an exception.
            d = ((int) shareAmount + F * (int) shareIssue - 1) / (int) shareIssue;
        } else
            d = ((int) shareAmount + F * (int) shareIssue - (int) backMoney) / (int) shareIssue;
        return d;
    }

}
