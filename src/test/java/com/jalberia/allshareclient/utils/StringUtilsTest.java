/*
 * Checks StringUtils' validators on a valid number and on near misses for phone, bank card and ID.
 * It also checks the money formatters for grouping, two decimals and the percent and yuan outputs.
 */
package com.jalberia.allshareclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks and money formats the forms and lists rest on. */
public class StringUtilsTest {
    @Test
    public void checksRejectWhatTheFormsMustRefuse() {
        assertTrue(StringUtils.CheckIsPhone("13800138000"));
        assertFalse(StringUtils.CheckIsPhone("1380013800"));
        assertFalse(StringUtils.CheckIsPhone("23800138000"));
        assertTrue(StringUtils.CheckIsBankCard("6217000000000000004"));
        // It has the same prefix as the accepted card and only the last digit differs, so the
        // check must read that digit.
        assertFalse(StringUtils.CheckIsBankCard("6217000000000000005"));
        assertFalse(StringUtils.CheckIsBankCard("621700000000004"));
        // A lowercase x as the last character is accepted.
        assertTrue(StringUtils.CheckIsIDCard("11010519491231002x"));
        assertTrue(StringUtils.CheckIsIDCard("110105199003077710"));
        assertFalse(StringUtils.CheckIsIDCard("110105199003077711"));
        assertFalse(StringUtils.CheckIsIDCard("110105199013077710"));
    }

    @Test
    public void moneyIsGroupedWithTwoDecimals() {
        assertEquals("1,234,567.50", StringUtils.NumberFormat("1234567.5"));
        assertEquals("0.00", StringUtils.NumberFormat(""));
        assertEquals("12.00", StringUtils.NumberFormat(12));
        assertEquals("12.35%", StringUtils.NumberFormat100("12.345678"));
        assertEquals("800.00元", StringUtils.NumberFormatYuan("800"));
        // Empty input formats as 0.00, but text that is not a number comes back unchanged.
        assertEquals("暂无", StringUtils.NumberFormat("暂无"));
    }
}
