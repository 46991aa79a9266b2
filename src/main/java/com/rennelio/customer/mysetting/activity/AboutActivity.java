/*
 * Shows a screen with a fixed title whose body text comes from the "about" string extra of the
 * launching intent. The layout is set before initContent runs, so the text view lookup finds the
 * view.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

/**
 * About Us Activity
 */

public class AboutActivity extends DlbBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initContent();
    }

    /**
     * 获取content，并set到界面上
     */
    private void initContent() {
        setTitleAndReturnRight("关于我们");
        TextView tv_about_content = (TextView) findViewById(R.id.tv_about_content);
        Intent intent = getIntent();
        // If the intent is missing, or the extra is null or empty, the text view keeps whatever
        // text the layout gives it.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("about"))) {
            tv_about_content.setText(intent.getStringExtra("about"));
        }
    }
}
