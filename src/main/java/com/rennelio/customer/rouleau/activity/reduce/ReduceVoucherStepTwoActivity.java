/*
 * Second step of creating an instant-discount voucher: a header form for the amount, budget,
 * issuing weekdays, issuing hours and minimum spend, with a selectable shop list beneath it.
 * onCreate reads the coupon passed in by the previous step and loads the stored shop list, then
 * builds the header and attaches it to the list. submit copies the form into that same coupon
 * object, validates it, joins the selected shop numbers and hands both to
 * ReduceVoucherStepThreeActivity. Weekday choices come back from ChooseWeekActivity through
 * onActivityResult into chosenWeeks, which submit later encodes.
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.ShopListAdapter;
import com.rennelio.customer.rouleau.activity.voucher.ChooseWeekActivity;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

/**
 * 创建立减活动 第二步
 */
public class ReduceVoucherStepTwoActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Coupon received from the previous step; submit writes the form values into it before
     * validating, so a rejected submit still leaves the coupon partly updated.
     */
    private ReduceCouponVO coupon;
    /**
     * Seven weekday flags, all true until ChooseWeekActivity returns a new array; converted to
     * text for display and to a code in submit.
     */
    private boolean[] chosenWeeks;
    private View headView;
    private RelativeLayout fixedLayout;
    private EditText fixedMoney;
    private LinearLayout randomLayout;
    private EditText randomMinMoney;
    private EditText randomMaxMoney;
    private EditText couponAmount;
    private RelativeLayout addLayout;
    private LinearLayout showAddLayout;
    private LinearLayout makeWeekLayout;
    private TextView makeWeekText;
    private Spinner startTimeSpinner;
    private Spinner endTimeSpinner;
    private EditText conditionEdit;
    private List<ShopInfo> shopList;
    ShopListAdapter couponAdapter;
    private Button lastButton;
    private Button nextButton;
    /**
     * 全选/全不选
     */
    ImageView imvSelect;
    ListView couponListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initData must run first because initHeadView reads coupon and
        // chosenWeeks, and initHeadView must precede initListView because the latter uses
        // imvSelect and headView, which are only assigned in initHeadView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_voucher_step_two);
        initTitleBar();
        initData();
        initHeadView();
        initListView();
        initButtons();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        ((TextView) findViewById(R.id.title_text_center)).setText("创建立减活动");
        ((TextView) findViewById(R.id.title_iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before discarding the form; only the confirm button leaves, opening the
                // voucher management screen and closing this one.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "是否放弃您编辑的创建券？", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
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
                // Back arrow just closes this screen without touching the coupon.
                finish();
            }
        });
    }

    /**
     * 初始化导航按钮
     */
    private void initButtons() {
        this.lastButton = (Button) findViewById(R.id.last_btn);
        this.nextButton = (Button) findViewById(R.id.next_btn);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * 初始化 店铺列表
     */
    private void initListView() {
        couponListView = (ListView) findViewById(R.id.list_coupon_information);
        // Every shop starts selected, and the select-all icon is set to match, so submitting
        // without touching the list uses all loaded shops.
        couponAdapter = new ShopListAdapter(shopList);
        imvSelect.setSelected(true);
        couponAdapter.setAllSelected(true);

        // The header is added before setAdapter, so it occupies list position 0 and shifts every
        // shop down by one, which onItemClick compensates for.
        couponListView.addHeaderView(headView);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(this);
    }

    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.layout_config_amount_head, null, false);
        this.fixedLayout = (RelativeLayout) headView.findViewById(R.id.money_fixed_layout);
        this.fixedMoney = (EditText) headView.findViewById(R.id.money_fixed);
        fixedMoney.setSelection(fixedMoney.getText().length());
        this.randomLayout = (LinearLayout) headView.findViewById(R.id.money_random_layout);
        this.randomMinMoney = (EditText) headView.findViewById(R.id.money_random_min);
        this.randomMaxMoney = (EditText) headView.findViewById(R.id.money_random_max);
        // Only the amount fields for the coupon's giving type are shown; any other type leaves
        // both layouts as the layout file defines them.
        if ("FIXED".equals(coupon.getGivingType())) {
            fixedLayout.setVisibility(View.VISIBLE);
            randomLayout.setVisibility(View.GONE);
        }
        if ("RANDOM".equals(coupon.getGivingType())) {
            fixedLayout.setVisibility(View.GONE);
            randomLayout.setVisibility(View.VISIBLE);
        }
        this.couponAmount = (EditText) headView.findViewById(R.id.coupon_amount);
        couponAmount.setSelection(couponAmount.getText().length());
        this.addLayout = (RelativeLayout) headView.findViewById(R.id.add_layout);
        addLayout.setOnClickListener(this);
        this.showAddLayout = (LinearLayout) headView.findViewById(R.id.show_add);
        this.makeWeekLayout = (LinearLayout) headView.findViewById(R.id.make_week_layout);
        makeWeekLayout.setOnClickListener(this);
        this.makeWeekText = (TextView) headView.findViewById(R.id.make_week);
        TextView makeDateName = (TextView) headView.findViewById(R.id.make_time_date_text);
        makeDateName.setText("发放时间");
        TextView makeTimeName = (TextView) headView.findViewById(R.id.make_time_text);
        makeTimeName.setText("发放时段");
        this.startTimeSpinner = (Spinner) headView.findViewById(R.id.make_start_time);
        // The listener is attached before the initial selection so that any later change goes
        // through the same start/end check.
        ArrayAdapter<String> startTimeAdapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, DateUtils.HOUR_START_SLOTS);
        startTimeAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        startTimeSpinner.setAdapter(startTimeAdapter);
        startTimeSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);
        startTimeSpinner.setSelection(0, true);
        this.endTimeSpinner = (Spinner) headView.findViewById(R.id.make_end_time);
        ArrayAdapter<String> endTimeAdapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item, DateUtils.HOUR_END_SLOTS);
        endTimeAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        endTimeSpinner.setAdapter(endTimeAdapter);
        endTimeSpinner.setOnItemSelectedListener(spinnerItemSelectedListener);
        // The end spinner starts at index 23 of its slot array, while the start spinner starts at
        // index 0.
        endTimeSpinner.setSelection(23, true);
        // The optional section stays collapsed until add_layout is tapped, and the expiry,
        // condition divider and rule rows are hidden because this step does not use them.
        addLayout.setVisibility(View.VISIBLE);
        showAddLayout.setVisibility(View.GONE);
        View expireDate = headView.findViewById(R.id.expiry_date_layout);
        expireDate.setVisibility(View.GONE);
        headView.findViewById(R.id.expiry_date_view).setVisibility(View.GONE);
        this.conditionEdit = (EditText) headView.findViewById(R.id.make_condition);
        headView.findViewById(R.id.make_condition_view).setVisibility(View.GONE);
        View rule = headView.findViewById(R.id.make_rule_layout);
        rule.setVisibility(View.GONE);
        imvSelect = (ImageView) headView.findViewById(R.id.imv_select);
        imvSelect.setOnClickListener(this);
        headView.findViewById(R.id.item_select).setOnClickListener(this);
        // Shows the initial all-days text derived from chosenWeeks.
        makeWeekText.setText(DateUtils.weekFlagsToText(chosenWeeks));
    }

    private void initData() {
        // A missing or differently typed extra would leave coupon null, and initHeadView
        // dereferences it right away.
        coupon = (ReduceCouponVO) getIntent().getSerializableExtra("coupon_form");
        shopList = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
        // Default is every day of the week.
        chosenWeeks = new boolean[]{true, true, true, true, true, true, true};
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // item_select and imv_select share one handler, so tapping either the row or the icon
        // toggles all shops.
        switch (v.getId()) {
            case R.id.last_btn:
                finish();
                break;
            case R.id.next_btn:
                submit();
                break;
            case R.id.item_select:
            case R.id.imv_select:
                toggleSelectAll();
                break;
            case R.id.add_layout:
                addLayout.setVisibility(View.GONE);
                showAddLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.make_week_layout:
                // The request code is sent here, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, ChooseWeekActivity.class), weekRequestCode);
                break;
        }
    }

    private void submit() {
        String conditionMoney = conditionEdit.getText().toString();
        coupon.setLeastConsumeAmount(conditionMoney);
        String fixed = fixedMoney.getText().toString();
        String min = randomMinMoney.getText().toString();
        String max = randomMaxMoney.getText().toString();
        if ("FIXED".equals(coupon.getGivingType())) {
            coupon.setMinAmount(fixed);
        }
        if ("RANDOM".equals(coupon.getGivingType())) {
            coupon.setMinAmount(min);
            coupon.setMaxAmount(max);
        }
        String total = couponAmount.getText().toString();
        // An empty budget is stored as "-1", which the checks below read as "no budget limit" and
        // skip the budget comparison.
        if ("".equals(total)) {
            total = "-1";
        }
        coupon.setTotalAmount(total);
        String dayStart = (String) startTimeSpinner.getSelectedItem();
        coupon.setGivingStartTime(dayStart);
        String dayEnd = (String) endTimeSpinner.getSelectedItem();
        coupon.setGivingEndTime(dayEnd);
        // For the fixed type, the fixed amount fills both slots; for the random type, min and max
        // are checked, so the minimum spend and the active amount fields must all be filled in.
        if (!DateUtils.allNotEmpty(new String[]{conditionMoney, "FIXED".equals(coupon.getGivingType()) ? fixed : min, "FIXED".equals(coupon.getGivingType()) ? fixed : max})) {
            showToastInfo("请完善哆券信息!");
            return;
        }
        // Position 0 on either spinner exempts the pair from the order check; otherwise the start
        // index must not exceed the end index, e.g. start 5 with end 3 is rejected and start 3
        // with end 3 passes.
        if (startTimeSpinner.getSelectedItemPosition() != 0 && endTimeSpinner.getSelectedItemPosition() != 0) {
            if (startTimeSpinner.getSelectedItemPosition() > endTimeSpinner.getSelectedItemPosition()) {
                showToastInfo("开始时间必须早于结束时间！");
                return;
            }
        }
        // Fixed type: the amount must be at most 999, strictly below the minimum spend, above 0,
        // and no greater than the budget when one is set. For example, amount 10 with minimum
        // spend 10 is rejected, while minimum spend 50 passes.
        if ("FIXED".equals(coupon.getGivingType()) && fixed != null) {
            //优惠券金额校验
            if ("".equals(fixed)) {
                fixed = "0";
            }
            double pay_amount = java.lang.Double.parseDouble(fixed);
            if (pay_amount > 999) {
                showToastInfo("优惠券金额不超过999元!");
                return;
            }
            double least_consume = java.lang.Double.parseDouble(conditionMoney);
            if (pay_amount >= least_consume) {
                showToastInfo("满减金额应大于优惠券金额!");
                return;
            }
            if (pay_amount <= 0) {
                showToastInfo("优惠券金额应大于0!");
                return;
            }
            // Budget check, e.g. amount 20 with budget 15 is rejected, budget 20 passes.
            if (!("-1".equals(total))) {
                if (pay_amount > java.lang.Double.parseDouble(total)) {
                    showToastInfo("发放预算应大于优惠券金额!");
                    return;
                }
            }
        }

        // Random type, first pass: only the maximum is checked here, against 5000, the minimum
        // spend (must be strictly below it) and the budget; the minimum is checked further down.
        if ("RANDOM".equals(coupon.getGivingType()) && min != null && max != null) {
            //优惠券金额校验
            if ("".equals(min)) {
                min = "0";
            }
            if ("".equals(max)) {
                max = "0";
            }
            double pay_amount = java.lang.Double.parseDouble(max);
            if (pay_amount > 5000) {
                showToastInfo("优惠券最大金额不超过5000元!");
                return;
            }
            double least_consume = java.lang.Double.parseDouble(conditionMoney);
            if (pay_amount >= least_consume) {
                showToastInfo("满减金额应大于优惠券最大金额!");
                return;
            }
            if (!("-1".equals(total))) {
                if (pay_amount > java.lang.Double.parseDouble(total)) {
                    showToastInfo("发放预算应大于优惠券最大金额!");
                    return;
                }
            }
        }
        // Applies to both types: the minimum spend may not exceed maxConsumeAmount (50000).
        if (java.lang.Double.parseDouble(conditionMoney) > maxConsumeAmount) {
            showToastInfo(String.format("已超出最大消费金额%.2f元！", maxConsumeAmount));
            return;
        }
        // Random type, second pass: the minimum must be strictly below the maximum and above 0,
        // e.g. min 5 with max 5 is rejected.
        if ("RANDOM".equals(coupon.getGivingType()) && min != null && max != null) {
            //优惠券金额校验
            if ("".equals(min)) {
                min = "0";
            }
            if ("".equals(max)) {
                max = "0";
            }
            double pay_amount = java.lang.Double.parseDouble(min);
            double pay_max = java.lang.Double.parseDouble(max);
            if (pay_amount >= pay_max) {
                showToastInfo("优惠券最小金额必须小于优惠券最大金额！");
                return;
            }
            if (pay_amount <= 0) {
                showToastInfo("优惠券最小金额必须大于0！");
                return;
            }
        }
        // Weekdays are written only after every amount check has passed.
        coupon.setGivingDay(DateUtils.weekFlagsToCode(chosenWeeks));
        List<ShopInfo> shops = couponAdapter.getSelectedShops();
        if (shops.size() == 0) {
            showToastInfo("请至少选择一家店铺!");
            return;
        }
        // Each shop number is followed by a comma, and the last one is removed. For example, shops
        // A1 and B2 give "A1,B2," and then "A1,B2". The list is non-empty here, so a comma always
        // exists.
        StringBuilder sb = new StringBuilder();
        for (ShopInfo shop : shops) {
            sb.append(shop.getShopNum()).append(",");
        }
        sb.deleteCharAt(sb.lastIndexOf(","));
        coupon.setShopNum(sb.toString());
        // This screen is not finished, so returning from step three comes back to this filled-in
        // form.
        Intent intent = new Intent(this, ReduceVoucherStepThreeActivity.class);
        intent.putExtra("coupon_form", coupon);
        intent.putExtra("coupon_shops", (Serializable) shops);
        startActivity(intent);
    }

    /**
     * 修改店铺选择状态
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so it is ignored and shop index is position - 1;
        // afterwards the select-all icon is resynced with the adapter.
        if (position > 0) {
            couponAdapter.toggleItem(position - 1);
            imvSelect.setSelected(couponAdapter.isAllSelected());
        }
    }

    /**
     * 全选/全不选
     */
    private void toggleSelectAll() {
        // The icon state is the source of truth: it is flipped first, and then every shop is set
        // to the new state.
        imvSelect.setSelected(!imvSelect.isSelected());
        couponAdapter.setAllSelected(imvSelect.isSelected());
    }

    /**
     * Shared by both spinners; it repeats the order rule from submit but only warns, leaving the
     * selection unchanged.
     */
    AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (startTimeSpinner.getSelectedItemPosition() != 0 && endTimeSpinner.getSelectedItemPosition() != 0) {
                if (startTimeSpinner.getSelectedItemPosition() > endTimeSpinner.getSelectedItemPosition()) {
                    showToastInfo("开始时间必须早于结束时间!");
                }
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Request code for ChooseWeekActivity.
     */
    private final int weekRequestCode = 110;
    /**
     * Upper bound for the minimum spend, also shown in the toast formatted to two decimals.
     */
    private final double maxConsumeAmount = 50000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Accepts any request whose result code is 103 and carries data, then replaces the weekday
        // flags and refreshes their text.
        if (null != intent && resultCode == 103) {
            chosenWeeks = intent.getBooleanArrayExtra("CHOOSE_WEEKS");
            makeWeekText.setText(DateUtils.weekFlagsToText(chosenWeeks));
        }
    }
}
