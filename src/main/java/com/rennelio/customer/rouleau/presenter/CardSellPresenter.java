/*
 * Fetches card-kind data for a shop and card sales details through CardApi2, and hands the results
 * to one CardNameListView. Each load shows the view's progress before the request is sent and
 * hides it in whichever callback arrives, so the indicator clears on error and on response. Card
 * kinds get an extra leading 全部 entry before they are shown. Sales details go to the view as
 * returned, with a toast when the result is empty or has failed.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.rouleau.domain.CardNameInfo;
import com.rennelio.customer.rouleau.domain.DetailedCardSellInfo;
import com.rennelio.customer.rouleau.view.CardNameListView;

import java.util.ArrayList;

/**
 * 卡项销售详情
 * 
 */
public class CardSellPresenter {

	private CardNameListView cardNameView;
	private CardApi2 cardApi;

	public CardSellPresenter(CardNameListView view) {
		this.cardNameView = view;
		cardApi = new CardApi2();
	}

	/**
	 * A transport error only hides progress and shows no toast. A server-side failure shows the
	 * server's message.
	 */
	public void loadCardNames(String shopId) {
		cardNameView.showProgress("");
		cardApi.getCardKind(shopId, new ResponseCallback<CardNameInfo>() {
			@Override
			public void onError(Request call, Exception e) {
				cardNameView.hideProgress();
			}

			@Override
			public void onResponse(Object response) {
				cardNameView.hideProgress();
				// The callback receives a plain Object, so the typed ApiResponse is recovered with
				// an unchecked cast.
				ApiResponse<CardNameInfo> jsonResponse = (ApiResponse<CardNameInfo>) response;
				if (jsonResponse.isSuccess()) {
					CardNameInfo names = jsonResponse.getData();
					// Null data still reaches the view, as two nulls, instead of being skipped.
					if (names == null) {
						cardNameView.showCardNames(null, null);
					} else {
						// A null kind list is replaced with an empty one so the insert below can
						// run. In that case the view gets a list with only the 全部 entry.
						if (names.cardKindList == null) {
							names.cardKindList = new ArrayList<CardNameInfo.CardKindList>();
						}
						CardNameInfo cardKinds = new CardNameInfo();
						// CardKindList is an inner class, so creating one needs an enclosing
						// CardNameInfo instance. cardKinds exists only for that purpose.
						CardNameInfo.CardKindList kind = cardKinds.new CardKindList();
						kind.cardKindId = "";
						kind.name = "全部";
						// Inserting at index 0 shifts the server's kinds down by one. For example,
						// three returned kinds become four, with 全部 first.
						names.cardKindList.add(0, kind);
						cardNameView.showCardNames(names.cardKindList, names.shopInfoList);
					}
				} else {
					cardNameView.showToastInfo(jsonResponse.getMessage());
				}
			}

		});
	}

	public void loadCardSellInfo(String customerNum, String shopNum, String machineNum, String cardKindId, String startTime, String endTime) {
		cardNameView.showProgress("");
		cardApi.listCardOrders(customerNum, shopNum, machineNum, cardKindId, startTime, endTime, new ResponseCallback<DetailedCardSellInfo>() {
			@Override
			public void onError(Request call, Exception e) {
				// The toast is shown before progress is hidden. onResponse hides progress first.
				cardNameView.showToastInfo("查询失败");
				cardNameView.hideProgress();
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse<DetailedCardSellInfo> jsonResponse = (ApiResponse<DetailedCardSellInfo>) response;
				cardNameView.hideProgress();
				if (jsonResponse.isSuccess()) {
					DetailedCardSellInfo detailedInfo = jsonResponse.getData();
					if (detailedInfo == null) {
						// Null data is treated as an empty result: the view gets a toast and
						// showCardSellInfo is not called.
						cardNameView.showToastInfo("暂无数据");
					} else {
						cardNameView.showCardSellInfo(detailedInfo);
					}
				} else {
					cardNameView.showToastInfo(jsonResponse.getMessage());
				}
			}
		});

	}
}
