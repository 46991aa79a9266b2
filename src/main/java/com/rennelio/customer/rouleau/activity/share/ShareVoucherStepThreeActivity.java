/*
 * Shows a read-only preview of a share coupon built by the earlier step and sends it to the
 * server. onCreate reads the ShareCouponVO and the chosen shops from the launching intent. It
 * fills a header view with the coupon's amount, dates, weekday cycle, daily hours, validity and
 * rules, and puts that header above a list of shop names. The init calls must run in order: the
 * header reads the coupon, and the list needs the inflated header. The next button submits through
 * VoucherApi and opens the success screen on a successful reply, while the back button and the
 * title's left item close this screen.
 */
package com.rennelio.customer.rouleau.activity.share;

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
import com.rennelio.customer.rouleau.domain.ShareCouponVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer_df.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShareVoucherStepThreeActivity extends DlbBaseActivity implements View.OnClickListener {
    private Button lastBtn;
    private Button nextBtn;
    /**
     * Shops chosen in the previous step; readIntentData swaps a missing extra for an empty list,
     * so later size() and adapter calls never see null.
     */
    private java.util.List<ShopInfo> shops;
    private View headView;
    /**
     * Coupon form from the previous step; submitCoupon changes its end time in place before
     * sending it.
     */
    private ShareCouponVO coupon;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_voucher_step_three);
        initTitleBar();
        // Must run before initHeadView, which reads both coupon and shops.
        readIntentData();
        initHeadView();
        // Runs after initHeadView because it adds headView, which is null until that method
        // inflates it.
        initListView();
    }

    private void initTitleBar() {
        TextView tv = (TextView) findViewById(R.id.title_text_center);
        tv.setText("创建分享活动");
        ((TextView) findViewById(R.id.title_iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息",
                        "是否放弃您编辑的创建券？", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        Intent intent = new Intent(getApplicationContext(), ManageVoucherActivity.class);
                        intent.putExtra("IS_DIALOG", false);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
            }
        });
        ((TextView) findViewById(R.id.title_iv_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.list_coupon_information);
        // The header scrolls with the list, so the coupon preview sits above the shop name rows.
        listView.addHeaderView(headView);
        listView.setDividerHeight(0);
        VoucherShopNameAdapter adapter = new VoucherShopNameAdapter(shops);
        listView.setAdapter(adapter);
    }

    private void initHeadView() {
        // Both buttons come from the activity layout, not from the header view inflated below.
        lastBtn = (Button) findViewById(R.id.last_btn);
        lastBtn.setOnClickListener(this);
        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        //发券周期
        String mUsingDay = DateUtils.weekNumbersToText(coupon.getUsingDay());

        //InitHeadView
        headView = getLayoutInflater().inflate(R.layout.layout_action_preview_head, null, false);
        LinearLayout layout = (LinearLayout) headView.findViewById(R.id.layout);//layout
        ImageView mCouponInputIcon = (ImageView) headView.findViewById(R.id.coupon_type_icon);//分享券图标
        TextView mCouponAmount = (TextView) headView.findViewById(R.id.coupon_money);//金额
        TextView mCouponName = (TextView) headView.findViewById(R.id.coupon_name);//优惠卷名称
        TextView mCouponDescription = (TextView) headView.findViewById(R.id.coupon_send_full);//满减
        TextView mActionName = (TextView) headView.findViewById(R.id.action_name);//活动名称
        TextView mActionTime = (TextView) headView.findViewById(R.id.action_time);//活动时间
        TextView mActionCycle = (TextView) headView.findViewById(R.id.make_week);//优惠周期
        TextView mActionTimeSub = (TextView) headView.findViewById(R.id.make_time);//优惠时间
        TextView mVoucherTimeLimit = (TextView) headView.findViewById(R.id.validity_date);//优惠期限
        TextView mGiftRule = (TextView) headView.findViewById(R.id.make_rule);//领取规则
        TextView mAccessibleShop = (TextView) headView.findViewById(R.id.make_shops);//可用门店

        layout.setBackgroundResource(R.drawable.share_background);//背景
        mCouponInputIcon.setBackgroundResource(R.drawable.share_coupon_img);//图标
        mCouponName.setText(coupon.getName());//设置优惠券名称
        // Random coupons show a range built from min and max, e.g. "5-20"; any other giving type
        // shows only the min amount, e.g. "10".
        String money = "RANDOM".equals(coupon.getGivingType()) ?
                String.format("%s-%s", coupon.getMinAmount(), coupon.getMaxAmount()) :
                String.format("%s", coupon.getMinAmount());
        mCouponAmount.setText(DateUtils.truncateText(6, 4, money));
        mCouponDescription.setText(String.format("满%s元可以使用", coupon.getLeastConsumeAmount()));
        mActionName.setText(coupon.getName());
        Calendar beginCalendar = Calendar.getInstance();
        // Start and end times are millisecond strings, so Long.parseLong throws
        // NumberFormatException if either is not numeric.
        beginCalendar.setTimeInMillis(Long.parseLong(coupon.getStartTime()));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(Long.parseLong(coupon.getEndTime()));
        // Each time is formatted as yyyy-MM-dd, and every hyphen in the joined text then becomes a
        // dot, giving yyyy.MM.dd 至 yyyy.MM.dd.
        mActionTime.setText(
                (new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(coupon.getStartTime())).toString() + " 至 " +
                        new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(coupon.getEndTime())).toString()
                ).replace('-', '.')
        );//优惠券起止时间 yyyy.MM.dd
        mActionCycle.setText(mUsingDay); //优惠周期
        mActionTimeSub.setText(DateUtils.formatTimeRange(coupon.getUsingStartTime(), coupon.getUsingEndTime()));//优惠时间
        mVoucherTimeLimit.setText(coupon.getValidDay());//优惠期限
        mGiftRule.setText(coupon.getUsingRule());//领取规则
        // Shows the number of chosen shops with the unit 家; an empty list reads "0家".
        mAccessibleShop.setText(String.format("%s家", "" + shops.size()));//选择门店

    }

    private void readIntentData() {
        Intent intent = getIntent();
        // The extra keys match those that ShareVoucherStepTwoActivity puts before starting this
        // screen.
        coupon = (ShareCouponVO) intent.getSerializableExtra("coupon_form");
        shops = (java.util.List<ShopInfo>) intent.getSerializableExtra("coupon_shops");
        shops = shops != null ? shops : new ArrayList<ShopInfo>();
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

    /**
     * Guards the one-time end-time shift in submitCoupon; nothing resets it while this activity
     * instance lives.
     */
    private boolean endTimeExtended;

    private void submitCoupon() {
        VoucherApi api = new VoucherApi();
        // endTime is taken as the start of the end day. Adding 86,400,000 − 1,000 = 86,399,000 ms
        // gives 23:59:59 of that day, once: a retry after a failed submit keeps the shifted value.
        if (!endTimeExtended) {
            long endTimeTemp = Long.parseLong(coupon.getEndTime());
            endTimeTemp += (1000 * 60 * 60 * 24) - 1000; // move the end time to the last second of the end day
            coupon.setEndTime(endTimeTemp + "");
            endTimeExtended = true;
        }
        // The callback shows progress before the request and hides it afterwards; a transport
        // error shows the exception text, and any reply is cast to ApiResponse.
        api.createShareCoupon(coupon, new ResponseCallback<AuthorBean>() {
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
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                // On success the success screen opens with CouponType SHARE and this activity is
                // not finished; otherwise the server's message is shown.
                if (apiResponse.isSuccess()) {
                    Intent intent = new Intent(ShareVoucherStepThreeActivity.this, CouponSuccessActivity.class);
                    intent.putExtra("CouponType", "SHARE");
                    startActivity(intent);
                } else {
                    showToastInfo(apiResponse.getMessage());
                }
            }

        });
    }
}
