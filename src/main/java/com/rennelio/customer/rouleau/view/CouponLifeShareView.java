/*
 * Like CouponLifeRecallView, but shows a CouponLifeVO; pause, start and stop successes each carry
 * a response message.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponLifeVO;

public interface CouponLifeShareView extends BaseView {
    void showCouponLife(CouponLifeVO vo);

    void onPauseSuccess(String resMsg);

    void onStartSuccess(String resMsg);

    void onStopSuccess(String resMsg);
}
