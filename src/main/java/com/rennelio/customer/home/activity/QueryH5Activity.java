/*
 * Shows a web summary page in a bridge WebView, with a second plain WebView showing a bundled
 * loading page on top until a progress event hides it. onCreate registers with the default
 * EventBus, reads the current user, binds the title bar, builds a PrintReceipt and configures the
 * bridge view: client objects, settings, the page load, and two named native handlers. Two
 * main-thread subscriptions share state with the click handler: one hides the overlay, the other
 * keeps the latest print data that the print button hands to PrintReceipt. Back from the title or
 * the system key closes the screen on the summary URL and otherwise steps back through web
 * history.
 */
package com.rennelio.customer.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennelio.customer.common.web.HttpLinkWebViewClient;
import com.rennelio.customer.common.web.NoOpBridgeHandler;
import com.rennelio.customer.common.web.ProgressChromeClient;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.ProgressBarEvent;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.h5.handler.HttpProxyHandler;
import com.rennelio.customer.h5.handler.ParameterHandler;
import com.rennelio.customer.home.toast.HomeEmptyView;
import com.rennelio.customer.jsbridge.BridgeRegistry;
import com.rennelio.customer.print.PrintReceipt;
import com.rennelio.customer.print.bean.PrintQueryDateInfo;
import com.rennelio.customer.utils.AssetFileReader;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryH5Activity extends DlbBaseActivity implements
		View.OnClickListener, HomeEmptyView {
	/**
	 * Read once in onCreate; its login is handed to the page through the getUserInfo handler.
	 */
	UserInfo userInfo;

	/**
	 * Latest value posted on the bus, overwritten by each event; it stays null until the first
	 * event, and whatever it holds is what the print button sends.
	 */
	private PrintQueryDateInfo printQueryDateInfo;
	 	
	/**
	 * Print throttle window: a tap prints only if more than this many milliseconds have passed
	 * since the last accepted tap.
	 */
	private final int printIntervalMs = 1000;
	/**
	 * Time of the last accepted print; starting at 0 lets the first tap through, since wall-clock
	 * milliseconds are far larger.
	 */
	private long lastPrintTime = 0;
	BridgeWebView bridgeWebView;
	WebView loadingWebView;
	PrintReceipt printReceipt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the page starts loading so progress and print events reach this
		// screen; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_query_h5);
		// Must run before initWebViews, because initWebView reads the login from userInfo.
		userInfo = LoginStorage.getCurrentUser(this);
		initTitleBar();
		printReceipt = new PrintReceipt(this);
		initWebViews();
	}

	private void initTitleBar() {
		TextView titleBack = (TextView) findViewById(R.id.title_back);
		TextView tvTitle = (TextView) findViewById(R.id.ttile_name);
		titleBack.setOnClickListener(this);
		findViewById(R.id.title_iv_print).setOnClickListener(this);
		tvTitle.setText("数据");
	}

	private void initWebViews() {
		bridgeWebView = (BridgeWebView) findViewById(R.id.webView);
		loadingWebView = (WebView) findViewById(R.id.web);
		initWebView();
	}
	private void initWebView() {

		// Answers bridge messages that match no registered name.
		bridgeWebView.setDefaultHandler(new NoOpBridgeHandler());

		bridgeWebView.setWebChromeClient(new ProgressChromeClient(this));

		bridgeWebView.setWebViewClient(new HttpLinkWebViewClient(bridgeWebView));

		WebSettings webSettings = bridgeWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Charset used for pages that declare none.
		webSettings.setDefaultTextEncodingName("gb2312");
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Mixed-content mode exists only from API 21, so older devices keep their default.
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		String url = "https://h5.merchant-app.example/app/summary/summary.htm";
		LogUtils.logInfo(url);
		// The overlay is loaded and shown before the real page starts, so it covers the bridge
		// view until a ProgressBarEvent with isShow false arrives.
		loadLoadingPage();
		loadingWebView.setVisibility(View.VISIBLE);
		bridgeWebView.loadUrl(url);

		ShopInfo currentShop = LoginStorage
				.getCurrentShop(getApplicationContext());

		// Gives the page the current shop's name and number plus the user's login when it calls
		// getUserInfo.
		ParameterHandler handler = new ParameterHandler(
				currentShop.getShopName(), currentShop.getShopNum(),
				userInfo.getRealLogin(), null);
		// Handlers are bound by name through the shared registry, so the JavaScript side must use
		// exactly "getUserInfo" and "httpProxy".
		BridgeRegistry.getInstance().registerHandler(this, bridgeWebView,
				"getUserInfo", handler);
		BridgeRegistry
				.getInstance()
				.registerHandler(this, bridgeWebView,
						"httpProxy",
						new HttpProxyHandler());
	}
	/**
	 * 显示H5的加载页
	 *
	 */
	private void loadLoadingPage() {
		// 读取提示页html内容
		String loadingHtml = AssetFileReader.readAssetFile(
				this, "html/loading.htm");
		// 初始化WebView
		WebSettings loadingSettings = loadingWebView.getSettings();
		// 设置支持Javascript
		loadingSettings.setJavaScriptEnabled(true);
		// 设置排版自适应屏幕大小
		loadingSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 加载html
		loadingWebView.loadDataWithBaseURL("file:///android_asset/html/",
				loadingHtml, "text/html", "UTF-8", null);
	}
	/**
	 * 更新进度条显示事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProgressBarEvent(ProgressBarEvent event) {
		// Only a hide event acts; a show event leaves the view as it is, so the overlay is never
		// shown again once hidden.
		if (!event.isShow) {
			loadingWebView.setVisibility(View.GONE);
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			LogUtils.logInfo(bridgeWebView.getUrl());
			String url = "https://h5.merchant-app.example/app/summary/summary.htm";
			// On the summary page back closes the screen even if web history exists; elsewhere it
			// goes back one page, and with no history it closes.
			if (url.equals(bridgeWebView.getUrl())) {
				this.finish();
			} else if (bridgeWebView.canGoBack()) {
				// Switches to cache-first before going back so the earlier page comes from cache
				// where it can; the mode is not reset afterwards, so later loads in this view also
				// prefer the cache.
				bridgeWebView.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
				bridgeWebView.goBack();
			} else {
				this.finish();
			}
			break;
		case R.id.title_iv_print:
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// Example: taps at 5000, 5600 and 6100 ms; 5000 prints, 5600 is skipped (600 is not
			// over 1000), 6100 prints (1100 since 5000). A skipped tap does not move
			// lastPrintTime.
			if (currentTime-lastPrintTime >printIntervalMs) {
				lastPrintTime = currentTime;
				printReceipt.myPrint(printQueryDateInfo, QueryH5Activity.this);
			}
			break;

		default:
			break;
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPrintQueryDateInfo(PrintQueryDateInfo printQueryDateInfo) {
		// Keeps only the most recent data; earlier events are replaced.
		this.printQueryDateInfo = printQueryDateInfo;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		LogUtils.logInfo(bridgeWebView.getUrl());
		String url = "https://h5.merchant-app.example/app/summary/summary.htm";
		// Same rule as the title back button, so both paths behave alike.
		if (url.equals(bridgeWebView.getUrl())) {

			QueryH5Activity.this.finish();
		} else if (bridgeWebView.canGoBack()) {
			bridgeWebView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
			bridgeWebView.goBack();
		} else {
			QueryH5Activity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		// Runs after super.onDestroy and resets the H5_CARD_TYPE preference to an empty string
		// each time this screen is destroyed.
		PrefsUtils.putStringPref(getApplicationContext(),"H5_CARD_TYPE","");
	}
}
