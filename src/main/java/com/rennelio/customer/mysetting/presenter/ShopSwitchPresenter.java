/*
 * Switches the current shop for the logged-in user and loads shop details into a CustomerView.
 * switchShop first tries a permission cached under the login id joined with the shop number. Only
 * if that path returns false does it request a key from the server, cache the result and apply it
 * in the same way. Applying a permission stores the updated user and the chosen shop, saves the
 * key pair and, when that save succeeds, restarts push delivery. The view is cast to Activity
 * throughout, so it must be one.
 */
package com.rennelio.customer.mysetting.presenter;

import android.app.Activity;
import android.content.Intent;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.model.LoginBaseInteraction;
import com.rennelio.customer.application.model.SettingInteraction;
import com.rennelio.customer.domain.PermissionVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.mysetting.view.CustomerView;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.utils.InstallationId;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.LoginUtils;
import com.rennelio.customer.utils.PermissionCache;
import com.rennelio.customer.utils.PrefsUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ShopSwitchPresenter {
    CustomerView view;

    SettingInteraction interaction;

    public ShopSwitchPresenter(CustomerView view) {
        this.view = view;
        interaction = new SettingInteraction();
    }

    /**
     * Reads the stored shop list. With zero or one shop it only shows a toast. Otherwise it starts
     * ShopListActivity for a result with request code 110 and the list in the SHOPLIST_INFO extra,
     * so the caller's result handling must match 110.
     */
    public void openShopList() {
        List<ShopInfo> shopList = (List<ShopInfo>) LoginStorage.loadObject(DlbApplication.getApplication(), "login_userShop.dat");
        if (shopList.size() <= 1) {
            view.showToastInfo("您只有一家店铺，不能切换！");
        } else {
            Intent intentShopList = new Intent((Activity) view, ShopListActivity.class);
            intentShopList.putExtra("SHOPLIST_INFO", (Serializable) shopList);
            ((Activity) view).startActivityForResult(intentShopList, 110);
        }
    }

    /**
     * Returns true once a cached, valid permission has been written to the stored user and shop,
     * whether or not the key pair save succeeds. It returns false when there is no map, no entry,
     * an invalid permission or no current user, and that false makes switchShop fall back to the
     * network.
     */
    private boolean applyCachedPermission(String loginId, ShopInfo shop){
        @SuppressWarnings("unchecked")
        LinkedHashMap<String, PermissionVO> permMap = (LinkedHashMap<String, PermissionVO>) LoginStorage.loadObject((Activity) view, "permission_map");

        PermissionVO permission = null;
        if (permMap != null){
            // The key is a plain concatenation: loginId "u1" and shop "S9" give "u1S9", the same
            // form switchShop passes to PermissionCache.cachePermission.
            permission = permMap.get(loginId + shop.getShopNum());
        }

        if (permission != null){
            try {
                // permissionValid signals an invalid permission by throwing. Its text is shown as
                // a toast, and returning false triggers the server request.
                permission.permissionValid();
            } catch (Exception ex) {
                view.showToastInfo(ex.toString());
                return false;
            }

            UserInfo user = LoginStorage.getCurrentUser(DlbApplication.getApplication());
            if (user == null) return false;

            // 用户信息
            user.setMenus(permission.getMenus());
            user.setActons(permission.getActions());
            // The role comes from the shop, not the user: SHOPOWNER when isShopOwner is true,
            // otherwise CLERK.
            user.setRole(shop.isShopOwner() ? "SHOPOWNER" : "CLERK");

            LoginStorage.saveObject(DlbApplication.getApplication(), user, "login_current_user.dat");

            // 店铺信息
            LoginStorage.saveObject(DlbApplication.getApplication(), shop, "login_current_shop.dat");

            String result = LoginUtils.saveKeyPair(DlbApplication.getApplication(), permission.getKeyPair());
            // A null result from saveKeyPair means success; any other string is an error shown as
            // a toast. Push restarts in this order: stop the socket client, register phone push
            // with the owner number, set Net_Work_Push to false, then start the socket client
            // again.
            if (result == null){
                DlbApplication.getPushSocketClient().stop();
                DlbApplication.getPhonepush().register((Activity) view, DlbApplication.getApplication().getOwnerNum());
                PrefsUtils.putBooleanPref((Activity) view, "Net_Work_Push", false);
                DlbApplication.getPushSocketClient().start();
            } else {
                view.showToastInfo(result);
            }

            return true;
        }

        return false;
    }

    public void switchShop(final ShopInfo shop) {
        final UserInfo user = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        if (!applyCachedPermission(user.getLoginId(), shop)){
            // The request carries the stored password and this device's installation id. onBefore
            // and onAfter bracket it with a progress dialog.
            new LoginBaseInteraction().requestKey(user.getLoginId(), user.getPassword(), shop.getShopNum(), InstallationId.getInstallationId(((Activity) view)), new ResponseCallback<PermissionVO>() {
                @Override
                public void onResponse(Object o) {
                    ApiResponse info = (ApiResponse) o;
                    if (info.isSuccess()) {
                        PermissionVO permission = (PermissionVO) info.getData();
                        try {
                            permission.permissionValid();
                        } catch (Exception ex) {
                            view.showToastInfo(ex.toString());
                            return;
                        }

                        // The current user is reloaded here rather than reusing the user read
                        // before the request. The permission is then cached before the user and
                        // shop are saved, so a later switch to this shop can take the cached path
                        // even if saveKeyPair fails.
                        UserInfo user = LoginStorage.getCurrentUser(((Activity) view));
                        if (user == null) {
                            return;
                        }

                        // 缓存权限
                        PermissionCache.cachePermission((Activity) view, user.getLoginId() + shop.getShopNum(), permission);

                        // 用户信息
                        user.setMenus(permission.getMenus());
                        user.setActons(permission.getActions());
                        user.setRole(shop.isShopOwner() ? "SHOPOWNER" : "CLERK");

                        LoginStorage.saveObject(((Activity) view), user, "login_current_user.dat");

                        // 店铺信息
                        LoginStorage.saveObject(((Activity) view), shop, "login_current_shop.dat");

                        String result = LoginUtils.saveKeyPair(((Activity) view), permission.getKeyPair());
                        if (result == null) {
                            DlbApplication.getPushSocketClient().stop();
                            DlbApplication.getPhonepush().register((Activity) view, DlbApplication.getApplication().getOwnerNum());
                            PrefsUtils.putBooleanPref((Activity) view, "Net_Work_Push", false);
                            DlbApplication.getPushSocketClient().start();
                        } else {
                            view.showToastInfo(result);
                        }
                    } else {
                        view.showToastInfo(info.getMessage());

                    }
                }

                @Override
                public void onError(Request call, Exception e) {
                    view.showToastInfo(e.getMessage());
                }

                @Override
                public void onBefore(Request call) {
                    view.showProgress("店铺切换中");
                }

                @Override
                public void onAfter() {
                    view.hideProgress();
                }
            });
        }
    }

    /**
     * Fetches a CustomerVO for shopNum. A successful response with null data is ignored, a failure
     * toasts the server message, and the progress dialog is shown in onBefore and hidden in
     * onAfter.
     */
    public void loadShopInfo(String shopNum) {
        interaction.requestShopInfo(shopNum, new ResponseCallback<CustomerVO>() {
            @Override
            public void onResponse(Object o) {
                ApiResponse info = (ApiResponse) o;
                if (info.isSuccess()) {
                    CustomerVO customer = (CustomerVO) info.getData();
                    if (customer != null) {
                        view.showCustomer(customer);
                    }
                } else {
                    view.showToastInfo(info.getMessage());
                }
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onBefore(Request call) {
                view.showProgress("");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }
        });
    }
}
