/*
 * Backs a card-opening flow with two views. With a CardCityView it checks the user's choices and
 * loads recommended shops, provinces and cities. With a CardShowView it loads the fee and submits
 * the opening request. Each constructor sets only one view, so validateShopSelection,
 * loadValidShops, loadProvinces and loadCities need the CardCityView instance, while loadFee and
 * submitShopInfo need the CardShowView one. Each request method shows progress before calling the
 * API and hides it first in both callbacks.
 */
package com.rennelio.customer.rouleau.presenter;

import okhttp3.Request;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.rouleau.domain.CardCityInfo;
import com.rennelio.customer.rouleau.domain.FeeVO;
import com.rennelio.customer.rouleau.domain.ProviceInfo;
import com.rennelio.customer.rouleau.domain.ValidVO;
import com.rennelio.customer.rouleau.api.BasicInfoApi;
import com.rennelio.customer.rouleau.api.CardApi;
import com.rennelio.customer.rouleau.view.CardCityView;
import com.rennelio.customer.rouleau.view.CardShowView;

import java.util.List;

public class ShopPresenter {
    CardCityView openShopView;
    CardShowView feeView;
    /**
     * Only the CardCityView constructor creates validApi, so loadValidShops works only on that
     * instance.
     */
    BasicInfoApi validApi;
    CardApi cardApi;


    public ShopPresenter(CardCityView view) {
        this.openShopView = view;
        validApi = new BasicInfoApi();
        // cardApi is still null at this point in a new object, so the check always passes and both
        // constructors create a CardApi.
        if (cardApi == null)
            cardApi = new CardApi();
    }

    public ShopPresenter(CardShowView feeView) {
        this.feeView = feeView;
        if (cardApi == null)
            cardApi = new CardApi();
    }


    /**
     * Returns true when something is missing, so callers should proceed only on false. The checks
     * run in order and stop at the first gap with a single toast. For example, industry "" and
     * province "" shows only the industry message. For industry and province only the empty string
     * counts as missing. shopList must be non-null because its size is read.
     */
    public boolean validateShopSelection(String industry, String province, List<ShopInfo> shopList) {
        boolean isMissing = true;//为 true 表示缺少必选项
        if ("".equals(industry)) {
            openShopView.showToastInfo("请选择所属行业");
        } else if ("".equals(province)) {
            openShopView.showToastInfo("请选择所属省市");
        } else if (shopList.size() == 0) {
            openShopView.showToastInfo("请选择需要开通的店铺");
        } else {
            isMissing = false;
        }
        return isMissing;
    }


    /**
     * checkList is not sent to the server. The callback keeps it and passes it back to
     * showValidShops together with the ValidVO reply. The shopList string is passed to
     * getRecommend as given.
     */
    public void loadValidShops(String shopList, final List<ShopInfo> checkList) {
        openShopView.showProgress("");
        validApi.getRecommend(shopList, new ResponseCallback<ValidVO>() {
            @Override
            public void onError(Request call, Exception e) {
                openShopView.hideProgress();
                openShopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                openShopView.hideProgress();
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    ValidVO validList = (ValidVO) response.getData();
                    openShopView.showValidShops(validList, checkList);
                } else {
                    openShopView.showToastInfo(response.getMessage());
                }

            }
        });
    }


    /**
     * Needs the CardShowView instance. The FeeVO payload goes to onFeeLoaded exactly as returned,
     * and a failed reply toasts the server message.
     */
    public void loadFee(String shopList) {
        feeView.showProgress("");
        cardApi.queryFee(shopList, new ResponseCallback<FeeVO>() {
            @Override
            public void onError(Request call, Exception e) {
                feeView.hideProgress();
                feeView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                feeView.hideProgress();
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    FeeVO temp = (FeeVO) response.getData();
                    feeView.onFeeLoaded(temp);
                } else {
                    feeView.showToastInfo(response.getMessage());
                }
            }
        });

    }

    public void loadProvinces() {
        openShopView.showProgress("");
        cardApi.queryProvinces(new ResponseCallback<CardCityInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                openShopView.hideProgress();
                openShopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                openShopView.hideProgress();
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    CardCityInfo temp = (CardCityInfo) response.getData();
                    // An empty province list leaves the view unchanged and shows no message, even
                    // though the reply succeeded.
                    if (temp.provinceList.size() > 0) {
                        openShopView.showProvinces(temp.provinceList);
                    }
                } else {
                    openShopView.showToastInfo(response.getMessage());
                }

            }
        });
    }

    /**
     * provinceStr is passed unchanged to queryCities. As with provinces, an empty city list is
     * ignored.
     */
    public void loadCities(String provinceStr) {
        openShopView.showProgress("");
        cardApi.queryCities(provinceStr, new ResponseCallback<ProviceInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                openShopView.hideProgress();
                openShopView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                openShopView.hideProgress();
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    ProviceInfo temp = (ProviceInfo) response.getData();
                    if (temp.cityList.size() > 0) {
                        openShopView.showCities(temp.cityList);
                    }
                } else {
                    openShopView.showToastInfo(response.getMessage());
                }
            }
        });


    }


    /**
     * All nine values are passed as strings, in this order, to openCard. No validation happens
     * here, and a successful reply only calls onCardOpened without passing any data.
     */
    public void submitShopInfo(String shopList, String trade, String province, String city, String bankObtainAccount, String bankObtainCode, String setCardMobile, String wechatPrice, String alipayPrice) {
        feeView.showProgress("");
        cardApi.openCard(shopList, trade, province, city, bankObtainAccount, bankObtainCode, setCardMobile, wechatPrice, alipayPrice, new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                feeView.hideProgress();
                feeView.showToastInfo("网络连接失败");
            }

            @Override
            public void onResponse(Object t) {
                feeView.hideProgress();
                ApiResponse response = (ApiResponse) t;
                if (response.isSuccess()) {
                    feeView.onCardOpened();
                } else {
                    // One exact server message, the maintenance text, is replaced by a longer
                    // message that asks the user to log in again and retry. Any other failure
                    // message is shown as sent.
                    if ("系统维护中".equals(response.getMessage())) {
                        feeView.showToastInfo("系统维护中,请重新登录再试一试");
                    } else {
                        feeView.showToastInfo(response.getMessage());
                    }
                }
            }
        });
    }
}
