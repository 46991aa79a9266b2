/*
 * Result of verifying a voucher: the item name and use date, as read-only strings.
 */
package com.rennelio.customer.koubei.bean;

import java.io.Serializable;

/**
 * 口碑券核销结果 (/koubei/voucher/verify)
 */
public class KBVoucherVerify implements Serializable {

    private String itemName;
    private String useDate;

    public String getItemName() {
        return itemName;
    }

    public String getUseDate() {
        return useDate;
    }
}
