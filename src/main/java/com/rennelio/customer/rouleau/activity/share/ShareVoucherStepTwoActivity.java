/*
 * Gathers the second step of a share coupon. It collects the amount (fixed or random, depending on
 * the giving type already in the coupon), the voucher count, the weekday cycle, the daily hours,
 * the validity days, the minimum spend, the pickup rule and the shops the coupon applies to. The
 * coupon comes from the launching intent and the shop list from LoginStorage, and both are read
 * before the header of inputs is built. The header sits above a shop list whose rows toggle
 * selection, and a select-all icon is kept in step with the adapter. The weekday choice returns
 * from ChooseWeekActivity through onActivityResult. On next, submitCoupon copies the inputs into
 * the coupon, checks them in a fixed order and toasts the first failure; if all checks pass, it
 * passes the coupon and the chosen shops to ShareVoucherStepThreeActivity.
 */
package com.rennelio.customer.rouleau.activity.share;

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
import com.rennelio.customer.rouleau.domain.ShareCouponVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class ShareVoucherStepTwoActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for ChooseWeekActivity; onActivityResult does not compare it and keys on result
     * code 103 instead.
     */
    private final int REQUEST_CHOOSE_WEEK = 110;
    /**
     * Upper limit for the minimum spend; the toast prints it with two decimals as 50000.00.
     */
    private final double MAX_CONSUME_AMOUNT = 50000D;
    ShopListAdapter shopAdapter;
    ListView shopListView;
    ImageView selectAllIcon;
    /**
     * One flag per weekday, all true at start and replaced by the array that ChooseWeekActivity
     * returns.
     */
    private boolean[] weekChecked;

    private View headView;
    private RelativeLayout m_fixed_layout;
    private EditText m_et_fixed;

    // 随机金额
    private LinearLayout m_random_layout;
    private EditText m_et_random_min;
    private EditText m_et_random_max;

    // 张数
    private EditText m_coupon_amount;

    private RelativeLayout m_add_layout;
    private LinearLayout m_show_add;
    private LinearLayout m_make_week_layout;
    private TextView m_make_week;
    private Spinner m_start_time;
    private Spinner m_end_time;
    private RelativeLayout m_expiry_date_layout;
    private TextView m_expiry_date;

    // 使用条件
    private EditText m_et_make_condition;
    // 领取规则
    private EditText m_et_make_rule;

    private ShareCouponVO coupon;
    private java.util.List<ShopInfo> shops;

    private Button lastBtn;
    private Button nextBtn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_voucher_step_two);

        initTitleBar();
        // Must precede initHeadView, which reads the coupon's giving type and weekChecked.
        readIntentData();
        initHeadView();
        // Needs headView and selectAllIcon, both assigned in initHeadView.
        initListView();
        initButtons();
    }

    private void initTitleBar() {
        TextView tv = (TextView)findViewById(R.id.title_text_center);
        tv.setText("创建分享活动");
        ((TextView) findViewById(R.id.title_iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog.create(getSupportFragmentManager(),"确认信息",
                        "是否放弃您编辑的创建券？","再想想","确认",true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        Intent intent = new Intent(getApplicationContext(), ManageVoucherActivity.class);
                        intent.putExtra("IS_DIALOG",false);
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

    private void initButtons() {
        lastBtn = (Button) findViewById(R.id.last_btn);
        nextBtn = (Button) findViewById(R.id.next_btn);
        lastBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }



    private void initListView() {
        shopListView = (ListView) findViewById(R.id.list_coupon_information);
        shopAdapter = new ShopListAdapter(shops);
        // The header takes list position 0, so onItemClick shifts positions down by one before
        // indexing the adapter.
        shopListView.addHeaderView(headView);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(this);

        // All shops start selected, and the icon and the adapter are set to agree.
        selectAllIcon.setSelected(true);
        shopAdapter.setAllSelected(true);

    }

    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.layout_config_amount_head, null, false);

        //Modify title
        TextView mTitle = (TextView) headView.findViewById(R.id.issue);
        mTitle.setText("发放张数");


        // 固定金额
        m_fixed_layout = (RelativeLayout) headView.findViewById(R.id.money_fixed_layout);
        m_et_fixed = (EditText) headView.findViewById(R.id.money_fixed);
        // 随机金额
        m_random_layout = (LinearLayout) headView.findViewById(R.id.money_random_layout);
        m_et_random_min = (EditText) headView.findViewById(R.id.money_random_min);
        m_et_random_max = (EditText) headView.findViewById(R.id.money_random_max);

        // Only FIXED and RANDOM switch the amount layouts; any other giving type leaves both at
        // their layout defaults.
        if ("FIXED".equals(coupon.getGivingType())) {
            m_fixed_layout.setVisibility(View.VISIBLE);
            m_random_layout.setVisibility(View.GONE);
        }
        if ("RANDOM".equals(coupon.getGivingType())) {
            m_fixed_layout.setVisibility(View.GONE);
            m_random_layout.setVisibility(View.VISIBLE);
        }
        // 优惠券张数
        m_coupon_amount = (EditText) headView.findViewById(R.id.coupon_amount);

        //Modify amount title
        TextView mAmountTitle = (TextView) headView.findViewById(R.id.amount_unit);
        mAmountTitle.setText("张");

        //Modify amount hint
        m_coupon_amount.setHint("请输入每个分享的最大领取张数");

        // 选择发放周期
        m_add_layout = (RelativeLayout) headView.findViewById(R.id.add_layout);
        m_add_layout.setOnClickListener(this);

        m_show_add = (LinearLayout) headView.findViewById(R.id.show_add);
        m_make_week_layout = (LinearLayout) headView.findViewById(R.id.make_week_layout);
        m_make_week_layout.setOnClickListener(this);
        m_make_week = (TextView) headView.findViewById(R.id.make_week);
        m_start_time = (Spinner) headView.findViewById(R.id.make_start_time);
        ArrayAdapter<String> start_time_adapter = new ArrayAdapter<String>(
                this, R.layout.custom_spiner_text_item, DateUtils.HOUR_START_SLOTS);
        start_time_adapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        m_start_time.setAdapter(start_time_adapter);
        // Both spinners share timeListener, a field set during construction, so it is already
        // non-null here although it is declared further down.
        m_start_time.setOnItemSelectedListener(timeListener);
        m_start_time.setSelection(0, true);

        m_end_time = (Spinner) headView.findViewById(R.id.make_end_time);
        ArrayAdapter<String> end_time_adapter = new ArrayAdapter<String>(
                this, R.layout.custom_spiner_text_item, DateUtils.HOUR_END_SLOTS);
        end_time_adapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        m_end_time.setAdapter(end_time_adapter);
        m_end_time.setOnItemSelectedListener(timeListener);
        // The end spinner starts at index 23 and the start spinner at index 0.
        m_end_time.setSelection(23, true);

        // The cycle editor starts hidden behind m_add_layout; a tap on that layout swaps the two
        // views in onClick.
        m_add_layout.setVisibility(View.VISIBLE);
        m_show_add.setVisibility(View.GONE);

        // 有效期
        m_expiry_date_layout = (RelativeLayout) headView.findViewById(R.id.expiry_date_layout);
        m_expiry_date = (TextView) headView.findViewById(R.id.expiry_date);

        // 使用条件
        m_et_make_condition = (EditText) headView.findViewById(R.id.make_condition);

        // 领取规则
        m_et_make_rule = (EditText) headView.findViewById(R.id.make_rule);


        selectAllIcon = (ImageView) headView.findViewById(R.id.imv_select);
        selectAllIcon.setOnClickListener(this);

        headView.findViewById(R.id.item_select).setOnClickListener(this);

        // With all seven flags true, the text initially shows every weekday.
        m_make_week.setText(DateUtils.weekFlagsToText(weekChecked));




    }

    AdapterView.OnItemSelectedListener timeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only warns and does not reset either spinner. Position 0 in either spinner skips the
            // test: start 5 with end 3 shows the toast, but start 0 with end 3 does not.
            // submitCoupon repeats the same test and blocks there.
            if (ShareVoucherStepTwoActivity.this.m_start_time.getSelectedItemPosition() != 0
                    && ShareVoucherStepTwoActivity.this.m_end_time.getSelectedItemPosition() != 0
                    && ShareVoucherStepTwoActivity.this.m_start_time.getSelectedItemPosition() > ShareVoucherStepTwoActivity.this.m_end_time.getSelectedItemPosition()) {
                showToastInfo("开始时间必须早于结束时间!");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void readIntentData() {
        Intent intent = getIntent();
        coupon = (ShareCouponVO)intent.getSerializableExtra("coupon_form");
        // Shops come from stored login data, not from the intent.
        shops = (java.util.List<ShopInfo>)LoginStorage.loadObject(this, "login_userShop.dat");

        weekChecked = new boolean[]{true, true, true, true, true, true, true};
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.next_btn: submitCoupon(); break;
            case R.id.last_btn: finish(); break;
            case R.id.item_select:
            // Both the icon and its surrounding row toggle select-all.
            case R.id.imv_select: {
                toggleSelectAll();
                break;
            }
            case R.id.add_layout: {
                m_add_layout.setVisibility(View.GONE);
                m_show_add.setVisibility(View.VISIBLE);
                break;
            }
            // The chosen weekdays return through onActivityResult.
            case R.id.make_week_layout: startActivityForResult(new Intent(this, ChooseWeekActivity.class), REQUEST_CHOOSE_WEEK);break;
        }
    }



    /**
     * Every setter runs before any check, so a rejected submit still leaves the typed values in
     * coupon. The checks stop at the first failure, in this order: required fields, hour order,
     * amount limits, the spend and count caps, random min below max, validity days, weekdays, then
     * shops.
     */
    private void submitCoupon() {
        // 使用条件
        String mUsingCondition = m_et_make_condition.getText().toString();
        // Stored as typed; the parses below read the same string.
        coupon.setLeastConsumeAmount(mUsingCondition);
        String amount = m_et_fixed.getText().toString();
        String amount_rand_min = m_et_random_min.getText().toString();
        String amount_rand_max = m_et_random_max.getText().toString();
        if ("FIXED".equals(coupon.getGivingType())) {
            coupon.setMinAmount(amount);
        }
        if ("RANDOM".equals(coupon.getGivingType())) {
            coupon.setMinAmount(amount_rand_min);
            coupon.setMaxAmount(amount_rand_max);
        }

        // 领取规则
        String mGivingRule;
        if (m_et_make_rule.getText().toString() == null) {
            // An empty rule falls back to a default rule text.
            mGivingRule = "本券仅限店内扫码支付时使用";
        } else if ("".equals(m_et_make_rule.getText().toString())) {
            mGivingRule = "本券仅限店内扫码支付时使用";
        } else {
            mGivingRule = m_et_make_rule.getText().toString();
        }

        // Input equal to exactly this text is replaced with a shorter rule text.
        if ("本代金券仅限到店使用（限25字以内）".equals(mGivingRule)) {
            mGivingRule = "本代金券仅限到店使用";
        }

        coupon.setUsingRule(mGivingRule);
        // 优惠券有效期
        String mValidDay = m_expiry_date.getText().toString();
        coupon.setValidDay(mValidDay);

        // 张数
        String mVoucherNum = m_coupon_amount.getText().toString();
        // An empty count defaults to 20; any other text is parsed only at the 10000 cap check.
        if ("".equals(mVoucherNum)) {
            mVoucherNum = "20";
        }
        coupon.setVoucherNum(mVoucherNum);
        // 每天几点开始
        String mStartTime = (String) m_start_time.getSelectedItem();
        coupon.setUsingStartTime(mStartTime);

        // 到几点结束
        String mEndTime = (String) m_end_time.getSelectedItem();
        coupon.setUsingEndTime(mEndTime);
        // For FIXED the single amount fills both the min and max slots of the emptiness check; for
        // other types the random min and max are checked.
        if (!DateUtils.allNotEmpty(mUsingCondition, "FIXED".equals(coupon.getGivingType()) ? amount : amount_rand_min, "FIXED".equals(coupon.getGivingType()) ? amount : amount_rand_max, mGivingRule, mValidDay)) {
            showToastInfo("请完善哆券信息!");
        } else if (m_start_time.getSelectedItemPosition() != 0 &&
                m_end_time.getSelectedItemPosition() != 0 &&
                (m_start_time.getSelectedItemPosition()) > (m_end_time.getSelectedItemPosition())) {
            showToastInfo("开始时间必须早于结束时间！");
        } else {
            // 使用条件填写处理
            if ("FIXED".equals(coupon.getGivingType())) {
                if (amount != null) {
                    if ("".equals(amount)) {
                        amount = "0";
                    }
                    // A fixed amount must lie in (0, 999] and stay below the minimum spend. For
                    // example, amount 10 with spend 10 fails because equal counts as failure,
                    // while spend 10.01 passes.
                    if (Double.parseDouble(amount) > 999D) {
                        showToastInfo("优惠券金额不超过999元!");
                        return;
                    }
                    if (Double.parseDouble(amount) >= Double.parseDouble(mUsingCondition)) {
                        showToastInfo("满减金额应大于优惠券金额!");
                        return;
                    }
                    if (Double.parseDouble(amount) <= 0D) {
                        showToastInfo("优惠券金额应大于0!");
                        return;
                    }
                }
            }
            if ("RANDOM".equals(coupon.getGivingType())) {
                if (!"".equals(amount_rand_min) && !"".equals(amount_rand_max)) {
                    if ("".equals(amount_rand_min)) {
                        amount_rand_min = "0";
                    }

                    if ("".equals(amount_rand_max)) {
                        amount_rand_max = "0";
                    }

                    // The random max must be at most 5000 and below the minimum spend; max 30 with
                    // spend 30 fails.
                    if (Double.parseDouble(amount_rand_max) > 5000D) {
                        showToastInfo("优惠券最大金额不超过5000元!");
                        return;
                    }

                    if (Double.parseDouble(amount_rand_max) >= Double.parseDouble(mUsingCondition)) {
                        showToastInfo("满减金额应大于优惠券最大金额!");
                        return;
                    }
                }
            }
            // A minimum spend above 50000 or a voucher count above 10000 is rejected, whatever the
            // giving type.
            if (Double.parseDouble(mUsingCondition) > MAX_CONSUME_AMOUNT) {
                showToastInfo(String.format("已超出最大消费金额%.2f元！", MAX_CONSUME_AMOUNT));
            } else if (Double.parseDouble(mVoucherNum) > 10000D) {
                showToastInfo("已超出最大张数10000张！");
            } else {
                if ("RANDOM".equals(coupon.getGivingType())) {
                    if (amount_rand_min != null && amount_rand_max != null) {
                        if ("".equals(amount_rand_min)) {
                            amount_rand_min = "0";
                        }

                        if ("".equals(amount_rand_max)) {
                            amount_rand_max = "0";
                        }

                        // The random min must be strictly below the max and above 0; min 5 with
                        // max 5 fails.
                        if (Double.parseDouble(amount_rand_min) >= Double.parseDouble(amount_rand_max)) {
                            showToastInfo("优惠券最小金额必须小于优惠券最大金额！");
                            return;
                        }

                        if (Double.parseDouble(amount_rand_min) <= 0D) {
                            showToastInfo("优惠券最小金额必须大于0！");
                            return;
                        }
                    }
                }

                // Validity days, parsed as a double, must lie in (0, 365]: 365 passes and 366
                // fails.
                if (Double.parseDouble(mValidDay) <= 0D) {
                    showToastInfo("哆券有效期至少一天!");
                } else if (Double.parseDouble(mValidDay) > 365D) {
                    showToastInfo("哆券有效期不能超过一年!");
                } else {
                    // The weekday code is stored on the coupon before the emptiness test, so an
                    // empty choice is still written.
                    String usingDay = DateUtils.weekFlagsToCode(weekChecked);
                    coupon.setUsingDay(usingDay);
                    if (usingDay == null || "".equals(usingDay)) {
                        showToastInfo("发放时间至少选一个!");
                    } else {
                        List<ShopInfo> choosedShops = shopAdapter.getSelectedShops();
                        if (choosedShops.size() == 0) {
                            showToastInfo("请至少选择一家店铺!");
                        } else {
                            StringBuilder shopNumBuilder = new StringBuilder();
                            for (ShopInfo shop : choosedShops) {
                                shopNumBuilder.append(shop.getShopNum()).append(",");
                            }
                            // Drops the trailing comma: shop numbers 101 and 102 build "101,102,"
                            // and become "101,102". The list is non-empty here, so a comma is
                            // always present.
                            shopNumBuilder.deleteCharAt(shopNumBuilder.lastIndexOf(","));
                            coupon.setShopNum(shopNumBuilder.toString());

                            // The extra keys match those that ShareVoucherStepThreeActivity reads.
                            Intent intent = new Intent(this, ShareVoucherStepThreeActivity.class);
                            intent.putExtra("coupon_form", coupon);
                            intent.putExtra("coupon_shops", (Serializable)choosedShops);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position > 0) {
            // Subtracts the header offset, so list position 1 is adapter item 0.
            shopAdapter.toggleItem(position -1);
            // Keeps the select-all icon in step once a single toggle completes or breaks the full
            // selection.
            selectAllIcon.setSelected(shopAdapter.isAllSelected());
        }
    }


    private void toggleSelectAll() {
        // Flips the icon first, then applies its new state to every row.
        selectAllIcon.setSelected(!selectAllIcon.isSelected());
        shopAdapter.setAllSelected(selectAllIcon.isSelected());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 103 with non-null data replaces the weekday flags; any other result
            // keeps the previous choice.
            if (resultCode == 103) {
                weekChecked = data.getBooleanArrayExtra("CHOOSE_WEEKS");
                m_make_week.setText(DateUtils.weekFlagsToText(weekChecked));
            }
        }
    }
}
