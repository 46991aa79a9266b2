/*
 * Pairs a printer model's number with its name and is Serializable.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;

/**
 * 打印机型号
 */
public class PrintTypeVO implements Serializable {
    private int number;
    private String name;

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
