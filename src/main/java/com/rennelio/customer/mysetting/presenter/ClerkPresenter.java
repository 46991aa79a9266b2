/*
 * Manages the clerks of a shop: choosing the active shop, listing its clerks, inviting new ones,
 * removing them, reassigning them to shops and resetting their passwords. The view doubles as the
 * Context and, for dialogs, as a FragmentActivity, so it must be an activity that implements
 * ClerkShopView. The active shop lives in the shopInfo field, which loadShop or setShopInfo fills.
 * The list, add, remove, assign and invite-dialog paths all read it, so one of those two setters
 * must run first. Inviting chains checkExist, then a dialog, then addClerk, and every request
 * reports its progress and errors back through the view.
 */
package com.rennelio.customer.mysetting.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import okhttp3.Request;

import com.rennelio.customer.base.dialog.ClerkInfoDialog;
import com.rennelio.customer.base.dialog.RoleDialog;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.adapter.ClerkShopAdapter;
import com.rennelio.customer.mysetting.api.ClerkService;
import com.rennelio.customer.mysetting.bean.ClerkShopInfo;
import com.rennelio.customer.mysetting.bean.ClerkShopInfoListVO;
import com.rennelio.customer.mysetting.bean.ExistVO;
import com.rennelio.customer.mysetting.view.ClerkShopView;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PasswordFormatUtils;

import java.util.List;

public class ClerkPresenter {

    private ClerkShopView view;
    private ClerkService clerkService;
    /**
     * The shop currently being managed. It is null until loadShop or setShopInfo sets it, and most
     * operations dereference it.
     */
    private ShopInfo shopInfo;
    /**
     * Same object as view, cast once in the constructor and used for toasts, dialogs and
     * LoginStorage lookups.
     */
    private Context context;

    public ClerkPresenter(ClerkShopView view) {
        this.view = view;
        context = (Context) view;
        clerkService = new ClerkService();
    }

    /**
     * Shows a long toast and returns false when there is no connection. The invite, add, remove,
     * reset and list paths check this first and do nothing more when offline.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "当前网络不可用，请检查网络！", Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Validates in order: a blank phone, a blank code, then a phone that must start with "1" and
     * be exactly 11 characters. For example, "12345678901" passes, while "2345678901" fails on
     * both counts. Only after these checks does it ask the server whether the phone is already
     * registered.
     */
    public void inviteClerk(final String phone, final String name, final String shopNum, final String role, final String code) {
        if (isNetworkAvailable(context)) {
            if (phone.trim().length() == 0) {
                view.showToastInfo("请输入手机号码！");
                return;
            }
            if (code.trim().length() == 0) {
                view.showToastInfo("请输入验证码！");
                return;
            }
            if (!phone.startsWith("1") || phone.length() != 11) {
                view.showToastInfo("请输入正确的手机号码");
                return;
            }
            // The reply picks the path. An unknown phone opens ClerkInfoDialog to collect a login
            // id and password for a new account. A known phone asks for confirmation and reuses
            // the existing account.
            clerkService.checkExist(code,phone, new ResponseCallback<ExistVO>() {
                @Override
                public void onBefore(Request call) {
                    view.showProgress("请稍后");
                }

                @Override
                public void onAfter() {
                    view.hideProgress();
                }

                @Override
                public void onError(Request call, Exception e) {
                    view.hideProgress();
                    view.showToastInfo(e.getMessage());
                }

                @Override
                public void onResponse(Object response) {
                    ApiResponse resp = (ApiResponse) response;
                    if (resp.isSuccess()) {
                        ExistVO existVO = (ExistVO) resp.getData();
                        // Any exception while reading the reply or building a dialog, such as null
                        // data, is reported with a single toast instead of escaping the callback.
                        try {
                            if (!existVO.isExists()) {
                                //创建员工 输入登录名和密码
                                new ClerkInfoDialog(context, new ClerkInfoDialog.ClerkInfoDialogListener() {
                                    @Override
                                    public void onConfirm(String password, String loginId) {
                                        addClerk(loginId, phone, name,shopNum, password, role,code);
                                    }
                                }).show();
                            } else {
                                StringBuffer msg = new StringBuffer();
                                msg.append("该手机号已注册，确定将该员工分配为").append(name);
                                // Role labels: "CLERK" gives 店员, "SHOPOWNER" gives 店长, and
                                // anything else gives the generic 员工. The name in front of the
                                // label is whatever the caller passed, which showAddClerkDialog
                                // sets to the shop name.
                                if ("CLERK".equals(role))
                                    msg.append("店员");
                                else if ("SHOPOWNER".equals(role))
                                    msg.append("店长");
                                else
                                    msg.append("员工");
                                msg.append("（保持原有密码不变）");

                                TwoButtonDialog two = TwoButtonDialog.create(((FragmentActivity) view).getSupportFragmentManager(),
                                        "系统提示", msg.toString(), "取消", "确认");
                                two.setListener(new TwoButtonDialog.TwoButtonListener() {
                                    @Override
                                    public void mAffirmClick() {
                                        // Passes a null login id and a null password for an
                                        // already registered phone, matching the message that the
                                        // old password is kept.
                                        addClerk(null, phone, name,shopNum, null, role,code);
                                    }

                                    @Override
                                    public void mCancleClick() {

                                    }
                                });
                            }
                        } catch (Exception ex) {
                            view.hideProgress();
                            view.showToastInfo("查询店员是否已存在返回信息异常！");
                        }
                    } else {
                        view.showToastInfo(resp.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Adds the clerk on the server with the given role and shop. inviteClerk calls this with a
     * real login id and password for a new phone, and with nulls for an already registered one.
     */
    public void addClerk(final String loginId, final String phone, final String name, final String shopNum, final String password, String role, final String code) {
        if (isNetworkAvailable(context)) {
            clerkService.addClerk(loginId, phone, password, role, shopNum, new ResponseCallback<ClerkShopInfo>() {
                @Override
                public void onBefore(Request call) {
                    view.showProgress("正在添加");
                }

                @Override
                public void onAfter() {
                    view.hideProgress();
                }

                @Override
                public void onError(Request call, Exception e) {
                    view.showToastInfo(e.getMessage());
                }

                @Override
                public void onResponse(Object response) {
                    ApiResponse resp = (ApiResponse) response;
                    if (resp.isSuccess()) {
                        ClerkShopInfo clerkShopInfo = (ClerkShopInfo) resp.getData();
                        // The new clerk is shown only when shopNum matches the shop on screen;
                        // adding to another shop produces no toast or list change. shopInfo must
                        // already be set at this point.
                        if (shopNum.equals(shopInfo.getShopNum())) {
                            try {
                                view.showToastInfo("添加成功");
                                view.showShop(clerkShopInfo);
                            } catch (Exception ex) {
                                view.showToastInfo("添加成功返回信息异常");
                            }
                        }
                    } else {
                        view.showToastInfo(resp.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation first, and the request goes out only on confirm, using the active
     * shop's number. The network check happens before the dialog opens, not when confirm is
     * pressed. On success, position is handed to showCount so the view can drop that row.
     */
    public void removeClerk(final String loginId, final int position) {
        if (isNetworkAvailable(context)) {
            TwoButtonDialog two = TwoButtonDialog.create(((FragmentActivity) view).getSupportFragmentManager(), "系统提示",
                    "确认将移除该员工吗？", "取消", "确认");
            two.setListener(new TwoButtonDialog.TwoButtonListener() {
                @Override
                public void mAffirmClick() {
                    clerkService.removeClerk(loginId, shopInfo.getShopNum(), new ResponseCallback<String>() {
                        @Override
                        public void onBefore(Request call) {
                            view.showProgress("正在删除...");
                        }

                        @Override
                        public void onAfter() {
                            view.hideProgress();
                        }

                        @Override
                        public void onError(Request call, Exception e) {
                            view.showToastInfo(e.getMessage());
                        }

                        @Override
                        public void onResponse(Object response) {
                            ApiResponse resp = (ApiResponse) response;
                                if (resp.isSuccess()) {
                                    view.showToastInfo("删除完成");
                                    view.showCount(position);
                                } else {
                                    view.showToastInfo(resp.getMessage());
                                }
                        }
                    });
                }

                @Override
                public void mCancleClick() {

                }
            });

        }
    }


    /**
     * A password that PasswordFormatUtils rejects gets a format toast. Otherwise the request sends
     * the new password along with the real logins of the current user and of the target clerk.
     * Without a stored current user it stops with a system error toast.
     */
    public void resetClerkPassword(String password, final ClerkShopInfo clerkShopInfo) {
        if (isNetworkAvailable(context)) {
            if (!PasswordFormatUtils.isValid(password)) {
                view.showToastInfo("密码必须是数字，字母组合");
            } else {
                UserInfo userInfo  = LoginStorage.getCurrentUser(context);
                if (userInfo == null) {
                    view.showToastInfo("系统错误");
                    return;
                }
                clerkService.resetPassword(password, userInfo.getRealLogin(), clerkShopInfo.getUserInfo().getRealLogin(),
                        new ResponseCallback<String>() {
                            @Override
                            public void onBefore(Request call) {
                                view.showProgress("正在重设");
                            }

                            @Override
                            public void onAfter() {
                                view.hideProgress();
                            }

                            @Override
                            public void onError(Request call, Exception e) {
                                view.showToastInfo(e.getMessage());
                            }

                            @Override
                            public void onResponse(Object response) {
                                ApiResponse resp = (ApiResponse) response;
                                    if (resp.isSuccess()) {
                                        view.hideProgress();
                                        view.showToastInfo("密码重设成功");
                                    } else {
                                        view.showToastInfo(resp.getMessage());
                                    }
                            }
                        });
            }
        }
    }

    /**
     * Entry point for refreshing the list. It needs a network connection, a stored current user
     * and an active shopInfo, then delegates to fetchClerkList.
     */
    public void loadClerkList() {
        if (isNetworkAvailable(context)) {
            UserInfo userInfo = LoginStorage.getCurrentUser(context);
            if (userInfo == null) {
                view.showToastInfo("系统错误");
            } else {
                fetchClerkList(shopInfo.getShopNum(), userInfo);
            }
        }
    }

    public void fetchClerkList(String shopNum, final UserInfo userInfo) {
        clerkService.fetchClerkList(shopNum, new ResponseCallback<ClerkShopInfoListVO>() {
            @Override
            public void onBefore(Request call) {
                view.showProgress("正在获取员工信息");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    ClerkShopInfoListVO clerkShopInfoListResponse = (ClerkShopInfoListVO) resp.getData();
                    List<ClerkShopInfo> clerkShopInfoList = clerkShopInfoListResponse.getClerks();

                    UserInfo userInfo = LoginStorage.getCurrentUser((Context) view);
                    for (int j = 0; j < clerkShopInfoList.size(); j++) {
                        // Drops the logged-in user's own entry for non-admins, and only when the
                        // entry's shop-owner flag matches the user's. Admins therefore still see
                        // themselves in the list.
                        if (userInfo != null && userInfo.getLoginId().equals(clerkShopInfoList.get(j).getLoginId()) && !userInfo.isAdmin() && userInfo.isShopOwner() == clerkShopInfoList.get(j).isShopOwner()) {
                            clerkShopInfoList.remove(j);
                        }
                    }
                    // The filtered list is wrapped in a new adapter on every load, replacing what
                    // the view showed before.
                    ClerkShopAdapter adapter = new ClerkShopAdapter(context, clerkShopInfoList);
                    view.showShopEntry(adapter);
                } else {
                    view.showToastInfo(resp.getMessage());
                }
            }
        });
    }


    /**
     * Users whose actions include "clerkManageShopSelect" get the shop picker enabled and start on
     * the first stored shop. Everyone else is held to the current shop with the picker disabled.
     * When no current shop is set, the first stored shop is used instead.
     */
    public void loadShop() {
        UserInfo userInfo = LoginStorage.getCurrentUser(context);
        if (userInfo == null) {
            view.showToastInfo("系统错误");
        } else if (userInfo.getActons().contains("clerkManageShopSelect")) {
            view.showEnabled(true);
            // Reads the user's shop list saved under "login_userShop.dat". An empty list shows a
            // system error and leaves shopInfo unchanged.
            List<ShopInfo> shopInfoList = (List<ShopInfo>) LoginStorage.loadObject(context, "login_userShop.dat");
            if (shopInfoList.size() <= 0) {
                view.showToastInfo("系统错误");
            } else {
                shopInfo = shopInfoList.get(0);
                view.showMessage(shopInfo.getShopName());
            }
        } else {
            shopInfo = LoginStorage.getCurrentShop(context);
            if (shopInfo == null) {
                List<ShopInfo> shopInfoList = (List<ShopInfo>) LoginStorage.loadObject(context, "login_userShop.dat");
                if (shopInfoList.size() <= 0) {
                    view.showToastInfo("系统错误");
                    return;
                }
                shopInfo = shopInfoList.get(0);
            }
            view.showMessage(shopInfo.getShopName());
            view.showEnabled(false);
        }
    }

    /**
     * Assigns the clerk to shopNum with the given role. On success, the list reloads through
     * showLoading only when the target shop is the one on screen.
     */
    public void assignClerkShop(final ClerkShopInfo clerk, final String shopNum, final String role) {
        clerkService.assignClerkShop(clerk.getLoginId(), shopNum, role, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request call) {
                view.showProgress("正在处理...");
            }

            @Override
            public void onAfter() {
                view.hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                view.showToastInfo(e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse resp = (ApiResponse) response;
                if (resp.isSuccess()) {
                    view.hideProgress();
                    view.showToastInfo("分配完成");
                    //如果是本店
                    if (shopNum.equals(shopInfo.getShopNum())) {
                        view.showLoading();
                    }
                } else {
                    view.showToastInfo(resp.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the active shop used by every later list, add, remove, assign and invite-dialog
     * call.
     */
    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    //添加店员
    public void showAddClerkDialog() {
        // Builds a RoleDialog titled with the active shop's name. On confirm, the shop-owner
        // switch maps to role "SHOPOWNER" or "CLERK", and an invite starts for the active shop.
        UserInfo userInfo = LoginStorage.getCurrentUser(context);
        if (userInfo == null) {
            view.showToastInfo("系统错误");
        } else {
            RoleDialog roleDialog = RoleDialog.create(((FragmentActivity) view).getSupportFragmentManager(), shopInfo.getShopName());

            roleDialog.setListener(new RoleDialog.RoleDialogListener() {
                @Override
                public void onConfirm(String phone, String code, boolean isShopOwner) {
                    String temp = isShopOwner ? "SHOPOWNER" : "CLERK";
                    inviteClerk(phone, shopInfo.getShopName(), shopInfo.getShopNum(), temp, code);
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }
}
