/*
 * Serializable self-developed app with its number, name and remote picture URL; HomeGridViewHolder
 * turns each one into a grid entry.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 自研应用
 */
public class NativeList implements Serializable {
    private String num;
    private String name;
    private String picRemoteUrl;

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getPicRemoteUrl() {
        return picRemoteUrl;
    }
}
