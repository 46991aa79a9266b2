/*
 * Scans a code with a zxing CaptureFragment and sends the decoded text to another screen through
 * EventBus. The "open_type" extra picks the event: OpenOrCloseVO for "InfromManageActivity",
 * SearchEvent for "OrderSearchActivity", and otherwise ScanBarResultEvent, which carries the pay
 * amount. Both success and failure close the screen. Tapping the switch area opens
 * OrderMosaicActivity with the same amount.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.ScanBarResultEvent;
import com.rennelio.customer.mysetting.bean.OpenOrCloseVO;
import com.rennelio.customer.mysetting.bean.SearchEvent;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

/***
 * 扫一扫的主要代码
 */
public class CaoturesActivity extends DlbBaseActivity implements View.OnClickListener {
    private String payAmount = "";
    private String openType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captures);
        initViews();
        CaptureFragment captureFragment = new CaptureFragment();
        // The camera layout goes into the fragment's arguments before the commit below attaches
        // it.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_cameras);//设置摄像头页面布局
        captureFragment.setAnalyzeCallback(zxingCallback);//设置回传结果处理类
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

    private void initViews() {
        Intent intent = getIntent();
        openType = intent.getStringExtra("open_type");
        payAmount = intent.getStringExtra("pay_amount");
        TextView tv_money = (TextView)findViewById(R.id.capture_mouny);
        TextView tv1 = (TextView)findViewById(R.id.tv1);
        TextView tv_scan_title = (TextView) findViewById(R.id.capture_scan_title);
        TextView tv2 = (TextView)findViewById(R.id.tv2);
        RelativeLayout tv_qiehuan = (RelativeLayout)findViewById(R.id.tv_qiehuan);
        tv_qiehuan.setOnClickListener(CaoturesActivity.this);
        SpanUtils.setEnlargedText(tv_money,payAmount + "");
        // For both named callers, the switch area and amount texts are hidden so only the scan
        // view remains; the default case keeps them for payment.
        if ("InfromManageActivity".equals(openType)) {//通知管理-扫一扫默认界面
            setTitleAndReturnRight("");
            tv_qiehuan.setVisibility(View.INVISIBLE);
            tv1.setVisibility(View.INVISIBLE);
            tv_scan_title.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv_money.setVisibility(View.INVISIBLE);
            tv_scan_title.setText("将台牌二维码放入框内，即可自动扫码");
        } else if ("OrderSearchActivity".equals(openType)) {//订单查询--扫一扫
            setTitleAndReturnRight("");
            tv_qiehuan.setVisibility(View.INVISIBLE);
            tv1.setVisibility(View.INVISIBLE);
            tv_scan_title.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tv_money.setVisibility(View.INVISIBLE);
            tv_scan_title.setText("将台牌二维码放入框内，即可自动扫码");
        } else {
            setTitleAndReturnRight("");
        }

    }

    @Override
    public void onClick(View v) {
        // Only the switch area registers this listener, so every click switches screens. finish()
        // drops the scanner from the back stack.
        Intent intent = new Intent(CaoturesActivity.this, OrderMosaicActivity.class);
        intent.putExtra("pay_amount", payAmount);
        startActivity(intent);
        finish();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback zxingCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            if ("InfromManageActivity".equals(openType)) {
                EventBus.getDefault().post(new OpenOrCloseVO(result));
            } else if ("OrderSearchActivity".equals(openType)) {
                EventBus.getDefault().post(new SearchEvent(result));
            } else {
                EventBus.getDefault().post(new ScanBarResultEvent(result, payAmount, 0));
            }
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // Failure posts no event, so the caller receives nothing and this screen just closes
            // after the toast.
            ToastUtils.showToast("");
            finish();
        }
    };
}
