/*
 * Holds the usable flag as a string, so callers compare text rather than a boolean.
 */
package com.rennelio.customer.home.bean;

/**
 * 应用是否可用 ("true"/"false")
 */
public class CanUseVO {
    private String isCanUse;

    public String getIsCanUse() {
        return isCanUse;
    }
}
