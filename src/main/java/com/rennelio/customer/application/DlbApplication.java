/*
 * Process-wide application object: on start it records the device manufacturer, sets up the vendor
 * push platform and a push socket client, builds the pinned HTTP client, prepares QR scanning and
 * version checking, then starts a background reading service. Other code reaches shared state
 * through static getters for the application instance, push client, handler, log uploader and
 * admin flag. Login keys are cached in fields and reread from LoginStorage while empty, so
 * clearKeys makes the next getter call reload them. Activities queued with addFinish are finished
 * together by colseActivity.
 */
package com.rennelio.customer.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

import com.bumptech.glide.request.target.ViewTarget;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.http.ssl.CertificateStore;
import com.rennelio.customer.domain.AppInfo;
import com.rennelio.customer.domain.proto.HeartbeatRequest;
import com.rennelio.customer.domain.proto.LoginRequest;
import com.rennelio.customer.home.presenter.LogUploader;
import com.rennelio.customer.paymentpush.PushSocketClient;
import com.rennelio.customer.paymentpush.platform.PushPlatform;
import com.rennelio.customer.paymentpush.platform.PushPlatformFactory;
import com.rennelio.customer.utils.DlbReadService;
import com.rennelio.customer.utils.InstallationId;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.VersionChecker;
import com.rennelio.customer_df.R;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Description: 应用上下文
 */

public class DlbApplication extends Application {
	/**
	 * Created once in initData; null until onCreate has run.
	 */
	private static PushSocketClient pushSocketClient;
	private static PushPlatform phonepush;
	private static DlbApplication dlbContext;
	private static String manufacturer;
	private static LogUploader presenter;
	private static Handler mDlbHandler;
	/**
	 * In-memory copy of the object saved as remote_appinfo.dat; see getRemoteAppInfo and
	 * setRemoteAppInfo.
	 */
	private static AppInfo remoteAppInfo;
	private static boolean isAdmin;
	/**
	 * Cached login values; null or empty means not loaded yet, and the getters below then read
	 * LoginStorage.
	 */
	private String secretKey;
	private String accessKey;
	private String ownerNum;
	/**
	 * Activities waiting for colseActivity; they are held by strong reference until it runs.
	 */
	private ArrayList<Activity> finishActivity = new ArrayList<>();

	public static PushSocketClient getPushSocketClient() {
		return pushSocketClient;
	}

	/**
	 * Created on the first call; new Handler() binds to the calling thread's Looper, so the first
	 * caller's thread receives all posted work, and a first call from a thread without a Looper
	 * throws.
	 */
	public static Handler getDlbHandler() {
		if(mDlbHandler == null){
			mDlbHandler = new Handler();
		}
		return mDlbHandler;
	}
	@Override
	public void onCreate() {
		super.onCreate();

		// initData runs first because it sets the static instance that getApplication returns.
		initData();
		// Glide then stores its requests on views under this id, leaving the plain view tag free
		// for the app.
		ViewTarget.setTagId(R.id.glide_tag);
		Intent intent = new Intent(this, DlbReadService.class);
		// From Android O a background app may not start a plain service, so startForegroundService
		// is used; the service must then call startForeground within the system time limit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getApplicationContext().startForegroundService(intent);
		} else {
			getApplicationContext().startService(intent);
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Secondary dex files must be installed here, before onCreate loads any class from them.
		MultiDex.install(this);
	}
	private void initData() {
		dlbContext = this;
		manufacturer = android.os.Build.MANUFACTURER;
		DlbConstants.PHONE_MANUFACTURER = manufacturer;
		// The push platform is chosen from the manufacturer string and initialised with this
		// application.
		phonepush = PushPlatformFactory.createPlatform(manufacturer);
		phonepush.init(this);
		pushSocketClient = new PushSocketClient();
		// Called early for its side effect of creating or loading the id; the return value is
		// discarded.
		InstallationId.getInstallationId(getApplicationContext());
		HttpClient.initClient(new OkHttpClient.Builder().certificatePinner(CertificateStore.certificates).build())
				.setCertificates(new InputStream[0]);
		ZXingLibrary.initDisplayOpinion(this);
		try {
			// The installed versionName replaces the default; if the lookup throws, the default
			// stays and no VersionChecker is created.
			DlbConstants.APP_VERSION_VALUE = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			new VersionChecker(this, "");
		} catch (Exception e) {

		}
	}

	public static PushPlatform getPhonepush() {
		return phonepush;
	}

	public static HeartbeatRequest.DeviceType getManufacturer() {
		return "".equals(manufacturer) ? HeartbeatRequest.DeviceType.HUAWEI
				: "".equals(manufacturer) ? HeartbeatRequest.DeviceType.MI
				: HeartbeatRequest.DeviceType.ANDROID_OTHER;
	}

    public static LoginRequest.Message.DeviceType getLoginManufacturer() {
        return "".equals(manufacturer) ? LoginRequest.Message.DeviceType.HUAWEI
                : "".equals(manufacturer) ? LoginRequest.Message.DeviceType.MI_NEW
				: LoginRequest.Message.DeviceType.ANDROID_OTHER;
    }

	public static DlbApplication getApplication() {
		return dlbContext;
	}

	public String getAPI_URL() {
			return DlbConstants.API_URL;
	}

	/**
	 * Created on the first call, then shared by every caller.
	 */
	public static LogUploader getLogPresenter() {
		if (presenter == null) {
			presenter = new LogUploader();
		}
		return presenter;
	}

	/**
	 * Only the cached fields are emptied; stored values stay, so each getter reloads them on its
	 * next call.
	 */
	public void clearKeys(){
		this.secretKey = "";
		this.accessKey = "";
		this.ownerNum = "";
	}
	public String getSecretKey(){
		if(TextUtils.isEmpty(secretKey)){
			secretKey = LoginStorage.getSecretKey(this);
		}
		return secretKey;
	}

	public String getAccessKey(){
		if(TextUtils.isEmpty(accessKey)){
			accessKey = LoginStorage.getAccessKey(this);
		}
		return accessKey;
	}

	public String getOwnerNum(){
		if(TextUtils.isEmpty(ownerNum)){
			ownerNum = LoginStorage.getOwnerNum(this);
		}
		return ownerNum;
	}

	/**
	 * Read from preferences on every call, giving an empty string when unset; not cached like the
	 * keys above.
	 */
	public String getAssistantCustomerNum(){
		return PrefsUtils.getStringPref(getApplication().getApplicationContext(),DlbConstants.NEW_CUSTOMERNUM,"");
	}


	/**
	 * Tries the file only while the cache is null; if nothing is stored, a fresh empty AppInfo is
	 * returned but not cached, so later calls read the file again.
	 */
	public AppInfo getRemoteAppInfo() {
		if(remoteAppInfo == null){
			remoteAppInfo = (AppInfo) LoginStorage.loadObject(this, "remote_appinfo.dat");
		}

		return remoteAppInfo == null ? new AppInfo() : remoteAppInfo;
	}

	/**
	 * Passing null clears the cache but leaves the saved file, so the next getRemoteAppInfo loads
	 * the old stored object again.
	 */
	public void setRemoteAppInfo(AppInfo remoteAppInfo) {
		DlbApplication.remoteAppInfo = remoteAppInfo;
		if(remoteAppInfo != null){
			LoginStorage.saveObject(this, remoteAppInfo, "remote_appinfo.dat");
		}
	}

	public static boolean getIsAdmin() {
		return isAdmin;
	}

	public static void setIsAdmin(boolean isAdmin) {
		DlbApplication.isAdmin = isAdmin;
	}

	public void addFinish(Activity activity){
		finishActivity.add(activity);
	}

	/**
	 * Finishes each queued activity in the order added, then empties the list; an empty list does
	 * nothing.
	 */
	public void colseActivity(){
		if(finishActivity.size()>0){
			for(Activity activity : finishActivity){
				activity.finish();
			}
			finishActivity.clear();
		}
	}
}
