/*
 * Provides static checks for phone, bank card and ID numbers, money formatting, and thousands
 * grouping for EditText input. Every money formatter goes through NumberFormat(String);
 * NumberFormat100 and NumberFormatYuan only append a suffix to its result. addComma also writes
 * the shared static touzi_ed_values22, so that value reflects whichever EditText called last.
 */
package com.jalberia.allshareclient.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 字符串工具: 手机号/银行卡号/身份证号校验, 金额格式化
 */
public class StringUtils {
    /** 上一次加过千分位的输入 (去掉逗号), 避免重复格式化 */
    public static String touzi_ed_values22 = "";

    /** 手机号: 1开头的11位数字 */
    public static boolean CheckIsPhone(String phone) {
        // For example, "13000000000" passes, while ten digits or a leading "12" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 银行卡号: 16-19位数字, Luhn校验 */
    public static boolean CheckIsBankCard(String card) {
        if (card == null || !card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // k counts positions from the rightmost digit, so every second digit from the right is
        // doubled. A doubled digit above 9 has 9 subtracted: 7 becomes 14 - 9 = 5.
        for (int i = card.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = card.charAt(i) - '0';
            if (k % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        // For example, "4111111111111111": the leading 4 doubles to 8, seven doubled 1s give 14,
        // and eight plain 1s give 8. The total is 30, which divides by 10, so the number passes.
        return sum % 10 == 0;
    }

    /** 身份证号: 18位, 出生日期和校验码正确 */
    public static boolean CheckIsIDCard(String id) {
        // The pattern fixes 18 characters: 6 digits, a year from 18xx to 20xx, a month 01-12, a
        // day 01-31 for any month, 3 digits, and a final digit or X.
        if (id == null || !id.matches("\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only the first 17 characters are weighted, and the pattern has already made sure
            // they are digits.
            sum += (id.charAt(i) - '0') * w[i];
        }
        // sum % 11 picks the expected last character from the table; a remainder of 2, for
        // example, requires 'X'. toUpperCase lets a lowercase x pass.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 金额: 千分位, 两位小数 (1234.5 -> 1,234.50); 不是数字时原样返回 */
    public static String NumberFormat(String money) {
        if (money == null || money.trim().isEmpty()) {
            // Null, empty or whitespace-only input formats as zero instead of failing.
            return "0.00";
        }
        try {
            // Uses the default locale's symbols and DecimalFormat's default half-even rounding, so
            // "1.005" gives "1.00" while "1.015" gives "1.02".
            return new DecimalFormat("#,##0.00").format(new BigDecimal(money.trim()));
        } catch (NumberFormatException e) {
            return money;
        }
    }

    public static String NumberFormat(float money) {
        // String.valueOf can produce scientific notation such as "1.0E7"; BigDecimal still parses
        // it, giving "10,000,000.00".
        return NumberFormat(String.valueOf(money));
    }

    public static String NumberFormat(int money) {
        return NumberFormat(String.valueOf(money));
    }

    /** 百分数 (已乘100): 两位小数加% */
    public static String NumberFormat100(String percent) {
        // For example, "12.3" gives "12.30%". Non-numeric text keeps its form and still gets the
        // percent sign.
        return NumberFormat(percent) + "%";
    }

    /** 金额加单位元 */
    public static String NumberFormatYuan(String money) {
        return NumberFormat(money) + "元";
    }

    /** 输入框中的数字加千分位 (小数部分不变), 并记下这次的输入 */
    public static String addComma(String str, EditText edtext) {
        // Records the field's current text with commas removed, before str is formatted; the two
        // differ if str did not come from this field.
        touzi_ed_values22 = edtext.getText().toString().trim().replaceAll(",", "");
        String integer = str, decimal = "";
        if (str.contains(".")) {
            integer = str.substring(0, str.indexOf('.'));
            decimal = str.substring(str.indexOf('.'));
        }
        StringBuilder sb = new StringBuilder(integer);
        // Inserts a comma every three digits from the right. For "1234567", a comma at index 4
        // gives "1234,567", then one at index 1 gives "1,234,567". str must not already contain
        // commas, because none are removed here.
        for (int i = sb.length() - 3; i > 0; i -= 3) {
            sb.insert(i, ',');
        }
        // The decimal part, dot included, is appended unchanged, so "1234567.8" returns
        // "1,234,567.8".
        return sb + decimal;
    }
}
