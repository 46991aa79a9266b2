/*
 * Holds the details of one goods item as strings: prices, tag and category IDs, flags, picture
 * fields and stock. Nothing is parsed or validated, so callers convert prices, stock and flags
 * themselves, and only getFlag fills in a default.
 */
package com.rennelio.customer.ivcvc.bean;

//商品详情
public class GoodDetailBean {
    private String GoodsID;
    private String GoodsName;
    private String MarkPrice;
    private String Price;
    private String TagsID;
    /**
     * AllowPack is held as text; nothing here reads or interprets its value.
     */
    private String AllowPack;
    private String IsShow;
    private String Recommend;
    private String Flag;
    private String PicPath;
    private String PicUrl;
    /**
     * Stock is a string, so an unset value reads as null rather than zero.
     */
    private String Stock;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    /**
     * LboxFee, CategoryID and ImageID are declared after the picture and stock accessors but are
     * ordinary fields, with their getters and setters below.
     */
    private String LboxFee;

    private String CategoryID;
    private String ImageID;

    public String getGoodsID() {
        return GoodsID;
    }

    public void setGoodsID(String goodsID) {
        GoodsID = goodsID;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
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

    public String getTagsID() {
        return TagsID;
    }

    public void setTagsID(String tagsID) {
        TagsID = tagsID;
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

    public String getRecommend() {
        return Recommend;
    }

    public void setRecommend(String recommend) {
        Recommend = recommend;
    }

    /**
     * A null Flag becomes "0" and is stored, so it is never null when read, while IsShow and
     * Recommend have no default and can return null.
     */
    public String getFlag() {
        if (Flag == null) {
            Flag = "0";
        }
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public String getImageID() {
        return ImageID;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }
}
