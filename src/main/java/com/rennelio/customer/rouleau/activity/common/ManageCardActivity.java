/*
 * Manages stored-value card kinds in two ViewPager tabs backed by CardKindFragment2 and
 * CardKindFragment. onCreate sets up the title bar and tab views, then asks CardIsOffPresenter for
 * the owner's card state. onCardIsOffLoaded builds both fragments and the pager adapter. Until
 * then the pager has no adapter and the create button does nothing. The loaded ckType and discount
 * are handed to the fragments and to FoundCardActivity.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.coupon.CardKindFragment;
import com.rennelio.customer.rouleau.coupon.CardKindFragment2;
import com.rennelio.customer.rouleau.presenter.CardIsOffPresenter;
import com.rennelio.customer.rouleau.domain.CardIsOffVO;
import com.rennelio.customer.rouleau.view.CardIsOffView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class ManageCardActivity extends DlbBaseActivity implements View.OnClickListener,CardIsOffView{
    private ViewPager viewPager;
    private TextView onCardText;
    private TextView offCardText;
    private View onCardView;
    private View offCardView;
    private RelativeLayout onCardLayout;
    private RelativeLayout offCardLayout;
    private List<Fragment> cardFragments;
    private CardKindFragment2 onCardFragment;
    private CardKindFragment offCardFragment;
    private CardIsOffVO cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_card);
        initTitleBar();
        initViews();
        loadCardList();
    }

    private void loadCardList() {
        // The presenter is given this activity, which implements CardIsOffView and its
        // onCardIsOffLoaded.
        CardIsOffPresenter offPresenter = new CardIsOffPresenter(this);
        offPresenter.loadCardIsOff(DlbApplication.getApplication().getOwnerNum());
    }

    private void initTitleBar() {
        TextView tv_back = (TextView) findViewById(R.id.title_back);
        TextView tv_name = (TextView) findViewById(R.id.title_name);
        TextView tv_right = (TextView) findViewById(R.id.title_right);
        Button btnNext = (Button) findViewById(R.id.crite);
        // For non-admins the create button and the right-hand title items are hidden, so only
        // admins can reach the create case in onClick.
        if(!DlbApplication.getIsAdmin()){
            btnNext.setVisibility(View.GONE);
        }
        ImageView right_img = (ImageView) findViewById(R.id.title_right_img);
        if(!DlbApplication.getIsAdmin()){
            right_img.setVisibility(View.INVISIBLE);
            tv_right.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.GONE);
        }
        tv_name.setText("储值卡管理");
        setOnClickListener(this, tv_back, tv_right,right_img,btnNext);

    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.card_manage);

        onCardLayout = (RelativeLayout) findViewById(R.id.on_card_layout);
        onCardText = (TextView) findViewById(R.id.on_card_text);
        onCardView = findViewById(R.id.on_card_view);

        offCardLayout = (RelativeLayout) findViewById(R.id.off_card_layout);
        offCardText = (TextView) findViewById(R.id.off_card_text);
        offCardView = findViewById(R.id.off_card_view);

        // pageChangeListener is a field initializer, so it is already assigned when onCreate
        // reaches this line.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Marks the first tab as selected before any page exists, matching the pager's starting
        // position 0.
        updateTabSelection(onCardText, onCardView);

        setOnClickListener(this,onCardLayout,offCardLayout);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                ManageCardActivity.this.finish();
                break;
            case R.id.on_card_layout://跳转到第一页
                // Only changes the page; the tab highlight follows through pageChangeListener.
                viewPager.setCurrentItem(0);
                break;
            case R.id.off_card_layout:
                viewPager.setCurrentItem(1);
                break;
            case R.id.crite://跳转到创建储值卡
                Intent intent = new Intent(ManageCardActivity.this,FoundCardActivity.class);
                // cardInfo is set only by showCardInfo. Until the card state has loaded, this
                // branch does nothing.
                if (cardInfo == null) {
                    break;
                }
                // These keys match the ones FoundCardActivity reads in its onCreate.
                intent.putExtra("ckType",cardInfo.ckType);
                intent.putExtra("discount",cardInfo.discount);
                startActivity(intent);
                break;
        }
    }


    /**
     * 根据当前 ViewPager 中显示的内容来更新选项卡中文字的颜色
     *
     * @param selectedText
     */
    private void updateTabSelection(View... selectedText) {
        // Clears all four views first, so only the views passed in end up selected.
        onCardText.setSelected(false);
        onCardView.setSelected(false);

        offCardText.setSelected(false);
        offCardView.setSelected(false);

        for (View view : selectedText) {
            view.setSelected(true);
        }
    }

    public void showCardInfo(CardIsOffVO cardIsOffVO){
        this.cardInfo = cardIsOffVO;
        // Each call replaces the fragment list and sets a new adapter, discarding the previous
        // pages.
        cardFragments = new ArrayList<Fragment>();
        onCardFragment = new CardKindFragment2();
        offCardFragment = new CardKindFragment();
        // One Bundle carries the same isOff, ckType and discount to both fragments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOff",cardIsOffVO.isOff);
        bundle.putString("ckType",cardIsOffVO.ckType);
        bundle.putDouble("discount",cardIsOffVO.discount);
        onCardFragment.setArguments(bundle);
        offCardFragment.setArguments(bundle);
        // The order of these additions sets the page index: 0 is the first tab and 1 the second,
        // matching onClick and onPageSelected.
        cardFragments.add(onCardFragment);
        cardFragments.add(offCardFragment);
        final CardPagerAdapter adapter = new CardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private class CardPagerAdapter extends FragmentPagerAdapter{

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // cardFragments is already filled here, because this adapter is created only after the
            // list is built.
            return cardFragments.get(arg0);
        }

        @Override
        public int getCount() {
            return cardFragments.size();
        }
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only pages 0 and 1 exist; any other position leaves the highlight unchanged.
            if(position == 0){
                updateTabSelection(onCardText, onCardView);
            }
            else if(position ==1){
                updateTabSelection(offCardText, offCardView);
            }
        }
    };

    @Override
    public void onCardIsOffLoaded(CardIsOffVO cardIsOffVO) {
        // The loaded state goes straight into showCardInfo, which also stores it for the create
        // button.
        this.showCardInfo(cardIsOffVO);
    }

}
