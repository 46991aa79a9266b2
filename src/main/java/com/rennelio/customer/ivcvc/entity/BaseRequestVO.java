/*
 * Gives every request that extends it the current customer number and store id, read from the
 * session when the object is built.
 */
package com.rennelio.customer.ivcvc.entity;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.utils.AppSessionUtils;

import java.io.Serializable;

/**
 * 点餐请求的公共部分：当前商户号和登录流程中储存的门店（storesid）
 */
public class BaseRequestVO implements Serializable {
    /**
     * Field initializers run at construction, so these values reflect the session at that moment,
     * not when the request is sent.
     */
    private String customerNum = AppSessionUtils.getCurrentCustomerNum();
    private String storesid = AppSessionUtils.getStoresId(DlbApplication.getApplication());

    public BaseRequestVO() {
    }
}
