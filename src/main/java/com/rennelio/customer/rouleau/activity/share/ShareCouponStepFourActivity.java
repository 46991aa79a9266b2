/*
 * The last step of creating a share coupon, which previews the completed form and submits it.
 * readIntent takes the ShareCouponVO and the shop list passed as serialized extras, and initSteps
 * swaps the step-four indicator to its highlighted version. bindButtons wires the back and submit
 * buttons, and fillPreview builds a header view of formatted fields above a list of shop names. On
 * submit, a day's end is added to the end time before createShareCoupon is called. A successful
 * response opens CouponSuccessActivity.
 */
package com.rennelio.customer.rouleau.activity.share;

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
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.AuthorBean;
import com.rennelio.customer.rouleau.domain.ShareCouponVO;
import com.rennelio.customer_df.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ShareCouponStepFourActivity extends DlbBaseActivity implements View.OnClickListener{

    MyTextView step4RedText;
    MyTextView step4Text;

    ShareCouponVO couponForm;
    List<ShopInfo> shops;
    /**
     * Holds the end time exactly as received. submitCoupon always offsets from this value and not
     * from couponForm, which it overwrites.
     */
    String formEndTime;

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_card_step_four);

        setTitleAndReturnRight("确认分享券");

        readIntent();

        initSteps();

        bindButtons();

        fillPreview();
    }

    private void fillPreview() {
        StringBuffer stringBuffer = null;

        String description;

        // usingDay is a comma-separated list of day numbers from 1 to 7. Tokens outside that set
        // add nothing.
        String[] strings = couponForm.getUsingDay().split(",");
        stringBuffer = new StringBuffer();

        for (String s: strings) {
            switch (s) {
                case "1" :
                    stringBuffer.append("周一").append("、");
                    break;
                case "2" :
                    stringBuffer.append("周二").append("、");
                    break;
                case "3" :
                    stringBuffer.append("周三").append("、");
                    break;
                case "4" :
                    stringBuffer.append("周四").append("、");
                    break;
                case "5" :
                    stringBuffer.append("周五").append("、");
                    break;
                case "6" :
                    stringBuffer.append("周六").append("、");
                    break;
                case "7" :
                    // Sunday is followed by two spaces instead of the "、" used by the other days.
                    stringBuffer.append("周日").append("  ");
                    break;
            }
        }
        // Drops the last character. For example, "1,3" builds "周一、周三、" and shows "周一、周三", while
        // "5,7" builds "周五、周日  " and keeps one trailing space. At least one recognised day is
        // needed, otherwise the buffer is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        description = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);

        // 分享券布局
        View shareView = getLayoutInflater().inflate(R.layout.layout_coupon_share_show, null, false);
        TextView couponNaminTextView = (TextView) shareView.findViewById(R.id.shape_coupon_name);
        TextView startCouponTimeTextView = (TextView) shareView.findViewById(R.id.start_shape_coupon_time);
        TextView endCouponTimeTextView = (TextView) shareView.findViewById(R.id.end_shape_coupon_time);
        TextView couponNumberTextView = (TextView) shareView.findViewById(R.id.shape_coupon_number);
        TextView amountTextView = (TextView) shareView.findViewById(R.id.shape_coupon_amount);
        TextView weekTextView = (TextView) shareView.findViewById(R.id.make_shape_coupon_week);
        TextView timeTextView = (TextView) shareView.findViewById(R.id.make_shape_coupon_time);
        TextView conditionTextView = (TextView) shareView.findViewById(R.id.condition_shape_coupon);
        TextView usingRuleTextView = (TextView) shareView.findViewById(R.id.make_shape_coupon_rule);
        TextView validityTextView = (TextView) shareView.findViewById(R.id.validity_shape_coupon);
        TextView shoppingTextView = (TextView) shareView.findViewById(R.id.shop_shape_coupon);

        couponNaminTextView.setText(couponForm.getName());
        Calendar calendar = Calendar.getInstance();
        // Start and end times arrive as epoch milliseconds in string form. Only the date part is
        // shown, formatted in the device's default time zone.
        calendar.setTimeInMillis(Long.parseLong(couponForm.getStartTime()));
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        startCouponTimeTextView.setText("从"+simpleDateFormat.format(calendar.getTime()).toString());
        calendar.setTimeInMillis(Long.parseLong(couponForm.getEndTime()));
        endCouponTimeTextView.setText("到"+simpleDateFormat.format(calendar.getTime()).toString());
        couponNumberTextView.setText(String.format("%s张", couponForm.getVoucherNum()));

        // For the RANDOM giving type a min–max range is shown, for example "随机1-5元". Any other
        // type shows only the minimum amount.
        if ("RANDOM".equals(couponForm.getGivingType())) {
            amountTextView.setText(String.format("随机%s-%s元", couponForm.getMinAmount(), couponForm.getMaxAmount()));
        } else {
            amountTextView.setText(String.format("%s元", couponForm.getMinAmount()));
        }

        weekTextView.setText(description);
        timeTextView.setText(String.format("%s-%s", couponForm.getUsingStartTime(), couponForm.getUsingEndTime()));
        conditionTextView.setText(String.format("%s元可以使用", couponForm.getLeastConsumeAmount()));
        usingRuleTextView.setText(couponForm.getUsingRule());
        validityTextView.setText(String.format("%s天", couponForm.getValidDay()));
        // Shows the shop count, so shops must be non-null here as well as in the adapter below.
        shoppingTextView.setText(String.format("%s家", shops.size() + ""));

        listView = (ListView) findViewById(R.id.list_coupon_information);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(shareView);
        listView.setDividerHeight(0);
        ShopNameAdapter adapter = new ShopNameAdapter(shops);
        listView.setAdapter(adapter);

    }

    private void bindButtons() {
        findViewById(R.id.last_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    private void initSteps() {
        step4Text = (MyTextView) findViewById(R.id.step4);
        step4RedText = (MyTextView) findViewById(R.id.step4_red);

        // Hides the plain step-four indicator and shows the highlighted one in its place.
        findViewById(R.id.step4_l).setVisibility(View.GONE);
        findViewById(R.id.step4_red_l).setVisibility(View.VISIBLE);

        step4RedText.setTextColor(getResources().getColor(R.color.line_color));
    }

    private void readIntent() {
        Intent intent = getIntent();
        couponForm = (ShareCouponVO) intent.getSerializableExtra("coupon_form");
        formEndTime = couponForm.getEndTime();
        shops = (List<ShopInfo>) intent.getSerializableExtra("coupon_shops");
    }

    private void submitCoupon() {
        VoucherApi voucherApi = new VoucherApi();
        long end = Long.parseLong(formEndTime);
        // Adds 23:59:59 so the chosen end date is inclusive. For example, a midnight end becomes
        // 86,399,000 ms later on the same day. The offset is applied to the end time as received,
        // so repeated calls give the same value.
        end += 86399 * 1000;
        couponForm.setEndTime(end + "");
        // onBefore and onAfter show and hide the progress indicator around the request, so onError
        // and onResponse only report the result. On success this screen stays in the back stack
        // under the success screen.
        voucherApi.createShareCoupon(couponForm, new ResponseCallback<AuthorBean>() {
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
                ApiResponse rps = (ApiResponse) response;
                if (rps.isSuccess()) {
                    Intent intent = new Intent(ShareCouponStepFourActivity.this, CouponSuccessActivity.class);
                    intent.putExtra("CouponType", "SHARE");
                    startActivity(intent);
                } else {
                    showToastInfo(rps.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_btn:
                finish();
                break;

            case R.id.next_btn:
                submitCoupon();
                break;
        }
    }
}
