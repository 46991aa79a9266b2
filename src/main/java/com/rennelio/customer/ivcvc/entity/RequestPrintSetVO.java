/*
 * Carries a printer's settings, all as strings, with the inherited customer number and store id;
 * every value is fixed in the constructor.
 */
package com.rennelio.customer.ivcvc.entity;

/**
 * 打印机设置
 */
public class RequestPrintSetVO extends BaseRequestVO {
    private String sn;
    private String key;
    private String type;
    private String name;
    /**
     * Unlike the other fields, DeviceType starts with a capital letter, and any serialization
     * based on field names emits it that way.
     */
    private String DeviceType;
    private String status;
    private String printCount;

    public RequestPrintSetVO(String sn, String key, String type, String name, String DeviceType, String status, String printCount) {
        this.sn = sn;
        this.key = key;
        this.type = type;
        this.name = name;
        this.DeviceType = DeviceType;
        this.status = status;
        this.printCount = printCount;
    }
}
