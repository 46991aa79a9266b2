/*
 * Loads phone-number lists for a date range and keyword through CardPhoneApi and delivers them to
 * one PhoneInfoView. Card phones go to onCardPhoneResult and order phones to onOrderPhoneResult.
 * Both methods have the same shape: progress is shown in onBefore and hidden in onAfter, a
 * transport error gets a fixed toast, and a server-side failure shows the server's message. The
 * type string passes to the API unchanged and also sets the boolean handed to the view.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.bean.CardPhoneVO;
import com.rennelio.customer.home.bean.OrderPhoneVO;
import com.rennelio.customer.rouleau.api.CardPhoneApi;
import com.rennelio.customer.rouleau.view.PhoneInfoView;

/**
 * 客户手机列表
 */

public class PhoneInfoPresenter {
    PhoneInfoView phoneView;
    CardPhoneApi phoneApi;

    public PhoneInfoPresenter(PhoneInfoView view) {
        this.phoneView = view;
        phoneApi = new CardPhoneApi();
    }

    /**
     * The request goes through getCardPhoneList2. type is final so the callback can compute the
     * view flag from it.
     */
    public void loadCardPhone(String startDate, String endDate, String keyword, final String type) {
        phoneApi.getCardPhoneList2(startDate, endDate, keyword, type, new ResponseCallback<CardPhoneVO>() {
            @Override
            public void onBefore(Request request) {
                phoneView.showProgress("");
            }

            @Override
            public void onAfter() {
                phoneView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                phoneView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<CardPhoneVO> jsonResponse = (ApiResponse<CardPhoneVO>) response;
                if (jsonResponse.isSuccess()) {
                    CardPhoneVO cardPhone = jsonResponse.getData();
                    // The flag is true only when type is exactly "1"; null, "01" or "2" give
                    // false. This string comparison cannot throw on a non-numeric type, unlike the
                    // int parsing used by the voucher presenters. Null data is passed to the view
                    // as is.
                    phoneView.onCardPhoneResult(cardPhone, "1".equals(type));
                } else {
                    phoneView.showToastInfo(jsonResponse.getMessage());
                }
            }

        });
    }

    /**
     * Same flow as loadCardPhone, but it calls getShopPhoneList and delivers an OrderPhoneVO to
     * onOrderPhoneResult.
     */
    public void loadOrderPhone(String startDate, String endDate, String keyword, final String type) {
        phoneApi.getShopPhoneList(startDate, endDate, keyword, type, new ResponseCallback<OrderPhoneVO>() {
            @Override
            public void onBefore(Request request) {
                phoneView.showProgress("");
            }

            @Override
            public void onAfter() {
                phoneView.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                phoneView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<OrderPhoneVO> jsonResponse = (ApiResponse<OrderPhoneVO>) response;
                if (jsonResponse.isSuccess()) {
                    OrderPhoneVO orderPhone = jsonResponse.getData();
                    // The "1"-only flag rule is the same as for onCardPhoneResult, and null data
                    // is passed on unchanged.
                    phoneView.onOrderPhoneResult(orderPhone, "1".equals(type));
                } else {
                    phoneView.showToastInfo(jsonResponse.getMessage());
                }
            }

        });
    }
}
