/*
 * Static helpers that read the logged-in session back from storage. They get the current user
 * through LoginStorage, and the current shop and the user's shop list from serialized files. Owner
 * and assistant numbers come from the application object, and flags come from PrefsUtils. Shop
 * lookups reload from storage on each call and overwrite the static currentShop field, so it
 * reflects the last lookup. Other helpers build request bodies as JSON strings and a request
 * signature. findCurrentShopNum and getStoresIdForShop show a toast through the given Context when
 * stored shop data is missing.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.ivcvc.bean.ShopVO;
import com.rennelio.customer.ivcvc.entity.StoresList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供跟APP全局session相关的方法
 */
public class AppSessionUtils {

    /**
     * Overwritten from "login_current_shop.dat" by findCurrentShopNum, getCurrentShopNumber and
     * getCurrentShopName on each call, so it holds the last loaded shop and may be null.
     */
    public static ShopInfo currentShop = null;
    /**
     * Set only by getCurrentLoginId, and only when a stored user exists.
     */
    public static UserInfo currentUser = null;

    /**
     * Null values are left out, so {a=1, b=null} becomes {"a":1}; JSONObject.put throws
     * JSONException for non-finite numbers such as NaN.
     */
    public static String mapToJsonString(Map<String, Object> param) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : param.keySet()) {
            if (param.get(key) != null) {
                json.put(key, param.get(key));
            }
        }
        LogUtils.logDebug("BODY-->" + json.toString());
        return json.toString();
    }

    public static String toJsonString(Object param) {
        String jsonStr = new Gson().toJson(param);
        LogUtils.logDebug("BODY-->" + jsonStr);
        return jsonStr;
    }

    /**
     * Null and empty input both give a new empty list; otherwise each shop becomes a StoresList of
     * its number and name, in input order.
     */
    public static List<StoresList> toStoresList(List<ShopInfo> userShopList) {
        if (userShopList == null) {
            return new ArrayList<StoresList>();
        }
        if (userShopList.size() == 0) {
            return new ArrayList<StoresList>();
        }
        List<StoresList> list = new ArrayList<StoresList>();
        for (ShopInfo shopInfo : userShopList) {
            list.add(new StoresList(shopInfo.getShopNum(), shopInfo.getShopName()));
        }
        return list;
    }

    /**
     * 计算签名
     */
    public static String buildSignature(String customerNum, String h5code, String systemId, String timestamp) {
        // Parts are joined with no separator, so customerNum "C1", h5code "H", systemId "S" and
        // timestamp "100" hash the single string "C1HS100".
        return CryptoUtils.md5(customerNum + h5code + systemId + timestamp);
    }

    /**
     * 获取当前用户的customerNum：管理员返回ownerNum，否则返回店员的customerNum；未登录时返回空字符串
     */
    public static String getCurrentCustomerNum() {
        UserInfo currentUser = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        if (currentUser == null) {
            return "";
        } else {
            if (currentUser.isAdmin()) {
                return DlbApplication.getApplication().getOwnerNum();
            } else {
                return DlbApplication.getApplication().getAssistantCustomerNum();
            }
        }
    }

    /**
     * 获取当前用户的角色
     */
    public static String getRole2() {
        // Requires a stored user; unlike getCurrentCustomerNum, it has no empty-string fallback.
        return LoginStorage.getCurrentUser(DlbApplication.getApplication()).getRole();
    }

    /**
     * 获取用户登录时输入的用户名，管理员加上"admin"前缀
     */
    public static String getLoginIdentity() {
        UserInfo currentUser = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        // A loginId of "1001" gives "admin1001" for an admin and "1001" otherwise; like getRole2,
        // this needs a stored user.
        if (currentUser.isAdmin()) {
            return "admin" + currentUser.getLoginId();
        } else {
            return currentUser.getLoginId();
        }

    }

    /**
     * 点餐会话的门店号（扫码支付上送的shopNum）
     */
    public static String getSession(Context context) {
        return findCurrentShopNum(context);
    }

    /**
     * 获取指定店铺的storesid
     */
    public static String getStoresIdForShop(Context context, ShopInfo shopInfo) {
        // Returns the storesID of the first stored shop whose number equals shopInfo's, or null
        // when none matches.
        List<ShopVO> ShopVOObjectList = (List<ShopVO>) LoginStorage.loadObject(DlbApplication.getApplication(),
                "ivcvc_userShop.dat");
        if (ShopVOObjectList == null) {
            ToastUtils.showToastWithDuration(context, "店铺为空", Toast.LENGTH_SHORT);
            return null;
        }
        if (ShopVOObjectList != null) {
            for (ShopVO shopVO : ShopVOObjectList) {
                if (shopInfo.getShopNum().equals(shopVO.getShopNum())) {
                    return shopVO.getStoresID();
                }
            }
        } else {
            ToastUtils.showToastWithDuration(context, "没有店铺", Toast.LENGTH_SHORT);
            return null;
        }
        return null;
    }

    /**
     * 获取登录流程中储存的storesid
     */
    public static String getStoresId(Context context) {
        // Empty string when the key was never written.
        String storesId = PrefsUtils.getStringPref(context, "storesid", "");
        return storesId;

    }

    /**
     * 获取当前店铺的shopnum
     */
    public static String findCurrentShopNum(Context context) {
        // Reloads the current shop into the static field before matching. The returned number
        // equals the current shop's own, so a non-null result means that shop appears in the
        // stored list: current "S1" with list [S2, S1] gives "S1", and with [S2] gives null and no
        // toast.
        currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        List<ShopVO> ShopVOObjectList = (List<ShopVO>) LoginStorage.loadObject(DlbApplication.getApplication(),
                "ivcvc_userShop.dat");
        if (ShopVOObjectList == null) {
            ToastUtils.showToastWithDuration(context, "店铺为空", Toast.LENGTH_SHORT);
            return null;
        }
        if (currentShop != null) {
            for (ShopVO shopVO : ShopVOObjectList) {
                if (currentShop.getShopNum().equals(shopVO.getShopNum())) {
                    return shopVO.getShopNum();
                }
            }
        } else {
            ToastUtils.showToastWithDuration(context, "没有店铺", Toast.LENGTH_SHORT);
            return null;
        }
        return null;
    }

    /**
     * 获取用户的shopnum
     */
    public static String getCurrentShopNumber() {
        currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        if (currentShop == null) {
            return "";
        } else {
            return currentShop.getShopNum();
        }
    }

    /**
     * 获取用户的shopname
     */
    public static String getCurrentShopName() {
        currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        if (currentShop == null) {
            return "";
        } else {
            return currentShop.getShopName();
        }

    }

    /**
     * 获取用户的loginId
     */
    public static String getCurrentLoginId() {
        UserInfo currentUser = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        if (currentUser == null) {
            return "";
        } else {
            AppSessionUtils.currentUser = currentUser;
            return AppSessionUtils.currentUser.getLoginId();
        }
    }

    /**
     * 获取用户的machineNum
     */
    public static String getMachineNum() {
        UserInfo currentUser = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        if (currentUser == null) {
            return "";
        } else {
            // Admins use the machineNum field of the stored user; anyone else gets the
            // application's owner number.
            if(currentUser instanceof UserInfo && currentUser.isAdmin()){
                return currentUser.machineNum;
            }
            else{
                return DlbApplication.getApplication().getOwnerNum();
            }
        }
    }

    /**
     * 保存ivcvc_round标志
     */
    public static void setRoundEnabled(boolean isRe) {
        // Stored under "ivcvc_round"; isRoundEnabled reads it back with false as the default.
        PrefsUtils.putBooleanPref(DlbApplication.getApplication(), "ivcvc_round", isRe);
    }

    /**
     * 读取ivcvc_round标志
     */
    public static boolean isRoundEnabled() {
        return PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "ivcvc_round", false);
    }

    /**
     * 校验数字：非空且不是非负整数时返回true
     */
    public static boolean isInvalidNumber(String amount) {
        // Null and empty give false, as do "12" and "0". "-3" gives true by parsing negative;
        // "1.5", "abc" and out-of-range values such as "3000000000" give true by failing to parse.
        if (!TextUtils.isEmpty(amount)) {
            int value = 0;
            try {
                value = Integer.parseInt(amount);
                return value < 0;
            } catch (Exception e) {
                return true;
            }
        }
        return false;
    }
}
