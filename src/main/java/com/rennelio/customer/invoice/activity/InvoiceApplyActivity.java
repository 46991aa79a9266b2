/*
 * Screen opened after the invoice application is submitted. It underlines a phone-number text and
 * opens a DialDialog each time that text is tapped, and it keeps no other state.
 */
package com.rennelio.customer.invoice.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.DialDialog;
import com.rennelio.customer_df.R;

public class InvoiceApplyActivity extends DlbBaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_apply);
        setTitleAndReturnRight("申请已提交");
        initPhoneLink();
    }

    private void initPhoneLink() {
        TextView phoneLink = (TextView) findViewById(R.id.invoice_phone);
        // setFlags replaces every flag on this paint with only the underline flag, so any flags
        // set on it earlier are dropped.
        phoneLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is attached only to the phone text, so every click here opens the dialog
        // without checking the view id.
        showDialog();
    }

    private void showDialog(){
        DialDialog dialog = new DialDialog(this);
        dialog.show();
    }
}
