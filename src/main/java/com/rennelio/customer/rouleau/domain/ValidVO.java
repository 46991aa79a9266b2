/*
 * One public boolean; it stays false unless the parsed data sets it.
 */
package com.rennelio.customer.rouleau.domain;

/**
 * 推荐码校验结果 (/v1/recommend/{code})
 */
public class ValidVO {
    public boolean valid;
}
