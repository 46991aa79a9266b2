/*
 * Shows a plain QR bitmap for the application's bill URL and offers two ways onward, each carrying
 * the same application in the APPLY extra. The card button opens InvoiceCodeActivity. The
 * underlined info text opens InvoiceSuccessActivity and sets that class's static fromMosaic flag,
 * so the new screen hides its start button.
 */
package com.rennelio.customer.invoice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer_df.R;

public class InvoiceMosaicActivity extends DlbBaseActivity implements View.OnClickListener{

    ImageView mosaicView;
    Button cardButton;
    TextView infoView;

    Bitmap bitmap;
    InvoiceApplyVO applyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_mosaic);
        setTitleAndReturnRight("支付码");
        loadApply();
        initViews();
    }

    private void loadApply() {
        Intent intent = getIntent();
        applyInfo = (InvoiceApplyVO) intent.getSerializableExtra("APPLY");
        if (applyInfo == null) applyInfo = new InvoiceApplyVO();
        // The bitmap is made here, right after applyInfo is set, so initViews only has to display
        // it. A null result leaves the ImageView as the layout defines it.
        bitmap = AppUtils.createQrBitmap(applyInfo.getBillUrl());
    }

    private void initViews() {
        mosaicView = (ImageView) findViewById(R.id.mosaic_iv);
        cardButton = (Button) findViewById(R.id.get_card);
        infoView = (TextView) findViewById(R.id.show_info);
        infoView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        infoView.setOnClickListener(this);
        cardButton.setOnClickListener(this);
        if (bitmap != null) mosaicView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_card:
                Intent intent = new Intent(this, InvoiceCodeActivity.class);
                intent.putExtra("APPLY", applyInfo);
                startActivity(intent);
                break;
            case R.id.show_info:
                Intent intentInfo = new Intent(this, InvoiceSuccessActivity.class);
                intentInfo.putExtra("APPLY", applyInfo);
                startActivity(intentInfo);
                // Setting the flag after startActivity still works, because the new screen reads
                // it in onResume, which runs only after this click handler returns.
                InvoiceSuccessActivity.fromMosaic = true;
                break;
            default:
                break;
        }
    }
}
