/*
 * Presenter contract: load card kinds for a shop and type, or change one kind's status.
 */
package com.rennelio.customer.rouleau.view;


/**
 * 卡种列表的加载与上下架
 */
public interface CardKindPresenter {
    void loadCardKinds(String shopId, String type);

    void changeCardKindState(String ownerNum, String cardKindId, String status);
}
