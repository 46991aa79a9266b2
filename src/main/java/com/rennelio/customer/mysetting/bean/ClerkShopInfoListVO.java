package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** The clerks of one shop. */
public class ClerkShopInfoListVO {
    private List<ClerkShopInfo> clerks;

    public List<ClerkShopInfo> getClerks() {
        return clerks;
    }
}
