package com.rennelio.customer.home.activity;

import android.os.Bundle;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.toast.HomeBaseView;
import com.rennelio.customer_df.R;

/**
 * Shows only its layout. No HomeBaseView method is overridden here.
 */
public class SendBackMoneyActivity extends DlbBaseActivity implements HomeBaseView{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_back_money);
    }
}
