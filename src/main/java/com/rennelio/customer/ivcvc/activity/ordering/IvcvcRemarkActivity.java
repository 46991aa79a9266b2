/*
 * Lets the user edit the order remark held by the FoodShopCar instance. The text box starts with
 * getOrderRemark, and the save button stores the typed text, posts an EventBusBean.one event and
 * finishes the screen.
 */
package com.rennelio.customer.ivcvc.activity.ordering;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

public class IvcvcRemarkActivity extends DlbBaseActivity {

    EditText remarkEditText;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_remark);
        setTitleAndReturnRight("订单备注");

        initViews();
    }

    private void initViews() {
        remarkEditText = (EditText) findViewById(R.id.remark_text);
        remarkEditText.setText(FoodShopCar.getInstance().getOrderRemark());

        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Written before the post, so handlers of EventBusBean.one read the updated remark.
        // Leaving the screen without pressing save stores nothing here.
        FoodShopCar.getInstance().setOrderRemark(remarkEditText.getText().toString());
                EventBus.getDefault().post(new EventBusBean.one());
                IvcvcRemarkActivity.this.finish();
            }

        });
    }
}
