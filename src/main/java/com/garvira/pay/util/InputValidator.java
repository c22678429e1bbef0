/*
 * Static string checks for form input: phone numbers, amounts, ID numbers, fixed-length digit
 * codes, sign types and length-bounded text. Most checks go through isEmptyOrNull, which also
 * treats the literal strings "null" and "NULL" as empty.
 */
package com.garvira.pay.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    public static boolean isChineseText(String text) {
        // Needs at least two characters, all in U+2E80 to U+FE4F, apart from an optional run of
        // '.', '|' or '·' between two such runs. For example "中文" passes and "A文" fails.
        return text != null && text.length() > 1 && text.matches("^([⺀-﹏]*)([.|·]*)([⺀-﹏]*)$");
    }

    public static boolean isPhoneNumber(String input) {
        // Trims the input, then requires exactly 11 digits with a leading 1.
        return CommonUtils.isNullOrEmpty(input) ? false : Pattern.matches("1[0-9]{10}", input.trim());
    }

    public static boolean isPositiveAmount(String input) {
        if (CommonUtils.isNullOrEmpty(input)) {
            return false;
        }
        // Only whole numbers or numbers with one or two decimals reach parseDouble. So "0.01"
        // passes, while "0", "0.001" and "-1" fail.
        return !isDecimalNumber(input) ? false : (Double.parseDouble(input) < 0.01 ? false : true);
    }

    public static boolean isDecimalNumber(String value) {
        if (value == null || value.equals("") || value.equals("null")) {
            return false;
        }
        // Whole numbers pass here. Anything else needs one or more digits, a dot and one or two
        // digits, so "12.5" passes while ".5" and "12.345" fail.
        if (isDigitsOnly(value)) {
            return true;
        }
        Pattern p = Pattern.compile("^[0-9]{1,}\\.[0-9]{1,2}$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static boolean isDigitsOnly(String value) {
        // The * quantifier lets an empty string count as all digits, and a null value throws from
        // matcher.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static boolean isIdCard(String str) {
        if (isEmptyOrNull(str)) {
            return false;
        }
        return str.matches("^\\d{18}$");
    }

    public static boolean isValidSignType(String signType) {
        if (isEmptyOrNull(signType)) {
            return false;
        }
        return "RSA".equals(signType.toUpperCase()) || "MD5".equals(signType.toUpperCase());
    }

    public static boolean isNotBlank(String value) {
        return !isEmptyOrNull(value);
    }

    public static boolean isNotBlankUpTo32(String value) {
        return !isEmptyOrNull(value) && value.length() <= 32;
    }

    public static boolean isSafeText32(String value) {
        return !isEmptyOrNull(value) && value.length() <= 32 && !containsChinese(value) && !containsSpecialChar(value);
    }

    public static boolean isPresent(String value) {
        return !isEmptyOrNull(value);
    }

    public static boolean isSixDigitCode(String str) {
        if (isEmptyOrNull(str)) {
            return false;
        }
        return str.matches("^\\d{6}$");
    }

    public static boolean isFourteenDigitCode(String str) {
        if (isEmptyOrNull(str)) {
            return false;
        }
        return str.matches("^\\d{14}$");
    }

    public static boolean isNotBlankUpTo128(String value) {
        return !isEmptyOrNull(value) && value.length() <= 128;
    }

    public static boolean isNotBlankAny(String value) {
        return !isEmptyOrNull(value);
    }

    public static boolean isNotBlankUpTo1024(String value) {
        return !isEmptyOrNull(value) && value.length() <= 1024;
    }

    public static boolean isBinaryFlag(String value) {
        return "0".equals(value) || "1".equals(value);
    }

    public static boolean isEmptyOrNull(String value) {
        // Lowercase "null" and uppercase "NULL" count as empty, but mixed case such as "Null" does
        // not.
        return value == null || (TextUtils.isEmpty(value) || "NULL".equals(value) || "null".equals(value));
    }

    private static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        Pattern p = Pattern.compile("[一-龥]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    private static boolean containsSpecialChar(String str) {
        Pattern p;
        Matcher m;
        if (str == null) {
            return false;
        }
        p = Pattern.compile("[\\\\?!@#$%^&*()/+-]");
        m = p.matcher(str);
        if (m.find()) {
            return true;
        }

        // This character class also matches a literal '|' or '*', not only whitespace, so values
        // containing them are rejected too.
        p = Pattern.compile("[\n|\r|\t|\\s*]");
        m = p.matcher(str);
        return m.find();
    }
}
