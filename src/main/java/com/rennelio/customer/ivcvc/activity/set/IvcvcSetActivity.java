/*
 * Settings screen with a switch whose state is read from and written to AppSessionUtils through
 * isRoundEnabled and setRoundEnabled, plus a row that opens the per-shop ordering code list.
 */
package com.rennelio.customer.ivcvc.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer_df.R;

public class IvcvcSetActivity extends DlbBaseActivity implements View.OnClickListener {

    ImageView roundSwitch;
    /**
     * Mirrors the stored flag; loaded in onCreate and written back on every toggle.
     */
    boolean switchOn = false;
    View storeOrderCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_set);
        setTitleAndReturnRight("设置");
        storeOrderCodeView = findViewById(R.id.store_order_code);
        setOnClickListener(this, storeOrderCodeView);
        roundSwitch = (ImageView) findViewById(R.id.round);
        roundSwitch.setOnClickListener(this);
        // Setting the image from the stored value makes the switch match it when the screen opens.
        switchOn = AppSessionUtils.isRoundEnabled();
        updateSwitchImage();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_order_code:
                Intent intent = new Intent(this, IvcvcSetCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.round:
                switchOn = !switchOn;
                updateSwitchImage();
                // Saved immediately on each tap, with no confirm step.
                AppSessionUtils.setRoundEnabled(switchOn);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by onCreate and the toggle so the image and the flag stay in step.
     */
    private void updateSwitchImage() {
        if (switchOn) {
            roundSwitch.setImageResource(R.drawable.infrom_open);
        } else roundSwitch.setImageResource(R.drawable.infrom_close);
    }
}
