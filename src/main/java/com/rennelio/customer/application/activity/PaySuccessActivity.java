/*
 * Shows a payment-success screen with the amount and order number taken from the launching
 * intent's extras "amount" and "orderNum".
 */
package com.rennelio.customer.application.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

/**
 * 收款成功页：显示推送来的金额与订单号（extras amount、orderNum）
 */
public class PaySuccessActivity extends DlbBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Needs the title bar from the layout set above; an extra that is missing comes back null,
        // which the TextView shows as empty text.
        setTitleAndReturnRight("收款成功");
        ((TextView) findViewById(R.id.tv_pay_success_amount)).setText(getIntent().getStringExtra("amount"));
        ((TextView) findViewById(R.id.tv_pay_success_order)).setText(getIntent().getStringExtra("orderNum"));
        // The OK view and the title bar's back view both just close the screen.
        setOnClickListener(this, findViewById(R.id.tv_pay_success_ok));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
