/*
 * Connects a goods detail view to DishApi: loadGoodDetail fetches one item, and saveDish sends an
 * item with an action code. Each call shows a progress indicator first and hides it in every
 * callback path. It then either updates the view or shows a toast with the network error text or
 * the server message.
 */
package com.rennelio.customer.ivcvc.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.ivcvc.bean.GoodDetailBean;
import com.rennelio.customer.ivcvc.entity.RequestAddDishesVO;
import com.rennelio.customer.ivcvc.request.DishApi;
import com.rennelio.customer.ivcvc.view.GoodDetailView;

/**
 * 商品详情和保存（action 1添加、2编辑、3删除）
 */
public class AddDishPresenter {
    private GoodDetailView view;
    /**
     * Created once per presenter and reused for both requests.
     */
    private DishApi model = new DishApi();

    public AddDishPresenter(GoodDetailView view) {
        this.view = view;
    }

    public void loadGoodDetail(int goodsId) {
        view.showProgress("");
        model.getGoodDetail(goodsId, new ResponseCallback<GoodDetailBean>() {
            @Override
            public void onError(Request call, Exception e) {
                view.hideProgress();
                view.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object response) {
                view.hideProgress();
                ApiResponse<GoodDetailBean> result = (ApiResponse<GoodDetailBean>) response;
                // A success flag with null data is handled like a failure and shows the response
                // message.
                if (result.isSuccess() && result.getData() != null) {
                    view.showGoodDetail(result.getData());
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }

    /**
     * action is passed unchanged to DishApi; this method does not check it.
     */
    public void saveDish(RequestAddDishesVO.Data data, int action) {
        view.showProgress("");
        model.addDishes(data, action, new ResponseCallback<Object>() {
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
                    // Only a successful save closes the detail view. On failure the view stays
                    // open and the server message is shown.
                    view.hideDetail();
                } else {
                    view.showToastInfo(result.getMessage());
                }
            }
        });
    }
}
