/*
 * Home screen for stored-value cards: it shows a summary of the card count, amounts and
 * yesterday's sales, plus six tiles that open the card screens, SellQueryActivity among them.
 * loadArgs reads the intent and preferences and asks DepositCardSummaryPresenter for the summary,
 * keyed by the clerk's shop number or by the application's owner number; the presenter answers
 * through showCardSummary. initViews binds the views and may show the guide dialog, and
 * updateHeadVisibility shows the summary head only to admins. loadArgs must run before initViews,
 * which reads the flags that loadArgs sets.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.GuideDialog;
import com.rennelio.customer.custom.MyRelativeLayout;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.home.activity.QueryH5Activity;
import com.rennelio.customer.rouleau.presenter.DepositCardSummaryPresenter;
import com.rennelio.customer.rouleau.view.DepositCardView;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

public class ValueCardActivity extends DlbBaseActivity implements DepositCardView {
    private MyTextView amountView;
    private TextView rentalView;
    private TextView numberView;
    private TextView yesterdaySellCountView;
    private TextView yesterdaySellAmountView;
    private LinearLayout headLayout;//超级管理员才能看到
    /**
     * Intent extra; together with guideLag it decides whether the guide dialog opens.
     */
    private boolean isDialog;
    private MyRelativeLayout collectLayout;
    /**
     * Read from the Card_Is_Dialog preference.
     */
    private boolean guideLag;//显示引导页
    /**店员*/
    private boolean isClerk;
    private String shopNum;
    private DepositCardSummaryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_card);
        setTitleAndReturnRight("储值卡");
        loadArgs();
        initViews();
        bindCardActions();
        updateHeadVisibility();
    }

    private void bindCardActions() {
        ((MyRelativeLayout) findViewById(R.id.card_manage)).setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                Intent intent = new Intent(getApplicationContext(), ManageCardActivity.class);
                startActivity(intent);
            }
        });
        ((MyRelativeLayout) findViewById(R.id.card_sell)).setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                startActivity(new Intent(ValueCardActivity.this, SellQueryActivity.class));
            }
        });
        ((MyRelativeLayout) findViewById(R.id.card_collect)).setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                // The preference is written before the activity starts, so the value is already in
                // place when QueryH5Activity opens.
                PrefsUtils.putStringPref(getApplicationContext(),"H5_CARD_TYPE","vip");
                Intent intent = new Intent(ValueCardActivity.this,QueryH5Activity.class);
                startActivity(intent);
            }
        });
        ((MyRelativeLayout) findViewById(R.id.card_balance)).setLayoutLiener(new MyRelativeLayout.LayoutListener() {
                @Override
                public void onLayoutClick() {
                    startActivity(new Intent(ValueCardActivity.this, MembershipCardIncomeActivity.class));
                }
        });
        ((MyRelativeLayout) findViewById(R.id.card_deal)).setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                startActivity(new Intent(ValueCardActivity.this, DealQueryActivity.class));
            }
        });
        ((MyRelativeLayout) findViewById(R.id.card_bump)).setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                startActivity(new Intent(ValueCardActivity.this, DepositBumpActivity.class));
            }
        });
    }

    private void loadArgs() {
        isDialog = getIntent().getBooleanExtra("isDialog",false);
        guideLag = PrefsUtils.getBooleanPref(this,"Card_Is_Dialog",false);
        collectLayout = (MyRelativeLayout) findViewById(R.id.card_collect);

        shopNum = PrefsUtils.getStringPref(this, "Crad_SigShopNumber", "");
        isClerk = PrefsUtils.getBooleanPref(this, "Crad_Is_Clerk", false);
        presenter = new DepositCardSummaryPresenter(this);

        // Clerks see their own shop's summary; everyone else sees the owner's.
        if(isClerk) {
            presenter.loadDepositCardSummary(shopNum);
        }else{
            presenter.loadDepositCardSummary(DlbApplication.getApplication().getOwnerNum());
        }
    }

    private void initViews() {
        amountView = (MyTextView) findViewById(R.id.card_amount);
        rentalView = (TextView) findViewById(R.id.card_rental);
        numberView = (TextView) findViewById(R.id.card_number);
        yesterdaySellCountView = (TextView) findViewById(R.id.yesterday_sell_card_count);
        yesterdaySellAmountView = (TextView) findViewById(R.id.yesterday_sell_card_amount);
        headLayout = (LinearLayout) findViewById(R.id.card_head_layout);
        // The dialog opens only when both the preference and the intent extra are true; it pages
        // through three guide images and, since it is not cancelable, back and outside touches
        // don't close it.
        if(guideLag && isDialog) {
            GuideDialog dialog = new GuideDialog();
            dialog.show(getSupportFragmentManager(), "GuidePageDialog");
            Bundle bundle = new Bundle();
            bundle.putIntArray("id", new int[]{R.drawable.guide_voucher1,R.drawable.guide_voucher2, R.drawable.guide_voucher3});
            dialog.setArguments(bundle);
            dialog.setCancelable(false);
        }
    }

    private void updateHeadVisibility() {
        // Non-admins get the head set to GONE, so it takes no space in the layout.
        if(DlbApplication.getIsAdmin()) {
            headLayout.setVisibility(View.VISIBLE);
        }else{
            headLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCardSummary(String number, String amount, String yesterdayCount, String yesterdayAmount) {
        amountView.setText(amount);
        numberView.setText(number);
        yesterdaySellCountView.setText(yesterdayCount);
        yesterdaySellAmountView.setText(yesterdayAmount);
    }
}
