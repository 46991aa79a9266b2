package com.rennelio.customer.mysetting.bean;

/** A scanned machine for the notification binding: its serial number and the button's tip. */
public class Succeedtwodimension {
    public String serialNum;
    public String tip;
}
