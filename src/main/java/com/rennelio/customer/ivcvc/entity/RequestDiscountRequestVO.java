/*
 * Wraps each discount string in its own Data entry, alongside the inherited customer number and
 * store id.
 */
package com.rennelio.customer.ivcvc.entity;

import java.util.List;

/**
 * 保存折扣设置
 */
public class RequestDiscountRequestVO extends BaseRequestVO {
    private List<Data> data;

    public RequestDiscountRequestVO(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String discount;

        public Data(String discount) {
            this.discount = discount;
        }
    }
}
