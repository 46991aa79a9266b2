/*
 * Read-only strings for a queried voucher: its code, item name, a status and that status's display
 * text.
 */
package com.rennelio.customer.koubei.bean;

import java.io.Serializable;

/**
 * 口碑券查询结果 (/koubei/voucher/query)
 */
public class KBVoucherQuery implements Serializable {

    private String ticketCode;
    private String itemName;
    /**
     * Display text kept next to the raw status value.
     */
    private String ticketStatusDesc;
    private String status;

    public String getTicketCode() {
        return ticketCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getTicketStatusDesc() {
        return ticketStatusDesc;
    }

    public String getStatus() {
        return status;
    }
}
