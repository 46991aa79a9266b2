/*
 * Sends a list of id and sort-number pairs, together with the inherited customer number and store
 * id.
 */
package com.rennelio.customer.ivcvc.entity;

import java.util.List;

/**
 * 系列排序：每个系列的id和新的序号
 */
public class RequestCartSortVO extends BaseRequestVO {
    private List<Data> data;

    public RequestCartSortVO(List<Data> data) {
        this.data = data;
    }

    /**
     * One series id paired with its new sort number.
     */
    public static class Data {
        private int id;
        private int sort;

        public Data(int id, int sort) {
            this.id = id;
            this.sort = sort;
        }
    }
}
