/*
 * A serializable menu category made of an ID, a name and a list of GoodList items, where each item
 * keeps its ID, name, stock, prices, box fee, tag ID and flags as Strings. Some getters substitute
 * defaults so callers avoid null: the category ID falls back to "0", the goods list to an empty
 * list, and a good's ID to "-1". GoodList equality and hashing use only the raw GoodsID field, so
 * in sets and maps two items with the same ID count as one whatever their other fields hold.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XcCustomVO implements Serializable {

    private String CategoryID;
    private String CategoryName;
    private List<GoodList> GoodList;

    public String getCategoryID() {
        // Null and empty both become "0" and are written back into the field. For example, a
        // category set with "" reads "0", and from then on the field itself holds "0".
        if (CategoryID == null) CategoryID = "0";
        if ("".equals(CategoryID)) CategoryID = "0";
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public List<GoodList> getGoodList() {
        // A fresh empty list is returned but not stored. Items added to it are lost, so set a list
        // first if it needs to be changed in place.
        if(GoodList==null) {
            return new ArrayList<>();
        }
        return GoodList;
    }

    public void setGoodList(List<GoodList> GoodList) {
        this.GoodList = GoodList;
    }

    public static class GoodList implements Serializable {

        private String GoodsID; //商品id
        private String GoodsName;   //商品名
        private String Stock;
        private String MarkPrice;   //划线价格
        private String Price;   //商品价格
        private String LboxFee; //打包盒费用
        private String TagsID;  //标签id
        private String AllowPack;   //是否支持打包
        private String IsShow;  //是否上架
        private String Recommend;//是否推荐
        private String Flag;

        public String getStock() {
            return Stock;
        }

        public void setStock(String stock) {
            Stock = stock;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public String getGoodsID() {
            // A null ID reads as "-1", but equals and hashCode use the raw field and so still see
            // null.
            return GoodsID == null ? "-1" : GoodsID;
        }

        public void setGoodsID(String GoodsID) {
            this.GoodsID = GoodsID;
        }

        public String getMarkPrice() {
            return MarkPrice;
        }

        public void setMarkPrice(String MarkPrice) {
            this.MarkPrice = MarkPrice;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getLboxFee() {
            return LboxFee;
        }

        public void setLboxFee(String LboxFee) {
            this.LboxFee = LboxFee;
        }

        public String getTagsID() {
            return TagsID;
        }

        public void setTagsID(String TagsID) {
            this.TagsID = TagsID;
        }

        public String getAllowPack() {
            return AllowPack;
        }

        public void setAllowPack(String AllowPack) {
            this.AllowPack = AllowPack;
        }

        public String getIsShow() {
            return IsShow;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
        }

        public String getRecommend() {
            return Recommend;
        }

        public void setRecommend(String recommend) {
            Recommend = recommend;
        }

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            Flag = flag;
        }

        @Override
        public boolean equals(Object obj) {
            // This is equal only to another GoodList whose GoodsID is non-null and matches this
            // one's. If either ID is null the result is false, so an item with a null ID is not
            // even equal to itself.
            if (obj instanceof GoodList) {
                GoodList list = (GoodList) obj;
                if (list.GoodsID != null)
                    if (list.getGoodsID().equals(this.GoodsID))
                        return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null ID hashes to 0. Equal IDs always give equal hashes, which keeps this
            // consistent with equals.
            return this.GoodsID == null ? 0 : this.GoodsID.hashCode();
        }
    }
}
