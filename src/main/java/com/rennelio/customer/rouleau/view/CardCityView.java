/*
 * View contract for the card setup screen: a presenter pushes province entries and city entries to
 * it, and delivers a code check's ValidVO result together with a ShopInfo list in a single call.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.domain.CardCityInfo;
import com.rennelio.customer.rouleau.domain.ProviceInfo;
import com.rennelio.customer.rouleau.domain.ValidVO;

import java.util.List;

/**
 * 开通储值卡配置：省份、城市列表与推荐码校验结果
 */
public interface CardCityView extends BaseView {
    void showProvinces(List<CardCityInfo.ProvinceListBean> provinces);

    void showCities(List<ProviceInfo.CityListBean> cities);

    void showValidShops(ValidVO validVO, List<ShopInfo> shops);
}
