/*
 * Puts card kinds on or off the shelf and loads shelf lists for a shop through CardApi2. Results
 * go to whichever of two views the constructor received, and only one of upView and downView is
 * set per instance. Failure paths pick the view by which field is non-null, while success paths
 * pick it from the status or type argument, so that argument must match the constructor used.
 * Neither method shows progress; both only hide it.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.CardKindInfo;
import com.rennelio.customer.rouleau.view.BumpCardListView;
import com.rennelio.customer.rouleau.view.BumpCardView;
import com.rennelio.customer.rouleau.view.CardKindPresenter;

/**
 * 卡项上下架逻辑
 * 
 */
public class CardShelfPresenter implements CardKindPresenter {

	private CardApi2 cardApi;
	private BumpCardView upView;
	private BumpCardListView downView;

	public CardShelfPresenter(BumpCardListView view) {
		this.downView = view;
		cardApi = new CardApi2();
	}
	
	public CardShelfPresenter(BumpCardView view) {
		this.upView = view;
		cardApi = new CardApi2();
	}

	@Override
	public void changeCardKindState(String shopId, String cardKindId, final String status) {
		// On success, a "DOWN" status calls downView.onOpenCard and any other status calls
		// upView.onNoData. status is final so the anonymous callback can read it.
		cardApi.updateCardKindStatus(cardKindId, shopId, status, new ResponseCallback<String>() {
			@Override
			public void onError(Request call, Exception e) {
				if (upView != null) {
					upView.hideProgress();
					upView.showToastInfo("上架失败");
				} else {
					downView.hideProgress();
					downView.showToastInfo("下架失败");
				}
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse jsonResponse = (ApiResponse) response;
				if (jsonResponse.isSuccess()) {
					// equals is called on the literal, so a null status takes the else branch
					// instead of throwing.
					if ("DOWN".equals(status)) {
						downView.onOpenCard();
						downView.hideProgress();
					} else {
						upView.onNoData();
						upView.hideProgress();
					}
				} else {
					// Any failure toast reads 上架失败 when upView is set and 下架失败 otherwise, whatever
					// status was requested.
					if (upView != null) {
						upView.hideProgress();
						upView.showToastInfo("上架失败");
					} else {
						downView.hideProgress();
						downView.showToastInfo("下架失败");
					}
				}
			}
		});
	}

	@Override
	public void loadCardKinds(String shopId, final String type) {
		cardApi.getCardKindList(shopId, type, new ResponseCallback<CardKindInfo>() {
			@Override
			public void onError(Request call, Exception e) {
				if (upView != null) {
					upView.hideProgress();
				} else {
					downView.hideProgress();
				}
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse jsonResponse = (ApiResponse) response;
				if (jsonResponse.isSuccess()) {
					CardKindInfo shelfCardList = (CardKindInfo)jsonResponse.getData();
					// Type "UP" fills downView, the BumpCardListView. Any other type fills upView.
					if ("UP".equals(type)) {
						downView.showCardKinds(shelfCardList.cardKindList);
						downView.hideProgress();
					} else {
						upView.showCardKinds(shelfCardList.cardKindList);
						upView.hideProgress();
					}
				} else {
					// A failed list load shows the same shelf-change messages, chosen by which
					// view is set.
					if (upView != null) {
						upView.showToastInfo("上架失败");
						upView.hideProgress();
					} else {
						downView.showToastInfo("下架失败");
						downView.hideProgress();
					}
				}
			}

		});
	}
}
