/*
 * Loads open and closed voucher activity lists for a shop through VoucherListApi, each for its own
 * view. Each method shows progress before sending and hides it in both callbacks; onResponse hides
 * it before any list update or toast, while onError shows its toast first. A missing data object
 * and a missing voucherList are both passed to the view as null.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.VoucherListApi;
import com.rennelio.customer.rouleau.domain.OffVoucherList;
import com.rennelio.customer.rouleau.domain.OnVoucherList;
import com.rennelio.customer.rouleau.view.CouponListView3;
import com.rennelio.customer.rouleau.view.OffVoucherView;

/**
 * 优惠买单逻辑
 * 
 */
public class VoucherListPresenter {

	/**
	 * Only the field for the constructor used is set. loadVoucherList needs the CouponListView3
	 * constructor and loadOffVouchers needs the OffVoucherView one.
	 */
	private CouponListView3 onView;
	private OffVoucherView offView;
	private VoucherListApi voucherApi;

	public VoucherListPresenter(CouponListView3 view) {
		this.onView = view;
		voucherApi = new VoucherListApi();
	}

	public VoucherListPresenter(OffVoucherView view) {
		this.offView = view;
		voucherApi = new VoucherListApi();
	}

	/**
	 * type must parse as an int. The view flag is type != 1, so "1" gives false and "3" gives
	 * true, while a non-numeric type throws NumberFormatException inside the callback.
	 */
	public void loadVoucherList(String shopId, final String type) {
		onView.showProgress("");
		voucherApi.getActivityList(shopId, type, new ResponseCallback<OnVoucherList>() {
			@Override
			public void onError(Request call, Exception e) {
				onView.showToastInfo("网络连接失败");
				onView.hideProgress();
			}

			@Override
			public void onResponse(Object response) {
				onView.hideProgress();
				ApiResponse<OnVoucherList> jsonResponse = (ApiResponse<OnVoucherList>) response;
				if (jsonResponse.isSuccess()) {
					OnVoucherList onVoucherList = jsonResponse.getData();
					// Both null cases collapse into one null list argument, so the view sees a
					// single empty signal.
					if (onVoucherList == null || onVoucherList.voucherList == null) {
						onView.showVoucherList(null, Integer.parseInt(type) != 1);
					} else {
						// The ternary gives the same boolean as the comparison alone, so both
						// branches pass the same flag.
						onView.showVoucherList(onVoucherList.voucherList, Integer.parseInt(type) != 1 ? true : false);
					}
				} else {
					onView.showToastInfo(jsonResponse.getMessage());
				}
			}

		});
	}

	/**
	 * The closed list comes from closeActivityList and goes to showVouchers, with the same
	 * progress, flag and null rules as loadVoucherList.
	 */
	public void loadOffVouchers(String shopId, final String type) {
		offView.showProgress("");
		voucherApi.closeActivityList(shopId, type, new ResponseCallback<OffVoucherList>() {
			@Override
			public void onError(Request call, Exception e) {
				offView.showToastInfo("网络连接失败");
				offView.hideProgress();
			}

			@Override
			public void onResponse(Object response) {
				offView.hideProgress();
				ApiResponse<OffVoucherList> jsonResponse = (ApiResponse<OffVoucherList>) response;
				if (jsonResponse.isSuccess()) {
					OffVoucherList offVoucherList = jsonResponse.getData();
					if (offVoucherList == null || offVoucherList.voucherList == null) {
						offView.showVouchers(null, Integer.parseInt(type) != 1);
					} else {
						offView.showVouchers(offVoucherList.voucherList, Integer.parseInt(type) != 1 ? true : false);
					}
				} else {
					offView.showToastInfo(jsonResponse.getMessage());
				}
			}

		});
	}

}
