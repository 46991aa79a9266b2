/*
 * Final confirmation step when creating a reduce coupon. It reads the filled-in form and the
 * chosen shops from the intent and shows a read-only summary as a ListView header above a list of
 * shop names. The next button submits the form through VoucherApi after moving the end time to the
 * last second of its day. A successful response opens CouponSuccessActivity, while errors and
 * unsuccessful responses appear as toasts. readIntentData must run before showPreview, which reads
 * couponForm and shops.
 */
package com.rennelio.customer.rouleau.activity.reduce;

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
import com.rennelio.customer.rouleau.adapter.ShopNameAdapter;
import com.rennelio.customer.rouleau.activity.common.CouponSuccessActivity;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.AuthorBean;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer_df.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ReduceCouponStepFourActivity extends DlbBaseActivity implements View.OnClickListener {
    MyTextView step4;
    MyTextView step4_red;
    ListView list;

    ReduceCouponVO couponForm;
    /**
     * Keeps the end time as first received, so each submit extends from the same base and repeated
     * submits don't add a further day each time.
     */
    String originalEndTime;
    List<ShopInfo> shops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_card_step_four);
        setTitleAndReturnRight("确认创建立减券");
        readIntentData();
        initStepIndicator();
        bindButtons();
        showPreview();
    }

    private void showPreview() {
        String givingDay = couponForm.getGivingDay();
        // givingDay is a comma-separated list of day codes "1" to "7", which the switch maps to
        // weekday names. Codes that don't match are skipped.
        String[] days = givingDay.split(",");
        StringBuffer strBuffer = new StringBuffer();
        // Monday to Saturday each append "、" and Sunday appends two spaces. Only the last
        // character is trimmed below, so "1,3" becomes "周一、周三", and a list ending in "7" keeps one
        // trailing space.
        for (String coupon : days) {
            switch (coupon) {
                case "1":
                    strBuffer.append("周一").append("、");
                    break;
                case "2":
                    strBuffer.append("周二").append("、");
                    break;
                case "3":
                    strBuffer.append("周三").append("、");
                    break;
                case "4":
                    strBuffer.append("周四").append("、");
                    break;
                case "5":
                    strBuffer.append("周五").append("、");
                    break;
                case "6":
                    strBuffer.append("周六").append("、");
                    break;
                case "7":
                    strBuffer.append("周日").append("  ");
                    break;
            }
        }
        String dayStr = strBuffer.toString().substring(0, strBuffer.toString().length() - 1);
        View header = getLayoutInflater().inflate(R.layout.layout_coupon_reduce_show, null, false);
        TextView txt_coupon_name = (TextView) header.findViewById(R.id.privilege_coupon_name);
        TextView txt_coupon_time = (TextView) header.findViewById(R.id.privilege_coupon_time);
        TextView txt_coupon_week = (TextView) header.findViewById(R.id.make_privilege_coupon_week);
        TextView txt_coupon_start = (TextView) header.findViewById(R.id.make_privilege_coupon_time);
        TextView txt_coupon_condition = (TextView) header.findViewById(R.id.condition_privilege_coupon);
        TextView txt_coupon_amount = (TextView) header.findViewById(R.id.all_privilege_coupon_amount);
        TextView txt_coupon_shop = (TextView) header.findViewById(R.id.shop_privilege_coupon);
        header.findViewById(R.id.who_privilege_coupon).setVisibility(View.GONE);
        txt_coupon_name.setText(couponForm.getName());
        Calendar calendar = Calendar.getInstance();
        // Start and end times are millisecond timestamps stored as strings, shown here as dates
        // only.
        calendar.setTimeInMillis(Long.parseLong(couponForm.getStartTime()));
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()).toString();
        calendar.setTimeInMillis(Long.parseLong(couponForm.getEndTime()));
        txt_coupon_time.setText(startDate + "至" + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()).toString());
        txt_coupon_week.setText(dayStr);
        txt_coupon_start.setText(String.format("%s-%s", couponForm.getGivingStartTime(), couponForm.getGivingEndTime()));
        // RANDOM shows a minAmount to maxAmount range. Any other type shows a fixed reduction of
        // minAmount.
        if ("RANDOM".equals(couponForm.getGivingType()))
            txt_coupon_condition.setText(String.format("%s元随机立减%s-%s元", couponForm.getLeastConsumeAmount(), couponForm.getMinAmount(), couponForm.getMaxAmount()));
        else
            txt_coupon_condition.setText(String.format("%s元立减%s元", couponForm.getLeastConsumeAmount(), couponForm.getMinAmount()));
        // A total amount of "-1" is shown as unlimited.
        if ("-1".equals(couponForm.getTotalAmount()))
            txt_coupon_amount.setText("不限");
        else
            txt_coupon_amount.setText(String.format("%s元", couponForm.getTotalAmount()));
        txt_coupon_shop.setText(String.format("%s家", "" + shops.size()));
        list = (ListView) findViewById(R.id.list_coupon_information);
        // The header is added before setAdapter, which older Android versions require.
        list.addHeaderView(header);
        list.setDividerHeight(0);
        ShopNameAdapter shopNameAdapter = new ShopNameAdapter(shops);
        list.setAdapter(shopNameAdapter);

    }

    private void bindButtons() {
        findViewById(R.id.last_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    private void initStepIndicator() {
        step4 = (MyTextView) findViewById(R.id.step4);
        step4_red = (MyTextView) findViewById(R.id.step4_red);
        // Swaps the step-four indicator views so the fourth step is shown as reached.
        findViewById(R.id.step4_l).setVisibility(View.GONE);
        findViewById(R.id.step4_red_l).setVisibility(View.VISIBLE);
        step4_red.setTextColor(getResources().getColor(R.color.line_color));
    }

    private void readIntentData() {
        Intent intent = getIntent();
        couponForm = (ReduceCouponVO) intent.getSerializableExtra("coupon_form");
        // Unchecked cast: the extra has to hold a serialized list of ShopInfo.
        shops = (List<ShopInfo>) intent.getSerializableExtra("coupon_shops");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_btn:
                finish();
                break;
            case R.id.next_btn:
                submitCoupon();
                break;
        }
    }

    private void submitCoupon() {
        VoucherApi voucherApi = new VoucherApi();
        //将结束时间延长到当天最后一秒,由于时间的传值没有时分秒。
        if (originalEndTime == null)
            originalEndTime = couponForm.getEndTime();
        // Adds one day minus one second. For example, a base of 1,000,000,000 ms becomes
        // 1,000,000,000 + 86,400,000 − 1,000 = 1,086,399,000, one second before the next day
        // starts.
        long time2 = Long.parseLong(originalEndTime) + 24 * 60 * 60 * 1000 - 1000;
        couponForm.setEndTime(time2 + "");
        // onBefore and onAfter bracket the request with the progress indicator. Exceptions are
        // shown as a toast.
        voucherApi.createReduceCoupon(couponForm, new ResponseCallback<AuthorBean>() {
            @Override
            public void onBefore(Request request) {
                showProgress("");
            }

            @Override
            public void onAfter() {
                hideProgress();
            }

            @Override
            public void onError(Request request, Exception e) {
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object o) {
                // A successful response opens the success screen without finishing this activity.
                // Otherwise the server message is shown.
                ApiResponse response = (ApiResponse) o;
                if (response.isSuccess()) {
                    Intent intent = new Intent(ReduceCouponStepFourActivity.this, CouponSuccessActivity.class);
                    intent.putExtra("CouponType", "REDUCE");
                    startActivity(intent);
                } else
                    showToastInfo(response.getMessage());
            }
        });
    }
}
