/*
 * Shows two grids, one of built-in native app tiles and one of online apps, loads them from
 * HomePresenter for an owner number chosen by the user's role, and routes taps on them. A tap on
 * one of the nine known native IDs goes through a loadNativeUse permission check, and
 * showNativeUse then hands it to dispatchAction, which opens a screen or starts another presenter
 * request. Any other tap is handled as an online app: loadCanUse, then loadOpenStatus, then
 * BannerInfoActivity when the status is OPEN or AppInfoH5Activity otherwise. This activity is the
 * callback for HomeOpenPresenter, HomePresenter, CardOpenPresenter and InvoiceIntroPresenter, so
 * most navigation happens in the view-interface methods. selectedApp carries the tapped online app
 * across these asynchronous steps.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.DlbGridView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.adapter.HomeAppAdapter;
import com.rennelio.customer.home.bean.AppList;
import com.rennelio.customer.home.bean.AppListVO;
import com.rennelio.customer.home.bean.AppShowVO;
import com.rennelio.customer.home.bean.CanUseVO;
import com.rennelio.customer.home.bean.CardIsOpen;
import com.rennelio.customer.home.bean.NativeList;
import com.rennelio.customer.home.bean.NativeListVO;
import com.rennelio.customer.home.bean.NativeUse;
import com.rennelio.customer.home.bean.OpenCustomerStatusVO;
import com.rennelio.customer.home.bean.OpenWxLittleVO;
import com.rennelio.customer.home.presenter.CardOpenPresenter;
import com.rennelio.customer.home.presenter.HomeOpenPresenter;
import com.rennelio.customer.home.presenter.HomePresenter;
import com.rennelio.customer.home.toast.AppListView;
import com.rennelio.customer.home.toast.HomeCallback;
import com.rennelio.customer.home.toast.HomeStatusView;
import com.rennelio.customer.invoice.activity.InvoiceIntroduceActivity;
import com.rennelio.customer.invoice.activity.InvoiceSuccessActivity;
import com.rennelio.customer.invoice.presenter.InvoiceIntroPresenter;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer.invoice.view.InvoiceDetailCallback;
import com.rennelio.customer.ivcvc.activity.home.IvcvcHomeActivity;
import com.rennelio.customer.ivcvc.activity.home.IvcvcStartActivity;
import com.rennelio.customer.koubei.activity.SweepCodeVerificationActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.message.activity.CampaignActivity;
import com.rennelio.customer.rouleau.activity.common.CardIntroduceActivity;
import com.rennelio.customer.rouleau.activity.common.ValueCardActivity;
import com.rennelio.customer.rouleau.activity.market.GrantHistoryActivity;
import com.rennelio.customer.rouleau.activity.market.MarketingActivity;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.activity.voucher.VoucherIntroduceActivity;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.analytics.agent.StatisticsAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppListActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener, HomeAppAdapter.OnAppClickListener, HomeStatusView, AppListView, InvoiceDetailCallback {

    SwipeRefreshLayout refreshLayout;
    DlbGridView gridViewOne;
    DlbGridView gridViewTwo;
    HomeAppAdapter nativeAdapter;
    HomeAppAdapter appAdapter;
    /**
     * The show methods replace these references with new lists instead of changing them in place.
     */
    List<AppShowVO> nativeShowList;
    List<AppShowVO> appShowList;
    /**
     * Page number passed to the presenter; initData and onRefresh set both pages to 1.
     */
    int nativePage;
    int appPage;
    private long lastRefreshTime = 0;
    /**
     * Time of the last accepted online-app tap, used for the 1500 ms debounce in openAppDetail.
     */
    private long lastOpenTime = 0;
    /**
     * Set in openAppDetail and read later by showCanUse and showAppStatus.
     */
    AppList selectedApp;
    /**
     * Its checkIsOpen and cardIsOpen fields become the tap payload of the first three native
     * tiles.
     */
    CardIsOpen cardOpenStatus;
    /**
     * Shared by both grids and never reset, so item IDs keep growing across refreshes.
     */
    int idCounter;
    /**
     * The activity is this presenter's callback; handleReserved and openIvcvcHome instead create
     * presenters that report to openCallback.
     */
    HomeOpenPresenter appActionPresenter;
    String ownerNum;
    UserInfo userInfo;
    ShopInfo shopInfo;
    HomePresenter appListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        setTitleAndReturnRight("应用");
        // initData must run first, because the adapters take its lists and the requests need its
        // presenter and ownerNum.
        initData();
        initGridViews();
        requestAppLists();
    }

    private void requestAppLists() {
        // refresh true makes showAppList and showNativeList replace the current lists.
        appListPresenter.loadAppList(ownerNum, appPage, true);
        appListPresenter.loadNativeList(ownerNum, nativePage, true);
    }

    private void initGridViews() {
        gridViewTwo = (DlbGridView) findViewById(R.id.home_grid_viewTwo);
        gridViewOne = (DlbGridView) findViewById(R.id.home_grid_view_one);
        appAdapter = new HomeAppAdapter(this, appShowList);
        nativeAdapter = new HomeAppAdapter(this, nativeShowList);
        gridViewTwo.setAdapter(appAdapter);
        gridViewOne.setAdapter(nativeAdapter);
        appAdapter.setOnAppClickListener(this);
        nativeAdapter.setOnAppClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // A missing extra gets an empty CardIsOpen, so fillNativeItem can read its fields without
        // a null check.
        cardOpenStatus = (CardIsOpen) getIntent().getSerializableExtra("IS_OPEN");
        if (cardOpenStatus == null) {
            cardOpenStatus = new CardIsOpen();
        }
        appPage = 1;
        nativePage = 1;
        nativeShowList = new ArrayList<>();
        appShowList = new ArrayList<>();
        appActionPresenter = new HomeOpenPresenter(this);
        appListPresenter = new HomePresenter(this);
        userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        shopInfo = LoginStorage.getCurrentShop(getApplicationContext());
        // Needs userInfo, so it runs after the current user is loaded.
        initOwnerNum();
    }

    private void initOwnerNum() {
        // Admins list apps for the owner number and other users for the assistant customer number.
        if (userInfo.isAdmin()) {
            ownerNum = DlbApplication.getApplication().getOwnerNum();
        } else {
            ownerNum = DlbApplication.getApplication().getAssistantCustomerNum();
        }
    }

    @Override
    public void onItemClick(String appId, Object isOpen) {
        switch (appId) {
            case "15638715175625358000001":
            case "15638715175625358000002":
            case "15638715175625358000003":
            case "15638715175625358000004":
            case "15638715175625358000005":
            case "10102615180825934471004":
            case "10102615233318710011005":
            case "10102615397803463751008":
            case "15638715175625358000007":
                sendToPresenter(appId, isOpen);
                break;
            default:
                openAppDetail(isOpen);
        }
    }


    /*
     * 本地应用处理
     */
    private void dispatchAction(String appId, Object isOpen) {
        // Reached only after showNativeUse grants access; an unknown ID does nothing.
        switch (appId) {
            case "15638715175625358000001":
                openTop5Members(isOpen);
                break;
            case "15638715175625358000002":
                checkCardOpen(isOpen);
                break;
            case "15638715175625358000003":
                openVoucher(isOpen);
                break;
            case "15638715175625358000004":
                openCampaign();
                break;
            case "15638715175625358000005":
                openInvoice();
                break;
            case "10102615180825934471004":
                openMarketing();
                break;
            case "10102615233318710011005":
                requestLittleShopStatus();
                break;
            case "10102615397803463751008":
                openIvcvcHome();
                break;
            case "15638715175625358000007":
                handleReserved();
                break;
        }
    }

    public void requestLittleShopStatus() {
        // Always uses the application's owner number, whatever the role; the answer comes back in
        // showWxStatus.
        appActionPresenter.loadWxLittleInfo(DlbApplication.getApplication().getOwnerNum());
    }

    // 自研应用的开通状态与口碑门店: 点餐未开通时先到开通页
    private final HomeCallback openCallback = new HomeCallback() {
        public void showApp(OpenCustomerStatusVO statusVO) {}
        public void xcIsOpen(boolean xcOpen) {
            startActivity(new Intent(AppListActivity.this, xcOpen ? IvcvcHomeActivity.class : IvcvcStartActivity.class));
        }
        public void cardIsOpen(boolean cardOpen) {}
        public void wxIsOpen(OpenWxLittleVO wxStatusVO) {}
        public void setCanUse(CanUseVO canUse) {}
        public void setNativeUse(NativeUse nativeUse, String stageCode, Object object) {}
        public void kbShopList(KBShopList mShopList) {
            startActivity(new Intent(AppListActivity.this, SweepCodeVerificationActivity.class).putExtra("KB_SHOPS", mShopList));
        }
    };

    private void handleReserved() {
        // A new presenter is made for each call, and the shop list arrives in
        // openCallback.kbShopList.
        new HomeOpenPresenter(openCallback).loadKbShopList(AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(), "1");
    }

    private void openIvcvcHome() {
        new HomeOpenPresenter(openCallback).loadXcOpenStatus();
    }

    private void openMarketing() {
        // The flag defaults to true, so MarketingActivity is shown until something else stores
        // false under MARKET_IS_FIRST.
        if (PrefsUtils.getBooleanPref(this, DlbConstants.MARKET_IS_FIRST, true)) {
            startActivity(new Intent(this, MarketingActivity.class));
        } else {
            startActivity(new Intent(this, GrantHistoryActivity.class));
        }
    }

    private void sendToPresenter(String id, Object isOpen) {
        // The ID and payload go along with the request so showNativeUse gets them back and can
        // dispatch.
        appActionPresenter.loadNativeUse(this.userInfo.getRealLogin(), id, isOpen);
    }


    @Override
    public void showAppStatus(OpenCustomerStatusVO statusVO) {
        // The progress indicator is hidden even when the status is null, and a null status does
        // nothing further.
        hideProgress();
        if (statusVO != null) {
            // Any status other than OPEN, including null, opens the detail page keyed by the app
            // number.
            if ("OPEN".equals(statusVO.status)) {
                Intent intent = new Intent(this, BannerInfoActivity.class);
                intent.putExtra("URL", selectedApp.getAppUrl());
                intent.putExtra("NAME", selectedApp.getName());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AppInfoH5Activity.class);
                intent.putExtra("APP_NUM", selectedApp.getAppNum());
                startActivity(intent);
            }
        }
    }

    @Override
    public void showCanUse(CanUseVO canUseVO) {
        // Only the exact strings "true" and "false" act; any other value, null included, does
        // nothing.
        if ("true".equals(canUseVO.getIsCanUse())) {
            appActionPresenter.loadOpenStatus(userInfo.getRealLogin(), selectedApp.getAppNum());
        }
        if ("false".equals(canUseVO.getIsCanUse())) {
            showToastInfo("您没有权限！");
        }
    }

    @Override
    public void showNativeUse(NativeUse nativeUse, String appId, Object isOpen) {
        // The application's admin flag picks which grant is checked: isGrantToAdmin for admins and
        // isGrantToUser for everyone else.
        if (DlbApplication.getIsAdmin()) {
            if (nativeUse.isGrantToAdmin()) {
                dispatchAction(appId, isOpen);
            } else {
                ToastUtils.showToast("该模块暂不开放！");
            }
        } else {
            if (nativeUse.isGrantToUser()) {
                dispatchAction(appId, isOpen);
            } else {
                ToastUtils.showToast("该模块仅对管理员开放，如需查看请登陆管理员账号");
            }
        }
    }

    @Override
    public void showOpenFlag(boolean flag) {
        StatisticsAgent.onEvent(this, "ValueCardActivity");
        if (flag) {
            Intent intent = new Intent(this, ValueCardActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CardIntroduceActivity.class);
            startActivity(intent);
            // The flag is set only on the not-opened branch, after the intro screen is started.
            PrefsUtils.putBooleanPref(this, "Card_Is_Dialog", true);
        }
    }

    @Override
    public void showWxStatus(OpenWxLittleVO wxLittleVO) {
        if (wxLittleVO.appliedXcx) {
            startActivity(new Intent(this, MyLittleShopActivity.class));
        } else {
            startActivity(new Intent(this, OpneLittleShopActivity.class));
        }
    }


    /*
    * 打开线上应用
    * */
    public void openAppDetail(Object appInfo) {
        if (appInfo instanceof AppList) {
            // Example: taps at 10000 ms and 11000 ms differ by 1000, which is not over 1500, so
            // the second is ignored; a tap at 11600 ms differs by 1600 and is accepted.
            long time = Calendar.getInstance().getTimeInMillis();
            if ((time - lastOpenTime) > 1500) {
                lastOpenTime = time;
                selectedApp = (AppList) appInfo;
                // The user is read again so the request carries the current login.
                userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
                StatisticsAgent.onEvent(this, "OpenApi_" + selectedApp.getAppNum());
                // The answer comes back in showCanUse.
                appActionPresenter.loadCanUse(userInfo.getRealLogin(), selectedApp.getAppNum());
            }
        } else {
            // Payloads that are not an AppList, such as a native tile whose ID is not in the known
            // list, end here.
            showToastInfo("该模块暂不开放！");
        }
    }


    public void openTop5Members(Object isOpen) {
        StatisticsAgent.onEvent(this, "Top5MemberActivity");
        Intent intent = new Intent(this, Top5MemberActivity.class);
        // The payload must be a boxed Integer, since the cast from Object unboxes it.
        intent.putExtra("checkIsOpen", (int) isOpen);
        startActivity(intent);
    }

    public void checkCardOpen(Object cardIsOpen) {
        // Read from the stored shop file, not from the shopInfo field.
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        // The payload must be a Boolean. Non-admins check by shop number and do nothing when no
        // shop is stored; admins check by the owner number.
        if (cardIsOpen instanceof Boolean) {
            if (!DlbApplication.getIsAdmin()) {
                if (shopInfo != null) {
                    new CardOpenPresenter(this).checkCardOpenForBind(shopInfo.getShopNum());
                }
            } else {
                new CardOpenPresenter(this).checkCardOpenForBind(DlbApplication.getApplication().getOwnerNum());
            }
        } else {
            showToastInfo("暂不开放！");
        }
    }

    public void openVoucher(Object isOpen) {
        StatisticsAgent.onEvent(this, "VoucherActivity");
        // The payload must be a boxed Integer. Example: a payload of 2 with voucher_first already
        // false is forced to 1, so ManageVoucherActivity opens.
        int openState = (int) isOpen;
        boolean isFirst = PrefsUtils.getBooleanPref(getApplicationContext(), "voucher_first", true);
        if (!isFirst) {
            openState = 1;
        }
        if (openState == 1) {
            Intent intent = new Intent(this, ManageVoucherActivity.class);
            intent.putExtra("IS_DIALOG", false);
            startActivity(intent);
        } else if (openState == 2) {
            Intent intent = new Intent(this, VoucherIntroduceActivity.class);
            intent.putExtra("IS_DIALOG", true);
            startActivity(intent);
        } else {
            ToastUtils.showToast("初始化失败，请重新登录！");
        }
    }

    public void openCampaign() {
        StatisticsAgent.onEvent(this, "CampaignActivity");
        startActivity(new Intent(this, CampaignActivity.class));
    }

    public void openInvoice() {
        StatisticsAgent.onEvent(this, "InvoiceIntroduce");
        // The answer comes back in invoiceDetail.
        new InvoiceIntroPresenter(this).loadApply(DlbApplication.getApplication().getOwnerNum());
    }

    @Override
    public void onRefresh() {
        // The native list and both pages reset, and the requests use refresh true so the results
        // replace both grids.
        nativeShowList = new ArrayList<>();
        appPage = 1;
        nativePage = 1;
        appListPresenter.loadAppList(ownerNum, appPage, true);
        appListPresenter.loadNativeList(ownerNum, nativePage, true);
        // Stopped at once instead of waiting for the results.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showAppList(AppListVO appListVO, boolean refresh) {
        // Appending copies the old list into a new one: 8 shown items plus 4 new ones give a new
        // list of 12.
        List<AppShowVO> data = new ArrayList<>();
        if (refresh) {
            appShowList = toAppShowVOs(appListVO);
            appAdapter.setApps(appShowList);
        } else {
            data.addAll(appShowList);
            data.addAll(toAppShowVOs(appListVO));
            appShowList = data;
            appAdapter.setApps(appShowList);
        }
    }

    @Override
    public void showNativeList(NativeListVO nativeListVO, boolean refresh) {
        List<AppShowVO> data = new ArrayList<>();
        if (refresh) {
            // Native items whose isExist is true are dropped before display.
            nativeShowList = filterNotExist(toNativeShowVOs(nativeListVO));
            nativeAdapter.setApps(nativeShowList);
        } else {
            data.addAll(nativeShowList);
            data.addAll(filterNotExist(toNativeShowVOs(nativeListVO)));
            nativeShowList = data;
            nativeAdapter.setApps(nativeShowList);
        }
    }

    private List<AppShowVO> toAppShowVOs(AppListVO appListVO) {
        ArrayList<AppShowVO> list = new ArrayList<>();
        for (AppList appItem : appListVO.getAppList()) {
            // The whole AppList is kept as the payload, which openAppDetail recognises with
            // instanceof; the 512 offset keeps these IDs apart from native ones, so with the
            // counter at 3 this item gets 515.
            list.add(new AppShowVO(idCounter++ + 512, true, appItem.getName(), appItem.getAppNum(), appItem.getLogoUrl(), appItem));
        }
        return list;
    }

    @Override
    public void invoiceDetail(InvoiceApplyVO apply) {
        String status = apply.getStatus();
        // Any status not matched below is treated as approved and opens InvoiceSuccessActivity
        // with the application.
        switch (status) {
            case "":
                ToastUtils.showToast("状态错误！");
                break;
            case "NOTAPPLIED":
                startActivity(new Intent(this, InvoiceIntroduceActivity.class));
                break;
            case "APPLIED":
                showDialog("正在审核中，请等待审核通过后重试!");
                break;
            case "REJECTED":
                showDialog("您的审核被拒绝，请联系客服后重试!");
                break;
            default:
                Intent intent = new Intent(this, InvoiceSuccessActivity.class);
                intent.putExtra("APPLY", apply);
                startActivity(intent);
                break;
        }
    }

    public void showDialog(String msg) {
        // Both button callbacks are empty, so the dialog only shows the message.
        TwoButtonDialog.create(getSupportFragmentManager(), "提示", msg, "取消", "知道了", true).setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {

            }

            @Override
            public void mCancleClick() {

            }
        });
    }

    /**
     * Keeps only the items whose isExist is false.
     */
    private List<AppShowVO> filterNotExist(List<AppShowVO> appShowVOs) {
        List<AppShowVO> list = new ArrayList<>();
        for (AppShowVO item : appShowVOs) {
            if (!item.isExist()) {
                list.add(item);
            }
        }
        return list;
    }

    private List<AppShowVO> toNativeShowVOs(NativeListVO nativeListVO) {
        ArrayList<AppShowVO> list = new ArrayList<>();
        // Items with numbers fillNativeItem does not know are skipped, since its switch has no
        // default.
        for (NativeList nativeItem : nativeListVO.getAppList()) {
            fillNativeItem(list, nativeItem);
        }
        return list;
    }

    private void fillNativeItem(ArrayList<AppShowVO> list, NativeList nativeItem) {
        // Each known number gets a tile with a bundled drawable when there is no remote picture.
        // The last argument becomes the tap payload that later reaches openTop5Members,
        // checkCardOpen or openVoucher, and it is an empty string for tiles that ignore it.
        switch (nativeItem.getNum()) {
            case "15638715175625358000001":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.home_item_vip,
                        cardOpenStatus.checkIsOpen
                ));
                break;
            case "15638715175625358000002":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.home_item_card,
                        cardOpenStatus.cardIsOpen
                ));
                break;
            case "15638715175625358000003":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.voucher,
                        cardOpenStatus.checkIsOpen
                ));
                break;
            case "15638715175625358000004":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.home_item_activity,
                        ""
                ));
                break;
            case "15638715175625358000005":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.home_item_invoice,
                        ""
                ));
                break;
            case "10102615180825934471004":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.home_item_invoice,
                        ""
                ));
                break;
            case "10102615233318710011005":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.little_shop_gou,
                        ""
                ));
                break;
            case "10102615397803463751008":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.little_shop_gou,
                        ""
                ));
                break;
            case "15638715175625358000007":
                list.add(new AppShowVO(
                        idCounter++,
                        false,
                        nativeItem.getName(),
                        nativeItem.getNum(),
                        hasRemotePic(nativeItem) ? nativeItem.getPicRemoteUrl() : R.drawable.little_shop_gou,
                        ""
                ));
                break;
        }
    }

    private boolean hasRemotePic(NativeList nativeItem) {
        // Only an empty URL counts as no picture; a null URL counts as present.
        return !"".equals(nativeItem.getPicRemoteUrl());
    }
}
