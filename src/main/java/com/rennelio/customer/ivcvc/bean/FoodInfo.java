/*
 * Holds one menu category's name and its dishes. Dishes compare equal by goodsId alone, so
 * collections such as a cart treat two instances with the same goodsId as one dish.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 点餐菜单：一个分类和它的菜品
 */
public class FoodInfo implements Serializable {
    private String name;
    private List<Foods> foods;

    public String getName() {
        return name;
    }

    public List<Foods> getFoods() {
        return foods;
    }

    public void setFoods(List<Foods> foods) {
        this.foods = foods;
    }

    /**
     * 菜品；同一菜品（goodsId）视为相同，购物车按它去重
     */
    public static class Foods implements Serializable {
        private String goodsId;
        private String name;
        private String flag;
        private String salenum;
        /**
         * stock is an int, while price, salenum and packagingFee are strings that callers must
         * parse before doing arithmetic.
         */
        private int stock;
        private String picPath;
        private String price;
        private List<String> tags;
        private String packagingFee;

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getFlag() {
            return flag;
        }

        public String getSalenum() {
            return salenum;
        }

        public int getStock() {
            return stock;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getPackagingFee() {
            return packagingFee;
        }

        @Override
        public boolean equals(Object o) {
            // Equality holds only when both goodsIds are non-null and equal, so a dish with a null
            // goodsId is equal to no dish, including itself.
            return o instanceof Foods && goodsId != null && goodsId.equals(((Foods) o).goodsId);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal dishes share their goodsId's hash, and every null goodsId
            // hashes to 0.
            return goodsId == null ? 0 : goodsId.hashCode();
        }
    }
}
