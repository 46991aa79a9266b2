/*
 * Mirrors the three list callbacks of BumpCardListView; its fourth method, onNoData, is declared
 * where that interface has onOpenCard.
 */
package com.rennelio.customer.rouleau.view;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.rouleau.domain.BumpListInfo;
import com.rennelio.customer.rouleau.domain.CardKindInfo;

import java.util.List;

/**
 * 下架卡种列表 / 乐碰下架卡列表
 */
public interface BumpCardView extends BaseView {
    void showCardKinds(List<CardKindInfo.CardKindList> cardKinds);

    void showBumpCards(List<BumpListInfo.BumpCardKindListBean> cards);

    void appendBumpCards(List<BumpListInfo.BumpCardKindListBean> cards);

    /** 上下架成功 */
    void onNoData();
}
