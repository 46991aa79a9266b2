/*
 * Scans a payment code with the camera for an order whose URL, order code, amount and submit
 * request arrive as intent extras. Those four values are kept only to be handed back: the back
 * arrow, the switch area and a successful scan each start IvcvcOrderMosaicActivity with the same
 * extras and then finish this screen. A successful scan also clears the food list and passes the
 * scanned text to OrderSubmitPresenter.scanPay. A failed scan only shows a toast and closes.
 */
package com.rennelio.customer.ivcvc.activity.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.ivcvc.presenter.OrderSubmitPresenter;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫
 */

public class IvcvcCaptureActivity extends DlbBaseActivity implements View.OnClickListener {

    private String payAmount = "";
    private String url = "";
    private String orderCode = "";
    private RequestOrderSubmitVO submitVO;

    /**
     * Overridden so the back arrow starts IvcvcOrderMosaicActivity with the current order extras
     * and then finishes, which returns the user to the QR code for the same order.
     */
    @Override
    public TextView setTitleAndReturnRight(String title) {
        ImageTextView imageTextView = (ImageTextView) findViewById(R.id.title_back);
        TextView textView = (TextView) findViewById(R.id.ttile_name);
        textView.setText(title);
        imageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IvcvcCaptureActivity.this, IvcvcOrderMosaicActivity.class);
                intent.putExtra("pay_amount", payAmount);
                intent.putExtra("url", url);
                intent.putExtra("order", orderCode);
                intent.putExtra("Submit_VO", submitVO);
                startActivity(intent);
                IvcvcCaptureActivity.this.finish();
            }
        });
        return (TextView) findViewById(R.id.title_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_captures);

        initViews();

        /**
         * 执行扫描Fragment的初始化操作
         */
        CaptureFragment captureFragment = new CaptureFragment();
        // The scanner fragment uses the my_cameras layout, reports its results to scanCallback,
        // and is placed in fl_my_container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_cameras);//设置布局
        captureFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_my_container, captureFragment).commit();


    }

    private void initViews() {
        url = getIntent().getStringExtra("url");
        orderCode = getIntent().getStringExtra("order");
        payAmount = getIntent().getStringExtra("pay_amount");
        submitVO = (RequestOrderSubmitVO) getIntent().getSerializableExtra("Submit_VO");

        TextView textView = (TextView) findViewById(R.id.capture_mouny);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tv_qiehuan);
        relativeLayout.setOnClickListener(this);

        // Shows the amount with a yuan suffix; for example, an extra of "12.50" is shown as
        // "12.50元" with the styling from SpanUtils.setEnlargedText.
        SpanUtils.setEnlargedText(textView, payAmount + "元");
        setTitleAndReturnRight("扫一扫");
    }


    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // 扫描成功时执行

            FoodShopCar.getInstance().clearFoodList();

            // This runs after the food list is cleared. The scanned string goes to scanPay
            // together with the session and this order's code, and the user is then sent back to
            // the QR screen with the unchanged extras.
            OrderSubmitPresenter presenter = new OrderSubmitPresenter();
            presenter.scanPay(AppSessionUtils.getSession(DlbApplication.getApplication()), result, orderCode);
            Intent intent = new Intent(IvcvcCaptureActivity.this, IvcvcOrderMosaicActivity.class);
            intent.putExtra("pay_amount", payAmount);
            intent.putExtra("url", url);
            intent.putExtra("order", orderCode);
            intent.putExtra("Submit_VO", submitVO);
            IvcvcCaptureActivity.this.startActivity(intent);
            IvcvcCaptureActivity.this.finish();//当二维码被识别后，退出activity
        }

        @Override
        public void onAnalyzeFailed() {//如果扫描失败就会执行
            // A failed scan closes the screen without starting IvcvcOrderMosaicActivity, unlike
            // the success path.
            ToastUtils.showToast("扫描失败，请重试");
            IvcvcCaptureActivity.this.finish();
        }


    };

    /**
     * Only the tv_qiehuan layout is registered with this listener, so a click here always switches
     * back to the QR code with the same order extras.
     */
    @Override
    public void onClick(View v) {
        //切换二维码
        Intent intent = new Intent(this, IvcvcOrderMosaicActivity.class);
        intent.putExtra("pay_amount", payAmount);
        intent.putExtra("url", url);
        intent.putExtra("order", orderCode);
        intent.putExtra("Submit_VO", submitVO);
        IvcvcCaptureActivity.this.startActivity(intent);
        IvcvcCaptureActivity.this.finish();
    }

}
