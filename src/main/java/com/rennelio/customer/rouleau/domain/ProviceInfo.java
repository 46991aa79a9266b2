/*
 * Holds one province's cities as cityName and cityPy pairs in a public list, which is null until
 * assigned.
 */
package com.rennelio.customer.rouleau.domain;

import java.util.List;

/**
 * 一个省份的城市列表 (/v1/basic/info/city/{provinceCode})
 */
public class ProviceInfo {
    public List<CityListBean> cityList;

    public static class CityListBean {
        public String cityName;
        public String cityPy;
    }
}
