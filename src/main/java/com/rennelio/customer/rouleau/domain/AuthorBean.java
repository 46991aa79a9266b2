/*
 * Wraps the single result string of an activity status change; it is Serializable, so it can
 * travel in an Intent or Bundle.
 */
package com.rennelio.customer.rouleau.domain;

import java.io.Serializable;

/**
 * 管理活动（暂停/恢复/关闭）的应答
 */
public class AuthorBean implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
