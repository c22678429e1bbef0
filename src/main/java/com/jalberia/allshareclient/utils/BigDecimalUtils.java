/*
 * Does float subtraction and int division through BigDecimal, so binary rounding errors stay out
 * of the result.
 */
package com.jalberia.allshareclient.utils;

import java.math.BigDecimal;

/**
 * 精确的减法和除法
 */
public class BigDecimalUtils {
    public static float sub(float v1, float v2) {
        // Float.toString keeps the short decimal form: 1.1f and 1.0f become "1.1" and "1.0", so
        // the difference is exactly 0.1 before it is converted back to float.
        return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).floatValue();
    }

    /** 保留两位小数, 四舍五入 */
    public static double div(int v1, int v2) {
        // Scale 2, rounding half up: 1/3 gives 0.33 and 2/3 gives 0.67. A v2 of 0 throws
        // ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
