/*
 * Final step of the recall coupon wizard: shows the CouponFormVO and the selected shops built by
 * the earlier steps and, on Next, sends the form to the server. The form, shop list and coupon
 * count come from intent extras in readIntent, which must run before showCouponInfo reads them. A
 * ListView carries the coupon details as a header view, with one row per shop below it. On success
 * it opens the shared success screen tagged RECALL, and a CouponFinishEvent closes this step as it
 * does step one.
 */
package com.rennelio.customer.rouleau.activity.recall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Request;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.activity.common.CouponSuccessActivity;
import com.rennelio.customer.rouleau.adapter.ShopNameAdapter;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.rouleau.event.CouponFinishEvent;
import com.rennelio.customer_df.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecallCouponStepThreeActivity extends DlbBaseActivity implements View.OnClickListener {
    ListView couponInfoList;
    CouponFormVO couponForm;
    /**
     * Used only for display and the shop count; the shop numbers sent to the server travel inside
     * couponForm.
     */
    List<ShopInfo> shops;
    String couponNum;

    MyTextView stepThreeText;
    MyTextView stepOneText;
    MyTextView stepTwoText;
    MyTextView stepThreeRedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so a CouponFinishEvent can close this step; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_recall_card_step_three);
        setTitleAndReturnRight("确认召回券");
        // The extras must be read before showCouponInfo dereferences couponForm and shops.
        readIntent();
        initStepIndicator();
        bindClickListeners();
        showCouponInfo();
    }

    private void bindClickListeners() {
        findViewById(R.id.last_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    /**
     * Marks step three as current: its highlighted view replaces the plain one, and the unused
     * fourth step is hidden.
     */
    private void initStepIndicator() {
        findViewById(R.id.step4_l).setVisibility(View.GONE);
        stepThreeText = (MyTextView) findViewById(R.id.step3);
        stepThreeRedText = (MyTextView) findViewById(R.id.step3_red);
        //当前步骤是第三步
        stepThreeRedText.setTextColor(getResources().getColor(R.color.line_color));
        findViewById(R.id.step3_l).setVisibility(View.GONE);
        findViewById(R.id.step3_red_l).setVisibility(View.VISIBLE);
        stepThreeRedText.setText("3.确认信息");
        stepOneText = (MyTextView) findViewById(R.id.step1);
        stepTwoText = (MyTextView) findViewById(R.id.step2);
        stepOneText.setText("1.配置召回券");
        stepTwoText.setText("2.配置店铺");
    }

    private void readIntent() {
        couponForm = (CouponFormVO) getIntent().getSerializableExtra("coupon_form");
        // Step two puts the selected shops as a Serializable list under coupon_shops; the cast
        // here is unchecked.
        shops = (List<ShopInfo>) getIntent().getSerializableExtra("coupon_shops");
        couponNum = getIntent().getStringExtra("coupon_num");
    }

    private void showCouponInfo() {
        // Inflated without a parent, because the ListView attaches it as a header.
        View header = getLayoutInflater().inflate(R.layout.layout_information_header, null, false);
        TextView nameText = (TextView) header.findViewById(R.id.txt_coupon_name);
        TextView useConditionDayText = (TextView) header.findViewById(R.id.txt_coupon_use_condition_day);
        TextView amountText = (TextView) header.findViewById(R.id.txt_coupon_amount);
        TextView useConditionAmountText = (TextView) header.findViewById(R.id.txt_coupon_use_condition_amount);
        TextView validTimeAreaText = (TextView) header.findViewById(R.id.txt_valid_time_area);
        TextView validDaysText = (TextView) header.findViewById(R.id.txt_valid_days);
        TextView descriptionText = (TextView) header.findViewById(R.id.txt_coupon_description);
        TextView shopNumsText = (TextView) header.findViewById(R.id.txt_shop_nums);
        nameText.setText(couponForm.getName());
        // Each value is formatted into a string with its unit; for example, a user day count of 30
        // shows as 30天.
        useConditionDayText.setText(String.format("%s天", couponForm.getUserDayCount()));
        amountText.setText(String.format(getString(R.string.variable_money_unit_yuan), couponForm.getAmount()));
        useConditionAmountText.setText(String.format(getString(R.string.variable_money_can_use), couponForm.getLeastAmount()));
        validDaysText.setText(String.format(getString(R.string.variable_day), couponForm.getValidDayCount()));
        validTimeAreaText.setText(String.format("%s-%s", couponForm.getUseBeginHour(), couponForm.getUseEndHour()));
        descriptionText.setText(couponForm.getDescription());
        // The shop count is the size of the received list, turned into a string for the %s
        // placeholder.
        shopNumsText.setText(String.format(getString(R.string.variable_shop_unit), shops.size() + ""));

        couponInfoList = (ListView) findViewById(R.id.list_coupon_information);
        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        couponInfoList.addHeaderView(header);
        couponInfoList.setDividerHeight(0);
        ShopNameAdapter adapter = new ShopNameAdapter(shops);
        couponInfoList.setAdapter(adapter);
    }

    private void submitCoupon() {
        RecallApi api = new RecallApi();
        // Sends only couponForm; the selected shops reach the server through the comma-joined shop
        // number that step two set on it.
        api.createRecall(couponForm, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request call) {
                showProgress("");
            }

            @Override
            public void onAfter() {
                hideProgress();
            }

            @Override
            public void onError(Request call, Exception e) {
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    // This screen is not finished here after success; it stays in the back stack
                    // until a CouponFinishEvent arrives.
                    Intent intent = new Intent(RecallCouponStepThreeActivity.this, CouponSuccessActivity.class);
                    intent.putExtra("CouponType","RECALL");
                    startActivity(intent);
                } else {
                    showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponFinishEvent(CouponFinishEvent event) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns to step two, which is still below in the stack with its shop choices intact.
            case R.id.last_btn:
                finish();
                break;
            case R.id.next_btn:
                submitCoupon();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
