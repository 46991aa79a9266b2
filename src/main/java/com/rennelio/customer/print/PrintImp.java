package com.rennelio.customer.print;

import com.rennelio.customer.home.bean.OrderInfo;

/**
 * Prints an order's receipt on the terminal (ContainerActivity; OrderPresenter hands a loaded order to it).
 */
public interface PrintImp {
    void printReceipt(OrderInfo orderInfo);
}
