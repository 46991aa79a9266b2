/*
 * Shows the statistics of one campaign and lets the merchant end it. The campaign name and number
 * arrive as extras from GrantHistoryActivity. Two fragments in a ViewPager receive the number as
 * an argument and report back through onMarketDetail and onMarketMessage. These callbacks fill the
 * summary text views and also copy the figures into resultIntent. Clicking a tab header moves the
 * pager, and the page listener highlights the matching header. Ending the campaign goes through a
 * confirm dialog to the presenter, and onOverSuccess opens OverGrantActivity with whatever figures
 * resultIntent holds at that moment.
 */
package com.rennelio.customer.rouleau.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.rouleau.coupon.MarketDataFragment;
import com.rennelio.customer.rouleau.coupon.MarketMessageFragment;
import com.rennelio.customer.rouleau.presenter.MarketDetailPresenter;
import com.rennelio.customer.rouleau.domain.MarketDetailInfo;
import com.rennelio.customer.rouleau.domain.MarketMessage;
import com.rennelio.customer.rouleau.view.MarketView;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MarketNameActivity extends DlbBaseActivity implements View.OnClickListener, MarketDataFragment.MarketDataListener, MarketMessageFragment.MarketDetailListener, MarketView {

    private ViewPager pager;

    private RelativeLayout onLayout;
    private TextView onText;
    private View onLine;

    private RelativeLayout offLayout;
    private TextView offText;
    private View offLine;

    private List<BaseFragment> fragments;
    private MarketMessageFragment offFragment;
    private MarketDataFragment onFragment;
    private MarketPagerAdapter pagerAdapter;

    private Button overButton;

    private TextView grantText;
    private TextView consumeText;
    private TextView useText;
    private TextView expText;
    private TextView moneyText;

    /**
     * Defaults to true when the extra is missing, which hides the end button.
     */
    private boolean isOver;
    private String activityNum;
    private String marketName;

    private MarketDetailPresenter presenter;
    /**
     * Built in onCreate and filled piece by piece by the two fragment callbacks. It is started
     * only in onOverSuccess.
     */
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_name);
        // The progress is hidden in onMarketMessage, so it stays up until the message fragment
        // reports.
        showProgress("");

        isOver = getIntent().getBooleanExtra("Market_Is_over", true);
        activityNum = getIntent().getStringExtra("Market_ActivityNum");
        marketName = getIntent().getStringExtra("Market_Name");
        setTitleAndReturnRight(marketName);

        resultIntent = new Intent(this, OverGrantActivity.class);
        presenter = new MarketDetailPresenter(this);
        initViews();
    }


    private void initFragments() {
        fragments = new ArrayList<>();
        // Both fragments receive the same arguments, which hold only the campaign number they need
        // for their own loading.
        Bundle args = new Bundle();
        args.putString("activityNum", activityNum);
        offFragment = new MarketMessageFragment();
        offFragment.setArguments(args);
        onFragment = new MarketDataFragment();
        onFragment.setArguments(args);
        // The add order fixes the page indexes: page 0 is the data fragment (on tab) and page 1 is
        // the message fragment (off tab). Both onClick and pageListener depend on this order.
        fragments.add(onFragment);
        fragments.add(offFragment);
        offFragment.setListener(this);
        onFragment.setListener(this);
        pagerAdapter = new MarketPagerAdapter(getSupportFragmentManager());
    }

    private void initViews() {
        // fragments and pagerAdapter must exist before the pager's setAdapter call below.
        initFragments();
        pager = (ViewPager) findViewById(R.id.voucher_manage);
        pager.addOnPageChangeListener(pageListener);
        pager.setAdapter(pagerAdapter);

        onLayout = (RelativeLayout) findViewById(R.id.on_voucher_layout);
        onText = (TextView) findViewById(R.id.on_voucher_text);
        onLine = findViewById(R.id.on_voucher_view);

        offLayout = (RelativeLayout) findViewById(R.id.off_voucher_layout);
        offText = (TextView) findViewById(R.id.off_voucher_text);
        offLine = findViewById(R.id.off_voucher_view);

        overButton = (Button) findViewById(R.id.bt_over);

        grantText = (TextView) findViewById(R.id.grant_market);
        consumeText = (TextView) findViewById(R.id.consume_market);
        useText = (TextView) findViewById(R.id.use_market);
        expText = (TextView) findViewById(R.id.exp_market);
        moneyText = (TextView) findViewById(R.id.market_money);
        hideOverButtonIfOver();
        // ViewPager does not call onPageSelected for the initial page, so the first tab is
        // highlighted here by hand.
        selectTabs(onText, onLine);
        setOnClickListener(this, onLayout, offLayout, overButton);
    }

    private void hideOverButtonIfOver() {
        if (isOver) {
            overButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.on_voucher_layout:
                pager.setCurrentItem(0);
                break;
            case R.id.off_voucher_layout:
                pager.setCurrentItem(1);
                break;
            case R.id.bt_over:
                // Only the confirm button calls submitMarket. The cancel callback is empty.
                TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "是否确认结束发放", "取消", "确认")
                        .setListener(new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void mCancleClick() {

                            }

                            @Override
                            public void mAffirmClick() {
                                presenter.submitMarket(activityNum);
                            }
                        });
                break;
        }

    }


    private class MarketPagerAdapter extends FragmentPagerAdapter {
        public MarketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances, so the pager shows the same fragment objects whose
            // listeners were set in initFragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                selectTabs(onText, onLine);
            } else if (arg0 == 1) {
                selectTabs(offText, offLine);
            }
        }
    };

    /**
     * Clears all four tab views and then selects only the ones passed in, so only one tab looks
     * active.
     */
    private void selectTabs(View... views) {
        onText.setSelected(false);
        onLine.setSelected(false);
        offText.setSelected(false);
        offLine.setSelected(false);
        for (View view : views) {
            view.setSelected(true);
        }
    }

    @Override
    public void onMarketDetail(MarketDetailInfo marketDetailInfo) {
        SpanUtils.setSpanExceptLast(grantText, marketDetailInfo.acceptCount + "张", new RelativeSizeSpan(1.8f));
        SpanUtils.setSpanExceptLast(useText, marketDetailInfo.usedCount + "张", new RelativeSizeSpan(1.8f));
        String consumeRate;
        // When no coupons were issued the rate is "0", which avoids dividing by zero. The test is
        // a string comparison, so only the exact text "0" takes this branch.
        if (marketDetailInfo.acceptCount.equals("0")) {
            consumeRate = "0";
        } else {
            // Example: usedCount "3" and acceptCount "8" give 3 / 8 * 100 = 37.5. Scaling to two
            // places with half-up rounding gives 37.50, displayed as 37.50%.
            BigDecimal decimal = new BigDecimal(Double.valueOf(marketDetailInfo.usedCount) / Double.valueOf(marketDetailInfo.acceptCount) * 100);
            decimal = decimal.setScale(2, RoundingMode.HALF_UP);
            consumeRate = decimal.toString();
        }

        SpanUtils.setSpanAll(consumeText, consumeRate + "%", new RelativeSizeSpan(1.8f));

        moneyText.setText(marketDetailInfo.amount + "元");
        // These keys are the ones OverGrantActivity reads. The rate is stored with its % sign
        // already added.
        resultIntent.putExtra("mGrantMarket", marketDetailInfo.acceptCount);
        resultIntent.putExtra("useMarket", marketDetailInfo.usedCount);
        resultIntent.putExtra("consumeMarket", consumeRate + "%");
    }

    @Override
    public void onMarketMessage(MarketMessage marketMessage) {
        SpanUtils.setSpanExceptLast(expText, marketMessage.showTimes + "次", new RelativeSizeSpan(1.8f));
        resultIntent.putExtra("expMarket", marketMessage.showTimes);
        hideProgress();
    }


    @Override
    public void onOverSuccess() {
        // resultIntent carries only the extras that both fragment callbacks have stored by this
        // point.
        startActivity(resultIntent);
        DlbApplication.getApplication().colseActivity();
        finish();
    }
}
