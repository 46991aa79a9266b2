package com.rennelio.customer.print.bean;

import com.rennelio.customer.home.bean.OrderInfo;

/**
 * An order as the H5 order pages' requests answer it; its data is posted for printing.
 */
public class H5PrintOrderListinfo {
    public String startTime;
    public String endTime;
    public OrderInfo data;
}
