/*
 * Shows a read-only preview of a recall campaign and submits it. onCreate has to load the
 * CouponFormVO and shop list from the intent before building the header, because the header text
 * is drawn from both. The header also has to exist before initList attaches it to the ListView,
 * which shows one row per shop through VoucherShopNameAdapter. Next sends the form through
 * RecallApi.createRecall and opens CouponSuccessActivity on success. The back controls either
 * finish this screen or, after confirmation, jump to ManageVoucherActivity.
 */
package com.rennelio.customer.rouleau.activity.recall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer_df.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecallVoucherStepThreeActivity extends DlbBaseActivity implements View.OnClickListener {

    /**
     * Built by initHeaderView and consumed by initList.
     */
    private View headerView;
    /**
     * Never null once loadArguments has run; it becomes an empty list when the extra is absent.
     */
    private List<ShopInfo> shops;
    private ListView listView;

    private CouponFormVO couponForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recall_voucher_step_three);
        initTitleBar();
        loadArguments();
        initHeaderView();
        initList();
    }

    private void initTitleBar() {
        TextView centerText = (TextView) findViewById(R.id.title_text_center);
        centerText.setText("创建召回活动");

        ((TextView) findViewById(R.id.title_iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwoButtonDialog.create(getSupportFragmentManager(),
                        "确认信息",
                        "是否放弃您编辑的创建券？",
                        "再想想",
                        "确认",
                        true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        // Confirming leaves the whole flow: it opens ManageVoucherActivity with
                        // IS_DIALOG set to false, then finishes this screen.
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
            public void onClick(View view) {
                // The left title control goes back one step without a dialog, as last_btn does.
                finish();
            }
        });
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.list_coupon_information);
        // The header is added before setAdapter because ListView on older platform versions
        // rejects headers added after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);
        VoucherShopNameAdapter shopNameAdapter = new VoucherShopNameAdapter(shops);
        listView.setAdapter(shopNameAdapter);
    }

    private void initHeaderView() {
        // These buttons belong to the activity layout, not the inflated header, so they are looked
        // up on the activity.
        findViewById(R.id.last_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);

        // Inflated without a parent; addHeaderView in initList attaches it to the list later.
        headerView = getLayoutInflater().inflate(R.layout.layout_recall_preview_head, null, false);
        LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.layout);
        ImageView iv = (ImageView) headerView.findViewById(R.id.coupon_type_icon);
        TextView couponMoney = (TextView) headerView.findViewById(R.id.coupon_money);
        TextView couponName = (TextView) headerView.findViewById(R.id.coupon_name);
        TextView couponSendFull = (TextView) headerView.findViewById(R.id.coupon_send_full);
        TextView beforeShopNum = (TextView) headerView.findViewById(R.id.before_shop_num);

        TextView actionName = (TextView) headerView.findViewById(R.id.action_name);
        TextView actionTime = (TextView) headerView.findViewById(R.id.action_time);
        TextView makeTime = (TextView) headerView.findViewById(R.id.make_time);
        TextView validityDate = (TextView) headerView.findViewById(R.id.validity_date);
        TextView makeRule = (TextView) headerView.findViewById(R.id.make_rule);
        TextView makeShops = (TextView) headerView.findViewById(R.id.make_shops);

        layout.setBackgroundResource(R.drawable.recall_background);
        iv.setBackgroundResource(R.drawable.recall_coupon_img);
        couponName.setText(couponForm.getName());
        couponSendFull.setText(String.format("满%s元可以使用", couponForm.getLeastAmount()));
        couponMoney.setText(DateUtils.truncateText(6, 5, couponForm.getAmount()));
        beforeShopNum.setText(String.format("%s天未到店", couponForm.getUserDayCount()));


        actionName.setText(couponForm.getName());
        // Each epoch-millisecond string is formatted as local yyyy-MM-dd, and every '-' is then
        // turned into '.'. For example, "…-03-05 至 …-04-04" becomes "….03.05 至 ….04.04".
        actionTime.setText((new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(couponForm.getStartTime())).toString()
                + " 至 " + new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(couponForm.getEndTime())).toString()).replace('-', '.'));
        makeTime.setText(DateUtils.formatTimeRange(couponForm.getUseBeginHour(), couponForm.getUseEndHour()));
        validityDate.setText(couponForm.getValidDayCount() + "天");
        makeRule.setText(couponForm.getDescription());
        // The shop count comes from shops.size(), so a missing shop extra shows "0家".
        makeShops.setText(String.format("%s家", shops.size() + ""));
    }

    private void loadArguments() {
        Intent intent = getIntent();
        couponForm = (CouponFormVO) intent.getSerializableExtra("coupon_form");
        // The cast is unchecked; the list is assumed to hold ShopInfo items.
        shops = (List<ShopInfo>) intent.getSerializableExtra("coupon_shops");
        if (shops == null) {
            shops = new ArrayList<>();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_btn:
                // Returns to the previous step, which still holds its inputs.
                finish();
                break;
            case R.id.next_btn:
                submitCoupon();
                break;
        }
    }

    private void submitCoupon() {
        RecallApi recallApi = new RecallApi();
        recallApi.createRecall(couponForm, new ResponseCallback<String>() {
            @Override
            public void onBefore(Request request) {
                // The progress indicator covers the request; onAfter hides it again.
                showProgress("");
            }

            @Override
            public void onAfter() {
                hideProgress();
            }

            @Override
            public void onError(Request request, Exception e) {
                // The toast shows the exception's toString text.
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse result = (ApiResponse) response;
                if (result.isSuccess()) {
                    Intent intent = new Intent(RecallVoucherStepThreeActivity.this, CouponSuccessActivity.class);
                    intent.putExtra("CouponType", "RECALL");
                    // Opens the success screen without finishing this one.
                    startActivity(intent);
                } else {
                    // A failed result shows the message returned by the server, and the user stays
                    // on the preview.
                    showToastInfo(result.getMessage());
                }
            }
        });
    }
}
