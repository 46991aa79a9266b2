/*
 * Holds one recall activity as three text fields (number, name and status) with plain getters and
 * setters; status is kept as received and is not checked against any set of values.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 召回活动
 */
public class CouponVO implements Serializable {
    private String num;
    private String name;
    private String status;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
