/*
 * Shows the order's payment QR code and amount, taken from the url and pay_amount extras, while
 * OrderSubmitPresenter polls between onResume and onStop. The title's right-hand text resubmits
 * the stored request; onOrderSubmitted then swaps in the new URL and order code, redraws the code
 * and restarts polling. The switch area hands the current extras to IvcvcCaptureActivity. An
 * EventBusBean.eight event, received while registered between onCreate and onDestroy, opens
 * IvcvcOrderMainActivity and closes this screen.
 */
package com.rennelio.customer.ivcvc.activity.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.ivcvc.activity.order.IvcvcOrderMainActivity;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcOrderActivity;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.PayOrderVO;
import com.rennelio.customer.ivcvc.presenter.OrderSubmitPresenter;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;
import com.rennelio.customer.ivcvc.view.OrderSubmitView;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付码
 */

public class IvcvcOrderMosaicActivity extends DlbBaseActivity implements View.OnClickListener, OrderSubmitView {

    private String payAmount;
    private String url;
    private RelativeLayout switchLayout;
    private TextView amountText;
    private ImageView qrImageView;
    private OrderSubmitPresenter presenter;
    private String orderCode;
    private RequestOrderSubmitVO submitVO;

    /**
     * The back arrow goes to IvcvcOrderActivity when presenter.isOrdering() is true and to
     * IvcvcOrderMainActivity otherwise, finishing this screen in both cases. While presenter is
     * null, the click does nothing.
     */
    @Override
    public TextView setTitleAndReturnRight(String title) {
        ImageTextView imageTextView = (ImageTextView) findViewById(R.id.title_back);
        TextView textView = (TextView) findViewById(R.id.ttile_name);
        textView.setText(title);
        imageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    if (presenter.isOrdering()) {
                        Intent intent = new Intent(IvcvcOrderMosaicActivity.this, IvcvcOrderActivity.class);
                        IvcvcOrderMosaicActivity.this.startActivity(intent);
                        IvcvcOrderMosaicActivity.this.finish();
                    } else {
                        Intent intent = new Intent(IvcvcOrderMosaicActivity.this, IvcvcOrderMainActivity.class);
                        IvcvcOrderMosaicActivity.this.startActivity(intent);
                        IvcvcOrderMosaicActivity.this.finish();
                    }
                }
            }
        });
        return (TextView) findViewById(R.id.title_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on the presenter created in onCreate, which runs before onResume. Polling is
        // paused in onStop and starts again whenever the screen resumes.
        presenter.startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stopPolling();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_ivcvc_mosai);
        payAmount = getIntent().getStringExtra("pay_amount");
        url = getIntent().getStringExtra("url");
        orderCode = getIntent().getStringExtra("order");
        submitVO = (RequestOrderSubmitVO) getIntent().getSerializableExtra("Submit_VO");

        // Created with this activity as its OrderSubmitView, so submitOrder results come back
        // through onOrderSubmitted.
        presenter = new OrderSubmitPresenter(this);

        // The returned title_right view becomes the refresh button. It shares onClick with the
        // switch layout, and the two are told apart by view id.
        TextView textView = setTitleAndReturnRight("支付码");
        textView.setText("刷新二维码");
        textView.setOnClickListener(this);

        initViews();
    }

    private void initViews() {
        // 支付金额
        amountText = (TextView) findViewById(R.id.mosai_order_mouny);
        // 二维码
        qrImageView = (ImageView) findViewById(R.id.mosai_iv);
        switchLayout = (RelativeLayout) findViewById(R.id.rl_qiehuan);
        switchLayout.setOnClickListener(this);

        SpanUtils.setEnlargedText(amountText, payAmount + "元");

        // An empty or missing url leaves the image blank, and so does a null bitmap from
        // AppUtils.createQrBitmap.
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = AppUtils.createQrBitmap(url);
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh resubmits the submitVO received from the intent, and the new QR data arrives
            // in onOrderSubmitted.
            case R.id.title_right:
                // 刷新二维码
                presenter.submitOrder(submitVO);
                break;

            // Any other click, which in practice is the rl_qiehuan layout, opens the scanner with
            // the current url and order code. onOrderSubmitted may have replaced these since
            // launch.
            default:
                //切换二维码
                Intent intent = new Intent(this, IvcvcCaptureActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("order", orderCode);
                intent.putExtra("pay_amount", payAmount);
                intent.putExtra("Submit_VO", submitVO);
                IvcvcOrderMosaicActivity.this.startActivity(intent);
                IvcvcOrderMosaicActivity.this.finish();
                break;
        }
    }

    @Override
    public void onOrderSubmitted(RequestOrderSubmitVO submitVO, PayOrderVO data) {
        // The submitVO parameter shadows the field, so the field keeps the intent value. Only url
        // and orderCode are replaced, so later switches to the scanner carry the refreshed order.
        url = data.getPayData().getUrl();
        orderCode = data.getOrderCode();

        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = AppUtils.createQrBitmap(url);
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap);
            }
        }
        presenter.startPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Finishing this screen leads to onStop, which stops polling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessRefresh(EventBusBean.eight eight) {

        Intent intent = new Intent(this, IvcvcOrderMainActivity.class);
        startActivity(intent);
        finish();
    }
}
