/*
 * Three callbacks, each taking a MarketItemVo: ongoing, ended and more-loaded items.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.MarketItemVo;

public interface MarketItemView extends BaseView {
    void onOngoingLoaded(MarketItemVo marketItemVo);

    void onEndedLoaded(MarketItemVo marketItemVo);

    void onMoreLoaded(MarketItemVo marketItemVo);
}
