/*
 * Returns the owner number held by the application, the same value the message presenters send.
 */
package com.rennelio.customer.message.util;

import com.rennelio.customer.application.DlbApplication;

/**
 * 商户编号（登录时保存的 ownerNum）
 */
public class MessageHelper {

    public static String getCustomerNum() {
        return DlbApplication.getApplication().getOwnerNum();
    }
}
