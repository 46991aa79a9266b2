package com.rennelio.customer.home.bean;

/**
 * POS 终端信息 (设备服务返回的 JSON)
 */
public class PosDeviceInfo {
    public String snCode;
}
