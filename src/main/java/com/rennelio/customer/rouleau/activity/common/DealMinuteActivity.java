/*
 * Detail screen for one stored-value card order. It reads the DealQueryInfo.PartList that
 * DealQueryActivity puts under DealMinuteActivityBena and copies its branch name, order number,
 * creation time, order amount, phone and received amount into text views.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.domain.DealQueryInfo;
import com.rennelio.customer_df.R;

public class DealMinuteActivity extends DlbBaseActivity {

    private TextView shopName, number, time, money, phone, actualMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_minu);
        DealQueryInfo.PartList partList = (DealQueryInfo.PartList) getIntent().getSerializableExtra("DealMinuteActivityBena");
        setTitleAndReturnRight("储值卡订单明细");
        // Views must be found before the record's fields are written into them just below.
        initViews();
        shopName.setText(partList.branchName);
        number.setText(partList.orderNum);
        time.setText(partList.gmtCreate);
        money.setText(partList.orderAmount);
        phone.setText(partList.phoneNum);
        actualMoney.setText(partList.receiveAmount);
    }

    private void initViews() {
        shopName = (TextView) findViewById(R.id.tv_minu_shopname);
        number = (TextView) findViewById(R.id.tv_minu_number);
        time = (TextView) findViewById(R.id.tv_minu_time);
        money = (TextView) findViewById(R.id.tv_minu_money);
        phone = (TextView) findViewById(R.id.tv_minu_phone);
        actualMoney = (TextView) findViewById(R.id.tv_actul_money);
    }
}
