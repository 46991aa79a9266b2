/*
 * Shows a payment amount and a QR code generated for it by QrCodePresenter, which reports back
 * through showBitmap. The remark that PayRemarkActivity saves under "Remark_Text" is built into
 * the code and then cleared, so it applies to one code only. Tapping the switch area opens the
 * capture screen with the same amount and closes this one.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.presenter.QrCodePresenter;
import com.rennelio.customer.home.toast.BitmapView;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

/**
 * 弹出一个支付码的界面
 */

public class OrderMosaicActivity extends DlbBaseActivity implements View.OnClickListener, BitmapView {
    private String payAmount;//设置支付金额
    private ImageView qrImage;//存放支付码
    private RelativeLayout switchLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mosai);
        payAmount = getIntent().getStringExtra("pay_amount");
        // The presenter must exist before initViews, which starts code generation.
        qrPresenter = new QrCodePresenter(this);
        setTitleAndReturnRight("支付码");
        initViews();
    }

    private void initViews() {
        amountView = (TextView) findViewById(R.id.mosai_order_mouny);
        qrImage = (ImageView) findViewById(R.id.mosai_iv);
        switchLayout = (RelativeLayout)findViewById(R.id.rl_qiehuan);
        switchLayout.setOnClickListener(this);
        SpanUtils.setEnlargedText(amountView, payAmount + "元");
        // The remark is read here before the next line clears it; swapping the two lines would
        // always generate the code with an empty remark.
        qrPresenter.generateQrCode(payAmount, loadRemark());
        saveRemark("");
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this,CaoturesActivity.class);
        intent.putExtra("pay_amount", payAmount);
        startActivity(intent);
        finish();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A null bitmap leaves the image view unchanged.
        if (bitmap!=null){
            qrImage.setImageBitmap(bitmap);
        }
    }

    private QrCodePresenter qrPresenter;
    private TextView amountView;

    private void saveRemark(String newText) {
        if (newText == null) {
            newText = "";
        }
        PrefsUtils.putStringPref(this, "Remark_Text", newText);

    }

    private String loadRemark() {
        return PrefsUtils.getStringPref(this, "Remark_Text", "");
    }
}
