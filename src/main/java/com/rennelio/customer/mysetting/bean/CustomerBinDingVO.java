package com.rennelio.customer.mysetting.bean;

import java.util.List;
import java.util.Map;

/** Machines that notify this phone, grouped by shop name. */
public class CustomerBinDingVO {
    public Map<String, List<BindBean>> bindMap;

    public static class BindBean {
        public String serialNum;
        public String virtualMachineNum;
    }
}
