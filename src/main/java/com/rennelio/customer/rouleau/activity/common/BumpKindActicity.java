/*
 * Hosts a two-page swipeable screen whose pages are the card fragments built in setupPager, with a
 * pair of tab headers kept in step with the pager. Taps on a tab layout move the pager to its
 * page, and the page-change listener moves the tab highlight to match, so both input paths end in
 * setTabSelected. onCreate must bind views before registering the listener and building the pager,
 * because both work on the viewPager field that bindViews fills.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.coupon.BumpCardFragment;
import com.rennelio.customer.rouleau.coupon.BumpKindFragment;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class BumpKindActicity extends DlbBaseActivity implements View.OnClickListener {

    /**
     * Filled by setupPager and read by CardPagerAdapter on every getItem and getCount call, so it
     * must hold both fragments before the adapter is attached.
     */
    private List<Fragment> fragments;

    private TextView onCardText;
    private TextView offCardText;
    private View onCardView;
    private View offCardView;
    private BumpCardFragment onCardFragment;
    private BumpKindFragment offCardFragment;
    private ViewPager viewPager;
    private RelativeLayout onCardLayout;
    private RelativeLayout offCardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_kind);

        TextView title_back = (TextView) findViewById(R.id.title_back);
        TextView title_right = (TextView) findViewById(R.id.title_right);
        TextView title_name = (TextView) findViewById(R.id.title_name);
        ImageView title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img .setVisibility(View.INVISIBLE);
        title_right .setVisibility(View.INVISIBLE);
        title_name.setText("乐碰卡管理");

        bindViews();
        // pageChangeListener is a field initialised when the activity is constructed, so it
        // already exists here; viewPager is only non-null after bindViews.
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Highlights the first tab by hand so the headers match page 0 before any page change is
        // reported.
        setTabSelected(onCardText, onCardView);

        setOnClickListener(this, onCardLayout, offCardLayout, title_back);

        setupPager();
    }

    /**
     * Clears the selected state on all four tab views, then selects only the ones passed in, so at
     * most one tab looks active; e.g. passing offCardText and offCardView deselects the first
     * tab's text and indicator.
     */
    private void setTabSelected(View... views) {
        onCardText.setSelected(false);
        onCardView.setSelected(false);
        offCardText.setSelected(false);
        offCardView.setSelected(false);

        for (View view : views) {
            view.setSelected(true);
        }
    }

    /**
     * Creates fresh fragment instances in a fixed order, so the first is page 0 and the second is
     * page 1, matching the indexes used in onClick and onPageSelected.
     */
    public void setupPager() {
        fragments = new ArrayList<>();

        onCardFragment = new BumpCardFragment();
        offCardFragment = new BumpKindFragment();

        fragments.add(onCardFragment);
        fragments.add(offCardFragment);

        BumpKindActicity.CardPagerAdapter statusAdapter = new BumpKindActicity.CardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(statusAdapter);

    }


    /**
     * Serves pages straight from the activity's fragments list, so the page count and order follow
     * that list exactly.
     */
    private class CardPagerAdapter extends FragmentPagerAdapter {

        public CardPagerAdapter(FragmentManager fm) {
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

    /**
     * Maps page 0 to the first tab and page 1 to the second; any other position leaves the
     * highlight unchanged.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override

        public void onPageSelected(int position) {
            if (position == 0) {
                setTabSelected(onCardText, onCardView);
            } else if (position == 1) {
                setTabSelected(offCardText, offCardView);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void bindViews() {
        onCardText = (TextView) findViewById(R.id.on_card_text);
        onCardView = findViewById(R.id.on_card_view);
        offCardText = (TextView) findViewById(R.id.off_card_text);
        offCardView = findViewById(R.id.off_card_view);
        viewPager = (ViewPager) findViewById(R.id.vp_coupon_manage);
        onCardLayout = (RelativeLayout) findViewById(R.id.on_card_layout);
        offCardLayout = (RelativeLayout) findViewById(R.id.off_card_layout);
    }


    @Override
    public void onClick(View v) {
        // The back title finishes the screen; each tab layout only changes the pager page, and the
        // tab highlight then follows through pageChangeListener.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.on_card_layout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.off_card_layout:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
