/*
 * Shows a shop's order list in a JavaScript-bridged web view and adds native filtering, search and
 * printing around it. onCreate reads the shop from the intent, builds the day's time range, wires
 * the title bar and web view, then asks one presenter for payment machines and, outside common
 * model mode, another for clerks; their answers come back through showFitrate and showClerks.
 * Picking a machine or a clerk hides the filter panel and calls a JavaScript function in the page.
 * EventBus events report which order the page shows, which drives the print and filter icons, and
 * end the loading animation.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.h5.handler.CardTypeHandler;
import com.rennelio.customer.h5.handler.HttpProxyHandler;
import com.rennelio.customer.h5.handler.RefundHandler;
import com.rennelio.customer.h5.handler.HttpRequestHandler;
import com.rennelio.customer.h5.handler.ParameterHandler;
import com.rennelio.customer.common.web.ProgressChromeClient;
import com.rennelio.customer.common.web.HttpLinkWebViewClient;
import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.domain.ClerksVO;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.adapter.ClerkFilterAdapter;
import com.rennelio.customer.home.adapter.FitrateNumAdapter;
import com.rennelio.customer.home.bean.FitrateNumVO;
import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.presenter.ClerkPresenter;
import com.rennelio.customer.home.presenter.FitratePresenter;
import com.rennelio.customer.home.toast.ClerksView;
import com.rennelio.customer.home.toast.FitrateView;
import com.rennelio.customer.message.util.MessageHelper;
import com.rennelio.customer.print.PrintReceipt;
import com.rennelio.customer.rouleau.activity.common.QueryVipPhoneActivity;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.DateRangeUtils;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：用H5模式显示订单信息
 */

public class OrderListH5Activity extends DlbBaseActivity implements View.OnClickListener, ClerkFilterAdapter.OnClerkSelectedListener, FitrateNumAdapter.OnFitrateNumSelectedListener, FitrateView, ClerksView {
    /**
     * Machine rows for the filter panel; index 0 is the "全部" entry that showFitrate adds before
     * the bound machines.
     */
    List<FitrateNumVO.FitrateNum> fitrateNums;
    List<ClerksVO.Clerks> clerks;
    /**
     * Last order reported with a status other than "--"; the print button prints it, or shows an
     * error toast while it is still null.
     */
    OrderInfo orderInfo;
    String shopNum = "";
    String shopName = "";
    String startDate = "";
    String endDate;
    PrintReceipt printReceipt;
    /**
     * Set after a clerk is picked, so the next opening of the cashier panel clears the machine
     * selection once.
     */
    boolean needsRefresh = false;
    BridgeWebView bridgeWebView;
    WebView loadingWebView;
    /**
     * Tracks whether machinesLayout is visible; every path that hides the panel also resets it, so
     * togglePanel flips from the right state.
     */
    boolean isMachinePanelShown;
    private LinearLayout machinesLayout;
    private XRecyclerView machinesList;
    private XRecyclerView cashierList;
    private FitrateNumAdapter machineAdapter;
    private ClerkFilterAdapter clerkAdapter;
    private CardTypeHandler cardTypeHandler;
    private TextView printIcon;
    private ImageView filtrateIcon;
    private ImageView huntIcon;
    /**
     * filtrateEnabled and payChannel are set only by the getCardType bridge callback; until then
     * filtrateEnabled is false and payChannel is null.
     */
    private boolean filtrateEnabled;
    private String payChannel;
    private UserInfo userInfo;
    /**
     * Public static flag checked in onResume: when true, the page reloads once and the flag goes
     * back to false. onCreate clears it.
     */
    public static boolean needsReload;

    /**
     * True when the per-login MODEL_TYPE preference is "COMMON", which is also its default; in
     * that mode clerks are not loaded and the filter panel shows only machines.
     */
    public static boolean isModelCommon;

    /**
     * onCreate 函数实现界面的初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        // The preference key is the real login followed by "MODEL_TYPE", so each account keeps its
        // own mode.
        isModelCommon = "COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(), userInfo.getRealLogin() + "MODEL_TYPE", "COMMON"));
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_list_h5);
        needsReload = false;

        // initDates must run first: initTitle shows shopName, and initWebView passes shopNum,
        // startDate and endDate to the getUserInfo handler.
        initDates();
        initTitle();
        initViews();
        printReceipt = new PrintReceipt(this);

        //显示刷单机好和店员的页面
        FitratePresenter fitratePresenter = new FitratePresenter(this);
        ClerkPresenter clerkPresenter = new ClerkPresenter(this);
        fitratePresenter.loadFitrate(shopNum);
        // Clerks are loaded only outside common mode, and a user whose role is CLERK also loses
        // the filter icon.
        if (!isModelCommon) {
            if ("CLERK".equals(userInfo.getRole())) {
                filtrateIcon.setVisibility(View.GONE);
            }
            clerkPresenter.loadClerks(MessageHelper.getCustomerNum(), shopNum, userInfo.getRealLogin(), userInfo.getRole());
        }

    }

    private void initViews() {
        bridgeWebView = (BridgeWebView) findViewById(R.id.webView);
        loadingWebView = (WebView) findViewById(R.id.web);
        machinesLayout = (LinearLayout) findViewById(R.id.ll_machines);

        //初始化机器编号筛选框
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        machinesList = (XRecyclerView) findViewById(R.id.rx_machines);
        machinesList.setLayoutManager(linearLayoutManager);
        machinesList.setPullRefreshEnabled(false);
        machinesList.setLoadingMoreEnabled(false);

        //初始化收银员筛选框
        LinearLayoutManager linearLayoutManager_cashier = new LinearLayoutManager(this);
        linearLayoutManager_cashier.setOrientation(LinearLayoutManager.VERTICAL);
        cashierList = (XRecyclerView) findViewById(R.id.rx_cashier);
        cashierList.setLayoutManager(linearLayoutManager_cashier);
        cashierList.setPullRefreshEnabled(false);
        cashierList.setLoadingMoreEnabled(false);

        // 初始化BridgeWebView
        initWebView();
    }

    private void initWebView() {
        bridgeWebView.setDefaultHandler(new NoOpBridgeHandler());
        bridgeWebView.setWebChromeClient(new ProgressChromeClient(this));
        bridgeWebView.setWebViewClient(new HttpLinkWebViewClient(bridgeWebView));

        WebSettings settings = bridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // gb2312 is used for pages that do not declare their own charset.
        settings.setDefaultTextEncodingName("gb2312");
        // 缓存的处理
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setMixedContentMode needs API 21, so older devices keep the platform's default handling
        // of mixed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The loading animation covers the page from here until a ProgressBarEvent with isShow
        // false hides it.
        loadLoadingPage();
        loadingWebView.setVisibility(View.VISIBLE);
        bridgeWebView.loadUrl("https://h5.shop.example/app/order/order.htm");
        cardTypeHandler = new CardTypeHandler();
        // JavaScript reaches each handler by these registered names.
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "getUserInfo", new ParameterHandler(shopNum, startDate, endDate));
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "httpProxy", new HttpProxyHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "refundOperation", new HttpRequestHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "refundNewOperation", new RefundHandler());
        BridgeRegistry.getInstance().registerHandler(this, bridgeWebView, "getCardType", cardTypeHandler);
        // When the page reports its card type, the filter mode and pay channel are stored, the
        // filter icon is reset and the search icon is shown. These values then decide the panel
        // layout and which JavaScript function later selections call.
        cardTypeHandler.setCallback(new CardTypeHandler.CardTypeCallback() {
            @Override
            public void onCardTypeSelected(boolean enabled, String channel) {
                filtrateEnabled = enabled;
                payChannel = channel;
                filtrateIcon.setImageResource(R.drawable.title_filtrate);
                huntIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 用于加载载入动画
     */
    private void loadLoadingPage() {
        String url = "html/loading.htm";
        String loadingPage = AssetFileReader.readAssetFile(this, url);
        //设置Web视图
        WebSettings webSettings = loadingWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The asset html folder is the base URL, so relative references inside loading.htm resolve
        // there.
        loadingWebView.loadDataWithBaseURL("file:///android_asset/html/", loadingPage, "text/html", "UTF-8", null);
    }

    private void initTitle() {
        TextView back = (TextView) findViewById(R.id.title_back);
        TextView title_name = (TextView) findViewById(R.id.ttile_name);
        View OnClickDismis = findViewById(R.id.onclick_dismis);

        filtrateIcon = (ImageView) findViewById(R.id.title_filtrate);
        huntIcon = (ImageView) findViewById(R.id.title_hunt);
        printIcon = (TextView) findViewById(R.id.title_iv_print);
        setOnClickListener(this, back, OnClickDismis, printIcon, filtrateIcon, huntIcon);

        title_name.setText(shopName);
    }

    //初始化门店名称、日期
    private void initDates() {
        shopNum = getIntent().getStringExtra("shop_num");
        shopName = getIntent().getStringExtra("shop_name");
        // Both ends of the range cover whole days: the start day gets 00:00:00 and the end day
        // 23:59:59 before parsing, so day D becomes "D 00:00:00" and "D 23:59:59".
        startDate = DateUtils2.parseDateTime(String.format("%s %s", DateRangeUtils.getStartDay(), "00:00:00"));
        endDate = DateUtils2.parseDateTime(String.format("%s %s", DateRangeUtils.getEndDay(), "23:59:59"));
    }

    /**
     * 若需要则重新加载页面
     */

    @Override
    protected void onResume() {
        // needsReload is cleared after the reload, so each request causes only one reload.
        if (needsReload) {
            bridgeWebView.reload();
            needsReload = false;
        }
        super.onResume();

    }

    /**
     * 各项点击事件的执行函数
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                LogUtils.logInfo(bridgeWebView.getUrl());
                // On the entry page, back closes the screen. On deeper pages it steps back through
                // web history with cache-first loading, and it closes the screen when there is no
                // history.
                if ("https://h5.shop.example/app/order/order.htm".equals(bridgeWebView.getUrl()))
                    finish();
                else if (bridgeWebView.canGoBack()) {
                    bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    bridgeWebView.goBack();
                } else
                    finish();
                break;
            case R.id.title_hunt:
                openOrderSearch();
                break;

            case R.id.title_filtrate:
                // There are three cases. Outside common mode with filtrateEnabled, machines show
                // in a two-column grid with no cashiers. Outside common mode without it, machines
                // form a vertical list with the cashier list shown. In common mode the layout
                // chosen in showFitrate is kept.
                if (!isModelCommon && filtrateEnabled) {
                    showGridMachines();
                    applyMachineFilter();
                } else if (!isModelCommon && !filtrateEnabled) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    machinesList.setLayoutManager(linearLayoutManager);
                    cashierList.setVisibility(View.VISIBLE);
                    applyCashierFilter();
                } else {
                    applyMachineFilter();
                }
                break;

            // Tapping outside the panel hides it and keeps isMachinePanelShown in step with its
            // visibility.
            case R.id.onclick_dismis:
                machinesLayout.setVisibility(View.GONE);
                isMachinePanelShown = false;
                break;
            case R.id.title_iv_print:
                if (orderInfo != null) {
                    printReceipt.printOreder(orderInfo);
                } else {
                    showToastInfo("打印出错");
                }
                break;
        }
    }

    /**
     * Lets the adapter update its selection for the current filtrateEnabled value, then toggles
     * the panel; before the first machine response only the toggle happens.
     */
    private void applyMachineFilter() {
        if (machineAdapter != null) {
            machineAdapter.setSelectedByFlag(filtrateEnabled);
        }
        togglePanel();
    }

    /**
     * After a clerk was chosen, the next opening clears the machine selection, so a machine and a
     * clerk are not shown picked together; resetting needsRefresh makes this happen once.
     */
    private void applyCashierFilter() {
        if (needsRefresh && machineAdapter != null) {
            machineAdapter.clearSelection();
            needsRefresh = false;
        }
        togglePanel();
    }

    private void showGridMachines() {
        cashierList.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderListH5Activity.this, 2);
        machinesList.setLayoutManager(gridLayoutManager);
    }

    /**
     * Flips the panel: called on a hidden panel it shows it, and the next call hides it.
     */
    private void togglePanel() {
        isMachinePanelShown = !isMachinePanelShown;
        if (isMachinePanelShown) {
            machinesLayout.setVisibility(View.VISIBLE);
        } else {
            machinesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The search target depends on the CARD_TYPE preference, which defaults to "vip". "vip" opens
     * the phone query in order mode; "qr" and any other value open OrderSearchActivity with the
     * shop name and number.
     */
    private void openOrderSearch() {
        machinesLayout.setVisibility(View.GONE);
        isMachinePanelShown = false;
        String cardType = PrefsUtils.getStringPref(getApplicationContext(), DlbConstants.CARD_TYPE, "vip");
        if ("vip".equals(cardType)) {
            Intent intent = new Intent(this, QueryVipPhoneActivity.class);
            intent.putExtra("isOrder", true);
            startActivity(intent);
        } else if ("qr".equals(cardType)) {
            Intent intent = new Intent(this, OrderSearchActivity.class);
            intent.putExtra("shop_name", shopName);
            intent.putExtra("shop_num", shopNum);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OrderSearchActivity.class);
            intent.putExtra("shop_name", shopName);
            intent.putExtra("shop_num", shopNum);
            startActivity(intent);
        }
    }


    /**
     * 点击返回按钮时的回调函数
     */
    @Override
    public void onBackPressed() {
        LogUtils.logInfo(bridgeWebView.getUrl());
        if ("https://h5.shop.example/app/order/order.htm".equals(bridgeWebView.getUrl()))
            finish();
        else if (bridgeWebView.canGoBack()) {
            bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            bridgeWebView.goBack();
        } else
            finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfo(OrderInfo orderInfo) {
        if ("--".equals(orderInfo.getStatus())) {
            printIcon.setVisibility(View.GONE);
            filtrateIcon.setVisibility(View.VISIBLE);
        } else {
            printIcon.setVisibility(View.VISIBLE);
            this.orderInfo = orderInfo;
            filtrateIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 处理Webview的加载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressBarEvent(ProgressBarEvent progressBarEvent) {
        // Only a hide event matters here; this method never shows the loading overlay again.
        if (!progressBarEvent.isShow) {
            loadingWebView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showFitrate(FitrateNumVO fitrateNumVO) {
        // The list is rebuilt on each response: a leading "全部" entry with empty shop and virtual
        // machine numbers, then every bound machine, so two bound machines give three rows.
        fitrateNums = new ArrayList<FitrateNumVO.FitrateNum>();
        FitrateNumVO.FitrateNum fitrateNum = new FitrateNumVO.FitrateNum();
        fitrateNum.setShopNum("");
        fitrateNum.setSerialNum("全部");
        fitrateNum.setVirtualMachineNum("");
        fitrateNums.add(fitrateNum);
        for (FitrateNumVO.FitrateNum bindList : fitrateNumVO.bindList) {
            fitrateNums.add(bindList);
        }

        // 选择支付设备栏根据机型选择显示模式
        if (isModelCommon) {
            cashierList.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderListH5Activity.this, 2);
            machinesList.setLayoutManager(gridLayoutManager);
        } else if ("koubei".equals(payChannel) || "vip".equals(payChannel)) {
            //这里处理查询手机号和二维码，不显示收银员
            cashierList.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderListH5Activity.this, 2);
            machinesList.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            machinesList.setLayoutManager(linearLayoutManager);
            cashierList.setVisibility(View.VISIBLE);
        }

        // Each response replaces the adapter, and until the first one arrives it is null, which is
        // why the filter helpers check for null.
        machineAdapter = new FitrateNumAdapter(OrderListH5Activity.this, fitrateNums);
        machinesList.setAdapter(machineAdapter);
        machineAdapter.setOnFitrateNumSelectedListener(this);
    }

    @Override
    public void showClerks(ClerksVO clerksVO) {
        // Each response replaces the clerk adapter and starts with no clerk selected.
        clerks = clerksVO.getClerks();
        //初始化收银员列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cashierList.setLayoutManager(linearLayoutManager);
        clerkAdapter = new ClerkFilterAdapter(clerksVO.getClerks());
        cashierList.setAdapter(clerkAdapter);
        clerkAdapter.setOnClerkSelectedListener(this);
        clerkAdapter.clearSelection();
    }

    @Override
    public void onVirtualMachineSelected(final String machineNum) {
        // The current selection is saved under a separate index for each filter mode: alternate
        // when filtrateEnabled is true, default otherwise.
        if (filtrateEnabled) {
            // 保存上一次选中的刷单机
            if (machineAdapter != null) {
                machineAdapter.setAlternateIndex(machineAdapter.getSelectedIndex());
            }
        } else {
            // 保存上一次选中的刷单机
            if (machineAdapter != null) {
                machineAdapter.setDefaultIndex(machineAdapter.getSelectedIndex());
            }
        }
        machinesLayout.setVisibility(View.GONE);
        isMachinePanelShown = false;
        // The JavaScript call is posted to the web view's queue rather than run inline. "vip" uses
        // cardTool; "koubei" and every other channel use codeTool, with the machine number as the
        // only argument.
        bridgeWebView.post(new Runnable() {
            @Override
            public void run() {       //适应不同的刷单机模式
                if ("koubei".equals(payChannel)) {
                    bridgeWebView.loadUrl("javascript:codeTool(\"" + machineNum + "\")");
                } else if ("vip".equals(payChannel)) {
                    bridgeWebView.loadUrl("javascript:cardTool(\"" + machineNum + "\")");
                } else {
                    bridgeWebView.loadUrl("javascript:codeTool(\"" + machineNum + "\")");
                }
            }
        });
        // Picking a machine clears any clerk choice, so only one filter applies at a time.
        if (clerkAdapter != null) {
            clerkAdapter.clearSelection();
        }
    }

    @Override
    public void onClerkSelected(final String clerkNum) {
        machinesLayout.setVisibility(View.GONE);
        isMachinePanelShown = false;
        bridgeWebView.post(new Runnable() {
            @Override
            public void run() {
                // codeTool gets an empty machine argument and the clerk number as the second one;
                // clerk 007, for example, gives codeTool("", "007").
                bridgeWebView.loadUrl("javascript:codeTool(\"\"," + "\"" + clerkNum + "\")");
            }
        });
        needsRefresh = true;
    }

}
