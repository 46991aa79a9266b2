/*
 * Delivers CouponLifeInfo to the screen and reports successful pause, start and stop actions, each
 * with a result string.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CouponLifeInfo;

public interface CouponLifeRecallView extends BaseView {
    void showCouponInfo(CouponLifeInfo couponLifeInfo);

    void onPauseSuccess(String result);

    void onStartSuccess(String result);

    void onStopSuccess(String result);
}
