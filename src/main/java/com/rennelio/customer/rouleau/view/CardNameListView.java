/*
 * View contract for the card sales query: card kinds arrive together with a shop list in one call,
 * and the sales detail arrives in a separate call.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.CardNameInfo;
import com.rennelio.customer.rouleau.domain.DetailedCardSellInfo;

import java.util.List;

/**
 * 售卡查询：卡种与店铺、售卡明细
 */
public interface CardNameListView extends BaseView {
    void showCardNames(List<CardNameInfo.CardKindList> cardNames, List<CardNameInfo.ShopInfoList> shopInfoList);

    void showCardSellInfo(DetailedCardSellInfo cardSell);
}
