/*
 * Carries a dish add or edit request: a Data object holding one item's fields plus an int action,
 * on top of whatever BaseRequestVO contributes. Callers build a Data, fill it through its setters,
 * then pass it with the action to the public constructor. GoodsID, Recommend and Flag are ints,
 * while every other item field, including prices, fees and the yes/no markers, is a plain String
 * that this class neither parses nor checks.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestAddDishesVO extends BaseRequestVO{

    /**商品对象*/
    private Data data;
    /**操作标识*/
    private int action;

    /**
     * The private no-arg constructor stops ordinary code from creating an instance without data
     * and action; reflection can still reach it.
     */
    private RequestAddDishesVO(){}

    /**
     * Stores the Data reference as given, so later changes made through that Data's setters show
     * up in this request; null is not rejected.
     */
    public RequestAddDishesVO(Data data, int action) {
        this.data = data;
        this.action = action;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Static nested holder of one item's fields; it has only the default constructor, so it is
     * created empty and filled through setters.
     */
    public static class Data{
        /**商品ID*/
        private int GoodsID;

        /**商品名*/
        private String GoodsName;

        /**菜品分类ID*/
        private String CategoryID;

        /**
         * Tag IDs travel as a single String rather than a list, so the caller supplies them
         * already in their final text form.
         */
        private String TagsID;

        /**原价*/
        private String MarkPrice;

        /**价格*/
        private String Price;

        /**餐盒费*/
        private String LboxFee;

        /**是否允许外带*/
        private String AllowPack;

        /**是否上架*/
        private String IsShow;

        /**是否推荐*/
        private int Recommend;

        /**图片*/
        private String PicPath;

        /**
         * Stock is text like the prices, so no numeric check or range limit applies here.
         */
        private String Stock;

        /**原图片*/
        private String OldPicPath;

        /**图片ID*/
        private String ImageID;

        /**标识*/
        private int Flag;

        public String getOldPicPath() {
            return OldPicPath;
        }

        /**
         * The field names start with a capital letter, so each setter assigns without this: the
         * lowercase parameter differs from the field only in case.
         */
        public void setOldPicPath(String oldPicPath) {
            OldPicPath = oldPicPath;
        }

        public int getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(int goodsID) {
            GoodsID = goodsID;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(String categoryID) {
            CategoryID = categoryID;
        }

        public String getTagsID() {
            return TagsID;
        }

        public void setTagsID(String tagsID) {
            TagsID = tagsID;
        }

        public String getMarkPrice() {
            return MarkPrice;
        }

        public void setMarkPrice(String markPrice) {
            MarkPrice = markPrice;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getLboxFee() {
            return LboxFee;
        }

        public void setLboxFee(String lboxFee) {
            LboxFee = lboxFee;
        }

        public String getAllowPack() {
            return AllowPack;
        }

        public void setAllowPack(String allowPack) {
            AllowPack = allowPack;
        }

        public String getIsShow() {
            return IsShow;
        }

        public void setIsShow(String isShow) {
            IsShow = isShow;
        }

        public int getRecommend() {
            return Recommend;
        }

        public void setRecommend(int recommend) {
            Recommend = recommend;
        }

        public String getPicPath() {
            return PicPath;
        }

        public void setPicPath(String picPath) {
            PicPath = picPath;
        }

        public String getStock() {
            return Stock;
        }

        public void setStock(String stock) {
            Stock = stock;
        }

        public String getImageID() {
            return ImageID;
        }

        public void setImageID(String imageID) {
            ImageID = imageID;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int flag) {
            Flag = flag;
        }
    }
}
