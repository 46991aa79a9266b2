/*
 * View contract for showing DiscountInitVO items and for hearing that a save finished.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.DiscountInitVO;

import java.util.List;

public interface DiscountView extends BaseView{

    void showDiscounts(List<DiscountInitVO> list);

    void onSaved();
}
