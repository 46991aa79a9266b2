/*
 * Loads coupon recall statistics and member counts through RecallApi for either a CouponListView
 * or a MemberCountView. loadCoupons and loadMemberCountByCode write only to couponView, so they
 * need the CouponListView constructor. loadMemberCount checks both fields and works with either
 * constructor. When a member-count request succeeds with no data, the count defaults to "0", so
 * the view gets zero instead of nothing.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.bean.MemberCountVO;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.domain.CouponListVO;
import com.rennelio.customer.rouleau.view.CouponListView;
import com.rennelio.customer.rouleau.view.MemberCountView;

/**
 * 优惠券统计逻辑
 * 
 */
public class CouponMemberPresenter {

	RecallApi memberApi;

	CouponListView couponView;
	MemberCountView memberView;

	private final String okStatus = "ok";

	public CouponMemberPresenter(MemberCountView view) {
		this.memberView = view;
		memberApi = new RecallApi();
	}

	public CouponMemberPresenter(CouponListView view) {
		this.couponView = view;
		memberApi = new RecallApi();
	}

	/**
	 * Progress wraps the request through onBefore and onAfter. The flag given to showCoupons is
	 * type != 1: type 1 gives false and 2 gives true.
	 */
	public void loadCoupons(final int type) {
		memberApi.getRecallStatisticList(type, new ResponseCallback<CouponListVO>() {
			@Override
			public void onBefore(Request request) {
				couponView.showProgress("");
			}

			@Override
			public void onAfter() {
				couponView.hideProgress();
			}

			@Override
			public void onError(Request call, Exception e) {
					// The toast shows the exception's toString, which includes the class name. The
					// member-count methods use getMessage instead.
					couponView.showToastInfo(e.toString());
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse<CouponListVO> jsonResponse = (ApiResponse<CouponListVO>) response;
				if (jsonResponse.isSuccess()) {
					CouponListVO couponList = jsonResponse.getData();
					couponView.showCoupons(couponList.getCouponList(), type != 1);
				} else {
					couponView.showToastInfo(jsonResponse.getMessage());
				}
			}

		});
	}

	/**
	 * Both views are null-checked, so results and errors reach whichever view this instance holds.
	 * No progress is shown for this request.
	 */
	public void loadMemberCount(String shopId, String activityId) {
		memberApi.getCountMember(shopId, activityId, new ResponseCallback<MemberCountVO>() {
			@Override
			public void onError(Request call, Exception e) {
				if (memberView != null) {
					memberView.showToastInfo(e.getMessage());
				}
				if (couponView != null) {
					couponView.showToastInfo(e.getMessage());
				}
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse<MemberCountVO> jsonResponse = (ApiResponse<MemberCountVO>) response;
				if (jsonResponse.isSuccess()) {
					MemberCountVO count = jsonResponse.getData();
					// Missing data becomes a count of "0", so the view shows zero members instead
					// of receiving null.
					if (count == null) {
						count = new MemberCountVO();
						count.setCount("0");
					}
					if (memberView != null) {
						// Both setters get the same count string, and with one view set per
						// instance only one of them runs.
						memberView.setMemberCount(count.getCount());
					}
					if (couponView != null) {
						couponView.setCountMember(count.getCount());
					}
				} else {
					if (memberView != null) {
						memberView.showToastInfo(jsonResponse.getMessage());
					}
					if (couponView != null) {
						couponView.showToastInfo(jsonResponse.getMessage());
					}
				}
			}

		});
	}

	public void loadMemberCountByCode(String recallCode) {
		memberApi.getRecallMemberCount(recallCode, new ResponseCallback<MemberCountVO>() {
			@Override
			public void onError(Request call, Exception e) {
				// Errors and server failures go to couponView only, and no progress is shown for
				// this request either.
				couponView.showToastInfo(e.getMessage());
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse<MemberCountVO> jsonResponse = (ApiResponse<MemberCountVO>) response;
				if (jsonResponse.isSuccess()) {
					MemberCountVO count = jsonResponse.getData();
					// Same "0" default as loadMemberCount, but the result goes to
					// setMemberTotal.
					if (count == null) {
						count = new MemberCountVO();
						count.setCount("0");
					}
					couponView.setMemberTotal(count.getCount());
				} else {
					couponView.showToastInfo(jsonResponse.getMessage());
				}
			}

		});
	}

}
