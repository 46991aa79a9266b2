/*
 * Screen for managing payment notifications. It holds two switches saved in preferences: the
 * message switch, which turns push delivery on or off, and the popup switch, which posts its state
 * as a PopUp event. A seek bar reads and sets the media-stream volume. A pull-to-refresh list
 * shows the machines bound to this account. onCreate chooses the machine number, builds the list
 * with either the admin adapter or the notice adapter, and adds a header holding the switches.
 * onResume, onRefresh and hideLoading then ask CustomerBindPresenter for data, which comes back
 * through showBinding (admin) or showBindList (others). EventBus and the volume receiver stay
 * registered from onCreate until onDestroy.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.bean.PopUp;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.activity.CaoturesActivity;
import com.rennelio.customer.mysetting.adapter.CustomerBindAdapter;
import com.rennelio.customer.mysetting.adapter.NotifyAdapter;
import com.rennelio.customer.mysetting.bean.CustomerBinDingVO;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.mysetting.bean.OpenOrCloseVO;
import com.rennelio.customer.mysetting.presenter.CustomerBindPresenter;
import com.rennelio.customer.mysetting.view.CustomerBindView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both adapters' click listeners and CustomerBindView, so list taps and presenter
 * results all land in this activity.
 */
public class InformManageActivity extends DlbBaseActivity implements View.OnClickListener, NotifyAdapter.OnCardClickListener, CustomerBindAdapter.OnBindClickListener, CustomerBindView, XRecyclerView.LoadingListener {

    ImageView popupIcon;
    ImageView messageIcon;
    SeekBar volumeSeekBar;

    /**
     * True means the message switch is off; setSwitchIcon shows the open drawable only while this
     * is false.
     */
    boolean messageOff;
    /**
     * True means the payment-success popup is off; the same flag value is sent out in each PopUp
     * event.
     */
    boolean popupOff;

    private VolumeReceiver volumeReceiver;
    /**
     * Last volume set from the seek bar; it is shown in the toast when dragging stops.
     */
    private int volume;

    private CustomerBindPresenter notifyPresenter;
    private XRecyclerView recyclerView;
    private NotifyAdapter noticeAdapter;
    private CustomerBindAdapter adminAdapter;
    /**
     * Empty list handed to NotifyAdapter when it is created; later data goes in through the
     * adapter's setData, not through this field.
     */
    private List<MachineNotifyVO.BindList> bindList;

    TextView titleRight;
    private TextView emptyView;
    /**
     * Machine whose bindings are loaded; it must be set in onCreate before onResume makes the
     * first presenter call.
     */
    private String machineNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so onOpenOrCloseVO can receive events for the whole lifetime;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_alter_infrom);

        // A missing preference reads as false, so both switches start in the on state.
        messageOff = PrefsUtils.getBooleanPref(this, "My_On_Off_Message_New", false);
        popupOff = PrefsUtils.getBooleanPref(this, "My_On_Off_POPUP", false);

        notifyPresenter = new CustomerBindPresenter(this);
        // Admins use the machine number stored on the user; everyone else uses the owner number
        // held by the application.
        UserInfo info = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        // 获取machineNum
        if (info.isAdmin()) {
            machineNum = info.machineNum;
        } else {
            machineNum = DlbApplication.getApplication().getOwnerNum();
        }
        // Order matters: initRecycler inflates the header that assigns messageIcon and popupIcon,
        // so the setSwitchIcon calls must come after it.
        initTitle();
        initRecycler();
        setSwitchIcon(messageOff, messageIcon);
        setSwitchIcon(popupOff, popupIcon);

        // Paired with unregisterReceiver in onDestroy.
        registerVolumeReceiver();
    }

    private void initTitle() {
        titleRight = setTitleAndReturnRight("通知管理");
        titleRight.setBackgroundResource(R.drawable.scanimage_back);
        titleRight.setOnClickListener(this);
    }

    private void initRecycler() {
        bindList = new ArrayList<>();
        recyclerView = (XRecyclerView) findViewById(R.id.infrom_manage);
        recyclerView.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only pull-to-refresh is used; onLoadMore is empty.
        recyclerView.setLoadingMoreEnabled(false);
        // The adapter decides which presenter callback can fill it: CustomerBindAdapter is filled
        // by showBinding, NotifyAdapter by showBindList.
        if (DlbApplication.getIsAdmin()) {
            adminAdapter = new CustomerBindAdapter(this);
            adminAdapter.setOnBindClickListener(this);
            recyclerView.setAdapter(adminAdapter);
        } else {
            noticeAdapter = new NotifyAdapter(bindList, this);
            noticeAdapter.setOnCardClickListener(this);
            recyclerView.setAdapter(noticeAdapter);
        }
        initHeader();
    }

    private void initHeader() {
        // The header holds the two switch icons, the setting row and the empty-list notice, and it
        // scrolls with the list.
        View view = getLayoutInflater().inflate(R.layout.layout_head_alter_infrom, null);
        RelativeLayout settingLayout = (RelativeLayout) view.findViewById(R.id.inform_setting);
        messageIcon = (ImageView) view.findViewById(R.id.im_infrom_message);
        popupIcon = (ImageView) view.findViewById(R.id.im_infrom_viwe);
        emptyView = (TextView) view.findViewById(R.id.tv_machine_exist);

        setOnClickListener(this, popupIcon, messageIcon, settingLayout);

        recyclerView.addHeaderView(view);
        recyclerView.setLoadingListener(this);
        // The seek bar comes from the activity layout, not the header, and must be found before
        // initVolume uses it.
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekBar);

        initVolume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DlbApplication.getIsAdmin()) {
            // Reloads on every resume, so coming back from the setting or open/close screens shows
            // fresh bindings.
            notifyPresenter.loadCustomerBind(machineNum);
        } else {
            notifyPresenter.loadMachineNotify(machineNum);
        }
    }

    private void initVolume() {
        // Final so the anonymous seek bar listener can use the same manager.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 控制音频的输出声道
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 设置拖动条的最大值
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // 获取当前设备的音量
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Progress runs from 0 to the stream maximum, so it maps directly to a volume index; for
        // example, with a maximum of 15 and a current volume of 7 the thumb sits just under
        // halfway.
        volumeSeekBar.setProgress(volume);
        showToastInfo("当前音量:" + volume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 第一个参数：声道
                // 第二个参数：音量大小
                // 第三个参数：播放提示音
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);// 设置当前设备音量
                // fromUser is ignored, so progress set by VolumeReceiver also reaches
                // setStreamVolume. FLAG_PLAY_SOUND plays a tone on each change.
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The toast appears once, on release, rather than at every step of the drag.
                showToastInfo("当前音量:" + volume);
            }
        });

    }

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        // 注册音量变化广播接收者
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case matches a view that was registered with this listener in initTitle or
        // initHeader.
        switch (v.getId()) {
            case R.id.title_right:
                intent = new Intent(this, CaoturesActivity.class);
                // Tells CaoturesActivity which screen opened it.
                intent.putExtra("open_type", "InfromManageActivity");
                startActivity(intent);
                break;
            case R.id.im_infrom_message:
                toggleMessage();
                break;
            case R.id.inform_setting:
                startActivity(new Intent(InformManageActivity.this, InformSettingActivity.class));
                break;
            case R.id.im_infrom_viwe:
                togglePopup();
                break;
        }
    }

    private void togglePopup() {
        // Turning the popup back on happens at once; turning it off needs the dialog's confirm
        // button. Both paths save the flag, update the icon and post the event.
        if (popupOff) {
            // 打开收款成功提示页
            popupOff = !popupOff;
            PrefsUtils.putBooleanPref(InformManageActivity.this, "My_On_Off_POPUP", popupOff);
            setSwitchIcon(popupOff, popupIcon);
            PopUp popUp = new PopUp();
            // The event carries the off flag, so popup == true means the success prompt is turned
            // off.
            popUp.popup = popupOff;
            EventBus.getDefault().post(popUp);
        } else {
            // 关闭收款成功提示页
            TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "关闭收款成功提示页后，将无法收到收款成功的提示，确定关闭？", "取消", "确认")
                    .setListener(new TwoButtonDialog.TwoButtonListener() {
                        @Override
                        public void mAffirmClick() {
                            popupOff = !popupOff;
                            PrefsUtils.putBooleanPref(InformManageActivity.this, "My_On_Off_POPUP", popupOff);
                            setSwitchIcon(popupOff, popupIcon);
                            PopUp popUp = new PopUp();
                            popUp.popup = popupOff;
                            EventBus.getDefault().post(popUp);
                        }

                        @Override
                        public void mCancleClick() {
                        }
                    });
        }
    }

    private void toggleMessage() {
        // As with the popup switch, re-enabling is immediate and disabling needs confirmation;
        // both paths end in switchMessageOn, which flips the flag.
        if (messageOff) {
            switchMessageOn();
        } else {
            // 关闭收款通知
            TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "关闭交易语音播报后，将无法收到收款通知，你确认关闭吗？", "取消", "确认")
                    .setListener(new TwoButtonDialog.TwoButtonListener() {
                        @Override
                        public void mAffirmClick() {
                            switchMessageOn();
                        }

                        @Override
                        public void mCancleClick() {
                        }
                    });
        }
    }

    /**
     * Runs on the main thread for each OpenOrCloseVO posted on the default bus and opens
     * OpenOrCloseActivity for that machine number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenOrCloseVO(OpenOrCloseVO openOrCloseVO) {
        Intent intent = new Intent(this, OpenOrCloseActivity.class);
        intent.putExtra("machNumber", openOrCloseVO.getMachNumber());
        startActivity(intent);
    }

    /**
     * Inverts messageOff in either direction. A resulting false enables the push socket client and
     * starts phone push; a resulting true disables and stops both.
     */
    private void switchMessageOn() {
        messageOff = !messageOff;
        setSwitchIcon(messageOff, messageIcon);
        PrefsUtils.putBooleanPref(InformManageActivity.this, "My_On_Off_Message_New", messageOff);
        if (!messageOff) {
            DlbApplication.getPushSocketClient().setEnabled(true);
            DlbApplication.getPhonepush().startPush(this);
        } else {
            DlbApplication.getPushSocketClient().setEnabled(false);
            DlbApplication.getPhonepush().stopPush(this);
        }
    }

    /**
     * b is an "off" flag: false shows the open drawable and true the closed one.
     */
    public void setSwitchIcon(boolean b, ImageView im) {
        if (!b) {
            im.setImageDrawable(getResources().getDrawable(R.drawable.infrom_open));
        } else {
            im.setImageDrawable(getResources().getDrawable(R.drawable.infrom_close));
        }
    }

    @Override
    public void showBindList(List<MachineNotifyVO.BindList> bindList) {
        // Stops the refresh spinner before the contents change.
        recyclerView.refreshComplete();
        // The empty notice shows only when the list has zero items.
        if (bindList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        noticeAdapter.setData(bindList);
    }

    @Override
    public void hideLoading() {
        // Calling this reloads the list for the current role, so any presenter flow that ends in
        // hideLoading, such as after bindCustomer, leads to a fresh fetch.
        if (DlbApplication.getIsAdmin()) {
            notifyPresenter.loadCustomerBind(machineNum);
        } else {
            notifyPresenter.loadMachineNotify(machineNum);
        }
    }

    @Override
    public void showBinding(CustomerBinDingVO customerBinDingVO) {
        recyclerView.refreshComplete();
        // For admins, emptiness is judged by bindMap being null, not by its size.
        if (customerBinDingVO.bindMap == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adminAdapter.setBindData(customerBinDingVO);
    }

    @Override
    public void onCardClick(final String machineNum, final String empNum) {
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "删除该机具号后,将无法收到该台牌的收款通知", "取消", "确认")
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        notifyPresenter.bindCustomer(machineNum, empNum);
                    }

                    @Override
                    public void mCancleClick() {
                    }
                });


    }


    @Override
    public void onRefresh() {
        // Same role branch as onResume, triggered by the pull gesture.
        if (DlbApplication.getIsAdmin()) {
            notifyPresenter.loadCustomerBind(machineNum);
        } else {
            notifyPresenter.loadMachineNotify(machineNum);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        // Both unregistrations run before super so no event or broadcast reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(volumeReceiver);

        super.onDestroy();
    }


    /**
     * Keeps the seek bar in step when the media volume changes elsewhere, for example from the
     * hardware keys.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 如果音量发生变化则更改seekbar的位置
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // 当前的媒体音量
                int currVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // This setProgress also fires the seek bar listener, which writes the same volume
                // back.
                volumeSeekBar.setProgress(currVolume);
            }
        }
    }

    @Override
    public void onBindClick(final String bindNum, final String empNum) {
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "删除该机具号后,将无法收到该台牌的收款通知", "取消", "确认")
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        notifyPresenter.bindCustomer(bindNum, empNum);
                    }

                    @Override
                    public void mCancleClick() {
                    }
                });
    }
}
