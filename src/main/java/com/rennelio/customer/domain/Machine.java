/*
 * Serializable holder for a device number, read through getNum and filled by deserialization.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * 机具
 */
public class Machine implements Serializable {
    private String num;

    public String getNum() {
        return num;
    }
}
