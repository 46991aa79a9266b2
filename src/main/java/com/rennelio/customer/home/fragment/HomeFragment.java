/*
 * Builds the home screen: a header with the shop or customer name, shortcut buttons, and a
 * recycler list whose cards are filled by presenter callbacks. initData reads the stored login and
 * user, picks the owner number by role, goes to the number page when that number is empty, and
 * fires the first requests; createView inflates the layout once and keeps it. Results come back
 * through the AppListView, DayStatsView and MessageView methods, which push data and the shared
 * cardStatus object into HomeMultiTypeAdapter. A completion check starts either from the summary
 * button, with onlyCheck true, or from a ThirdEvent on the event bus, with onlyCheck false.
 * showCompletion uses that flag and the user's role to choose between a dialog and the card-open
 * check.
 */
package com.rennelio.customer.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.base.bean.SecondEvent;
import com.rennelio.customer.base.bean.ThirdEvent;
import com.rennelio.customer.base.bean.currentDayCountVo;
import com.rennelio.customer.certification.RealNameAuthenticationActivity;
import com.rennelio.customer.certification.bean.CompletionVO;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.LoginInfoVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.adapter.HomeMultiTypeAdapter;
import com.rennelio.customer.home.activity.CompSettlementActivity;
import com.rennelio.customer.home.activity.GatherActivity;
import com.rennelio.customer.home.activity.IncomeActivity2;
import com.rennelio.customer.home.activity.OrderActivity;
import com.rennelio.customer.home.activity.OrderListH5Activity;
import com.rennelio.customer.home.activity.QueryH5Activity;
import com.rennelio.customer.home.bean.AppListVO;
import com.rennelio.customer.home.bean.CardIsOpen;
import com.rennelio.customer.home.bean.NativeListVO;
import com.rennelio.customer.home.bean.TodayDataVO;
import com.rennelio.customer.home.presenter.CardOpenPresenter;
import com.rennelio.customer.home.presenter.HomePresenter;
import com.rennelio.customer.home.toast.AppListView;
import com.rennelio.customer.home.toast.DayStatsView;
import com.rennelio.customer.mysetting.activity.ConsultPhoneActivity;
import com.rennelio.customer.mysetting.activity.EveryNumberActivity;
import com.rennelio.customer.message.view.MessageView;
import com.rennelio.customer.rouleau.domain.CheckOpen;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AppListView, DayStatsView, MessageView, XRecyclerView.LoadingListener {

    private HomeMultiTypeAdapter homeAdapter;

    private XRecyclerView contentList;
    private View rootView;
    private TextView shopNameView;
    private ImageView serviceButton;
    private ImageTextView gatheringButton;
    private ShopInfo shopInfo;
    /**
     * Owner number used for the app and native list requests, set by resolveOwnerNum from the
     * admin or assistant customer number.
     */
    private String ownerNum;
    private HomePresenter homePresenter;
    private CardOpenPresenter completionPresenter;
    /**
     * Shared card state: showCheckOpen and showDayFlag write into it, and every adapter update
     * passes this same instance, so later updates carry the earlier flags.
     */
    private CardIsOpen cardStatus;
    private LoginInfoVO loginInfo;

    /**
     * 总结、数据、订单
     */
    private ImageTextView summaryButton;
    private ImageTextView dataButton;
    private ImageTextView orderButton;

    private TextView selectedView;
    private UserInfo userInfo;


    /********************************单例化***************************************
     *****************************************************************************/
    private static HomeFragment sInstance;

    /**
     * Returns one cached fragment across calls; onDestroy clears the cache so the next call builds
     * a new one.
     */
    public static Fragment getInstance() {
        if (sInstance == null) {
            sInstance = new HomeFragment();
        }
        return sInstance;
    }

    /********************************初始化***************************************
     *****************************************************************************/

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        homePresenter = new HomePresenter(this, this);
        // loginInfo and userInfo must be loaded before resolveOwnerNum and the role branches
        // below, which read them.
        loginInfo = (LoginInfoVO) LoginStorage.loadObject(getContext(), "login_current_user_name.dat");
        userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        resolveOwnerNum();
        // Runs after resolveOwnerNum because it checks the owner number that call has just set.
        checkAssistantBound();
        // Admins load the check-open state and report the shop; everyone else posts a SecondEvent
        // and reports the terminal with their role.
        if (DlbApplication.getIsAdmin()) {
            homePresenter.loadCheckOpen(DlbApplication.getApplication().getOwnerNum());
            homePresenter.reportShop(DlbApplication.getApplication().getOwnerNum(), userInfo.machineNum);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SecondEvent());
            homePresenter.reportTerminal(userInfo.machineNum, userInfo.getRole());
        }
        // Stores the inverse of the admin flag, so this preference is true for clerks.
        PrefsUtils.putBooleanPref(getActivity(), "Crad_Is_Clerk", !DlbApplication.getIsAdmin());

        // cardStatus is created before the list requests, whose callbacks hand it to the adapter.
        cardStatus = new CardIsOpen();
        /*----------------请求数据------------------*/
        homePresenter.loadAppList(ownerNum, 1, false);
        homePresenter.loadNativeList(ownerNum, 1, false);
    }

    /**
     * 确定当前的OwnerNum
     */

    private void resolveOwnerNum() {
        // Admins use the owner number and clerks the assistant customer number;
        // checkAssistantBound then treats an empty result as not bound to a shop.
        if (userInfo.isAdmin()) {
            ownerNum = DlbApplication.getApplication().getOwnerNum();
        } else {
            ownerNum = DlbApplication.getApplication().getAssistantCustomerNum();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the adapter built only on the first call; later calls return
        // the same rootView, so list contents and listeners carry over when the view is created
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_home, null);
            initViews(rootView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            contentList.setLayoutManager(layoutManager);
            homeAdapter = new HomeMultiTypeAdapter(getActivity());
            contentList.setAdapter(homeAdapter);
        }
        // The status bar color is applied on every call, not only on the first inflation.
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#E10028"));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach keeps onThirdEvent receiving
        // events exactly while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /*****************************自身逻辑*******************************************
    /*****************************************************************************/

    /**
     * 检验是否绑定至店铺,未绑定时跳转到编号页面并关闭当前页面
     */
    private void checkAssistantBound() {
        // Only an empty string triggers the redirect; a null owner number passes through.
        if ("".equals(ownerNum)) {
            Intent intent = new Intent(getActivity(), EveryNumberActivity.class);
            this.startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 视图初始化
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        contentList = (XRecyclerView) rootView.findViewById(R.id.home_rxv_content);
        shopNameView = (TextView) rootView.findViewById(R.id.tv_home_shopname);
        serviceButton = (ImageView) rootView.findViewById(R.id.iv_home_kefu);
        gatheringButton = (ImageTextView) rootView.findViewById(R.id.itv_home_gathering);
        summaryButton = (ImageTextView) rootView.findViewById(R.id.itv_home_summary);
        dataButton = (ImageTextView) rootView.findViewById(R.id.itv_home_data);
        orderButton = (ImageTextView) rootView.findViewById(R.id.itv_home_order);

        // The fragment receives the list's pull-to-refresh and load-more callbacks.
        contentList.setLoadingListener(this);

        /**
         * 注册点击监听
         * */
        setOnClickListeners(HomeFragment.this, serviceButton, gatheringButton, summaryButton, dataButton, orderButton);
    }

    /**
     * 点击事件监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_home_kefu:
                // The hotline comes from remote app info; when that has not been fetched, the user
                // only sees a toast.
                if (DlbApplication.getApplication().getRemoteAppInfo() != null) {
                    intent = new Intent();
                    intent.putExtra("hotline", DlbApplication.getApplication().getRemoteAppInfo().getHotline());
                    intent.setClass(getActivity(), ConsultPhoneActivity.class);
                    startActivity(intent);
                } else {
                    showToastInfo("应用信息获取失败，无法执行当前操作");
                }
                break;
            /*------------------------收单-------------------------------*/
            case R.id.itv_home_gathering: {
                // The mode is stored per login name with COMMON as the default; any other stored
                // value blocks admins from collecting payment, while clerks may still go ahead.
                String modelType = PrefsUtils.getStringPref(DlbApplication.getApplication(), userInfo.getRealLogin() + "MODEL_TYPE", "COMMON");
                //收银员模式下管理员不准收银
                if (!"COMMON".equals(modelType) && DlbApplication.getIsAdmin() ) {
                    showToastInfo("收银员模式下管理员不能收款!");
                    return;
                }
                intent = new Intent(getContext(), GatherActivity.class);
                startActivity(intent);
                break;
            }
            /*-----------------------订单--------------------------------*/
            case R.id.itv_home_order:
                //管理员
                if (DlbApplication.getIsAdmin()) {
                    intent = new Intent(getContext(), OrderActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    // Clerks need the shop that refreshShopHeader loads in onResume; without it
                    // the tap does nothing.
                    if (shopInfo == null) {
                        break;
                    }
                    intent.putExtra("shop_num", shopInfo.getShopNum());
                    intent.putExtra("shop_name", shopInfo.getShopName());
                    intent.setClass(getContext(), OrderListH5Activity.class);
                    startActivity(intent);
                }
                break;
            /*--------------------------数据------------------------------*/
            case R.id.itv_home_data:
                intent = new Intent(getContext(), QueryH5Activity.class);
                startActivity(intent);
                break;
            /*------------------------结算-------------------------------*/
            case R.id.itv_home_summary:
                if (DlbApplication.getIsAdmin()) {
                    // The true flag marks an explicit check, so showCompletion either shows the
                    // upload dialog or continues to checkCompletion.
                    homePresenter.loadCompletion(DlbApplication.getApplication().getOwnerNum(), null, true);
                } else {
                    showToastInfo("结算模块仅对管理员开放,如需查看请登录管理员账号");
                }
                break;
        }
    }

    /********************************生命周期函数***********************************
     *****************************************************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static instance lets getInstance create a fresh fragment once this one is
        // destroyed.
        sInstance = null;
    }

    /**********************************持有接口的方法***********************************
    /*********************************************************************************/

    /**
     * Presenter-View模块
     *********************************************************************************/
    @Override
    public void showDayCount(currentDayCountVo dayCountVO) {
        if (dayCountVO != null) {
            // A missing result shows a count of "0" rather than leaving the previous value.
            homeAdapter.setVipInfo(dayCountVO.count);//装入总数
        } else {
            homeAdapter.setVipInfo("0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdEvent(ThirdEvent thirdEvent) {
        // Delivered on the main thread; it passes false for onlyCheck, so the result only decides
        // whether a reminder dialog appears.
        if (DlbApplication.getIsAdmin()) {
            homePresenter.loadCompletion(DlbApplication.getApplication().getOwnerNum(), null, false);
        } else {
            // Non-admins read the stored shop on each event; with no stored shop the event is
            // skipped.
            ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
            if (shopInfo == null) {
                return;
            }
            homePresenter.loadCompletion(null, shopInfo.getShopNum(), false);
        }
    }


    @Override
    public void showTodayData(TodayDataVO todayDataVO) {
        if (todayDataVO != null) {
            homeAdapter.setTodayData(todayDataVO);// 数据统计 设置更新
        }
    }

    /*********************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Non-admins refresh from the stored shop and admins from the login record, and both also
        // request today's figures.
        if (!DlbApplication.getIsAdmin()) {
            refreshShopHeader();
        } else {
            refreshAdminHeader();
        }

        if (selectedView != null) {
            selectedView.setSelected(true);
        }
    }

    private void refreshAdminHeader() {
        //判断是否账户信息还在
        if (loginInfo != null && loginInfo.getCustomerInfo() != null && loginInfo.getCustomerInfo().getFullName() != null) {
            shopNameView.setText(loginInfo.getCustomerInfo().getFullName());
        } else {
            // Falls back to the stored current user's name when the login record has no customer
            // full name.
            userInfo = LoginStorage.getCurrentUser(getContext());
            shopNameView.setText(userInfo.getName());
        }
        // Admin statistics need no shop number; the day count uses the owner number.
        homePresenter.loadTodayData();
        homePresenter.loadDayCountByDate(DlbApplication.getApplication().getOwnerNum());
    }

    private void refreshShopHeader() {
        //判断商户对象是否存在
        shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        // When no shop is stored, the header keeps its old text and no statistics are requested.
        if (shopInfo != null) {
            //存储商户编号、名称在pres
            PrefsUtils.putStringPref(getActivity(), "Crad_SigShopNumber", shopInfo.getShopNum());
            PrefsUtils.putStringPref(getActivity(), "Crad_SigShopName", shopInfo.getShopName());

            homePresenter.loadTodayDataFor(shopInfo.getShopNum());
            homePresenter.loadCurrentDayCount(shopInfo.getShopNum());
            shopNameView.setText(shopInfo.getShopName());
        }
    }

    /**
     * 刷新视图
     */
    @Override
    public void onRefresh() {

        // The grid is reset before the app and native lists are requested again, and then the
        // header refresh for the current role runs.
        homeAdapter.resetGridList();
        homePresenter.loadAppList(ownerNum, 1, false);
        homePresenter.loadNativeList(ownerNum, 1, false);

        if (DlbApplication.getIsAdmin()) {
            refreshAdminHeader();
        } else {
            refreshShopHeader();
        }
        // The refresh indicator ends right after the requests are made, not when their results
        // arrive.
        contentList.refreshComplete();
    }

    @Override
    public void showDayFlag(boolean flag) {

        // Both branches store the flag in cardStatus and update the adapter before navigating.
        // True opens CompSettlementActivity with cardStatus as the Card_Bump_Open extra, and false
        // opens IncomeActivity2.
        if (flag) {
            cardStatus.cardIsOpen = flag;
            homeAdapter.setCardData(cardStatus);
            Intent intent = new Intent(getContext(), CompSettlementActivity.class);
            intent.putExtra("Card_Bump_Open", cardStatus);
            this.startActivity(intent);
        } else {
            cardStatus.cardIsOpen = flag;
            homeAdapter.setCardData(cardStatus);
            this.startActivity(new Intent(getContext(), IncomeActivity2.class));
        }
    }

    @Override
    public void showCheckOpen(CheckOpen checkOpen) {
        // A null result is treated as a default CheckOpen; isopen maps to checkIsOpen 1 and
        // anything else to 2.
        if (checkOpen == null) {
            checkOpen = new CheckOpen();
        }
        if (checkOpen.isopen) {
            cardStatus.checkIsOpen = 1;
        } else {
            cardStatus.checkIsOpen = 2;
        }
        homeAdapter.setCardData(cardStatus);
    }


    @Override
    public void onLoadMore() {
    }


    @Override
    public void showAppList(AppListVO app, boolean refresh) {
        // Null results are ignored, so a failed load makes no adapter call and the current cards
        // stay as they are.
        if (homeAdapter != null && app != null) {
            homeAdapter.setCardData(cardStatus, app);
        }

    }

    @Override
    public void showNativeList(NativeListVO nativeListVO, boolean refresh) {
        if (homeAdapter != null && nativeListVO != null) {
            homeAdapter.setCardData(cardStatus, nativeListVO);
        }
    }

    /**
     * 显示当前的完成状态
     *
     * @param completionVO
     */
    @Override
    public void showCompletion(CompletionVO completionVO, boolean onlyCheck) {

        // 当对象为空时,且为结算时
        if (completionVO == null && onlyCheck) {
            // An explicit check with no data still goes on to the card-open check.
            checkCompletion();
            return;
        }
        //当从结算跳转时
        if (onlyCheck) {
            // For explicit checks, an error status asks the user to upload documents, and any
            // other status goes straight to checkCompletion.
            if ("error".equals(completionVO.getStatus())) {
                // 显示弹框,选择立即补充或者取消
                showCompletionDialog(completionVO);
                return;
            } else {
                // 跳转到结算页面
                checkCompletion();
                return;
            }
        }
        // From here on the call came from a ThirdEvent, so a null result is ignored without
        // feedback.
        if (completionVO == null) {
            return;
        }
        // 刷新首页时
        if (userInfo.isAdmin()) {
            // 管理员
            if (completionVO.isNotify()) {
                // 当不是强制完成时
                return;
            }
            // Reached only when isNotify is false; an error status shows the upload dialog and any
            // other status does nothing.
            if ("error".equals(completionVO.getStatus())) {
                // 显示需要补件的弹框
                showAdminCompletionDialog(completionVO);
            } else {
                // 什么都不做
                return;
            }
        } else {
            // 非管理员
            if ("error".equals(completionVO.getStatus())) {
                // 店员显示需要登记的弹框并且不能关闭
                showClerkCompletionDialog();
            }
        }
    }

    private void showCompletionDialog(final CompletionVO completionVO) {
        // Confirm opens real-name authentication with the status. Cancel still goes on to
        // checkCompletion, so declining the upload does not block the settlement flow.
        TwoButtonDialog dialog = TwoButtonDialog.create(getFragmentManager(), getString(R.string.up_load_title), getString(R.string.up_load_text), "取消", "立即补充", false);
        dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {
                Intent intent = new Intent(getActivity().getApplicationContext(), RealNameAuthenticationActivity.class);
                intent.putExtra("status", completionVO.getStatus());
                startActivity(intent);

            }

            @Override
            public void mCancleClick() {
                checkCompletion();
            }
        });
    }

    private void showClerkCompletionDialog() {
        // 判断是否需要再弹框
        if (!shouldShowClerkDialog()) {
            // Clerks see this dialog at most once per calendar day, as decided by
            // shouldShowClerkDialog.
            return;
        }

        // Confirm records the time again and opens a second dialog telling the clerk to ask an
        // admin for real-name authentication; neither button of that second dialog does anything
        // more.
        TwoButtonDialog dialog = TwoButtonDialog.create(getFragmentManager(), getString(R.string.up_load_title), getString(R.string.up_load_text), "取消", "立即补充", false);
        dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {

                // 记录下弹框的时间
                PrefsUtils.putStringPref(getContext(), "CLERK_COMPLETION", System.currentTimeMillis() + "");
                // 弹框提示联系管理员
                TwoButtonDialog.create(getFragmentManager(), "无操作权限", "请联系管理员进行实名认证", "取消", "确定", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {

                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
            }

            @Override
            public void mCancleClick() {

            }
        });
    }

    /**
     * 判断是否需要弹出弹框
     *
     * @return 是否需要弹出弹框, true if 需要弹出弹框, otherwise, false
     */
    private boolean shouldShowClerkDialog() {
        // Starts true, so the very first check, with nothing stored, shows the dialog.
        boolean shouldShow = true;
        // 读取已经弹框的时间
        String latest = PrefsUtils.getStringPref(getContext(), "CLERK_COMPLETION", "");
        if (!"".equals(latest)) {
            // The stored value is epoch milliseconds, written either by this method or by the
            // clerk dialog's confirm handler.
            long latestLong = Long.parseLong(latest);
            long current = System.currentTimeMillis();

            Date latestDate = new Date(latestLong);
            Date currentDate = new Date(current);
            boolean isSameDay = DateUtils2.isSameDay(latestDate, currentDate);
            // The time is rewritten on every check, so the comparison is against the last check
            // rather than the last dialog shown. For example, a check at 09:00 stores that time, a
            // check at 15:00 the same day returns false, and the first check on the next day
            // returns true.
            PrefsUtils.putStringPref(getContext(), "CLERK_COMPLETION", System.currentTimeMillis() + "");
            if (isSameDay) {
                shouldShow = false;
            } else {
                shouldShow = true;
            }
        } else {
            PrefsUtils.putStringPref(getContext(), "CLERK_COMPLETION", System.currentTimeMillis() + "");
        }
        return shouldShow;
    }

    /**
     * 管理员完成度检查
     *
     * @param completionVO
     */
    private void showAdminCompletionDialog(final CompletionVO completionVO) {
        // Confirm opens real-name authentication with the status; cancel only closes, unlike
        // showCompletionDialog, which goes on to checkCompletion.
        TwoButtonDialog dialog = TwoButtonDialog.create(getFragmentManager(), getString(R.string.up_load_title), getString(R.string.up_load_text), "取消", "立即补充", false);
        dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {
                Intent intent = new Intent(getActivity().getApplicationContext(), RealNameAuthenticationActivity.class);
                intent.putExtra("status", completionVO.getStatus());
                startActivity(intent);
            }

            @Override
            public void mCancleClick() {
            }
        });
    }

    /**
     * 检查完成度
     */
    private void checkCompletion() {
        //商户数据对象
        if (shopInfo == null) {
            // The shop and the login record are loaded from storage only when no shop is held yet,
            // as for an admin, for whom refreshShopHeader never runs.
            shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
            loginInfo = (LoginInfoVO) LoginStorage.loadObject(getContext(), "login_current_user_name.dat");
        }
        // Each call makes a new CardOpenPresenter and asks it to check the card status of the held
        // shop with a progress indicator.
        completionPresenter = new CardOpenPresenter(this);
        completionPresenter.checkCardOpenWithProgress(shopInfo.getShopNum());
    }
}
