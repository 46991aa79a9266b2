package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** Provinces, or the cities of one province. */
public class ProvinceInfo {
    public List<AddressBean> address;
}
