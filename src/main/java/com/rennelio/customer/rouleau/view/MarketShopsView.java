/*
 * Delivers three separately loaded parts, a MarketDetailInfo, a MarketShops and a MarketMessage,
 * each through its own callback.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.MarketDetailInfo;
import com.rennelio.customer.rouleau.domain.MarketMessage;
import com.rennelio.customer.rouleau.domain.MarketShops;

public interface MarketShopsView extends BaseView {
    void onMarketDetailLoaded(MarketDetailInfo marketDetailInfo);

    void onMarketShopsLoaded(MarketShops marketShops);

    void onMarketMessageLoaded(MarketMessage marketMessage);
}
