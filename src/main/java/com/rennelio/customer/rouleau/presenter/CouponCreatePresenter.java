/*
 * Submits a new coupon activity and reports the outcome to the ShopCouponView given to the
 * constructor. createCoupon first flattens the chosen shops into one semicolon-separated string
 * with joinShopNums. It then passes that string and the other form fields to
 * VoucherActivityApi.createActivity. onSubmitSuccess is called only when the server reports
 * success; network errors and failed responses end in a toast.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.VoucherActivityApi;
import com.rennelio.customer.rouleau.view.ShopCouponView;

import java.util.List;

public class CouponCreatePresenter {

    ShopCouponView createView;
    /**
     * Created once in the constructor and reused by every createCoupon call.
     */
    private final VoucherActivityApi couponService;

    public CouponCreatePresenter(ShopCouponView createView) {
        this.createView = createView;
        couponService = new VoucherActivityApi();
    }

    /**
     * Progress is shown before the request and hidden in onError and onResponse. The shop list
     * must not be null.
     */
    public void createCoupon(String activityRemark, String activityDesc, String jjtBegin, String jjtEnd, String day, String reservedTerm, List<ShopInfo> list){
        createView.showProgress("");
        String shopnums = joinShopNums(list);
        couponService.createActivity(activityRemark, activityDesc, jjtBegin, jjtEnd, day, reservedTerm, shopnums, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                createView.hideProgress();
                createView.showToastInfo("网络连接失败,请重试");
            }

            @Override
            public void onResponse(Object object) {
                createView.hideProgress();
                // The callback hands back an untyped Object, which is cast to the ApiResponse
                // wrapper matching the callback's type argument.
                ApiResponse<String> response = (ApiResponse<String>) object;
                if(response.isSuccess()){
                    createView.showToastInfo("创建成功");
                    // The toast comes first and onSubmitSuccess second, so the message is shown
                    // before the view reacts to the success.
                    createView.onSubmitSuccess();
                }else {
                    createView.showToastInfo(response.getMessage());
                }
            }
        });

    }

    /**
     * Joins shop numbers with ';' and adds no trailing separator: shops A1, B2 and C3 give
     * "A1;B2;C3", and a single shop gives its number unchanged. An empty list skips the
     * single-shop case and the loop, so the result is an empty string.
     */
    private String joinShopNums(List<ShopInfo> list) {
        String shopnums;
        if(list.size() == 1) {
            shopnums = list.get(0).getShopNum();
        }else {
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < list.size(); i++) {
                // Only the last element is appended without ';', which keeps the string from
                // ending in a separator.
                if(i == list.size() -1) {
                    sb.append(list.get(i).getShopNum());
                }else {
                    sb.append(list.get(i).getShopNum() + ";");
                }
            }
            shopnums = sb.toString();
        }
        return shopnums;
    }
}
