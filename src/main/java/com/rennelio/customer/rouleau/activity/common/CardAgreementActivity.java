/*
 * Shows the card agreement screen with a checkbox-style consent toggle that gates the next button.
 * The agreed flag drives both the icon and colour styling and whether the next button opens
 * CardOpenDeployActivity. bindViews captures the consent text's original colours before the first
 * toggle, so unchecking can restore them later.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class CardAgreementActivity extends DlbBaseActivity implements View.OnClickListener {
    private RelativeLayout rememberLayout;
    private Button nextButton;
    private ImageView checkIcon;
    private TextView consentText;
    private ColorStateList consentDefaultColors;
    /**
     * Starts true, but bindViews calls toggleAgreement once, so the screen actually opens in the
     * unchecked state.
     */
    private boolean agreed = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitleAndReturnRight("储值卡商户协议");
        bindViews();
    }

    private void bindViews() {
        rememberLayout = (RelativeLayout) findViewById(R.id.rl_rember);
        checkIcon = (ImageView) findViewById(R.id.iv_rember);
        consentText = (TextView) findViewById(R.id.tv_consent);
        // Taken before toggleAgreement runs, so this is the layout's own colour set, later
        // restored when consent is withdrawn.
        consentDefaultColors = consentText.getTextColors();
        nextButton = (Button) findViewById(R.id.bt_card_next);

        setOnClickListener(this, nextButton, consentText, rememberLayout);
        // Flips agreed from true to false and applies the unchecked styling, giving the starting
        // state.
        toggleAgreement();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row and the consent text both flip the same flag.
            case R.id.rl_rember:
            case R.id.tv_consent:
                toggleAgreement();
                break;

            case R.id.bt_card_next:
                // A tap while not agreed does nothing; after starting the next screen this
                // activity is passed to the application's addFinish.
                if (agreed) {
                    startActivity(new Intent(this, CardOpenDeployActivity.class));
                    DlbApplication.getApplication().addFinish(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inverts agreed and restyles all three views together: red icon, text and button when agreed,
     * grey button and the captured default text colours when not.
     */
    public void toggleAgreement() {
        agreed = !agreed;
        if (agreed) {
            checkIcon.setImageResource(R.drawable.login_affirm);
            consentText.setTextColor(Color.parseColor("#E10028"));
            nextButton.setBackgroundColor(Color.parseColor("#E10028"));
        } else {
            checkIcon.setImageResource(R.drawable.login_noo);
            consentText.setTextColor(consentDefaultColors);
            nextButton.setBackgroundColor(Color.parseColor("#bebebe"));
        }
    }
}
