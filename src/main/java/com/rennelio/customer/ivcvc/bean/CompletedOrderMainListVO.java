/*
 * Describes one page of completed orders. The outer object carries paging counts and a list of
 * order records. Each order carries its prices, refund details and two lists of line items, and
 * each item of the goods list can carry extra int flags. Values are plain fields with getters and
 * setters, but a few getters replace a missing value with a default and store it, so reading them
 * changes the object. Every class here implements Serializable, so the whole tree can go through
 * Java serialization when the list implementations used can too.
 */
package com.rennelio.customer.ivcvc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CompletedOrderMainListVO implements Serializable {

    /**
     * Paging figures are stored as given; nothing here checks that page lies within allPage or
     * that the list length matches pageSize.
     */
    private int countData;
    private int allPage;
    private int page;
    private int pageSize;
    /**
     * Written as java.util.List because inside this class the simple name List refers to the
     * nested order class below, so each element is one order record.
     */
    private java.util.List<List> list;

    public int getCountData() {
        return countData;
    }

    public void setCountData(int countData) {
        this.countData = countData;
    }

    public int getAllPage() {
        return allPage;
    }

    public void setAllPage(int allPage) {
        this.allPage = allPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Creates and stores an empty list when none is set, so callers can iterate or add without a
     * null check, and an empty page shows as an empty list.
     */
    public java.util.List<List> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     * One order record. Money values are kept as strings, so any arithmetic needs parsing by the
     * caller; only getRefundMoney, getAdminName, getTakeNumber and getGoods substitute defaults.
     */
    public static class List implements Serializable {

        private String RealPrice;
        private String LboxFee;
        private String LessMoney;
        private String OrderCode;
        private String SettleOrdersID;
        private String RefundID;
        private String AddTime;
        private String StoresID;
        private String TakeNumber;
        private String MakeOrdersID;
        private String PayType;
        private String Remark;
        private String TotalPrice;
        private String TakeType;

        /**
         * IsRefund is an int while RefundID and the refund fields further down are strings; the
         * class sets each of them independently and links none of them.
         */
        private int IsRefund;
        /**
         * Two separate line-item lists: goods_format uses GoodsFormat with a string count, while
         * goods uses Goods with an int count and extra flags.
         */
        private java.util.List<GoodsFormat> goods_format;
        private java.util.List<Goods> goods;

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public int getIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(int isRefund) {
            IsRefund = isRefund;
        }

        /**
         * Unlike getGoods, this returns the field as it is, so it can be null when no list was
         * set.
         */
        public java.util.List<GoodsFormat> getGoods_format() {
            return goods_format;
        }

        public void setGoods_format(java.util.List<GoodsFormat> goods_format) {
            this.goods_format = goods_format;
        }

        /**
         * Line item of the goods_format list; Num, Price and RealPrice are strings, and Tags has
         * no default, so getTags can return null.
         */
        public static class GoodsFormat implements Serializable {
            private String GoodsID;
            private String Num;
            private String Price;
            private String GoodsName;
            private String SettleOrdersID;
            private String RealPrice;
            private java.util.List<String> Tags;

            public java.util.List<String> getTags() {
                return Tags;
            }

            public void setTags(java.util.List<String> tags) {
                Tags = tags;
            }

            public String getRealPrice() {
                return RealPrice;
            }

            public void setRealPrice(String realPrice) {
                RealPrice = realPrice;
            }

            public String getSettleOrdersID() {
                return SettleOrdersID;
            }

            public void setSettleOrdersID(String settleOrdersID) {
                SettleOrdersID = settleOrdersID;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String goodsName) {
                GoodsName = goodsName;
            }

            public String getGoodsID() {
                return GoodsID;
            }

            public void setGoodsID(String goodsID) {
                GoodsID = goodsID;
            }

            public String getNum() {
                return Num;
            }

            public void setNum(String num) {
                Num = num;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }
        }


        /**
         * Refund fields of the enclosing order; they are instance fields of List even though they
         * are declared after the nested GoodsFormat class.
         */
        private String RefundMoney;
        private String Reason;
        private String Type;
        private String RefundTime;
        private String AdminName;
        private String Status;


        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getSettleOrdersID() {
            return SettleOrdersID;
        }

        public void setSettleOrdersID(String settleOrdersID) {
            SettleOrdersID = settleOrdersID;
        }

        public String getRealPrice() {
            return RealPrice;
        }

        public void setRealPrice(String realPrice) {
            RealPrice = realPrice;
        }

        public String getLboxFee() {
            return LboxFee;
        }

        public void setLboxFee(String lboxFee) {
            LboxFee = lboxFee;
        }

        public String getLessMoney() {
            return LessMoney;
        }

        public void setLessMoney(String lessMoney) {
            LessMoney = lessMoney;
        }

        public String getStoresID() {
            return StoresID;
        }

        public void setStoresID(String storesID) {
            StoresID = storesID;
        }

        /**
         * Lazily creates and stores an empty list, so the first call on an order with no goods
         * turns a null field into an empty one.
         */
        public java.util.List<Goods> getGoods() {
            if (goods == null) {
                goods = new ArrayList<>();
            }
            return goods;
        }

        public void setGoods(java.util.List<Goods> goods) {
            this.goods = goods;
        }

        public String getRefundID() {
            return RefundID;
        }

        public void setRefundID(String refundID) {
            RefundID = refundID;
        }

        /**
         * Three inputs fall back to "0.00": null, an empty string and the text "null". The
         * fallback is stored back into the field. Example: a refund amount set as "null" returns
         * "0.00" here and on every later call, while a value such as "12.50" passes through
         * untouched.
         */
        public String getRefundMoney() {
            if (RefundMoney == null) {
                RefundMoney = "0.00";
            }
            if ("".equals(RefundMoney)) {
                RefundMoney = "0.00";
            }
            if ("null".equals(RefundMoney)) {
                RefundMoney = "0.00";
            }
            return RefundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            RefundMoney = refundMoney;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getRefundTime() {
            return RefundTime;
        }

        public void setRefundTime(String refundTime) {
            RefundTime = refundTime;
        }

        /**
         * Null or empty values become a fixed placeholder text, which is stored, so this getter
         * never returns null or an empty string.
         */
        public String getAdminName() {
            if (AdminName == null) {
                AdminName = "暂无";
            }
            if ("".equals(AdminName)) {
                AdminName = "暂无";
            }
            return AdminName;
        }

        public void setAdminName(String adminName) {
            AdminName = adminName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String payType) {
            PayType = payType;
        }

        public String getMakeOrdersID() {
            return MakeOrdersID;
        }

        public void setMakeOrdersID(String makeOrdersID) {
            MakeOrdersID = makeOrdersID;
        }

        /**
         * Null becomes an empty string, so callers can concatenate or compare it without a null
         * check; any other value, empty included, is returned as set.
         */
        public String getTakeNumber() {
            if (TakeNumber == null) {
                TakeNumber = "";
            }
            return TakeNumber;
        }

        public void setTakeNumber(String takeNumber) {
            TakeNumber = takeNumber;
        }

        public String getTakeType() {
            return TakeType;
        }

        public void setTakeType(String takeType) {
            TakeType = takeType;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        /**
         * Line item of the goods list. Unlike GoodsFormat, Num and GoodsIndex are ints, so an
         * unset count reads as 0 rather than null.
         */
        public static class Goods implements Serializable {
            private String MakeOrdersGoodsID;
            private String Price;
            private int GoodsIndex;
            /**
             * Plain flag that reads as false until set; nothing in this class derives it from
             * other fields.
             */
            private boolean openCard;
            private String GoodsID;
            private String GoodsName;
            private int Num;

            private SpecialTags SpecialTags;
            private java.util.List<String> Tags;

            public String getMakeOrdersGoodsID() {
                return MakeOrdersGoodsID;
            }

            public void setMakeOrdersGoodsID(String makeOrdersGoodsID) {
                MakeOrdersGoodsID = makeOrdersGoodsID;
            }

            public int getGoodsIndex() {
                return GoodsIndex;
            }

            public void setGoodsIndex(int goodsIndex) {
                GoodsIndex = goodsIndex;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String goodsName) {
                GoodsName = goodsName;
            }

            public String getGoodsID() {
                return GoodsID;
            }

            public void setGoodsID(String goodsID) {
                GoodsID = goodsID;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int num) {
                Num = num;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public SpecialTags getSpecialTags() {
                return SpecialTags;
            }

            public void setSpecialTags(SpecialTags specialTags) {
                SpecialTags = specialTags;
            }

            /**
             * Lazily creates and stores an empty tag list, so callers always get a list they can
             * add to.
             */
            public java.util.List<String> getTags() {
                if (Tags == null) {
                    Tags = new ArrayList<>();
                }
                return Tags;
            }

            public void setTags(java.util.List<String> tags) {
                Tags = tags;
            }

            public boolean isOpenCard() {
                return openCard;
            }

            public void setOpenCard(boolean openCard) {
                this.openCard = openCard;
            }

            /**
             * Two int flags for a goods line; being primitives, both read as 0 until set, and
             * nothing here limits them to particular values.
             */
            public static class SpecialTags implements Serializable {

                private int IsPack;
                private int IsHangOn;

                public int getIsPack() {
                    return IsPack;
                }

                public void setIsPack(int isPack) {
                    IsPack = isPack;
                }

                public int getIsHangOn() {
                    return IsHangOn;
                }

                public void setIsHangOn(int isHangOn) {
                    IsHangOn = isHangOn;
                }
            }
        }
    }
}
