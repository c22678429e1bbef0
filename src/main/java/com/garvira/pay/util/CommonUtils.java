/*
 * Static helpers for exact decimal arithmetic on numeric strings, timestamp and calendar values,
 * random alphanumeric strings, an emptiness check that also treats the text "NULL" as empty, and
 * masking of names for display.
 */
package com.garvira.pay.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CommonUtils {

  /**
   * Both strings are parsed as BigDecimal, so the sum is exact before it is converted to double.
   * For example, "0.1" and "0.2" give 0.3, not the double sum 0.30000000000000004. Non-numeric
   * text throws NumberFormatException.
   */
  public static double addDecimals(String v1, String v2) {
    BigDecimal b1 = new BigDecimal(v1);
    BigDecimal b2 = new BigDecimal(v2);
    return b1.add(b2).doubleValue();
  }

  public static double subtractDecimals(String v1, String v2) {
    BigDecimal b1 = new BigDecimal(v1);
    BigDecimal b2 = new BigDecimal(v2);
    return b1.subtract(b2).doubleValue();
  }

  public static String currentDateTime() {
    // Fourteen digits with the year first, in the device's default time zone.
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
  }

  public static String randomAlphanumeric(int length) {
    // Each character is drawn from the 62 letters and digits using a new Random per call. A length
    // of zero or less gives "".
    Random random = new Random();
    final String alphanumeric = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < length; i++) {
      buffer.append(alphanumeric.charAt(random.nextInt(alphanumeric.length())));
    }

    return buffer.toString();
  }

  public static boolean isNullOrEmpty(String s) {
    // The comparison ignores case, so "null" and "Null" also count as empty.
    return ((s == null) || (s.length() == 0) || (s.equalsIgnoreCase("NULL")));
  }

  public static int currentYear() {
    String year = new SimpleDateFormat("yyyy").format(new Date());
    try {
      return Integer.parseInt(year);
    } catch (NumberFormatException e) {
      return 2017;
    }
  }

  public static int currentMonth() {
    String month = new SimpleDateFormat("MM").format(new Date());
    try {
      return Integer.parseInt(month);
    } catch (NumberFormatException e) {
      return 1;
    }
  }

  public static String maskFirstChar(String name) {
    if (isNullOrEmpty(name)) {
      return "";
    }
    if (name.length() < 1) {
      return "";
    }

    // The name is trimmed before its first character is dropped, so " Li" becomes "*i".
    String last = name.trim().substring(1);
    return "*" + last;
  }

  /**
   * 只保留首尾字符，中间用星号屏蔽
   */
  public static String maskName(String name) {
    if (isNullOrEmpty(name)) {
      return "";
    }
    int len = name.length();
    if (len <= 2) {

      return name;
    }
    // The middle is always sixteen asterisks whatever the length, so "abc" becomes
    // "a****************c". Names of one or two characters come back unmasked.
    return name.subSequence(0, 1) + "****************" + name.substring(len - 1);
  }
}
