/*
 * Flat record with public fields and no accessors, mixing order values with line-item values; most
 * are strings, while type, orderType and isRefund are ints that default to 0.
 */
package com.rennelio.customer.ivcvc.bean;

import java.util.List;

public class ListVO {
    public String id;
    public String OrdersCode;
    public String AddTime;
    public String RealPrice;
    public String LboxFee;
    public String LessMoney;
    public String Num;
    public String Price;
    public String GoodsName;
    public String Remark;
    public String TakeNumber;
    public String TotalPrice;
    public String refundAmount;
    public int type;
    public int orderType;
    public int isRefund;
    public List<String> Tags;

}
