package com.rennelio.customer.base.bean;

/**
 * 注入网页的 JS 接口对象
 */
public class AndroidtoJs {
}
