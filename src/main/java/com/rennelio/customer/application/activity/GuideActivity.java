/*
 * Shows the first-launch guide screen and, when its start button is tapped, records that the guide
 * has been seen and moves on to the login screen.
 */
package com.rennelio.customer.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

/**
 * 首次启动引导页：进入后不再显示（"app_fir"），转到登录页
 */
public class GuideActivity extends DlbBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Button startButton = (Button) findViewById(R.id.bt_guide_start);
        setOnClickListener(this, startButton);
    }

    @Override
    public void onClick(View v) {
        // Storing false under "app_fir" marks the guide as done; finish() then drops this screen,
        // so going back from login does not return here.
        PrefsUtils.putBooleanPref(this, "app_fir", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
