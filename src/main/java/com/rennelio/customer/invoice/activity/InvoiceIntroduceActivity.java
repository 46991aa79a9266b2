/*
 * Introduction screen for applying for invoicing. A tap on the open button sends the owner number,
 * taken from the application object, to InvoiceIntroPresenter, which was given this activity as
 * its InvoiceOpenView. When onApplySubmitted is called back, the screen opens InvoiceApplyActivity
 * and finishes itself, so going back does not return here.
 */
package com.rennelio.customer.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer.invoice.presenter.InvoiceIntroPresenter;
import com.rennelio.customer.invoice.view.InvoiceOpenView;
import com.rennelio.customer_df.R;

public class InvoiceIntroduceActivity extends DlbBaseActivity implements
        View.OnClickListener, InvoiceOpenView {

    Button openButton;

    /**
     * Read once in initViews, so every click sends the value as it was when the screen was
     * created.
     */
    String ownerNum;

    InvoiceApplyVO applyInfo;

    InvoiceIntroPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_introduce);
        setTitleAndReturnRight("快速开票");
        loadApply();
        initViews();
    }

    private void loadApply() {
        Intent intent = getIntent();
        applyInfo = (InvoiceApplyVO) intent.getSerializableExtra("APPLY");
        if (applyInfo == null) applyInfo = new InvoiceApplyVO();
    }

    private void initViews() {
        ownerNum = DlbApplication.getApplication().getOwnerNum();
        // The presenter receives this activity, which is how onApplySubmitted can be called back.
        presenter = new InvoiceIntroPresenter(this);
        openButton = (Button) findViewById(R.id.bt_invoice_open);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the open button has this listener, so no view id check is needed.
        presenter.applyInvoice(ownerNum);
    }

    @Override
    public void onApplySubmitted() {
        //提交申请
        Intent intent = new Intent(this, InvoiceApplyActivity.class);
        startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack once the submitted
        // screen is open.
        finish();
    }
}
