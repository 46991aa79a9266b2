/*
 * Public-field holder of the same four version fields that AppInfo has setters for.
 */
package com.rennelio.customer.domain;

import java.io.Serializable;

/**
 * POS机的版本信息，BootPresenter 复制到 AppInfo
 */
public class AppInfoPos implements Serializable {
    public String versionNum;
    public String versionName;
    public String download;
    public boolean force;
}
