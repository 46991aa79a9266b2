/*
 * Two callbacks: one delivers the loaded fee data, the other reports that the card was opened.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.FeeVO;

/**
 * 开通信息预览：服务费与开通结果
 */
public interface CardShowView extends BaseView {
    void onFeeLoaded(FeeVO feeVO);

    void onCardOpened();
}
