/*
 * Shows a read-only preview of a reduce coupon and submits it. The coupon and its shop list arrive
 * as intent extras ("coupon_form" and "coupon_shops"). The header view summarises amount,
 * threshold, dates, weekdays and time range, and the list below shows one row per shop. The next
 * button extends the end time to 23:59:59 exactly once, guarded by endTimeExtended. It then calls
 * VoucherApi.createReduceCoupon and opens CouponSuccessActivity on success. The back arrow and the
 * last button just close the screen, while the right title action asks for confirmation and then
 * jumps to ManageVoucherActivity.
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Request;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.VoucherShopNameAdapter;
import com.rennelio.customer.rouleau.activity.common.CouponSuccessActivity;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.api.VoucherApi;
import com.rennelio.customer.rouleau.domain.AuthorBean;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer_df.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReduceVoucherStepThreeActivity extends DlbBaseActivity implements View.OnClickListener {

    private ListView listView;
    private View headerView;
    private List<ShopInfo> shops;
    private ReduceCouponVO coupon;
    private Button lastButton;
    private Button nextButton;
    // 结束时间是否已补到当天 23:59:59，避免重复提交时再次累加
    private boolean endTimeExtended;
    /**
     * The order matters here. readIntentExtras must fill coupon and shops before fillHeaderView
     * reads them, and fillHeaderView inflates headerView before initListView attaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_voucher_step_three);
        initTitleBar();
        readIntentExtras();
        fillHeaderView();
        initListView();
    }

    private void initTitleBar() {
        TextView titleCenter = (TextView) findViewById(R.id.title_text_center);
        titleCenter.setText("创建立减活动");

        // Despite its name, this right-hand title view is the abandon action. It asks for
        // confirmation before leaving the flow.
        TextView backView = (TextView) findViewById(R.id.title_iv_right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "是否放弃您编辑的创建券？", "再想想", "确认", true)
                        .setListener(new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void mAffirmClick() {
                                // On confirm, the voucher list is opened with IS_DIALOG set to
                                // false and this screen is finished.
                                Intent intent = new Intent(getApplicationContext(), ManageVoucherActivity.class);
                                intent.putExtra("IS_DIALOG", false);
                                startActivity(intent);
                                ReduceVoucherStepThreeActivity.this.finish();
                            }

                            @Override
                            public void mCancleClick() {

                            }
                        });
            }
        });

        TextView returnView = (TextView) findViewById(R.id.title_iv_left);
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.list_coupon_information);
        // The header is added before setAdapter, as older ListView versions require. It scrolls
        // with the shop rows rather than staying fixed.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);
        VoucherShopNameAdapter adapter = new VoucherShopNameAdapter(shops);
        listView.setAdapter(adapter);
    }

    private void fillHeaderView() {
        // 初始化上一步、下一步按钮
        lastButton = (Button) findViewById(R.id.last_btn);
        lastButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);

        String weekText = DateUtils.weekNumbersToText(coupon.getGivingDay());
        // The header is inflated without a parent. The ListView becomes its parent when it is
        // added as a header.
        headerView = getLayoutInflater().inflate(R.layout.layout_action_preview_head, null, false);
        LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.layout);
        ImageView couponTypeIcon = (ImageView) headerView.findViewById(R.id.coupon_type_icon);
        TextView couponMoney = (TextView) headerView.findViewById(R.id.coupon_money);
        TextView couponName = (TextView) headerView.findViewById(R.id.coupon_name);
        TextView couponSendFull = (TextView) headerView.findViewById(R.id.coupon_send_full);
        TextView actionName = (TextView) headerView.findViewById(R.id.action_name);
        TextView actionTime = (TextView) headerView.findViewById(R.id.action_time);
        TextView makeWeek = (TextView) headerView.findViewById(R.id.make_week);

        TextView makeWeekText = (TextView) headerView.findViewById(R.id.make_week_text);
        makeWeekText.setText("发放时间");

        TextView makeTime = (TextView) headerView.findViewById(R.id.make_time);

        TextView makeTimeText = (TextView) headerView.findViewById(R.id.make_time_text);
        makeTimeText.setText("发放时段");

        // 有效期和制券规则不显示
        View validityDateView = headerView.findViewById(R.id.validity_date_layout);
        // These four views hide the validity-date and coupon-rule rows of the shared preview
        // layout, along with their dividers.
        validityDateView.setVisibility(View.GONE);

        View validityDateNoView = headerView.findViewById(R.id.validity_date_view);
        validityDateNoView.setVisibility(View.GONE);

        View makeRuleValue = headerView.findViewById(R.id.make_rule_layout);
        makeRuleValue.setVisibility(View.GONE);

        View makeRuleView = headerView.findViewById(R.id.make_rule_view);
        makeRuleView.setVisibility(View.GONE);

        TextView makeShops = (TextView) headerView.findViewById(R.id.make_shops);

        layout.setBackgroundResource(R.drawable.reduce_background);
        couponTypeIcon.setBackgroundResource(R.drawable.discount_coupon_img);
        couponName.setText(coupon.getName());

        // 设置券的金额值
        String touCheDou;
        if ("RANDOM".equals(coupon.getGivingType())) {
            // Random coupons show a range, so a minimum of 5 and a maximum of 10 gives "5-10". Any
            // other giving type shows only the minimum amount.
            touCheDou = String.format("%s-%s", coupon.getMinAmount(), coupon.getMaxAmount());
        } else {
            touCheDou = String.format("%s", coupon.getMinAmount());
        }

        String couponMoneyText = DateUtils.truncateText(6, 5, touCheDou);
        couponMoney.setText(couponMoneyText);

        // 设置满送条件
        couponSendFull.setText(String.format("满%s元可以使用", coupon.getLeastConsumeAmount()));
        // 设置活动名称
        actionName.setText(coupon.getName());
        // 设置活动时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(coupon.getStartTime()));
        calendar.setTimeInMillis(Long.parseLong(coupon.getEndTime()));
        // Both millisecond strings are formatted as yyyy-MM-dd and joined with " 至 ". The next
        // line turns every '-' into '.', giving yyyy.MM.dd 至 yyyy.MM.dd.
        String originalText = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(coupon.getStartTime())).toString()+" 至 "+new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(coupon.getEndTime())).toString();
        String replacedText = originalText.replace('-', '.');
        actionTime.setText(replacedText);
        // 设置活动发送周
        makeWeek.setText(weekText);
        // 设置活动可以发送的时间段
        String makeTimeText1 = DateUtils.formatTimeRange(coupon.getGivingStartTime(),
                coupon.getGivingEndTime());
        makeTime.setText(makeTimeText1);
        // 设置适用门店信息
        makeShops.setText(String.format("%s家", (shops.size() + "")));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        coupon = (ReduceCouponVO) intent.getSerializableExtra("coupon_form");
        // This is an unchecked cast of the serialized extra.
        shops = (List<ShopInfo>) intent.getSerializableExtra("coupon_shops");
        // If the shops extra is missing, an empty list is used instead. The list then has no rows
        // and the header shows "0家".
        if (shops == null) {
            shops = new ArrayList<ShopInfo>();
        }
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
            default:
        }
    }

    private void submitCoupon() {
        VoucherApi api = new VoucherApi();

        //结束时间精确到天，所以这里结束时间的毫秒数需要加上23:59:59的毫秒数
        if (!endTimeExtended) {
            long endTime = Long.parseLong(coupon.getEndTime());
            // The offset is 82,800,000 + 3,540,000 + 59,000 = 86,399,000 ms. Added to the midnight
            // value from step one, it gives 23:59:59 of the same day.
            endTime = endTime + (1000 * 60 * 60 * 23 + 1000 * 60 * 59 + 1000 * 59);
            coupon.setEndTime(endTime + "");
            endTimeExtended = true;
        }

        // Progress is shown in onBefore and hidden in onAfter. onError shows the exception text,
        // and onResponse treats the response as an ApiResponse. Success opens
        // CouponSuccessActivity with CouponType "REDUCE" without finishing this screen. A failure
        // shows the server's error message, and the user can press next again without the end time
        // moving.
        api.createReduceCoupon(coupon, new ResponseCallback<AuthorBean>() {
            @Override
            public void onBefore(Request request) {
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
                ApiResponse data = (ApiResponse) response;
                if (data.isSuccess()) {
                    Intent intent = new Intent(ReduceVoucherStepThreeActivity.this, CouponSuccessActivity.class);
                    intent.putExtra("CouponType", "REDUCE");
                    startActivity(intent);
                } else {
                    showToastInfo(data.getErrorMsg());
                }
            }
        });
    }

}
