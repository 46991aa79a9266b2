/*
 * Shows and manages one reduce coupon. The coupon number, state and name come from the launching
 * intent, and CouponLifePresenter fetches the details that showCouponInfo writes into the header
 * fields. A ViewPager holds a statistics fragment at page 0 and a publish fragment at page 1, and
 * tab clicks and swipes both route through selectTab so the highlight matches the page. Start,
 * pause and stop requests go to the presenter, pause and stop only after a confirmation dialog.
 * The presenter's paused, resumed and expired callbacks set couponState, refetch details, post a
 * sticky CouponStateUpdateEvent and refresh the buttons.
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.rouleau.coupon.CouponPublishFragment;
import com.rennelio.customer.rouleau.coupon.CouponStatisticFragment2;
import com.rennelio.customer.rouleau.domain.CouponLifeVO;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.presenter.CouponLifePresenter;
import com.rennelio.customer.rouleau.view.CouponLifeView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReduceCouponManageActivity extends DlbBaseActivity implements View.OnClickListener, CouponLifeView {

    TextView navInfoTab;
    View navInfoIndicator;
    TextView navStatTab;
    View navStatIndicator;
    ViewPager couponPager;

    /**
     * Backing list for CouponPagerAdapter. Index 0 is the statistics fragment and index 1 the
     * publish fragment, the same positions that onClick and pageChangeListener use.
     */
    List<Fragment> fragments;
    CouponPagerAdapter pagerAdapter;
    CouponLifePresenter presenter;

    TextView amountText;
    TextView createTimeText;
    TextView startTimeText;
    TextView stateText;
    TextView endTimeText;
    LinearLayout buttonLayout;

    String couponNum;
    /**
     * Starts as the intent extra and is then overwritten by the presenter callbacks. onClick and
     * updateActionButtons branch on "VALID", "PAUSE" or "EXPIRED".
     */
    String couponState;
    String couponName;

    View startButton;
    View pauseButton;
    View stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_coupon_manage);
        // This call must come first because it creates the fragment list and adapter that
        // initPages fills. initViews must also run before initPages, which uses couponPager,
        // navStatTab and buttonLayout.
        readIntentExtras();
        setTitleAndReturnRight(couponName);
        initPlaceholder();
        initViews();
        initPages();
    }

    private void initViews() {
        amountText = (TextView) findViewById(R.id.txt_coupon_amount);
        stateText = (TextView) findViewById(R.id.txt_coupon_state);
        startTimeText = (TextView) findViewById(R.id.txt_start_time);
        createTimeText = (TextView) findViewById(R.id.txt_create_time);
        endTimeText = (TextView) findViewById(R.id.txt_coupon_end_time);
        navInfoTab = (TextView) findViewById(R.id.txt_nav_coupon_info);
        navInfoTab.setText("立减券信息");
        navInfoIndicator = findViewById(R.id.view_nav_coupon_info);
        navStatTab = (TextView) findViewById(R.id.txt_nav_stastic);
        navStatIndicator = findViewById(R.id.view_nav_stastic);
        navInfoTab.setOnClickListener(this);
        navStatTab.setOnClickListener(this);
        buttonLayout=(LinearLayout)findViewById(R.id.layout_btn);
        couponPager = (ViewPager) findViewById(R.id.vp_coupon_manage);
        // Keeps the tab highlight in step with swipes; onDestroy removes this listener.
        couponPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initPages() {
        presenter = new CouponLifePresenter(this);
        // The details request goes out before the pages are attached, and its result arrives later
        // through showCouponInfo.
        presenter.requestCouponLife(couponNum, "REDUCE");
        CouponStatisticFragment2 statisticFragment2 = new CouponStatisticFragment2();
        CouponPublishFragment couponPublishFragment = new CouponPublishFragment();
        // Both fragments share this one bundle, so they see the type, number and state as they
        // were at creation. Later changes to couponState are not written back into it.
        Bundle arguments = new Bundle();
        arguments.putString("CouponType", "REDUCE");
        arguments.putSerializable("coupon_num", couponNum);
        arguments.putSerializable("coupon_state", couponState);
        statisticFragment2.setArguments(arguments);
        couponPublishFragment.setArguments(arguments);
        fragments.add(statisticFragment2);//统计
        fragments.add(couponPublishFragment);
        couponPager.setAdapter(pagerAdapter);
        // The simulated click runs onClick's statistics branch, so the screen opens on page 0 with
        // the statistics tab selected.
        navStatTab.performClick();
        updateActionButtons();
    }

    private void initPlaceholder() {

    }

    private void readIntentExtras() {
        couponNum = getIntent().getStringExtra("coupon_num");
        couponState = getIntent().getStringExtra("coupon_state");
        couponName = getIntent().getStringExtra("coupon_name");
        fragments = new ArrayList<>();
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void showCouponInfo(CouponLifeVO couponLifeVO) {
        // A null result leaves the header fields as they were.
        if (couponLifeVO == null) {
            return;
        }
        amountText.setText(String.format("%s元", couponLifeVO.getAmount()));
        createTimeText.setText(couponLifeVO.getCreateTime());
        startTimeText.setText(couponLifeVO.getBeginTime());
        endTimeText.setText(couponLifeVO.getEndTime());

        String state="";
        // Any status other than these three leaves the state text empty. Only EXPIRED hides the
        // button bar, and nothing in this method shows it again.
        switch (couponLifeVO.getStatus()) {
            case "VALID":
                state = "正在进行中";
                break;
            case "PAUSE":
                state = "已暂停";
                break;
            case "EXPIRED":
                state = "已结束";
                buttonLayout.setVisibility(View.GONE);//当优惠券结束时，界面没有操作按钮提示。
                break;
        }
        stateText.setText(state);
    }


    @Override
    protected void onDestroy() {
        if (couponPager != null) {
            couponPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Maps page 0 to the statistics tab and page 1 to the info tab, matching onClick.
            if (position == 0) {
                selectTab(navStatTab, navStatIndicator);
            } else if (position == 1) {
                selectTab(navInfoTab, navInfoIndicator);
            }
        }
    };

    /**
     * Clears all four tab views first, so only the views passed in stay selected.
     */
    private void selectTab(View... tabs) {
        navInfoTab.setSelected(false);
        navInfoIndicator.setSelected(false);
        navStatTab.setSelected(false);
        navStatIndicator.setSelected(false);
        for (View tab : tabs) {
            tab.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.txt_nav_stastic:
                selectTab(navStatTab, navStatIndicator);
                couponPager.setCurrentItem(0);
                break;
            case R.id.txt_nav_coupon_info:
                selectTab(navInfoTab, navInfoIndicator);
                couponPager.setCurrentItem(1);
                break;

            // Start and pause share one branch, and the action depends on couponState, not on
            // which button was tapped. PAUSE resumes at once, VALID asks for confirmation first,
            // and any other state does nothing.
            case R.id.all_coupon_active_start:
            case R.id.all_coupon_active_pause:
                if ("PAUSE".equals(couponState)) {
                    resumeCoupon();
                } else if ("VALID".equals(couponState)) {
                    confirmPause();
                }
                break;
            case R.id.llayout_coupon_stop:// 结束发放
                confirmStop();
                break;
        }
    }

    @Override
    public void onCouponPaused(String couponNum) {
        // The callback's argument is ignored in favour of the activity's own couponNum, and the
        // refetch lets the header show the server's new status.
        presenter.requestCouponLife(this.couponNum, "REDUCE");
        couponState = "PAUSE";
        // Posted sticky, so subscribers that register later still get this coupon's latest state.
        EventBus.getDefault().postSticky(new CouponStateUpdateEvent(this.couponNum, couponState, "REDUCE"));
        updateActionButtons();
    }

    @Override
    public void onCouponResumed(String couponNum) {
        presenter.requestCouponLife(this.couponNum, "REDUCE");
        couponState = "VALID";
        EventBus.getDefault().postSticky(new CouponStateUpdateEvent(this.couponNum, couponState, "REDUCE"));
        updateActionButtons();
    }

    @Override
    public void onCouponExpired(String couponNum) {
        // The stop request sends "CLOSE", but the local state recorded here is "EXPIRED".
        presenter.requestCouponLife(this.couponNum, "REDUCE");
        couponState = "EXPIRED";
        EventBus.getDefault().postSticky(new CouponStateUpdateEvent(this.couponNum, couponState, "REDUCE"));
        updateActionButtons();
    }

    private void confirmPause() {
        // Only the confirm button sends the pause request, and cancel does nothing. couponState
        // itself changes only when onCouponPaused arrives.
        TwoButtonDialog confirmDialog = TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "暂停发放后,本哆啦券将暂停发放\n\n请确认是否暂停发放", "取消", "确认", true);
        confirmDialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {
                presenter.changeCouponState(couponNum, "PAUSE");
            }

            @Override
            public void mCancleClick() {
            }
        });
    }

    /**
     * Resuming needs no confirmation, unlike pausing and stopping.
     */
    private void resumeCoupon() {
        presenter.changeCouponState(couponNum, "VALID");
    }

    private void confirmStop() {
        TwoButtonDialog confirmDialog = TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "结束发放后，本哆啦券将不能再继续给用户发放，请确认是否结束发放。", "取消", "确认", true);
        confirmDialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void mAffirmClick() {
                presenter.changeCouponState(couponNum, "CLOSE");
            }

            @Override
            public void mCancleClick() {
            }
        });
    }

    /**
     * Looks up the three buttons and rebinds their listeners on every call, then sets visibility
     * from couponState. VALID shows pause, PAUSE shows start, EXPIRED hides every button and the
     * bar, and any other value leaves visibility unchanged.
     */
    private void updateActionButtons() {
        startButton = findViewById(R.id.all_coupon_active_start);
        startButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.all_coupon_active_pause);
        pauseButton.setOnClickListener(this);
        stopButton = findViewById(R.id.llayout_coupon_stop);
        stopButton.setOnClickListener(this);
        switch (couponState) {
            case "VALID":
                startButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                break;
            case "PAUSE":
                startButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                break;
            case "EXPIRED":
                //结束之后隐藏所有操作按钮
                startButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Serves fragments straight from the activity's list, so the list has to be filled before
     * initPages calls setAdapter.
     */
    class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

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
