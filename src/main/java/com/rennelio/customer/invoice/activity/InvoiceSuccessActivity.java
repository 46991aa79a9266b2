/*
 * Fills four text views from the invoice application in the APPLY extra and offers a start button
 * that opens InvoiceMosaicActivity with the same application. On each resume, the screen decides
 * whether to show that button from two values: the static fromMosaic flag set by the mosaic
 * screen, and hideStart, which is saved and restored when the activity is recreated. The mosaic
 * screen can in turn open a new copy of this screen, and that copy hides its button.
 */
package com.rennelio.customer.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer_df.R;

public class InvoiceSuccessActivity extends DlbBaseActivity implements View.OnClickListener{

    /**
     * Static, so it is shared by every instance. onResume reads it and resets it, so it affects
     * only the first resume after it is set.
     */
    public static boolean fromMosaic = false;

    InvoiceApplyVO applyInfo;
    TextView enterpriseName, taxNumber, serialNumber, phoneView;
    Button startButton;
    /**
     * This instance's own copy of fromMosaic: once true, it stays true and is written to the saved
     * state.
     */
    boolean hideStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views exist; onResume applies it to the button later.
        if (savedInstanceState != null) hideStart = savedInstanceState.getBoolean("HIDE_START");
        setContentView(R.layout.activity_invoice_success);
        setTitleAndReturnRight("开通成功");
        loadApply();
        initViews();
        // Must follow both loadApply and initViews, since it reads applyInfo and the text views.
        fillData();
    }

    private void fillData() {
        enterpriseName.setText(applyInfo.getEnterpriseName());
        taxNumber.setText(applyInfo.getEnterpriseTaxNumber());
        serialNumber.setText(applyInfo.getSerialNumber());
        phoneView.setText(applyInfo.getMobilePhone());
    }

    private void loadApply() {
        Intent intent = getIntent();
        applyInfo = (InvoiceApplyVO) intent.getSerializableExtra("APPLY");
        if (applyInfo == null) applyInfo = new InvoiceApplyVO();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag keeps the button hidden after recreation, since fromMosaic was already
        // reset on the first resume.
        outState.putBoolean("HIDE_START", hideStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches clear the flag; this screen remembers it in hideStart, so the button stays
        // hidden on later resumes and after recreation.
        if (fromMosaic || hideStart) {
            hideStart = true;
            startButton.setVisibility(View.GONE);
            fromMosaic = false;
        } else {
            startButton.setVisibility(View.VISIBLE);
            fromMosaic = false;
        }
    }

    private void initViews() {
        enterpriseName = (TextView) findViewById(R.id.shop_name);
        taxNumber = (TextView) findViewById(R.id.shop_num);
        serialNumber = (TextView) findViewById(R.id.shop_id);
        phoneView = (TextView) findViewById(R.id.shop_phone);
        startButton = (Button) findViewById(R.id.start_make);
        startButton.setOnClickListener(this);
    }

    /**
     * Only the start button has this listener, so every click opens the mosaic screen.
     */
    @Override
    public void onClick(View view) {
        //开始开票，进入支付码
        Intent intent = new Intent(this, InvoiceMosaicActivity.class);
        intent.putExtra("APPLY", applyInfo);
        startActivity(intent);
    }
}
