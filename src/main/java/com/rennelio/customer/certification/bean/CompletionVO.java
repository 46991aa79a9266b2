/*
 * Read-only completion status; when absent, notify defaults to false and status to null.
 */
package com.rennelio.customer.certification.bean;

/** 资质补全状态：status（error 需补件），notify 为 true 时不强制补全 */
public class CompletionVO {
    private String status;
    private boolean notify;

    public String getStatus() {
        return status;
    }

    public boolean isNotify() {
        return notify;
    }
}
