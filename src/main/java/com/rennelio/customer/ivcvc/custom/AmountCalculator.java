/*
 * Performs money arithmetic on doubles by converting each operand through its decimal string into
 * BigDecimal, computing exactly and converting back. Going through Double.toString keeps a value
 * such as 0.1 in its short decimal form rather than its full binary expansion.
 */
package com.rennelio.customer.ivcvc.custom;

import java.math.BigDecimal;

/**
 * 金额计算（BigDecimal，避免double误差）
 */
public class AmountCalculator {

    /**
     * For example, add(0.1, 0.2) returns 0.3, whereas plain double addition gives
     * 0.30000000000000004.
     */
    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double divide(double v1, double v2) {
        // Quotients keep ten decimal places with half-up rounding; a zero divisor throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 四舍五入到scale位小数 */
    public static double round(double v, int scale) {
        // Rounds half-up; for example, round(2.345, 2) gives 2.35.
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 商品金额加打包费 */
    public static double calculate(double price, double boxFee) {
        return round(add(price, boxFee), 2);
    }

    /** 单价乘数量 */
    public static double calculateAmount(double price, int count) {
        // For example, price 3.33 with count 3 gives 9.99.
        return round(multiply(price, count), 2);
    }
}
