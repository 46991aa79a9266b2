/*
 * Request holding one int goods ID to ask for a single item's detail; the private no-arg
 * constructor makes callers supply it.
 */
package com.rennelio.customer.ivcvc.entity;

public class RequestGoodDetailVO extends BaseRequestVO{

    private int goodsID;

    private RequestGoodDetailVO() {
    }

    public RequestGoodDetailVO(int goodsID) {
        this.goodsID = goodsID;
    }

    public int getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(int goodsID) {
        this.goodsID = goodsID;
    }
}
