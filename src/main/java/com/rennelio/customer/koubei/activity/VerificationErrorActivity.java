/*
 * Shows a voucher verification error screen. Its one button reopens SweepCodeVerificationActivity
 * and then closes this screen. The KBShopList received under "KB_SHOPS" is passed on to that
 * screen.
 */
package com.rennelio.customer.koubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer_df.R;

/**
 * description: 验券错误
 */

public class VerificationErrorActivity extends DlbBaseActivity {
    /**
     * Shop list read from the launching intent and forwarded unchanged. It is null if the extra
     * was absent.
     */
    KBShopList shopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_error);
        setTitleAndReturnRight("");

        shopList = (KBShopList) getIntent().getSerializableExtra("KB_SHOPS");

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerificationErrorActivity.this, SweepCodeVerificationActivity.class);
                intent.putExtra("KB_SHOPS", shopList);
                startActivity(intent);
                // Finishing here removes the error screen from the back stack, so leaving the
                // reopened scan screen does not come back to it.
                finish();
            }
        });
    }
}
