/*
 * Shows one recall coupon with a statistics page and a details page, and lets the user pause,
 * resume or end it. The coupon number, status and name come from the list screen's intent;
 * couponStatus is then kept locally and drives the button set, the state label and the meaning of
 * each button click. CouponLifeRecallPresenter loads the coupon info into showCouponInfo and
 * carries out pause, resume and close, reporting back through the on…Success callbacks. After each
 * state change the activity reloads the info, updates couponStatus, posts CouponStateUpdateEvent
 * so the list screen updates its row, and redraws the buttons. Tabs and pages stay in step through
 * onClick and pageChangeListener.
 */
package com.rennelio.customer.rouleau.activity.recall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.rouleau.coupon.CouponDetailFragment;
import com.rennelio.customer.rouleau.coupon.CouponStatisticFragment;
import com.rennelio.customer.rouleau.presenter.CouponLifeRecallPresenter;
import com.rennelio.customer.rouleau.domain.CouponLifeInfo;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.view.CouponLifeRecallView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecallCouponManageActivity extends DlbBaseActivity implements View.OnClickListener,CouponLifeRecallView{

    TextView navCouponInfo;
    View navCouponInfoLine;
    TextView navStatistic;
    View navStatisticLine;
    ViewPager viewPager;
    /**
     * Index 0 is the statistics fragment and index 1 the details fragment; onClick and
     * pageChangeListener rely on this order.
     */
    List<Fragment> fragments;
    TextView couponAmount;
    TextView createTime;
    TextView startTime;
    TextView couponStateText;
    TextView endTime;
    CouponLifeRecallPresenter presenter;

    String couponNum;
    /**
     * Starts as the intent's value and is overwritten by each success callback; refreshButtons,
     * onClick and showCouponInfo all read it.
     */
    String couponStatus;
    String couponName;

    View pauseButton;
    View startButton;
    View stopButton;
    CouponPagerAdapter pagerAdapter;
    TextView sendedDays;
    LinearLayout buttonLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_coupon_manage);
        // Order matters: readIntent creates fragments and pagerAdapter, and initViews finds the
        // views that initPager and refreshButtons use.
        readIntent();
        setTitleAndReturnRight(couponName);
        initPlaceholder();
        initViews();
        initPager();
    }

    private void initViews() {
        couponAmount = (TextView)findViewById(R.id.txt_coupon_amount);
        couponStateText=(TextView)findViewById(R.id.txt_coupon_state);
        startTime = (TextView)findViewById(R.id.txt_start_time);
        createTime=(TextView)findViewById(R.id.txt_create_time);
        endTime = (TextView)findViewById(R.id.txt_coupon_end_time);
        navCouponInfo = (TextView)findViewById(R.id.txt_nav_coupon_info);
        navCouponInfo.setText("召回券信息");
        navCouponInfoLine = findViewById(R.id.view_nav_coupon_info);
        navStatistic = (TextView)findViewById(R.id.txt_nav_stastic);
        navStatisticLine = findViewById(R.id.view_nav_stastic);
        navCouponInfo.setOnClickListener(this);
        navStatistic.setOnClickListener(this);
        RelativeLayout sendDaysLayout = (RelativeLayout)findViewById(R.id.txt_sended_days_layout);
        sendDaysLayout.setVisibility(View.VISIBLE);
        sendedDays = (TextView)findViewById(R.id.txt_sended_days);
        buttonLayout=(LinearLayout)findViewById(R.id.layout_btn);
        viewPager = (ViewPager)findViewById(R.id.vp_coupon_manage);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initPager(){
        presenter =new CouponLifeRecallPresenter(this);
        // The info request starts before the pager is built; its result arrives in showCouponInfo.
        presenter.loadRecall(couponNum);
        CouponStatisticFragment statisticFragment=new CouponStatisticFragment();
        CouponDetailFragment infoFragment=new CouponDetailFragment();
        // One Bundle is shared by both fragments, so both get the same coupon type, number and
        // starting status.
        Bundle bundle=new Bundle();
        bundle.putString("CouponType", "RECALL");
        bundle.putSerializable("coupon_num", couponNum);
        bundle.putSerializable("coupon_state",couponStatus);
        statisticFragment.setArguments(bundle);
        infoFragment.setArguments(bundle);
        fragments.add(statisticFragment);
        fragments.add(infoFragment);
        viewPager.setAdapter(pagerAdapter);
        // Goes through onClick, so the statistics tab is marked and page 0 shown on open.
        navStatistic.performClick();
        refreshButtons();
    }
    private void initPlaceholder() {
    }

    private void readIntent() {
         couponNum = getIntent().getStringExtra("coupon_num");
         couponStatus = getIntent().getStringExtra("coupon_state");
        couponName = getIntent().getStringExtra("coupon_name");
        fragments = new ArrayList<>();
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
    }


    @Override
    public void showCouponInfo(CouponLifeInfo couponLifeInfo) {
        if (couponLifeInfo != null){
            couponAmount.setText(String.format("%s元", couponLifeInfo.getAmount()));
            createTime.setText(couponLifeInfo.getCreateTime());
            startTime.setText(couponLifeInfo.getBeginTime());
            endTime.setText(couponLifeInfo.getEndTime());
            String stateName = "";
            // The state label comes from the local couponStatus, not from couponLifeInfo, so it
            // shows the state after the last successful action; an unlisted status leaves it
            // blank.
            String status= couponStatus;
            switch (status) {
                case "VALID":
                    stateName = "正在进行中";
                    break;
                case "PAUSE":
                    stateName = "已暂停";
                    break;
                case "EXPIRED":
                    stateName = "已结束";
                    buttonLayout.setVisibility(View.GONE);
                    break;
            }
            couponStateText.setText(stateName);
            // The grant day count gets a day suffix, e.g. 7 becomes "7天".
            sendedDays.setText(couponLifeInfo.getGrantDayCount() + "天");
        }
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Keeps the tab highlight in step with swipes: page 0 marks statistics and page 1 marks coupon
     * info.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                selectTab(navStatistic, navStatisticLine);
            } else if (position == 1) {
                selectTab(navCouponInfo, navCouponInfoLine);
            }
        }
    };

    /**
     * Clears all four tab views first, then marks only the ones passed, so exactly one tab and its
     * underline end up selected.
     */
    private void selectTab(View...tabs){
        navCouponInfo.setSelected(false);
        navCouponInfoLine.setSelected(false);
        navStatistic.setSelected(false);
        navStatisticLine.setSelected(false);
        for(View tab : tabs){
            tab.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_nav_coupon_info:
                selectTab(navCouponInfo, navCouponInfoLine);
                viewPager.setCurrentItem(1);
                break;
            case R.id.txt_nav_stastic:
                selectTab(navStatistic,navStatisticLine);
                viewPager.setCurrentItem(0);
                break;
            // Start and pause share one case: a paused coupon resumes at once, a valid one asks
            // for confirmation, and any other status does nothing.
            case R.id.all_coupon_active_start:
            case R.id.all_coupon_active_pause:
                if("PAUSE".equals(couponStatus)){
                    resumeCoupon();
                }else{
                    if("VALID".equals(couponStatus)){
                        confirmPause();
                    }
                }
                break;
            case R.id.llayout_coupon_stop:
                confirmStop();
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onPauseSuccess(String result) {
        // Reload first, then set the new status before posting it and redrawing the buttons, so
        // the event and the buttons both see "PAUSE".
        presenter.loadRecall(couponNum);
        couponStatus = "PAUSE";
        // Received by RecallCouponListActivity.onCouponStateUpdateEvent, which updates the
        // matching row.
        EventBus.getDefault().post(new CouponStateUpdateEvent(couponNum, couponStatus, "RECALL"));
        refreshButtons();
    }

    @Override
    public void onStartSuccess(String result) {
        presenter.loadRecall(couponNum);
        couponStatus = "VALID";
        EventBus.getDefault().post(new CouponStateUpdateEvent(couponNum, couponStatus, "RECALL"));
        refreshButtons();
    }

    @Override
    public void onStopSuccess(String result) {
        presenter.loadRecall(couponNum);
        couponStatus = "EXPIRED";
        EventBus.getDefault().post(new CouponStateUpdateEvent(couponNum, couponStatus, "RECALL"));
        refreshButtons();
    }

    private  void confirmPause(){
        // pauseRecall runs only on confirm; cancel just closes the dialog.
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "暂停发放后,本哆券将暂停发放\n\n请确认是否暂停发放", "取消", "确认", true)
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        presenter.pauseRecall(couponNum);
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
    }
    private void resumeCoupon(){
        // Resuming needs no confirmation, unlike pause and stop.
        presenter.validateRecall(couponNum);
    }
    private void confirmStop(){
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "结束发放后，本哆券将不能再继续给用户发放，请确认是否结束发放。", "取消", "确认", true)
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        presenter.closeRecall(couponNum);
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
    }
    private  void refreshButtons(){
         // The buttons are looked up again and their listeners set on every call, so this also
         // does the first wiring from initPager.
         startButton = findViewById(R.id.all_coupon_active_start);
        startButton.setOnClickListener(this);
         pauseButton = findViewById(R.id.all_coupon_active_pause);
        pauseButton.setOnClickListener(this);
         stopButton = findViewById(R.id.llayout_coupon_stop);
        stopButton.setOnClickListener(this);
        // VALID shows pause and hides start, PAUSE does the reverse, and EXPIRED hides all three
        // and the whole button row.
        switch (couponStatus) {
            case "VALID":
                startButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                couponStateText.setText("正在进行中");
                break;
            case "PAUSE":
                startButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                couponStateText.setText("已暂停");
                break;
            case "EXPIRED":
                startButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                couponStateText.setText("已结束");
                buttonLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Serves pages straight from the activity's fragments list, so the list must be filled before
     * setAdapter, as initPager does.
     */
    class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
