/*
 * Checks a shop's app status, availability, mini-program state and store list through HomeApi and
 * KouBeiApi, and reports results to one of two view types. Each constructor fills at most one view
 * field, and the no-argument constructor fills neither, so an instance should call only the
 * methods for the view it holds. The plain status, availability, native-use and loadWxLittleInfo
 * loaders use the HomeStatusView. The ForApp loaders, loadWxLittleStatus, loadKbShopList and
 * loadXcOpenStatus use the HomeCallback and report errors through the global ToastUtils. The six
 * status, availability and native-use loaders skip a null data object, while the mini-program and
 * store-list loaders pass it on as received.
 */
package com.rennelio.customer.home.presenter;

import okhttp3.Request;

import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.home.api.HomeApi;
import com.rennelio.customer.home.bean.CanUseVO;
import com.rennelio.customer.home.bean.NativeUse;
import com.rennelio.customer.home.bean.OpenCustomerStatusVO;
import com.rennelio.customer.home.bean.OpenWxLittleVO;
import com.rennelio.customer.home.toast.HomeCallback;
import com.rennelio.customer.home.toast.HomeStatusView;
import com.rennelio.customer.ivcvc.bean.OpenCloseVO;
import com.rennelio.customer.koubei.api.KouBeiApi;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.utils.ToastUtils;

public class HomeOpenPresenter{
    HomeStatusView view;
    /**
     * Shared by every request method except loadKbShopList, which builds its own KouBeiApi.
     */
    HomeApi openApi = new HomeApi();
    HomeCallback openStatusView;


    public HomeOpenPresenter(HomeStatusView view) {
        this.view = view;
    }

    public HomeOpenPresenter(HomeCallback openStatusView) {
        this.openStatusView = openStatusView;
    }

    /**
     * Leaves both views null, and refreshSession is the only method here that needs no view.
     */
    public HomeOpenPresenter() {
    }

    public void loadOpenStatus(String shopId, String appId) {
        openApi.getCustomerAppStatus(shopId, appId, new ResponseCallback<OpenCustomerStatusVO>() {
            @Override
            public void onError(Request call, Exception e) {
                // The raw exception message goes straight to the view's toast.
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenCustomerStatusVO vo = (OpenCustomerStatusVO) apiResponse.getData();
                    if(vo!=null){
                        view.showAppStatus(vo);
                    }
                }else{
                    // A server-side failure shows the message carried in the response.
                    view.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    public void loadCanUse(String shopId, String appId) {
        openApi.checkAppAvailable(shopId, appId, new ResponseCallback<CanUseVO>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    CanUseVO canUse  = (CanUseVO) apiResponse.getData();
                    if(canUse!=null) {
                        view.showCanUse(canUse);
                    }
                }else{
                    view.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Only shopId and type are sent. Both type and obj are handed back unchanged to showNativeUse,
     * so the caller's context reaches the view along with the result.
     */
    public void loadNativeUse(String shopId, final String type, final Object obj) {
        openApi.checkSelfAppAvailable(shopId, type, new ResponseCallback<NativeUse>() {
            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    NativeUse nativeUse =(NativeUse) apiResponse.getData();
                    if(nativeUse!=null) {
                        view.showNativeUse(nativeUse,type,obj);
                    }
                }else{
                    view.showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same request as loadOpenStatus, but the result goes to HomeCallback.showApp and
     * messages go to the global ToastUtils instead of a view.
     */
    public void loadOpenStatusForApp(String shopId, String appId) {
        openApi.getCustomerAppStatus(shopId, appId, new ResponseCallback<OpenCustomerStatusVO>() {
            @Override
            public void onError(Request call, Exception e) {
               ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenCustomerStatusVO vo = (OpenCustomerStatusVO) apiResponse.getData();
                    if(vo!=null){
                        openStatusView.showApp(vo);
                    }
                }else{
                    ToastUtils.showToast(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Mirrors loadCanUse for the HomeCallback, delivering the result through setCanUse.
     */
    public void loadCanUseForApp(String shopId, String appId) {
        openApi.checkAppAvailable(shopId, appId, new ResponseCallback<CanUseVO>() {
            @Override
            public void onError(Request call, Exception e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    CanUseVO canUse  = (CanUseVO) apiResponse.getData();
                    if(canUse!=null) {
                        openStatusView.setCanUse(canUse);
                    }
                }else{
                    ToastUtils.showToast(apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Mirrors loadNativeUse, and type and obj are handed back through setNativeUse.
     */
    public void loadNativeUseForApp(String shopId, final String type, final Object obj) {
        openApi.checkSelfAppAvailable(shopId, type, new ResponseCallback<NativeUse>() {
            @Override
            public void onError(Request call, Exception e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    NativeUse nativeUse =(NativeUse) apiResponse.getData();
                    if(nativeUse!=null) {
                        openStatusView.setNativeUse(nativeUse,type,obj);
                    }
                }else{
                    ToastUtils.showToast(apiResponse.getMessage());
                }
            }
        });
    }

    public void loadWxLittleStatus(String shopId) {
        openApi.queryWxXcxStatus(shopId, new ResponseCallback<OpenWxLittleVO>() {
            @Override
            public void onError(Request call, Exception e) {
                // Prefixing "" turns a null message into the text "null" instead of passing null
                // to showToast.
                ToastUtils.showToast(""+e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenWxLittleVO openWxLittleVO  = (OpenWxLittleVO) apiResponse.getData();
                    // The data is forwarded without a null check, unlike the status loaders above.
                    openStatusView.wxIsOpen(openWxLittleVO);
                }else{
                    ToastUtils.showToast(""+apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same queryWxXcxStatus request as loadWxLittleStatus, but the result goes to the
     * HomeStatusView while errors still use ToastUtils.
     */
    public void loadWxLittleInfo(String shopId) {
        openApi.queryWxXcxStatus(shopId, new ResponseCallback<OpenWxLittleVO>() {
            @Override
            public void onError(Request call, Exception e) {
                ToastUtils.showToast(""+e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenWxLittleVO openWxLittleVO  = (OpenWxLittleVO) apiResponse.getData();
                    view.showWxStatus(openWxLittleVO);
                }else{
                    ToastUtils.showToast(""+apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * start and pageSize are passed to listShops as strings, and a new KouBeiApi is created on
     * every call instead of being kept in a field.
     */
    public void loadKbShopList(String shopId,String start,String pageSize) {
        new KouBeiApi().listShops(shopId, start, pageSize, new ResponseCallback<KBShopList>() {
            @Override
            public void onError(Request call, Exception e) {
                ToastUtils.showToast(""+e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    KBShopList kbShopList  = (KBShopList) apiResponse.getData();
                    openStatusView.kbShopList(kbShopList);
                }else{
                    ToastUtils.showToast(""+apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * Sends queryWxOpenOrders and ignores both outcomes, so the request itself is its only effect.
     * It reads no view field.
     */
    public void refreshSession() {
        openApi.queryWxOpenOrders(new ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }

    public void loadXcOpenStatus() {
        openApi.queryWxOpenDetail(new ResponseCallback<OpenCloseVO>() {
            @Override
            public void onError(Request call, Exception e) {
                ToastUtils.showToast("" + e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    OpenCloseVO closeVO  = (OpenCloseVO) apiResponse.getData();
                    // The match is exact and case-sensitive: "OPEN" gives true, while "open",
                    // "CLOSE" or a null status all give false.
                    if("OPEN".equals(closeVO.getOpenStatus())){
                        openStatusView.xcIsOpen(true);
                    }else{
                        openStatusView.xcIsOpen(false);
                    }
                }else{
                    ToastUtils.showToast(""+apiResponse.getMessage());
                }
            }
        });
    }
}
