/*
 * The settings tab fills a list of rows from the stored login data and opens the matching screen
 * when a row is tapped. onCreate loads the current user and the saved login object and asks a
 * presenter for the account type, whose answer comes back through showEnabled(). onCreateView
 * finds every row, binds the listeners, applies the role rules and tints the status bar. onResume
 * refreshes the shop name each time the tab returns. A static field holds one shared instance
 * between getInstance() calls, and onDestroy() clears it so that the next call builds a new
 * fragment.
 */
package com.rennelio.customer.mysetting.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.custom.MyRelativeLayout;
import com.rennelio.customer.domain.LoginInfoVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.activity.AboutActivity;
import com.rennelio.customer.mysetting.activity.AccountActivity;
import com.rennelio.customer.mysetting.activity.CardAccountListActivity;
import com.rennelio.customer.mysetting.activity.ChooseCardToolActivity;
import com.rennelio.customer.mysetting.activity.CodeChooseShopActivity;
import com.rennelio.customer.mysetting.activity.ConsultPhoneActivity;
import com.rennelio.customer.mysetting.activity.GatherMessageActivity;
import com.rennelio.customer.mysetting.activity.GatheringCodeActivity;
import com.rennelio.customer.mysetting.activity.InformManageActivity;
import com.rennelio.customer.mysetting.activity.ProductInformationH5Activity;
import com.rennelio.customer.mysetting.activity.TrumpetBindingActivity;
import com.rennelio.customer.mysetting.activity.VersionActivity;
import com.rennelio.customer.mysetting.presenter.AccountTypePresenter;
import com.rennelio.customer.mysetting.view.EnableView;
import com.rennelio.customer.print.PrintManageActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.githang.statusbar.StatusBarCompat;

public class SettingFragment extends BaseFragment implements View.OnClickListener,EnableView{

	/**
	 * A single cached instance is shared by getInstance() until onDestroy() clears it.
	 */
	private static SettingFragment instance;
	private View rootView;
	private UserInfo userInfo; // 当前的用户信息
	private RelativeLayout 	     accountLayout;
	private MyRelativeLayout  trumpetLayout;
	private TextView          shopNameView;
	private TextView          phoneView;
	private MyRelativeLayout qrCodeLayout;//二维码
	private MyRelativeLayout contractLayout;//信息产品
	private MyRelativeLayout kefuLayout;//客服
	private MyRelativeLayout versionLayout;//版本信息
	private MyRelativeLayout womenLayout;//关于我们
	private MyRelativeLayout noticeLayout;//通知;
	private MyRelativeLayout cashierLayout;//收款信息;
	private MyRelativeLayout alterCardLayout;
	private MyRelativeLayout printLayout;
	/**
	 * Loaded once in onCreate; it can be null, and onResume then falls back to the user's name.
	 */
	LoginInfoVO loginInfo;

	/**
	 * 获取当前{@link SettingFragment}的实例
	 * 
	 * @return 返回一个{@link SettingFragment}对象
	 */
	public static Fragment getInstance() {
		// Lazily creates the shared instance; repeated calls return the same fragment until
		// onDestroy() sets the field back to null.
		if (instance == null) {
			instance = new SettingFragment();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userInfo is read here without a null check, and updateAccountVisibility() and several
		// listeners dereference it later.
		userInfo = LoginStorage.getCurrentUser(getActivity().getApplicationContext());
		loginInfo = (LoginInfoVO) LoginStorage.loadObject(getContext(), "login_current_user_name.dat");

		AccountTypePresenter presenter = new AccountTypePresenter(this);//先调用是否是普通账户，根据结果显示或隐藏添加刷卡
		// The account-type check is started before any view exists; its result toggles the
		// alter-card row through showEnabled().
		presenter.checkAccountType(DlbApplication.getApplication().getOwnerNum());

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载并初始化布局
		rootView = inflater.inflate(R.layout.fragment_setting, null);
		initViews();
		setClickListener(this, accountLayout);

		// The status bar is re-tinted every time the view is created, so returning to this tab
		// restores its colour.
		StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#E10028"));
		return rootView;
	}

	/**
	 * 初始化界面，绑定事件
	 */
	private void initViews() {

		// 账号设置
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.iv_setting_zhanghao1);
		// 我的二维码
		qrCodeLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_erweima);
		// 信息产品
		contractLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_qinayue);

		// 收款信息设置
		cashierLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_shouyin);
		//通知
		noticeLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_tonghzi);
		// 喇叭

		trumpetLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_laba);
		//更改绑定卡别名
		alterCardLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_alter_card);
		
		// 客服电话
		kefuLayout = (MyRelativeLayout) rootView.findViewById(R.id.my_kefu);

		// 版本信息
		versionLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_banben);

		// 关于我们
		womenLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_women);

		printLayout = (MyRelativeLayout) rootView.findViewById(R.id.mrl_my_dayin);

		// 商店名称
		shopNameView = (TextView) rootView.findViewById(R.id.my_shopname);
		// 头像下的电话号码
		phoneView = (TextView) rootView.findViewById(R.id.my_phone);
		// 绑定所有的监听器
		bindListeners();
		// This has to run after the rows are found and after bindListeners(), because it changes
		// the visibility of layouts assigned above.
		updateAccountVisibility();
	}

	@SuppressLint("SetTextI18n")
	private void updateAccountVisibility() {
		// The print row is always hidden here, although bindListeners() still attaches its click
		// handler.
		printLayout.setVisibility(View.GONE);
		StringBuffer phone = new StringBuffer(userInfo.getLoginId());
		// Characters 3 to 6 are masked only when the login ID has at least 11 characters; for
		// example "abcdefghijk" is shown as "abc****hijk", and shorter IDs are shown unchanged.
		if (phone.length() >= 11) {
			phone.setCharAt(3, '*');
			phone.setCharAt(4, '*');
			phone.setCharAt(5, '*');
			phone.setCharAt(6, '*');
		}
		// The role suffix is chosen in order: admin first, then shop owner, otherwise the third
		// label.
		phoneView.setText(phone.toString()
				+ (userInfo.isAdmin() ? " (管理员)" : userInfo.isShopOwner() ? " (店长)" : " (店员)"));
		// Net effect: the contract row is shown only to admins, while the cashier row is shown to
		// admins and shop owners, because the owner check below re-shows what the first check hid.
		if (!userInfo.isAdmin()) {
			contractLayout.setVisibility(View.GONE);
			cashierLayout.setVisibility(View.GONE);
		}
		if (userInfo.isShopOwner()) {
			// 收款信息
			cashierLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定所有的监听器
	 */
	private void bindListeners() {
		qrCodeLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			
			@Override
			public void onLayoutClick() {
				openCodeChooser();
			}
		});

		contractLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {

			@Override
			public void onLayoutClick() {
				Intent intent = new Intent(getActivity(),
						ProductInformationH5Activity.class);
				startActivity(intent);
			}
		});


		cashierLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {

			@Override
			public void onLayoutClick() {
				// 收款信息
				Intent intent = new Intent(getContext(), GatherMessageActivity.class);
				startActivity(intent);
			}
		});

		noticeLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {

			@Override
			public void onLayoutClick() {
				// 通知消息
				Intent intent = new Intent(getContext(), InformManageActivity.class);
				startActivity(intent);
			}
		});
		
		trumpetLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			
			@Override
			public void onLayoutClick() {
				startActivity(new Intent(getContext(), TrumpetBindingActivity.class));
			}
		});

		alterCardLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			
			@Override
			public void onLayoutClick() {
				Intent intent=new Intent(getContext(), CardAccountListActivity.class);
				// The list screen receives the login ID of the user loaded in onCreate.
				intent.putExtra("loginId", userInfo.getLoginId());
				startActivity(intent);
			}
		});
		// This is the initial state from the application-wide admin flag; showEnabled() may override
		// it later.
		alterCardLayout.setVisibility(DlbApplication.getIsAdmin()?View.VISIBLE:View.GONE);


		printLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			@Override
			public void onLayoutClick() {
				startActivity(new Intent(getContext(), PrintManageActivity.class));
			}
		});
		//添加客服电话
		kefuLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			
			@Override
			public void onLayoutClick() {
		// The hotline, version and about rows all depend on the remote app info; when it is null
		// they show the same failure toast instead of navigating.
		if(DlbApplication.getApplication().getRemoteAppInfo() != null) {
			Intent intent = new Intent();
			intent.putExtra("hotline", DlbApplication.getApplication().getRemoteAppInfo().getHotline());
			intent.setClass(getActivity(), ConsultPhoneActivity.class);
			startActivity(intent);//客服电话
		}else{
			showToastInfo("应用信息获取失败，无法执行当前操作");
		}
			}
		});
		
		versionLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			
			@Override
			public void onLayoutClick() {
		if(DlbApplication.getApplication().getRemoteAppInfo() != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), VersionActivity.class);
			startActivity(intent);//跳转版本信息
		}else{
			showToastInfo("应用信息获取失败，无法执行当前操作");
		}
			}
		});
		
		womenLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
			
			@Override
			public void onLayoutClick() {
				//关于我们
		if(DlbApplication.getApplication().getRemoteAppInfo() != null) {
			Intent intent = new Intent();
			intent.putExtra("about", DlbApplication.getApplication().getRemoteAppInfo().getAbout());
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
		}else{
			showToastInfo("应用信息获取失败，无法执行当前操作");
		}
 
			}
		});
		
	}

	/**
	 * 二维码界面跳转及选择逻辑
	 * 单商户跳转及选择支付类型，多商户先选择商户，在选择支付类型
	 */
	public void openCodeChooser(){
		// The mode is stored per account under the real login plus "MODEL_TYPE" and defaults to
		// "COMMON", so an account with nothing stored takes the first branch.
		if ("COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(), userInfo.getRealLogin() + "MODEL_TYPE", "COMMON"))){
			ShopInfo shopInfo = (ShopInfo)LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
			UserInfo user = LoginStorage.getCurrentUser(getActivity().getApplicationContext());
			// If either stored object is missing, the tap does nothing and shows no message.
			if (user == null || shopInfo == null)
				return;
			// Admins first choose a shop; other users go straight to the payment-tool chooser with
			// the stored shop passed as "login_shop".
			if (user.isAdmin() ) {
				startActivity(new Intent(getActivity(), CodeChooseShopActivity.class));//（选择商户）
			} else {
				Intent intent = new Intent(getActivity(), ChooseCardToolActivity.class);//（选择付款方式）
				intent.putExtra("login_shop", shopInfo);
				startActivity(intent);
			}
		} else {
			// In any mode other than "COMMON", the shop and user checks are skipped and the code
			// screen opens directly.
			startActivity(new Intent(getActivity(), GatheringCodeActivity.class));
		}

		}
		
	@Override
	public void onResume() {
		super.onResume();
		// A null shopNameView means initViews() has not run yet, so there is nothing to update.
		if (shopNameView == null) {
            return;
        }
        UserInfo user = LoginStorage.getCurrentUser(getContext());
		if (user == null)
			return;
		ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");//商户信息
		boolean isCommon = "COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(),user.getRealLogin() + "MODEL_TYPE", "COMMON"));//判断普通版
		// This uses the application-wide admin flag, not user.isAdmin(); admins see the full
		// customer name from the login object, or the user's name when that object failed to load.
		if (DlbApplication.getIsAdmin()){
			if (loginInfo == null) {
				shopNameView.setText(user.getName());
			} else {
				shopNameView.setText(loginInfo.getCustomerInfo().getFullName());

			}

		} else if (shopInfo != null) {
			shopNameView.setText(shopInfo.getShopName());
			// The user's name is appended only for a non-admin user in a non-"COMMON" mode, for
			// example "Shop - Name"; when shopInfo is null for a non-admin, the text is left as it
			// was.
			if (!user.isAdmin()&&!isCommon){//普通店家单店不显示昵称
				shopNameView.setText(shopInfo.getShopName()+" - "+user.getName());
		}
		
	}

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the account row is routed here through setClickListener; any other id falls through
		// and does nothing.
		case R.id.iv_setting_zhanghao1:
			startActivity(new Intent(getContext(), AccountActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void showEnabled(boolean enable) {
		// Called by AccountTypePresenter; this replaces whatever visibility bindListeners() set
		// from the application admin flag.
		alterCardLayout.setVisibility(enable?View.VISIBLE:View.GONE);

	}
}
