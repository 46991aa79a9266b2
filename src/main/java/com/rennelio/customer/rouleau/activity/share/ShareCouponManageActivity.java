/*
 * Shows one share coupon's details and lets the user pause, resume or end it. readIntent takes the
 * coupon number, state and name from the list screen's extras and prepares the fragment list and
 * pager adapter. initViews binds the views, and initFragments asks CouponLifePresenter for the
 * coupon's details and sets up a statistics page and an info page that share one argument bundle.
 * Button taps call the presenter's updateCouponStatus. Its success callbacks fetch the details
 * again, update couponState, post a sticky CouponStateUpdateEvent for the list screen and redraw
 * the buttons. couponState decides which buttons show, and showCouponLife fills the text fields.
 */
package com.rennelio.customer.rouleau.activity.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.rouleau.coupon.CouponPublishFragment2;
import com.rennelio.customer.rouleau.coupon.CouponStatisticFragment3;
import com.rennelio.customer.rouleau.presenter.CouponLifePresenter;
import com.rennelio.customer.rouleau.domain.CouponLifeVO;
import com.rennelio.customer.rouleau.event.CouponStateUpdateEvent;
import com.rennelio.customer.rouleau.view.CouponLifeShareView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareCouponManageActivity extends DlbBaseActivity implements View.OnClickListener, CouponLifeShareView {
    TextView statTab;
    View statIndicator;

    TextView couponInfoTab;
    View couponInfoIndicator;

    ViewPager viewPager;

    LinearLayout buttonLayout;

    CouponPagerAdapter pagerAdapter;

    List<Fragment> fragments;

    CouponLifePresenter presenter;

    TextView createTimeText;
    TextView startTimeText;
    TextView endTimeText;
    /**
     * Holds "VALID", "PAUSE" or "EXPIRED" as handled by updateButtons. It starts from the intent
     * extra and is then set by the success callbacks. It must not be null when updateButtons runs,
     * because switching on a null String throws NullPointerException.
     */
    String couponState;
    String couponNum;
    String couponName;
    TextView amountText;
    TextView stateText;

    View pauseButton;
    View startButton;
    View stopButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_coupon_manage);
        // Runs first because it sets couponName for the title and creates the fragments list and
        // pager adapter that initFragments fills.
        readIntent();
        setTitleAndReturnRight(couponName);
        initViews();
        initFragments();
    }

    private void initViews() {
        amountText = (TextView) findViewById(R.id.txt_coupon_amount);
        stateText = (TextView) findViewById(R.id.txt_coupon_state);
        startTimeText = (TextView) findViewById(R.id.txt_start_time);
        createTimeText = (TextView) findViewById(R.id.txt_create_time);
        endTimeText = (TextView) findViewById(R.id.txt_coupon_end_time);

        couponInfoTab = (TextView) findViewById(R.id.txt_nav_coupon_info);
        couponInfoTab.setText("分享券信息");
        couponInfoIndicator = findViewById(R.id.view_nav_coupon_info);
        statTab = (TextView) findViewById(R.id.txt_nav_stastic);
        statIndicator = findViewById(R.id.view_nav_stastic);
        couponInfoTab.setOnClickListener(this);
        statTab.setOnClickListener(this);

        buttonLayout = (LinearLayout) findViewById(R.id.layout_btn);

        viewPager = (ViewPager) findViewById(R.id.vp_coupon_manage);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void initFragments() {
        Fragment statisticFragment;
        Fragment publishFragment;

        presenter = new CouponLifePresenter(this);
        // Runs after initViews, so the text views exist when showCouponLife is called back with
        // the result.
        presenter.requestCouponLife(couponNum, "SHARE");

        statisticFragment = new CouponStatisticFragment3();
        publishFragment = new CouponPublishFragment2();


        // The same Bundle instance is given to both fragments, so they receive identical
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("CouponType", "SHARE");
        bundle.putSerializable("coupon_num", couponNum);
        bundle.putSerializable("coupon_state", couponState);

        statisticFragment.setArguments(bundle);
        publishFragment.setArguments(bundle);

        // The order fixes the page indices: 0 is statistics and 1 is coupon info.
        // pageChangeListener and onClick both rely on this.
        fragments.add(statisticFragment);
        fragments.add(publishFragment);

        // The adapter is attached only after both fragments are added, so getCount already reports
        // 2.
        viewPager.setAdapter(pagerAdapter);

        // Goes through onClick, which highlights the statistics tab and moves to page 0 in one
        // step.
        statTab.performClick();

        // The action buttons get their click listeners inside updateButtons, so until this first
        // call they do not respond.
        updateButtons();
    }

    private void readIntent() {
        couponNum = getIntent().getStringExtra("coupon_num");
        couponState = getIntent().getStringExtra("coupon_state");
        couponName = getIntent().getStringExtra("coupon_name");

        fragments = new ArrayList<>();
        // CouponPagerAdapter reads this outer list directly instead of holding its own copy.
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void showCouponLife(CouponLifeVO vo) {
        if (vo == null) return;
        amountText.setText(String.format("%s元", vo.getAmount()));
        createTimeText.setText(vo.getCreateTime());
        startTimeText.setText(vo.getBeginTime());
        endTimeText.setText(vo.getEndTime());
        String state = "";
        // An unlisted status leaves the state text empty. EXPIRED also hides the action layout,
        // matching updateButtons.
        switch (vo.getStatus()) {
            case "VALID":
                state  = "正在进行中";
                break;
            case "PAUSE":
                state = "已暂停";
                break;
            case "EXPIRED":
                state = "已结束";
                buttonLayout.setVisibility(View.GONE);
                break;
        }
        stateText.setText(state);
    }

    /**
     * Keeps the tab highlight in step with the page when the user swipes instead of tapping a tab.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            if (i == 0) {
                selectTab(statTab, statIndicator);
            } else if (i == 1) {
                selectTab(couponInfoTab, couponInfoIndicator);
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }

    class CouponPagerAdapter extends FragmentPagerAdapter {
        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initFragments instead of creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Clears all four views first, so exactly the given tab and indicator pair ends up selected.
     */
    private void selectTab(View... views) {
        couponInfoTab.setSelected(false);
        couponInfoIndicator.setSelected(false);
        statTab.setSelected(false);
        statIndicator.setSelected(false);

        for (View v: views) {
            v.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;

            case R.id.txt_nav_stastic:
                selectTab(statTab, statIndicator);
                viewPager.setCurrentItem(0);
                break;

            case R.id.txt_nav_coupon_info:
                selectTab(couponInfoTab, couponInfoIndicator);
                viewPager.setCurrentItem(1);
                break;

            // Start and pause share one handler that acts on couponState, not on which button was
            // tapped. In EXPIRED neither branch runs.
            case R.id.all_coupon_active_start:
            case R.id.all_coupon_active_pause:
                if ("PAUSE".equals(couponState)) {
                    resumeCoupon();
                } else if ("VALID".equals(couponState)) {
                    showPauseDialog();
                }
                break;

            case R.id.llayout_coupon_stop:
                showStopDialog();
                break;
        }
    }

    @Override
    public void onPauseSuccess(String resMsg) {
        // The details are fetched again so the text reflects the server. The sticky post updates
        // the matching row on the list screen, and a copy stays in EventBus after delivery.
        presenter.requestCouponLife(couponNum, "SHARE");
        couponState = "PAUSE";
        EventBus.getDefault().postSticky(new CouponStateUpdateEvent(couponNum, "PAUSE", "SHARE"));
        updateButtons();
    }

    @Override
    public void onStartSuccess(String resMsg) {
        presenter.requestCouponLife(couponNum, "SHARE");
        couponState = "VALID";
        EventBus.getDefault().postSticky(new CouponStateUpdateEvent(couponNum, "VALID", "SHARE"));
        updateButtons();
    }

    @Override
    public void onStopSuccess(String resMsg) {
        // The request sends "CLOSE", but the local state becomes "EXPIRED", which is the value
        // updateButtons and the list screen handle.
        presenter.requestCouponLife(couponNum, "SHARE");
        couponState = "EXPIRED";
        EventBus.getDefault().postSticky(new CouponStateUpdateEvent(couponNum, "EXPIRED", "SHARE"));
        updateButtons();
    }

    private void showPauseDialog() {
        // Only the confirm button calls the presenter. Cancel leaves the state unchanged.
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示",
                "暂停发放后,本哆券将暂停发放\n\n请确认是否暂停发放", "取消", "确认", true)
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        presenter.updateCouponStatus(couponNum, "PAUSE");
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
    }

    /**
     * Resuming is sent at once, with no confirmation dialog.
     */
    private void resumeCoupon() {
        presenter.updateCouponStatus(couponNum, "VALID");
    }

    private void showStopDialog() {
        TwoButtonDialog.create(getSupportFragmentManager(), "系统提示",
                "结束发放后，本哆券将不能再继续给用户发放，请确认是否结束发放。", "取消", "确认", true)
                .setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        presenter.updateCouponStatus(couponNum, "CLOSE");
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
    }

    /**
     * Looks up the views and sets their listeners on every call. Once EXPIRED hides stopButton and
     * buttonLayout they stay hidden, because the other cases never set them visible again.
     */
    private void updateButtons() {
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
                startButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
        }
    }

}
