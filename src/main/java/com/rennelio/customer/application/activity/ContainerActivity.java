/*
 * Hosts the main screen after login. A bottom bar swaps HomeFragment and SettingFragment in one
 * container, while the message tab opens SystemMessageActivity instead. On creation it loads the
 * stored user and shop, connects the payment template loader and push as admin or store, starts a
 * screen-state monitor, checks volume and requests permissions. EventBus delivers payment, popup,
 * POS, logout, message and advertising events on the main thread. A PaySuccessEvent, unless popup
 * or POS mode is on, may open PaySuccessActivity, post a notification, and speak the amount online
 * or play it locally. Order receipts for OrderPresenter print through PrintImp.
 */
package com.rennelio.customer.application.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.application.bean.PopUp;
import com.rennelio.customer.application.bean.PosPayInfo;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.MessageEvent;
import com.rennelio.customer.base.bean.SecondEvent;
import com.rennelio.customer.base.bean.ThirdEvent;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.LogoutEvent;
import com.rennelio.customer.domain.PaySuccessEvent;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.bean.PosIsOpenVo;
import com.rennelio.customer.home.fragment.HomeFragment;
import com.rennelio.customer.home.presenter.OrderPresenter;
import com.rennelio.customer.home.presenter.ScreenStateMonitor;
import com.rennelio.customer.message.activity.SystemMessageActivity;
import com.rennelio.customer.message.bean.IndexListVO;
import com.rennelio.customer.message.presenter.CampaignPresenter;
import com.rennelio.customer.message.view.IndexView;
import com.rennelio.customer.mysetting.activity.AdjustVolumeFragment;
import com.rennelio.customer.mysetting.activity.EveryNumberActivity;
import com.rennelio.customer.mysetting.fragment.SettingFragment;
import com.rennelio.customer.paymentpush.NetWorkBrBroadCast;
import com.rennelio.customer.paymentpush.PayTemplateLoader;
import com.rennelio.customer.print.PrintImp;
import com.rennelio.customer.print.PrintReceipt;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.NotificationHelper;
import com.rennelio.customer.utils.PayHelper;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.SpeechManager;
import com.rennelio.customer.utils.VolumeUtils;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 底部导航的容器Activity，显示首页，消息，我的
 */
public class ContainerActivity extends DlbBaseActivity implements View.OnClickListener, IndexView, PrintImp {

    private ImageTextView mHomeView;
    private ImageTextView mMessageView;
    private ImageTextView mMyView;
    /**
     * 消息界面红色消息提示
     */
    private ImageView mMessageRed;
    /**
     * 碎片管理器
     */
    FragmentManager fragmentManager;
    //本地收款语音
    private PayHelper mSoundManager;
    /**
     * 基本信息管理
     */
    private UserInfo mInfo;
    private ShopInfo mLastLoginShop;
    /**
     * 是否使用在线语音播报
     */
    private boolean mIsZaiXian;
    /**
     * 是否开启收款弹框
     */
    private boolean mPopUp;
    /**
     * 是否进行POS收款
     */
    private boolean mPosPay;
    /**
     * Connected once in isAdminPush or isStorePush, with credentials that depend on the admin
     * flag.
     */
    private PayTemplateLoader mMInteractor;
    private ScreenStateMonitor mListener;
    private OrderPresenter mOrderSearchPresenter;
    private PrintReceipt mPrintReceipt;
    /**
     * Placeholders in braces are filled in order by NotificationHelper.fillTemplate from the
     * contents array built by each push method.
     */
    private String NEW_TEMPLETA = "云收银收款{amount}元";
    private String NEW_RED_TEMPLETA = "云收银收款{amount}元。使用代金券{discountAmount}元";
    private String NEW_BUY_CARD = "您有一位会员成功办理{cardAmount}元会员卡，会员手机尾号{phone}";
    private String NEW_CARD_PLAY = "储值卡消费{amount}元";

    /**
     * Registered in initPush, which both push branches call, and unregistered in onDestroy.
     */
    NetWorkBrBroadCast myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Registered before the setup steps below, so events posted while they run reach this
        // activity's subscribers.
        EventBus.getDefault().register(this); // EventBus
        DlbApplication.getDlbHandler();
        initView();
        initData();
        // mHomeView and fragmentManager must already be set, because the click below uses both to
        // show the home fragment.
        initPosPrint();
        // 默认打开首页
        mHomeView.performClick();
        initVolume();
        initPermission();
    }

    private void initPosPrint() {
        mPrintReceipt = new PrintReceipt(this);
        mOrderSearchPresenter = new OrderPresenter();
        mOrderSearchPresenter.setPrinter(this);
    }

    private void initPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }
    }

    private void initVolume() {
        // The volume is raised once first; showVolume then checks what remains.
        VolumeUtils.setMaxVolumeOnce(this);
        //音量不足50% 提示调整
        showVolume();
    }

    /**
     * desc:音量过低时弹出调整提示
     */
    private void showVolume() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        boolean showVolume = PrefsUtils.getBooleanPref(this, "volume", true);
        // Example: with a maximum of 15 the threshold is 7.5. A volume of 7 opens the dialog and 8
        // does not. The "volume" preference can turn the prompt off.
        if (showVolume && currentVolume <= maxVolume * 0.5) {
            showEditDialog();
        }
    }

    public void showEditDialog() {
        AdjustVolumeFragment editNameDialog = new AdjustVolumeFragment();
        editNameDialog.show(getSupportFragmentManager(), "AdjustVolumeActivity");
        // The dialog cannot be dismissed with back or an outside tap.
        editNameDialog.setCancelable(false);
    }

    private void initData() {
        // Clearing "start_old" stops BootActivity routing the next launch to EveryNumberActivity;
        // a flag keyed by the version constant is also set.
        PrefsUtils.putBooleanPref(this, "start_old", false);
        PrefsUtils.putBooleanPref(this, DlbConstants.APP_VERSION_VALUE, true);
        mPopUp = PrefsUtils.getBooleanPref(this, "My_On_Off_POPUP", false);
        // mInfo is used at once and in both push paths, so a saved user must exist; the shop is
        // used only on the store path.
        mInfo = (UserInfo) LoginStorage.loadObject(this, "login_current_user.dat");
        DlbApplication.setIsAdmin(mInfo.isAdmin());
        mLastLoginShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        mMInteractor = new PayTemplateLoader();
        // The admin flag chooses which identity connects for templates and push.
        if (DlbApplication.getIsAdmin()) {
            isAdminPush();
        } else {
            isStorePush();
        }
        mListener = new ScreenStateMonitor(this);
        mListener.startListening();
    }

    private void initPush() {
        DlbApplication.getPushSocketClient().start();
        PrefsUtils.putBooleanPref(this, "Net_Work_Push", true);
        myReceiver = new NetWorkBrBroadCast();
        IntentFilter filter = new IntentFilter();
        // Connectivity-change broadcasts go to NetWorkBrBroadCast while this activity lives.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(myReceiver, filter);
    }

    public void isAdminPush() {
        // The admin connect prefixes "admin" to the login id, passes customerInfoNum, and
        // registers phone push under machineNum. The store path uses the shop number and the owner
        // number instead.
        mMInteractor.connect("admin" + mInfo.getLoginId(), mInfo.getPassword(), mInfo.customerInfoNum, DlbApplication.getApplication().getOwnerNum());
        initPush();
        DlbApplication.getPhonepush().register(this, mInfo.machineNum);
    }

    public void isStorePush() {
        mMInteractor.connect(mInfo.getLoginId(), mInfo.getPassword(), mLastLoginShop.getShopNum(), DlbApplication.getApplication().getOwnerNum());
        initPush();
        DlbApplication.getPhonepush().register(this, DlbApplication.getApplication().getOwnerNum());
    }

    private void initAdavertising() {
        String adavertisingTime = PrefsUtils.getStringPref(this, "AdavertisingTime", "");
        String currentTime = DateUtils2.formatDate(new Date());
        // The ad is requested at most once per formatted date, since setIndex stores the date when
        // it shows one. If the stored date equals today's, ThirdEvent is posted at once instead.
        if (!adavertisingTime.equals(currentTime)) {
            // Hidden again in setIndex when the index list arrives.
            showProgress("");
            CampaignPresenter presenter = new CampaignPresenter(this);
            presenter.requestIndexList();
        } else {
            EventBus.getDefault().post(new ThirdEvent());
        }
    }

    /**
     * @Title: initView
     * @Description: 初始化控件
     */
    private void initView() {
        fragmentManager = getSupportFragmentManager();
        mHomeView = (ImageTextView) findViewById(R.id.itv_container_home);
        mMessageView = (ImageTextView) findViewById(R.id.itv_container_message);
        mMyView = (ImageTextView) findViewById(R.id.itv_contatiner_my);
        mMessageRed = (ImageView) findViewById(R.id.iv_container_red);
        setOnClickListener(this, mHomeView, mMessageView, mMyView);
        // The message tab is hidden for this owner number.
        if ("10001184411017371682508".equals(DlbApplication.getApplication().getOwnerNum())) {
            mMessageView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPosMessageEvent(PosIsOpenVo vo) {
        showToastInfo(vo.posMessage);
    }


    /**
     * @Description: 信息界面红色圆点展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVisibility(MessageEvent event) {
        // Nothing in this class hides the red dot again.
        mMessageRed.setVisibility(View.VISIBLE);
        NotificationHelper.showMessageNotification(this, event);
    }

    /**
     * @Title: onPaySuccessEvent
     * @Description: 支付成功弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        // PayHelper is fetched lazily on the first payment, then reused.
        if (mSoundManager == null) {
            mSoundManager = PayHelper.getInstance(DlbApplication.getApplication());
        }
        // Both flags start from stored or default values and change through onPopupEvent and
        // onPosPayEvent; either one set suppresses the success screen and any voice.
        if (!mPopUp && !mPosPay) {
            // With record false, no success screen opens, and the push helpers below also skip the
            // notification and sound.
            if (event.record) {
                Intent intent = new Intent(ContainerActivity.this, PaySuccessActivity.class);
                intent.putExtra("amount", event.amount);
                intent.putExtra("orderNum", event.orderNum);
                startActivity(intent);
            }

            // Voice and notification need a non-empty voiceAmount.
            if (!TextUtils.isEmpty(event.voiceAmount)) {
                showPush(event);
            }
        }
    }

    /**
     * 收款推送
     */
    private void showPush(PaySuccessEvent event) {
        // The online-speech preference is reread on every payment, so a change takes effect
        // without restarting.
        mIsZaiXian = PrefsUtils.getBooleanPref(DlbApplication.getApplication(), "isZaixian", false);
        // Card payments go to showCardPush. Otherwise "PURCHASE" orders are card purchases and
        // everything else is a plain payment. businessType and orderType must be non-null.
        if (event.businessType.equals("CARD_PAY") || event.businessType.equals("ONCE_CARD_PAY")) { // 会员消费
            showCardPush(event);
        } else {
            if (event.orderType.equals("PURCHASE")) { // 办卡
                showBuyCardPush(event);
            } else { // 普通收款
                showOrderPush(event);
            }
        }
    }

    /**
     * 普通收款语音
     */
    private void showOrderPush(PaySuccessEvent event) {
        // An exact string comparison. "0.00" uses the plain template; any other value, such as "0"
        // or "5.00", uses the voucher template.
        if ("0.00".equals(event.discountAmount)) { // 普通收款,没有代金券
            String[] contents = new String[]{event.voiceAmount};
            String fillTemplate = NotificationHelper.fillTemplate(NEW_TEMPLETA, contents);

            // The duplicate check is keyed on the last four characters of voiceOrderNum. Online
            // speech reads the whole filled sentence; local playback plays only the amount.
            if (event.record && !NotificationHelper.checkDuplicate(NotificationHelper.lastFourChars(event.voiceOrderNum))) {
                NotificationHelper.showNotification(DlbApplication.getApplication(), fillTemplate + ",订单尾号" + NotificationHelper.lastFourChars(event.voiceOrderNum));
                if (mIsZaiXian) {
                    //云端语音
                    SpeechManager.getInstance().speakWithRetry(fillTemplate, event.voiceAmount);

                } else {
                    //本地语音
                    mSoundManager.playAmount(event.voiceAmount);
                }
            }
        } else { // 收款并使用了代金券
            String[] contents = new String[]{event.voiceAmount, event.discountAmount};
            String fillTemplate = NotificationHelper.fillTemplate(NEW_RED_TEMPLETA, contents);

            if (event.record && !NotificationHelper.checkDuplicate(NotificationHelper.lastFourChars(event.voiceOrderNum))) {
                NotificationHelper.showNotification(DlbApplication.getApplication(), fillTemplate + ",订单尾号" + NotificationHelper.lastFourChars(event.voiceOrderNum));
                if (mIsZaiXian) {
                    SpeechManager.getInstance().speakWithRetry(fillTemplate, event.voiceAmount);

                } else {
                    // Local playback plays only the amount, so the voucher part is heard only with
                    // online speech.
                    mSoundManager.playAmount(event.voiceAmount);
                }
            }
        }
    }

    /**
     * 办卡语音
     */
    private void showBuyCardPush(PaySuccessEvent event) {
        // The second placeholder is filled from voiceOrderNum turned into Chinese digits.
        String[] contents = new String[]{event.voiceAmount, NotificationHelper.toChineseDigits(event.voiceOrderNum)};
        String fillTemplate = NotificationHelper.fillTemplate(NEW_BUY_CARD, contents);

        if (event.record && !NotificationHelper.checkDuplicate(NotificationHelper.lastFourChars(event.voiceOrderNum))) {
            NotificationHelper.showNotification(DlbApplication.getApplication(), fillTemplate + "，订单尾号" + NotificationHelper.lastFourChars(event.voiceOrderNum) + "。");
            if (mIsZaiXian) {
                SpeechManager.getInstance().speakWithRetry(fillTemplate, event.voiceAmount);

            } else {
                mSoundManager.playAmount(event.voiceAmount);
            }
        }
    }

    /**
     * 会员消费
     */
    private void showCardPush(PaySuccessEvent event) {
        // Card orders other than "SALES" produce no notification or voice.
        if (event.orderType.equals("SALES")) {
            String[] contents = new String[]{event.voiceAmount};
            String fillTemplate = NotificationHelper.fillTemplate(NEW_CARD_PLAY, contents);

            if (event.record && !NotificationHelper.checkDuplicate(NotificationHelper.lastFourChars(event.voiceOrderNum))) {
                NotificationHelper.showNotification(DlbApplication.getApplication(), fillTemplate + "，订单尾号" + NotificationHelper.lastFourChars(event.voiceOrderNum) + "。");
                if (mIsZaiXian) {
                    SpeechManager.getInstance().speakWithRetry(fillTemplate, event.voiceAmount);

                } else {
                    mSoundManager.playAmount(event.voiceAmount);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupEvent(PopUp event) {
        mPopUp = event.popup;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPosPayEvent(PosPayInfo event) {
        mPosPay = event.pay;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondEvent(SecondEvent event) {
        // A SecondEvent triggers the once-per-day advertising check.
        initAdavertising();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        Intent intent = new Intent(ContainerActivity.this, EveryNumberActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the receiver and screen monitor started during onCreate, and removes the EventBus
        // subscription registered there.
        unregisterReceiver(myReceiver);
        mListener.stopListening();
        EventBus.getDefault().unregister(this); // EventBus

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itv_container_home: // 点击"首页"
                setBottomSelector(mHomeView);
                // Each tab switch replaces the container's fragment and adds the transaction to
                // the back stack.
                setContentView(HomeFragment.getInstance());
                break;
            case R.id.itv_container_message:
                // Opening messages leaves the bottom selection unchanged.
                startActivity(new Intent(this, SystemMessageActivity.class));
                break;
            case R.id.itv_contatiner_my:
                setBottomSelector(mMyView);
                setContentView(SettingFragment.getInstance());
                break;
        }

    }

    /**
     * @Title: setContentView
     * @Description: 切换显示的Fragment
     */
    private void setContentView(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * @Title: setBottomSelector
     * @Description: 底部控制选中状态
     */
    private void setBottomSelector(ImageTextView view) {
        mHomeView.setSelected(false);
        mMessageView.setSelected(false);
        mMyView.setSelected(false);
        view.setSelected(true);
    }

    @Override
    public void setIndex(IndexListVO indexListVO) {
        hideProgress();
        // For this owner number nothing more happens: no ad opens and no ThirdEvent is posted.
        if (!"10001184411017371682508".equals(DlbApplication.getApplication().getOwnerNum())) {
            if (indexListVO != null) {
                // The date is stored only when an ad actually opens, so a null list lets the next
                // SecondEvent try again.
                PrefsUtils.putStringPref(this, "AdavertisingTime", DateUtils2.formatDate(new Date()));
                Intent intent = new Intent(ContainerActivity.this, AdvertisingActivity.class);
                intent.putExtra("ADV", indexListVO);
                startActivity(intent);
            } else {
                // Matches the ThirdEvent that AdvertisingActivity posts when it closes, so the
                // flow continues without an ad.
                EventBus.getDefault().post(new ThirdEvent());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean kk;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of closing this activity.
            moveTaskToBack(true);
            kk = true;
        } else {
            kk = super.onKeyDown(keyCode, event);
        }
        return kk;
    }

    @Override
    public void printReceipt(OrderInfo orderInfo) {
        if (orderInfo != null) {
            // The fields sit in fixed positions for printDialog. Money values are formatted with a
            // leading ￥, for example "￥12.50".
            String[] texts = new String[]{
                    orderInfo.getShopName(),
                    orderInfo.getNum(),
                    orderInfo.getCreateTimeValue(),
                    orderInfo.getPayWay(),
                    orderInfo.getPayStatusValue(),
                    orderInfo.getRemark(),
                    orderInfo.getOperator(),
                    String.format("￥%s", orderInfo.getAmount()),
                    String.format("￥%s", orderInfo.getShopVoucher()),
                    String.format("￥%s", orderInfo.getDlbVoucher()),
                    String.format("￥%s", orderInfo.getPayAmount())
            };
            mPrintReceipt.printDialog(texts, 0);
        }
    }
}
