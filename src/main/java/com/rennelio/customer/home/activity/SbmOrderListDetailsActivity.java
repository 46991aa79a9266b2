/*
 * Shows one cashback order passed in the intent. onCreate reads the order first, then initViews
 * binds the eight text views and fillViews writes the shop, time, amounts with a "元" suffix, and
 * the order number with its last four characters colored.
 */
package com.rennelio.customer.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.SbmOrderDetailsVo;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

/**
 * 订单详情页面
 */

public class SbmOrderListDetailsActivity extends DlbBaseActivity {

    private TextView orderNumberText;//订单号
    private TextView shopNameText;//商家名称
    private TextView orderTimeText;//下单时间
    private TextView prepayText;//预付订单
    private TextView actualPayText;//实付订单
    private TextView redPackageText;//抵扣红包
    private TextView distributionText;//分销订单
    private TextView supplementText;//补贴订单

    private SbmOrderDetailsVo orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbm_order_list_details);

        // Read before the views are filled; the extra key is this class's simple name, and
        // fillViews reads the object without a null check.
        orderDetails = (SbmOrderDetailsVo) getIntent().getSerializableExtra("SbmOrderListDetailsActivity");

        setTitleAndReturnRight("订单详情");

        initViews();
        fillViews();
    }

    /**
     * 填充View
     */
    private void fillViews() {
        shopNameText.setText(orderDetails.shopName);
        orderTimeText.setText(orderDetails.gmtCreate);
        // Colors the last four characters, e.g. a 12-character number gets indices 8 to 12 in
        // #FB6B4F; the number must be at least four characters long.
        orderNumberText.setText(SpanUtils.createColorSpan(orderDetails.orderNum,
                Color.parseColor("#FB6B4F"), orderDetails.orderNum.length() - 4, orderDetails.orderNum.length()));
        prepayText.setText(orderDetails.amount + "元");
        actualPayText.setText(orderDetails.wxPay + "元");
        redPackageText.setText(orderDetails.accountBalancePay + "元");
        distributionText.setText(orderDetails.userIncome + "元");
        supplementText.setText(orderDetails.amount + "元");
    }

    private void initViews() {
        orderNumberText = (TextView) findViewById(R.id.order_number);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        prepayText = (TextView) findViewById(R.id.yf_order);
        actualPayText = (TextView) findViewById(R.id.sf_order);
        redPackageText = (TextView) findViewById(R.id.red_package);
        distributionText = (TextView) findViewById(R.id.fx_order);
        supplementText = (TextView) findViewById(R.id.bd_order);
    }
}
