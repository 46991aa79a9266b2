/*
 * Holds the list of provinces, each pairing a province code with its display name.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 省份列表 (/v1/basic/info/province)
 */
public class CardCityInfo {
    public List<ProvinceListBean> provinceList;

    public static class ProvinceListBean {
        public String provinceCode;
        public String provinceName;
    }
}
