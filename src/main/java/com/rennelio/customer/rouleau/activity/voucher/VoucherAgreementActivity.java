/*
 * Shows the voucher merchant agreement with a checkbox row and a next button, and passes the
 * IS_DIALOG extra it receives on unchanged to ManageVoucherActivity. The checkbox starts checked,
 * and each tap on the row flips it and swaps both the tick icon and the button colour.
 */
package com.rennelio.customer.rouleau.activity.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer_df.R;

public class VoucherAgreementActivity extends DlbBaseActivity implements View.OnClickListener {
    RelativeLayout rl_rember;
    ImageView iv_rember;
    Button bt_card_next;
    /**
     * Agreement state. It starts true, so the first tap on the row unchecks it and greys the
     * button.
     */
    boolean isRember = true;
    boolean isDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_agreement);
        setTitleAndReturnRight("代金券商户协议");
        isDialog = getIntent().getBooleanExtra("IS_DIALOG", false);
        rl_rember = (RelativeLayout) findViewById(R.id.rl_rember);
        iv_rember = (ImageView) findViewById(R.id.iv_rember);
        bt_card_next = (Button) findViewById(R.id.bt_card_next);
        rl_rember.setOnClickListener(this);
        bt_card_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rember:
                isRember = !isRember;
                if (isRember) {
                    iv_rember.setImageDrawable(getResources().getDrawable(R.drawable.login_affirm));
                    bt_card_next.setBackgroundColor(getResources().getColor(R.color.red_textColor));

                } else {
                    iv_rember.setImageDrawable(getResources().getDrawable(R.drawable.login_n));
                    bt_card_next.setBackgroundColor(getResources().getColor(R.color.hui_textColor));

                }
                break;
            case R.id.bt_card_next:
                // The button can still be tapped while unchecked but does nothing then. Calling
                // finish() after starting the next screen removes the agreement from the back
                // stack, so Back from ManageVoucherActivity does not return here.
                if (isRember) {
                    Intent intent = new Intent(VoucherAgreementActivity.this, ManageVoucherActivity.class);
                    intent.putExtra("IS_DIALOG", isDialog);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
