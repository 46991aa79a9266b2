/*
 * Lets the user edit the discount reason held by the FoodShopCar instance. The text box starts
 * with getDiscountRemark, and the save button writes the text back, posts an EventBusBean.two
 * event and closes the screen.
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

/**
 * 优惠原因
 */
public class IvcvcPreferentialReasonActivity extends DlbBaseActivity {

    EditText remarkEditText;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_preferential_reason);
        setTitleAndReturnRight("优惠原因");

        initViews();
    }

    private void initViews() {
        remarkEditText = (EditText) findViewById(R.id.remark_text);
        remarkEditText.setText(FoodShopCar.getInstance().getDiscountRemark());

        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is stored before the event is posted, so a subscriber that reads
                // getDiscountRemark on that event sees the new text. An empty box stores an empty
                // string, and leaving without pressing save stores nothing.
                FoodShopCar.getInstance().setDiscountRemark(remarkEditText.getText().toString());
                EventBus.getDefault().post(new EventBusBean.two());
                IvcvcPreferentialReasonActivity.this.finish();
            }
        });
    }
}
