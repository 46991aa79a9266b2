/*
 * Runs the login chain for an authentication screen, where each asynchronous callback starts the
 * next step: check the input, post the login and store the returned user, fetch the user's shops,
 * choose a shop, request a key pair for this installation, then query permissions and navigate
 * home. The steps share state through the HelpLoginEntity singleton (login id, password, admin
 * flag, customer, shop and machine numbers) and its static permissionVO. Most server failures and
 * network errors show a toast and call view.exit(). The view is cast to Context and Activity, so
 * it must be an Activity that implements IAuthBaseView.
 */
package com.rennelio.customer.application.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.application.model.LoginBaseInteraction;
import com.rennelio.customer.application.view.BasePresenterImpl;
import com.rennelio.customer.application.view.IAuthBaseView;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.domain.HelpLoginEntity;
import com.rennelio.customer.domain.LoginInfoVO;
import com.rennelio.customer.domain.Machine;
import com.rennelio.customer.domain.PermissionVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.ShopsVO;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.utils.InstallationId;
import com.rennelio.customer.utils.LoginUtils;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.PermissionCache;
import com.rennelio.customer.utils.LoginStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *         引导、商户登录基类Presenter
 */
public class LoginBasePresenter extends BasePresenterImpl implements com.rennelio.customer.application.view.LoginBasePresenter
{
    /**
     * Used both as the view interface and, through casts, as the Context for storage and
     * preferences and as the Activity that starts the shop picker.
     */
    IAuthBaseView view;
    LoginBaseInteraction mLoginBaseInteractor;//基类Interaction

    /**
     * Shared with the later steps: their callbacks read login id, password, admin flag and the
     * customer, shop and machine numbers from here, not from their own arguments.
     */
    HelpLoginEntity entity;


    public LoginBasePresenter (IAuthBaseView view) {

        this.view = view;
        mLoginBaseInteractor = new LoginBaseInteraction();
        entity = HelpLoginEntity.getInstance();

    }

    /**
     * 执行登录操作
     */
    @Override
    public void submitLogin (String userName, String password, boolean isAdmin) {
        // The credentials go into the entity first because getShopList, setAuthorizationCreate and
        // getPermission read them back from it later.
        entity.setLoginId(userName);
        entity.setPassword(password);
        entity.setAdmin(isAdmin);
        firstLogin(entity.getLoginId(),entity.getPassword());
    }

    /**
     * app第一次登录
     */
    private void firstLogin (String name, String password) {

        // inputValid shows its own toast, so a blank name or password just stops here.
        if (!inputValid(name, password))
            return;
        // With no network nothing is sent and no progress or message is shown.
        if (isNetworkAvailable((Context)view)) {
            view.showProgress("");
            // An admin login puts "admin" before the name, so "alice" is sent as "adminalice";
            // every later request uses the same prefix.
            mLoginBaseInteractor.postAppLogin(entity.isAdmin() ? "admin" + name : name, password, new ResponseCallback<LoginInfoVO>(){
                @Override
                public void onResponse (Object object) {
                    ApiResponse<LoginInfoVO> apiResponse = (ApiResponse<LoginInfoVO>)object;
                    view.hideProgress();
                    if (apiResponse.isSuccess()) {
                        LoginInfoVO loginInfoVO = apiResponse.getResult();
                        if (loginInfoVO != null) {
                            //获得C/A模式
                            if (loginInfoVO.getCustomerInfo() != null) {
                                // The cash mode is stored under the user's real login plus
                                // "MODEL_TYPE"; ifAdmin, ifOneShop and firstIfMultiShop read this
                                // key back to decide isCash.
                                PrefsUtils.putStringPref(DlbApplication.getApplication(), loginInfoVO.getUserInfo().getRealLogin() + "MODEL_TYPE",
                                    loginInfoVO.getCustomerInfo().getCashMode());
                            }
                            // For any role other than SYSADMIN, the customer number moves into the
                            // NEW_CUSTOMERNUM preference and the customer info is cleared, so the
                            // customer number below is only set for SYSADMIN logins.
                            if (!"SYSADMIN".equals(loginInfoVO.getUserInfo().getRole()) && loginInfoVO.getCustomerInfo() != null) {
                                PrefsUtils.putStringPref(DlbApplication.getApplication().getApplicationContext(), DlbConstants.NEW_CUSTOMERNUM,
                                    loginInfoVO.getCustomerInfo().getCustomerNum());
                                loginInfoVO.setCustomerInfo(null);
                            }
                            if (loginInfoVO.getCustomerInfo() != null) {
                                entity.setCustomerNum(loginInfoVO.getCustomerInfo().getNum());
                            }
                            UserInfo userInfo = loginInfoVO.getUserInfo();
                            // The admin flag from the form is replaced by the server's flag, so
                            // from here on the "admin" prefix follows what the server returned.
                            entity.setAdmin(userInfo.isAdmin());
                            entity.setPhoneNum(userInfo.getLoginId());
                            // The password is kept on the stored user so that secondLogin can send
                            // the same credentials again from storage.
                            userInfo.setPassword(entity.getPassword());
                            userInfo.setRememberLogin(view.isRememberPwd()); //设置是否记住密码
                            LoginStorage.saveObject(((Context)view), userInfo, "login_current_user.dat");
                            LoginStorage.saveObject(((Context)view), loginInfoVO, "login_current_user_name.dat");
                            // Also moves this user to the front of the recent-users list.
                            updateUserLoginCache(userInfo);
                            // Next step: load the shops linked to this login.
                            getShopList(entity.getLoginId(), entity.getPassword(), userInfo.getPhoneNum());
                            LoginStorage.getCurrentUser(((Context)view)).toString();
                        }
                    }
                    else {
                        view.hideProgress();
                        view.showToastInfo(apiResponse.getMessage());
                        view.exit();
                    }
                }


                @Override
                public void onError (Request call, Exception e) {
                    if (view != null) {
                        view.hideProgress();
                        view.showToastInfo("网络连接失败,请稍后再试");
                        view.exit();
                    }
                }
            });
        }
    }

    /**
     * 第二次登录
     */
    @Override
    public void secondLogin () {
        // Logs in again from the stored user and only refreshes the cash-mode preference before
        // going home; shops, keys and permissions are not fetched again. It needs a stored current
        // user.
        UserInfo userInfo = LoginStorage.getCurrentUser(((Context)view));
        mLoginBaseInteractor.postAppLogin(userInfo.isAdmin() ? "admin" + userInfo.getLoginId() : userInfo.getLoginId(), userInfo.getPassword(), new ResponseCallback<LoginInfoVO>(){
            @Override
            public void onResponse (Object object) {
                ApiResponse<LoginInfoVO> apiResponse = (ApiResponse<LoginInfoVO>)object;
                if (apiResponse.isSuccess()) {
                    LoginInfoVO loginInfoVO = apiResponse.getResult();
                    if (loginInfoVO != null) {
                        //获得C/A模式
                        if (loginInfoVO.getCustomerInfo() != null) {
                            PrefsUtils.putStringPref(DlbApplication.getApplication(), loginInfoVO.getUserInfo().getRealLogin() + "MODEL_TYPE",
                                loginInfoVO.getCustomerInfo().getCashMode());
                        }
                        view.navigateToHome();
                    }
                }
                else {
                    view.hideProgress();
                    view.showToastInfo(apiResponse.getMessage());
                    view.exit();
                }
            }


            @Override
            public void onError (Request call, Exception e) {
                if (view != null) {
                    view.hideProgress();
                    view.showToastInfo("网络连接失败，请稍后再试");
                    view.exit();
                }
            }
        });
    }

    //查询用户关联商户
    private void getShopList (String userName, String password, String ownNumber) {

        // Uses the phone number from the login result as the owner number for the shop query.
        mLoginBaseInteractor.postShopList(entity.isAdmin() ? "admin" + userName : userName, password, ownNumber, new ResponseCallback<ShopsVO>(){
            @Override
            public void onResponse (Object object) {

                ApiResponse<ShopsVO> apiResponse = (ApiResponse<ShopsVO>)object;
                if (apiResponse.isSuccess()) {
                    ShopsVO shopsVO = apiResponse.getResult();
                    if (shopsVO != null) {
                        List<ShopInfo> mShopList = shopsVO.getShops();
                        // An empty shop list ends the login with a toast and exit.
                        if (mShopList.size() == 0) {
                            onAfter();
                            view.showToastInfo("未找到店铺，无法登录！");
                            view.exit();

                        }
                        else if (view != null) {
                            // The whole list is stored before any branch, so it is there for both
                            // the single-shop and the picker paths.
                            LoginStorage.saveObject(((Context)view), mShopList, "login_userShop.dat");
                            // Admins always take the first shop. Other users go to the picker only
                            // when they have two or more shops; with exactly one shop it is chosen
                            // directly.
                            if (entity.isAdmin()) {
                                //如果是超级管理员,直接进入首页
                                ifAdmin(mShopList);
                            }
                            else {
                                if (mShopList.size() > 1) {
                                    ifMultiShop(mShopList);//只有商户不止一个的时候，才需要调渲染获取门店的代码
                                }
                                else {
                                    ifOneShop(mShopList);//如果只有一个门店，直接进入首页，省去门店选择列表
                                }
                            }
                        }
                    }
                }
                else {
                    view.hideProgress();
                    view.showToastInfo(apiResponse.getMessage());
                    view.exit();
                }
            }


            @Override
            public void onError (Request call, Exception e) {
                if (view != null) {
                    view.hideProgress();
                    view.showToastInfo("获取店铺错误，请稍后再试");
                    view.exit();
                }
            }
        });

    }

    //授权造钥匙
    private void setAuthorizationCreate (final boolean isCaMode, final String loginId, final String password, final String customerNum, String installationId) {

        // Requests a key pair bound to this device's installation id. The customer number passed
        // in is whatever the shop-selection step left on the entity.
        mLoginBaseInteractor.postAuthorizationCreate(entity.isAdmin() ? "admin" + loginId : loginId, password, customerNum, installationId, new ResponseCallback<PermissionVO>(){

            @Override
            public void onResponse (Object object) {
                ApiResponse<PermissionVO> apiResponse = (ApiResponse<PermissionVO>)object;
                // In cash mode, view.cashMode receives the same parameters before the result is
                // checked, and onError does the same, so it runs whether or not the request
                // succeeds.
                if (isCaMode) {
                    view.cashMode(entity.isAdmin() ? "admin" + loginId : loginId, password, customerNum, installationId);
                }
                if (apiResponse.isSuccess()) {
                    //只有成功需要用到permissionVO，既然单例，这里就给他存起来
                    PermissionVO permissionVO = apiResponse.getResult();
                    if (permissionVO != null) {
                        Machine machine = permissionVO.getMachine();
                        // The machine number is kept for the permission query that follows.
                        entity.setMachineNum(machine.getNum());
                        // The static copy is what getPermission and setJurisdiction update later
                        // with menus and actions.
                        HelpLoginEntity.permissionVO = permissionVO;
                        // The owner of the key pair is the customer number for admins and the
                        // machine number for everyone else.
                        if (entity.isAdmin()) {
                            permissionVO.getKeyPair().setOwnerNum(entity.getCustomerNum());
                        }
                        else {
                            permissionVO.getKeyPair().setOwnerNum(machine.getNum());
                        }
                        // The code treats a null result as saved and any other value as an error
                        // message to show before exiting.
                        String saveKeyPairResult = LoginUtils.saveKeyPair(((Context)view), permissionVO.getKeyPair());
                        if (saveKeyPairResult != null) {
                            view.showToastInfo(saveKeyPairResult);
                            view.exit();
                        }
                        else {
                            getPermission(entity.getLoginId(), entity.getPassword(), entity.getCustomerNum(), entity.getMachineNum());
                        }
                    }
                }
                else {
                    view.hideProgress();
                    view.showToastInfo(apiResponse.getMessage());
                    view.exit();
                }
            }


            @Override
            public void onError (Request call, Exception e) {
                if (view != null) {
                    if (isCaMode) {
                        view.cashMode(entity.isAdmin() ? "admin" + loginId : loginId, password, customerNum, installationId);
                    }
                    view.hideProgress();
                    view.showToastInfo("秘钥获取失败");
                    view.exit();
                }
            }
        });
    }

    //获取权限，如果成功，则保存权限数据，进入首页
    private void getPermission (final String loginId, final String password, final String customerNum, final String machineNum) {
        // Asks for the menu and action permissions of this login on the chosen customer and
        // machine.
        mLoginBaseInteractor.postPermissionQuery(entity.isAdmin() ? "admin" + loginId : loginId, password, customerNum, machineNum, new ResponseCallback<PermissionVO>(){
            @Override
            public void onResponse (Object object) {
                ApiResponse<PermissionVO> apiResponse = (ApiResponse<PermissionVO>)object;
                if (apiResponse.isSuccess()) {
                    PermissionVO permission = apiResponse.getResult();
                    if (permission != null) {
                        UserInfo userInfo = LoginStorage.getCurrentUser(((Context)view));
                        // If both lists are empty, role-based defaults are used. ifPermissionNull
                        // runs first and fills the static permissionVO, so the cached entry holds
                        // those defaults. The cache key is login id plus shop number: "bob" and
                        // "S1" give "bobS1".
                        if (permission.getMenus().size() == 0 && permission.getActions().size() == 0) {//未授与任何权限，按照原来租户老用户的权限来
                            ifPermissionNull();
                            LogUtils.logInfo("permission == null");
                            PermissionCache.cachePermission(((Context)view), entity.getLoginId() + entity.getShopNum(), HelpLoginEntity.permissionVO);
                        }
                        else {
                            // The server's lists are copied into the static permissionVO and onto
                            // the stored user before caching, saving and going home.
                            HelpLoginEntity.permissionVO.setActions(permission.getActions());
                            HelpLoginEntity.permissionVO.setMenus(permission.getMenus());
                            LogUtils.logInfo("permission != null");
                            PermissionCache.cachePermission(((Context)view), entity.getLoginId() + entity.getShopNum(), HelpLoginEntity.permissionVO);
                            userInfo.setMenus(permission.getMenus());
                            userInfo.setActons(permission.getActions());
                            userInfo.customerInfoNum = entity.getCustomerNum();
                            userInfo.machineNum = entity.getMachineNum();
                            LoginStorage.saveObject(((Context)view), userInfo, "login_current_user.dat");
                            updateUserLoginCache(userInfo);
                            view.navigateToHome();
                            // The shared login state is cleared only after navigation, so it must
                            // not be read once this point is reached.
                            HelpLoginEntity.clearInstance();
                        }

                    }
                }
                else {
                    view.hideProgress();
                    view.showToastInfo(apiResponse.getMessage());
                    view.exit();
                }
            }


            @Override
            public void onError (Request call, Exception e) {
                if (view != null) {
                    view.hideProgress();
                    view.showToastInfo("权限获取失败");
                    view.exit();
                }
            }
        });
    }

    //如果PermissionVO为空，那么得使用原来租户的权限
    private void ifPermissionNull () {
        // Gives the stored user role-based default permissions plus the customer and machine
        // numbers, saves it, then ends the login the same way as the permission-granted path.
        UserInfo userInfo = LoginStorage.getCurrentUser(((Context)view));
        userInfo.customerInfoNum = entity.getCustomerNum();
        userInfo.machineNum = entity.getMachineNum();
        userInfo = setJurisdiction(userInfo);
        LoginStorage.saveObject(((Context)view), userInfo, "login_current_user.dat");
        updateUserLoginCache(userInfo);
        view.navigateToHome();
        HelpLoginEntity.clearInstance();
    }

    /**
     * The admin path does not change the customer number, so the key request uses the value set
     * from the login result.
     */
    private void ifAdmin (List<ShopInfo> mShopList) {
        ShopInfo shopInfo = mShopList.get(0);
        UserInfo mUserInfo = LoginStorage.getCurrentUser(((Context)view));
        LoginStorage.saveObject(((Context)view), shopInfo, "login_current_shop.dat");
        entity.setShopNum(shopInfo.getShopNum());
        // isCash is true unless the stored mode is "COMMON"; a missing preference falls back to
        // "COMMON", which gives false.
        boolean isCash = !"COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(), mUserInfo.getRealLogin() + "MODEL_TYPE", "COMMON"));
        //获取钥匙
        setAuthorizationCreate(isCash, entity.getLoginId(), entity.getPassword(), entity.getCustomerNum(), InstallationId.getInstallationId(((Context)view)));
    }


    /**
     * For a single shop, the shop number is used as the customer number, and the role becomes
     * SHOPOWNER or CLERK from the shop's owner flag before the user is saved again.
     */
    private void ifOneShop (List<ShopInfo> mShopList) {
        UserInfo mUserInfo = LoginStorage.getCurrentUser(((Context)view));
        final ShopInfo shopInfo = mShopList.get(0);
        entity.setCustomerNum(shopInfo.getShopNum());
        mUserInfo.setRole(shopInfo.isShopOwner() ? "SHOPOWNER" : "CLERK");
        LoginStorage.saveObject(((Context)view), shopInfo, "login_current_shop.dat");
        LoginStorage.saveObject(((Context)view), mUserInfo, "login_current_user.dat");
        entity.setShopNum(shopInfo.getShopNum());
        //获取C/A模式
        boolean isCash = !"COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(), mUserInfo.getRealLogin() + "MODEL_TYPE", "COMMON"));
        //获取钥匙
        setAuthorizationCreate(isCash, entity.getLoginId(), entity.getPassword(), entity.getCustomerNum(), InstallationId.getInstallationId(((Context)view)));
    }

    /**
     * Opens the shop picker with request code 100 and the list as a Serializable extra, then posts
     * this presenter on the default EventBus for a subscriber to pick up.
     */
    private void ifMultiShop (List<ShopInfo> mShopList) {
        Intent intent = new Intent(((Activity)view), ShopListActivity.class);
        intent.putExtra("SHOPLIST_INFO", (Serializable)mShopList);
        ((Activity)view).startActivityForResult(intent, 100);
        EventBus.getDefault().post(this);
    }

    //门店选择回调该方法
    public void firstIfMultiShop (ShopInfo shopInfo) {
        // Called after a shop is picked. It repeats the single-shop steps for the chosen shop and
        // shows progress again, because the login chain continues from here.
        view.showProgress("");
        UserInfo mUserInfo = LoginStorage.getCurrentUser(((Context)view));
        entity.setCustomerNum(shopInfo.getShopNum());
        mUserInfo.setRole(shopInfo.isShopOwner() ? "SHOPOWNER" : "CLERK");
        LoginStorage.saveObject(((Context)view), shopInfo, "login_current_shop.dat");
        LoginStorage.saveObject(((Context)view), mUserInfo, "login_current_user.dat");
        entity.setShopNum(shopInfo.getShopNum());//记录店铺编号
        //获取C/A模式
        boolean isCash = !"COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(), mUserInfo.getRealLogin() + "MODEL_TYPE", "COMMON"));
        setAuthorizationCreate(isCash, entity.getLoginId(), entity.getPassword(), entity.getCustomerNum(), InstallationId.getInstallationId(((Context)view)));
    }


    /**
     * 输入是否合法
     */
    private boolean inputValid (String name, String password) {
        // name and password must not be null, since both are trimmed; input made only of
        // whitespace counts as empty.
        boolean result = false;
        if (name.trim().length() == 0) {
            view.showToastInfo("请输入用户名！");
        }
        else if (password.trim().length() == 0) {
            view.showToastInfo("请输入密码！");
        }
        else {
            result = true;
        }
        return result;
    }


    //缓存用户数据
    private void updateUserLoginCache (UserInfo userInfo) {
        // Keeps the stored user list without duplicates and puts the most recent user first: with
        // [A, B, C] stored, logging in as B gives [B, A, C]; a new user D gives [D, A, B, C].
        List<UserInfo> userInfoList;
        userInfoList = (List<UserInfo>)LoginStorage.loadObject(((Context)view), "login_userInfo.dat");
        if (userInfoList == null)
            userInfoList = new ArrayList<>();
        if (userInfoList.size() != 0) {
            for (int i = 0, size = userInfoList.size(); i < size; i++) {
                // Duplicates are matched by real login, and at most one match is removed.
                if (userInfoList.get(i).getRealLogin().equals(userInfo.getRealLogin()))
                {
                    userInfoList.remove(i);//当前用户为重复用户
                    break;
                }
            }
            //把最近更新的用户信息放在第一位，用于默认展示
            userInfoList.add(0, userInfo);
        }
        else {
            userInfoList.add(userInfo);
        }
        LoginStorage.saveObject(((Context)view), userInfoList, "login_userInfo.dat");
    }

    /**
     * 判断登录用户角色，给用户赋权限
     */
    private UserInfo setJurisdiction (UserInfo userInfo) {
        // Sets fixed default permission lists for SHOPOWNER, CLERK and SYSADMIN; any other role
        // gets empty lists. The static permissionVO must already be set, which happens in
        // setAuthorizationCreate.
        List<String> menus_h5 = new ArrayList<>();
        List<String> actons_native = new ArrayList<>();
        if ("SHOPOWNER".equals(userInfo.getRole())) {
            actons_native.add("orderManageRefund");
            actons_native.add("settingShopSelect");
            menus_h5.add("qrCodePay");
            menus_h5.add("orderManage");
            menus_h5.add("clerkManage");
        }
        else if ("CLERK".equals(userInfo.getRole())) {
            actons_native.add("orderManageRefund");
            actons_native.add("settingShopSelect");
            actons_native.add("orderManagePwdForRefund");
            menus_h5.add("qrCodePay");
            menus_h5.add("orderManage");
        }
        else if ("SYSADMIN".equals(userInfo.getRole())) {
            actons_native.add("orderManageRefund");
            actons_native.add("clerkManageAssign");
            actons_native.add("orderManageShopSelect");
            actons_native.add("clerkManageRoleSelect");
            actons_native.add("clerkManageShopSelect");
            menus_h5.add("orderManage");
            menus_h5.add("clerkManage");
        }
        userInfo.setActons(actons_native);
        userInfo.setMenus(menus_h5);
        // The defaults are also written to the shared permissionVO, which getPermission caches
        // right after this returns.
        HelpLoginEntity.permissionVO.setMenus(menus_h5);
        HelpLoginEntity.permissionVO.setActions(actons_native);
        return userInfo;
    }

    /**
     * Posts the cash-mode settings. Both callbacks are empty, so neither the result nor a failure
     * reaches the view.
     */
    public void setCashMode (String loginParam, final String password, final String customerNum, final String installationId) {
        mLoginBaseInteractor.postCashMode(loginParam, password, customerNum, installationId, new ResponseCallback<String>(){
            @Override
            public void onResponse (Object object) {
            }


            @Override
            public void onError (Request call, Exception e) {
            }
        });

    }

}
