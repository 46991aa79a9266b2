/*
 * Shows a success screen with an empty title; tapping the all_coupon_list text view finishes the
 * activity and returns to the screen beneath it.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

/**
 * 成功提示界面
 */
public class SecceseActivity extends DlbBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seccess);
        setTitleAndReturnRight("");
        ((TextView) findViewById(R.id.all_coupon_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
