/*
 * Loads a store's discount presets and saves new discount settings, passing each server reply to
 * the DiscountView. Each method hands DiscountApi a callback. A network failure becomes a toast,
 * an unsuccessful reply shows the server message, and a successful reply goes to the view.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.DiscountInitVO;
import com.rennelio.customer.ivcvc.entity.RequestDiscountRequestVO;
import com.rennelio.customer.ivcvc.request.DiscountApi;
import com.rennelio.customer.ivcvc.view.DiscountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 折扣：读取门店的折扣预设，保存折扣设置
 */
public class DiscountPresenter {
    private DiscountView view;
    /**
     * Created once per presenter; every request from this presenter goes through this instance.
     */
    private DiscountApi model = new DiscountApi();

    public DiscountPresenter(DiscountView view) {
        this.view = view;
    }

    public void loadDiscounts() {
        // No progress indicator is shown for this load, unlike saveDiscounts.
        model.queryDiscount(new ResponseCallback<List<DiscountInitVO>>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse<List<DiscountInitVO>> result = (ApiResponse<List<DiscountInitVO>>) response;
                if (result.isSuccess()) {
                    // A successful reply with null data is shown as an empty list, so the view
                    // never receives null here.
                    view.showDiscounts(result.getData() == null ? new ArrayList<DiscountInitVO>() : result.getData());
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }

    public void saveDiscounts(RequestDiscountRequestVO requestVO) {
        // Progress is shown before the request and hidden first in both callbacks, so it is
        // dismissed whether the call fails or returns.
        view.showProgress("");
        model.addDiscount(requestVO, new ResponseCallback<Object>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                ApiResponse<Object> result = (ApiResponse<Object>) response;
                if (result.isSuccess()) {
                    // onSaved is reached only on success; an unsuccessful reply shows its message
                    // instead.
                    view.onSaved();
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }
}
