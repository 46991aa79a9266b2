package com.rennelio.customer.mysetting.bean;

import java.util.List;

/** The speakers of all of the merchant's shops. */
public class BindingVo {
    public List<ListBeanVO> list;
}
