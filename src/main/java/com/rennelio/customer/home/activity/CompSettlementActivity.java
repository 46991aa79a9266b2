/*
 * Shows settlement income in a ViewPager with up to three tabs. The on-card tab is always present,
 * the off-card tab appears when the CardIsOpen extra says it is open, and the POS tab when
 * posCardOpen is true. onCreate reads the extra, initViews binds the tab views and listener, and
 * initFragments builds the page list. Tab clicks move the pager, and page changes call selectTabs
 * to highlight the matching tab.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.CardIsOpen;
import com.rennelio.customer.home.fragment.IncomeSettlementFragment;
import com.rennelio.customer.home.fragment.OffCardFragment;
import com.rennelio.customer.home.fragment.PosCardFragment;
import com.rennelio.customer.rouleau.activity.common.FoundCardActivity;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合收入
 */
public class CompSettlementActivity extends DlbBaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private RelativeLayout onCardLayout;
    private TextView onCardText;
    private View onCardView;
    private RelativeLayout offCardLayout;
    private TextView offCardText;
    private View offCardView;

    private RelativeLayout posCardLayout;
    private TextView posCardText;
    private View posCardView;

    private IncomeSettlementFragment onCardFragment;
    private OffCardFragment offCardFragment;
    private PosCardFragment posCardFragment;

    private CardIsOpen cardInfo;
    private boolean posCardOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_settlement);
        // initFragments reads cardIsOpen directly, so the "Card_Bump_Open" extra must be present.
        cardInfo = (CardIsOpen)getIntent().getSerializableExtra("Card_Bump_Open");
        initTitle();
        // initViews must come before initFragments, which writes to the off-card and POS views it
        // binds.
        initViews();
        initFragments();

    }

    private void initFragments() {
        fragments = new ArrayList<>();

        onCardFragment = new IncomeSettlementFragment();
        fragments.add(onCardFragment);
        // Fragments are numbered in the order they are added: with off-card closed and POS open,
        // the list is [on-card, POS], so POS is page 1.
        if (cardInfo.cardIsOpen){//如果返回结果为true则开通
            offCardText.setText("");
            offCardFragment = new OffCardFragment();
            fragments.add(offCardFragment);
        }else{
            offCardLayout.setVisibility(View.GONE);
        }

        if (posCardOpen){//如果返回结果为true则开通
            posCardText.setText("");
            posCardFragment = new PosCardFragment();
            fragments.add(posCardFragment);
        }else{
            posCardLayout.setVisibility(View.GONE);
        }

        FragmentsAdapter adapter = new FragmentsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initTitle() {
        setTitleAndReturnRight("");
    }

    private void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.card_manage);

        onCardLayout = (RelativeLayout) this.findViewById(R.id.on_card_layout);
        onCardText = (TextView) this.findViewById(R.id.on_card_text);
        onCardView = this.findViewById(R.id.on_card_view);
        onCardText.setText("");

        offCardLayout = (RelativeLayout) this.findViewById(R.id.off_card_layout);
        offCardText = (TextView) this.findViewById(R.id.off_card_text);
        offCardView = this.findViewById(R.id.off_card_view);

        posCardLayout = (RelativeLayout) this.findViewById(R.id.pos_card_layout);
        posCardText = (TextView) this.findViewById(R.id.pos_card_text);
        posCardView = this.findViewById(R.id.pos_card_view);

        viewPager.addOnPageChangeListener(pageChangeListener);
        selectTabs(onCardText, onCardView);
        setOnClickListener(this, onCardLayout, offCardLayout, posCardLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.title_right://提取银行卡功能
            case R.id.title_right_img:
                Intent it = new Intent(getApplicationContext(), FoundCardActivity.class);
                startActivity(it);
                break;
            case R.id.on_card_layout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.off_card_layout:
                // ViewPager clamps an index at or past getCount(), so with two pages a request for
                // 2 lands on 1.
                viewPager.setCurrentItem(1);
                break;
            case R.id.pos_card_layout:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    //点击下标底线
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Page positions map one to one onto the three tab pairs; other positions change
            // nothing.
            if (position == 0) {
                selectTabs(onCardText, onCardView);
            } else if (position == 1) {
                selectTabs(offCardText, offCardView);
            } else if (position == 2) {
                selectTabs(posCardText, posCardView);
            }
        }
    };

    /**
     * Clears the selected state of all six views, then selects only those given, so exactly one
     * text and underline pair stays lit.
     */
    private void selectTabs(View... views) {
        onCardText.setSelected(false);
        onCardView.setSelected(false);
        offCardText.setSelected(false);
        offCardView.setSelected(false);
        posCardText.setSelected(false);
        posCardView.setSelected(false);
        for (View view : views) {
            view.setSelected(true);
        }
    }

    /**
     * Serves pages from the fragments list, which is built once in initFragments, so the count is
     * fixed for the activity's life.
     */
    private class FragmentsAdapter extends FragmentPagerAdapter {

        public FragmentsAdapter(FragmentManager fm) {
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
