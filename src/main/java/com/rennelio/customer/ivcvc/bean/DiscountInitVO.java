/*
 * Holds one discount string; the single constructor requires it, though null is still accepted.
 */
package com.rennelio.customer.ivcvc.bean;

public class DiscountInitVO {
    private String Discount;

    public DiscountInitVO(String discount) {
        Discount = discount;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }
}
