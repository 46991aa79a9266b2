/*
 * Serializable description of one online app: name, app number, logo URL and app URL.
 * HomeGridViewHolder turns each one into a grid entry.
 */
package com.rennelio.customer.home.bean;

import java.io.Serializable;

/**
 * 已开通的线上应用
 */
public class AppList implements Serializable {
    private String name;
    private String appNum;
    private String logoUrl;
    private String appUrl;

    public String getName() {
        return name;
    }

    public String getAppNum() {
        return appNum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
