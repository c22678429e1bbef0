/*
 * Formatting helpers for input fields: card expiry text, spacing of card numbers with cursor
 * repositioning, and checks for passwords that repeat one character or run through sequential
 * digits. insertSpaces reads and rewrites the text and cursor of a FormattedInput in place.
 */
package com.garvira.pay.util;

/**
 * 输入框格式化类实现（实现输入框自动四位分割）
 *
 */
public class TextFormatter {

    /**
     * 手机号划分位置
     */
    public static final int[] phoneSplitPositions = new int[]{3, 8};

    /**
     * 身份证号划分位置
     */
    public static final int[] idCardSplitPositions = new int[]{6, 15};

    /**
     * 银行卡号划分位置
     */
    public static final int[] bankCardSplitPositions = new int[]{4, 9, 14, 19};

    /**
     * Keeps the last two digits of the year and then appends the month, zero-padded when it is 9
     * or less.
     */
    public static String formatExpiry(int month, int year) {

        StringBuilder value = new StringBuilder();

        String yearValue = year + "";
        value.append(yearValue.substring(yearValue.length() - 2));

        if (month <= 9) {
            value.append("0");
        }
        value.append(month);
        return value.toString();
    }


    public static void applySpacing(FormattedInput input) {
        insertSpaces(input, bankCardSplitPositions);
    }

    /**
     * Split positions are compared with the builder length including spaces already inserted, so
     * 4, 9, 14 and 19 give groups of four. For example, "6222021234567890" becomes "6222 0212 3456
     * 7890". Existing spaces in the input are dropped first.
     */
    private static void insertSpaces(FormattedInput input, int[] splitPositions) {
        String string = input.text;
        int cursorPos = input.cursor;

        StringBuilder builder = new StringBuilder();

        for (int c = 0; c < string.length(); c++) {
            char chr = string.charAt(c);
            if (chr != ' ') {
                builder.append(chr);
            }
            for (int sPos : splitPositions) {
                if (builder.length() == sPos) {
                    builder.append(' ');
                    break;
                }
            }
        }
        // The trim removes the trailing space added when the digit count lands exactly on a split
        // point, so "6222" does not become "6222 ".
        input.text = builder.toString().trim();

        // A cursor of -1 means only the text is reformatted.
        if (cursorPos == -1) {
            return;
        }

        // Counts the non-space characters before the old cursor and puts the new cursor just after
        // the same count in the new text. For example, "62220" with the cursor at 5 becomes "6222
        // 0" with the cursor at 6. A count of 0 never matches, so the cursor is left as it was.
        int nonSpaceCount =
                string.substring(0, cursorPos).replaceAll(" ", "").length();
        int spaceCount = 0;
        for (int c = 0; c < input.text.length(); c++) {
            if (input.text.charAt(c) != ' ') {
                spaceCount++;
            }

            if (spaceCount == nonSpaceCount) {
                input.cursor = c + 1;
                break;
            }
        }
    }

    /**
     * 用正则表达式来判断 一个字符串是否全由相同的字符组成
     */
    public static boolean isAllSameChar(String str) {
        // The pattern is the quoted first character followed by {n}, where n is the string length.
        // For example, "aaaa" matches, and an empty string throws from substring.
        return str.matches(java.util.regex.Pattern.quote(str.substring(0, 1)) + "{" + str.length() + "}");
    }

    public static boolean isSequentialDigits(String pwd) {
        // matches() needs the whole string to be one run. An ascending run must have at least five
        // steps plus a final digit, so "123456" matches and "12345" fails. A descending run needs
        // at least three steps plus a final digit, so "9876" matches.
        String digits = "(?:" + "(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|"
                + "8(?=9)){5,}|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){3,}"
                + ")" + "\\d";

        return pwd.matches(digits);

    }
}
