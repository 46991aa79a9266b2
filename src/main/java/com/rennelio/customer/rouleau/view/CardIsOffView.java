/*
 * One callback that delivers the loaded CardIsOffVO to the implementing screen.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CardIsOffVO;

/**
 * 储值卡产品状态（是否到期关闭、卡类型、体验卡折扣）
 */
public interface CardIsOffView extends BaseView {
    void onCardIsOffLoaded(CardIsOffVO cardIsOffVO);
}
