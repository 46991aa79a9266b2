/*
 * View contract for a PrintRequestVO result or a print message string.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.PrintRequestVO;

public interface PrintView extends BaseView {
    void showPrintRequest(PrintRequestVO vo);
    void showPrintMessage(String msg);
}
