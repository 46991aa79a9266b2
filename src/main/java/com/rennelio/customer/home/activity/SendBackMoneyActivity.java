/*
 * Menu screen whose two entries open the cashback order list and the settlement list.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.toast.HomeBaseView;
import com.rennelio.customer_df.R;

/**
 * 返现: 返现订单查询与结算的入口. No HomeBaseView method is overridden here.
 */
public class SendBackMoneyActivity extends DlbBaseActivity implements HomeBaseView{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_back_money);
        setTitleAndReturnRight("返现");
        // Each tap starts a new activity, so repeated taps can stack several copies.
        findViewById(R.id.tv_sbm_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SendBackMoneyActivity.this, SbmOrderListActivity.class));
            }
        });
        findViewById(R.id.tv_sbm_income).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SendBackMoneyActivity.this, SbmIncomeActivity.class));
            }
        });
    }
}
