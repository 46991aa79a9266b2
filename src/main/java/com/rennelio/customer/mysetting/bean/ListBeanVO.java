package com.rennelio.customer.mysetting.bean;

import java.io.Serializable;

/** A shop's cloud speaker ("喇叭") and whether it is bound. */
public class ListBeanVO implements Serializable {
    public boolean bindStatus;
    public String hornId;
    public String shopNum;
    public String shopName;
}
