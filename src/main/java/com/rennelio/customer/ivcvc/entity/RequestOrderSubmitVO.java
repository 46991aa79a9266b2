/*
 * Describes an order to submit. The header fields are fixed by the constructor, and the goods list
 * is set afterwards; in it, each named item carries tag records holding quantity, pack flag and
 * tags. The goods list stays null until setGoodslist is called.
 */
package com.rennelio.customer.ivcvc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单：门店、是否打包、备注、优惠（折扣）、合计和菜品列表（每份一条口味记录）
 */
public class RequestOrderSubmitVO extends BaseRequestVO implements Serializable {
    private String shopNum;
    private int type;
    private String remark;
    /**
     * cut and total are doubles supplied by the caller; nothing here checks them against the goods
     * list.
     */
    private double cut;
    private double total;
    private List<Goodslist> goodslist;

    public RequestOrderSubmitVO(String shopNum, int type, String remark, double cut, double total) {
        this.shopNum = shopNum;
        this.type = type;
        this.remark = remark;
        this.cut = cut;
        this.total = total;
    }

    public List<Goodslist> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<Goodslist> goodslist) {
        this.goodslist = goodslist;
    }

    public static class Goodslist implements Serializable {
        /**
         * These field names start with a capital letter, so any serializer that uses field names
         * emits ItemName, ItemTags, Num, IsPack and Tags exactly as written.
         */
        private String ItemName;
        private List<ItemTags> ItemTags;

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public void setItemTags(List<ItemTags> itemTags) {
            ItemTags = itemTags;
        }

        public static class ItemTags implements Serializable {
            private int Num;
            private int IsPack;
            private List<String> Tags;

            public void setNum(int num) {
                Num = num;
            }

            public void setIsPack(int isPack) {
                IsPack = isPack;
            }

            public void setTags(List<String> tags) {
                Tags = tags;
            }
        }
    }
}
