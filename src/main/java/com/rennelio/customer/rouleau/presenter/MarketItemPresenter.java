/*
 * Lists a shop's marketing activities through VoucherActivityApi.getCustomerList, with the status
 * "VALID" for one loader and "EXPIRED" for the other. The valid list goes to onOngoingLoaded,
 * which receives null on any failure and shows no toast. The expired list goes to onEndedLoaded or
 * onMoreLoaded depending on type. Its failures both toast and call onEndedLoaded(null).
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.api.VoucherActivityApi;
import com.rennelio.customer.rouleau.domain.MarketItemVo;

public class MarketItemPresenter {
    com.rennelio.customer.rouleau.view.MarketItemView itemView;
    /**
     * Created in the constructor and shared by both loaders.
     */
    private VoucherActivityApi marketService;

    public MarketItemPresenter(com.rennelio.customer.rouleau.view.MarketItemView view) {
        itemView = view;
        marketService = new VoucherActivityApi();
    }

    /**
     *获取当前进行的促销活动
     */
    public void loadValidMarketItem(String shopNum, String type) {
        // A network error and an unsuccessful response both end in onOngoingLoaded(null), so the
        // view must treat null as a failed or empty result.
        marketService.getCustomerList(shopNum, "VALID", type, new ResponseCallback<MarketItemVo>() {
            @Override
            public void onError(Request call, Exception e) {
                itemView.onOngoingLoaded(null);
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<MarketItemVo> rListMarketItems = (ApiResponse<MarketItemVo>) object;
                if (rListMarketItems.isSuccess()) {
                    MarketItemVo mMarketItems = rListMarketItems.getData();
                    itemView.onOngoingLoaded(mMarketItems);
                } else {
                   itemView.onOngoingLoaded(null);
                }
            }
        });
    }

    /**
     *获取过期的营销活动
     */
    public void loadExpiredMarketItem(final String shopNum, final String type) {
        // type is final because the anonymous callback reads it to choose the view method.
        marketService.getCustomerList(shopNum, "EXPIRED", type, new ResponseCallback<MarketItemVo>() {
            @Override
            public void onError(Request call, Exception e) {
                itemView.showToastInfo("网络连接失败");
                itemView.onEndedLoaded(null);
            }

            @Override
            public void onResponse(Object object) {
                ApiResponse<MarketItemVo > rListMarketItems = (ApiResponse<MarketItemVo >) object;
                if (rListMarketItems.isSuccess()) {
                    MarketItemVo marketItems = rListMarketItems.getData();
                    // A type of "1" delivers to onEndedLoaded and any other value to onMoreLoaded.
                    // type.equals is called on the argument, so type must not be null.
                    if(type.equals("1")) {
                        itemView.onEndedLoaded(marketItems);
                    }else {
                        itemView.onMoreLoaded(marketItems);
                    }
                } else {
                    itemView.showToastInfo(rListMarketItems.getMessage());
                    // A failure reports through onEndedLoaded(null) whatever the type, never
                    // through onMoreLoaded.
                    itemView.onEndedLoaded(null);
                }
            }
        });
    }

}
