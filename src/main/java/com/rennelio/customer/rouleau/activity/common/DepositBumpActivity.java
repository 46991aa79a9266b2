/*
 * Stored-value card home screen showing the card number and amount for the owner. A BUMP_TEMP
 * extra of REGULAR hides the bump area and the category entry. The collect entry opens
 * QueryH5Activity and the category entry opens BumpKindActicity. The card request is made from
 * DepositCardPresenter at the end of onCreate.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.MyRelativeLayout;
import com.rennelio.customer.home.activity.QueryH5Activity;
import com.rennelio.customer.rouleau.presenter.DepositCardPresenter;
import com.rennelio.customer.rouleau.view.DepositCardView;
import com.rennelio.customer_df.R;

public class DepositBumpActivity extends DlbBaseActivity implements DepositCardView {

    private TextView cardNumber;
    private TextView cardAmount;
    private MyRelativeLayout cardCollect;
    private MyRelativeLayout cardManage;
    private RelativeLayout bump;
    private String bumptemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depositbump);
        setTitleAndReturnRight("乐碰");
        bumptemp = getIntent().getStringExtra("BUMP_TEMP");

        cardAmount = (TextView) findViewById(R.id.card_amount);
        cardNumber = (TextView) findViewById(R.id.card_number);
        bump = (RelativeLayout) findViewById(R.id.bump_rl);
        cardManage = (MyRelativeLayout) findViewById(R.id.card_manage);
        cardCollect = (MyRelativeLayout) findViewById(R.id.card_collect);
        // Any other value, or a missing extra, leaves both the bump area and the category entry
        // visible.
        if ("REGULAR".equals(bumptemp)) {
            bump.setVisibility(View.GONE);
            cardManage.setVisibility(View.GONE);
        }
        // The click is reported through MyRelativeLayout's own listener rather than a View click
        // listener. It still works when the entry is hidden, because hidden views receive no taps.
        cardManage.setLayoutLiener(new MyRelativeLayout.LayoutListener() {//乐碰分类
            @Override
            public void onLayoutClick() {
                Intent lepengintent = new Intent(DepositBumpActivity.this, BumpKindActicity.class);
                startActivity(lepengintent);
            }
        });

        cardCollect.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                Intent queryintent = new Intent(DepositBumpActivity.this, QueryH5Activity.class);
                startActivity(queryintent);
            }
        });
        // Loads card info for the owner number. The result arrives in showCardSummary, which uses
        // only cardno and money.
        new DepositCardPresenter(this).loadDepositCard(DlbApplication.getApplication().getOwnerNum());
    }

    @Override
    public void showCardSummary(String cardno, String money,String seal,String Seller) {
        // The seal and Seller values are received but not shown anywhere on this screen.
        cardNumber.setText(cardno);
        cardAmount.setText(money);

    }
}
