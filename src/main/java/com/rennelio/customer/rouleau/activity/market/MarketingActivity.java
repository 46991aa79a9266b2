/*
 * Shows an intro screen for the marketing feature and stores false under MARKET_IS_FIRST in
 * preferences each time it is created. Its button replaces it with GrantHistoryActivity.
 */
package com.rennelio.customer.rouleau.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

public class MarketingActivity extends DlbBaseActivity implements View.OnClickListener {

    private Button goMarketButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        initViews();
        // The flag is written on every creation of this screen, not only the first.
        PrefsUtils.putBooleanPref(DlbApplication.getApplication(), DlbConstants.MARKET_IS_FIRST, false);
    }

    private void initViews() {
        setTitleAndReturnRight("商圈营销");
        goMarketButton = (Button) findViewById(R.id.bt_go_market);
        setOnClickListener(this, goMarketButton);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_go_market:
                startActivity(new Intent(this, GrantHistoryActivity.class));
                // finish removes the intro screen, so pressing back from the history list does not
                // return here.
                finish();
                break;
            default:
                break;
        }
    }
}
