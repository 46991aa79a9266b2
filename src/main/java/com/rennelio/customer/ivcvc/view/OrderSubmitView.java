/*
 * View contract told of a submitted order, getting both the request that was sent and the returned
 * PayOrderVO.
 */
package com.rennelio.customer.ivcvc.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.ivcvc.bean.PayOrderVO;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;

public interface OrderSubmitView extends BaseView{

    void onOrderSubmitted(RequestOrderSubmitVO requestOrderSubmitVO,PayOrderVO vo);
}
