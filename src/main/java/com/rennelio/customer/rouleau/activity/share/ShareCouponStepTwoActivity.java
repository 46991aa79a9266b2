/*
 * Second step of the share-coupon flow: collects the spending threshold, the grant amount (fixed,
 * or a random min/max range), validity days, voucher count and usage rule, then validates them and
 * forwards the coupon to step three. The coupon from the previous step arrives as "coupon_form"
 * and is changed in place. The spinner listener switches which amount input is visible. submitForm
 * later reads that visibility to choose between the fixed value and the min/max pair, so the
 * listener and submitForm must stay in step.
 */
package com.rennelio.customer.rouleau.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.EditCountRelativeLayout;
import com.rennelio.customer.custom.EditNumberRelativeLayout;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.rouleau.domain.ShareCouponVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer_df.R;

public class ShareCouponStepTwoActivity extends DlbBaseActivity implements View.OnClickListener {

    MyTextView stepTwoText;
    MyTextView stepTwoRedText;

    EditNumberRelativeLayout consumeAmountLayout;
    RelativeLayout grantAmountLayout;
    LinearLayout randomAmountLayout;
    EditNumberRelativeLayout fixedAmountLayout;
    EditNumberRelativeLayout randomMinLayout;
    EditNumberRelativeLayout randomMaxLayout;
    Spinner grantTypeSpinner;

    EditCountRelativeLayout validDaysLayout;
    EditCountRelativeLayout issueNumberLayout;
    EditText usingRuleEdit;

    Button lastButton;
    Button nextButton;

    /**
     * Order matters: indexes 0 and 1 match the position checks in spinnerListener, and submitForm
     * compares these labels literally to set the giving type.
     */
    private static final String[] grantTypeNames = {"固定金额", "随机金额"};

    ShareCouponVO coupon;
    /**
     * Upper bound for the spending threshold, also shown in its toast with two decimals, as
     * 50000.00.
     */
    private final double maxConsumeAmount = 50000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_card_step_two);
        setTitleAndReturnRight("创建分享券");

        initHeaderExtras();
        initStepIndicator();
        initViews();
        initExtras();

        coupon = (ShareCouponVO) getIntent().getSerializableExtra("coupon_form");

    }

    private void initExtras(){
    }

    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 shows the single fixed-amount input and position 1 the min/max pair. The
            // visibility of randomAmountLayout set here is what submitForm uses to pick the mode.
            if(position == 0){
                fixedAmountLayout.setVisibility(View.VISIBLE);
                randomAmountLayout.setVisibility(View.GONE);
            }
            if(position == 1){
                fixedAmountLayout.setVisibility(View.GONE);
                randomAmountLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void initViews(){
        consumeAmountLayout = (EditNumberRelativeLayout) findViewById(R.id.spending_full);
        grantAmountLayout = (RelativeLayout) findViewById(R.id.grant_amount_layout);

        grantTypeSpinner = (Spinner) findViewById(R.id.grant_amount_type);

        fixedAmountLayout = (EditNumberRelativeLayout) findViewById(R.id.issue_amount_value);
        randomAmountLayout = (LinearLayout) findViewById(R.id.random_amount_value);
        randomMinLayout = (EditNumberRelativeLayout) findViewById(R.id.grant_amount_min);
        randomMaxLayout = (EditNumberRelativeLayout) findViewById(R.id.grant_amount_max);

        lastButton = (Button) findViewById(R.id.last_btn);
        nextButton = (Button) findViewById(R.id.next_btn);

        fixedAmountLayout.initAmountInput();
        randomMinLayout.initAmountInput();
        randomMaxLayout.initAmountInput();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item,
                grantTypeNames);
        adapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        grantTypeSpinner.setAdapter(adapter);
        grantTypeSpinner.setOnItemSelectedListener(spinnerListener);

        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        validDaysLayout = (EditCountRelativeLayout) findViewById(R.id.valid_days);
        validDaysLayout.setTextUnit("天");

        issueNumberLayout = (EditCountRelativeLayout) findViewById(R.id.issue_number);
        issueNumberLayout.setTextUnit("张");

        usingRuleEdit = (EditText) findViewById(R.id.action_rule_use);

    }

    private void initStepIndicator(){
        stepTwoText = (MyTextView) findViewById(R.id.step2);
        stepTwoRedText = (MyTextView) findViewById(R.id.step2_red);

        findViewById(R.id.step2_l).setVisibility(View.GONE);
        findViewById(R.id.step2_red_l).setVisibility(View.VISIBLE);
        stepTwoRedText.setTextColor(getResources().getColor(R.color.line_color));
    }

    private void initHeaderExtras(){

    }


    /**
     * 校验信息,并提交表单数据
     */
    private void submitForm(){
        String consumeAmount;
        String ruleUse;
        String grantType;
        String grantFixedValue = null;
        String grantRandomMin = null;
        String grantRandomMax = null;
        String issueNumber;
        String validDay;

        // Both branches give an empty rule field the default usage text, so ruleUse is never empty
        // when it reaches the checks below.
        if(usingRuleEdit.getText().toString() == null){
            ruleUse = "本券仅限店内扫码支付时使用";
        }else if("".equals(usingRuleEdit.getText().toString())){
            ruleUse = "本券仅限店内扫码支付时使用";
        }else{
            ruleUse = usingRuleEdit.getText().toString();
        }

        validDay = validDaysLayout.getEditText();

        issueNumber = issueNumberLayout.getEditText();
        consumeAmount = consumeAmountLayout.getEditText();
        // The threshold, and below it the giving type and amounts, are written to the coupon
        // before validation. A rejected submit can therefore still leave these fields changed on
        // the coupon object.
        coupon.setLeastConsumeAmount(consumeAmount);
        grantType = (String) grantTypeSpinner.getSelectedItem();


        // The giving type follows the spinner label, while the amounts below follow the visibility
        // of the random layout.
        if("固定金额".equals(grantType)){
            coupon.setGivingType("FIXED");
        }
        if("随机金额".equals(grantType)){
            coupon.setGivingType("RANDOM");
        }

        // Fixed mode stores its value only as the min amount and clears the max. Random mode stores both min and max.
        if(randomAmountLayout.getVisibility() == View.GONE) {
            grantFixedValue = fixedAmountLayout.getEditText();
            coupon.setMinAmount(grantFixedValue);
            coupon.setMaxAmount(null);
        }
        if(randomAmountLayout.getVisibility() == View.VISIBLE) {
            grantRandomMin = randomMinLayout.getEditText();
            grantRandomMax = randomMaxLayout.getEditText();
            coupon.setMinAmount(grantRandomMin);
            coupon.setMaxAmount(grantRandomMax);
        }

        // In fixed mode the fixed value fills both the min and max slots, so one seven-field
        // emptiness check serves both modes. The checks then run in order, and only the first
        // failing one shows its toast. The grant must be strictly below the threshold: with a
        // threshold of 100, a fixed value of 100 is rejected and 99.99 passes.
        if(!DateUtils.allNotEmpty(consumeAmount, grantType,
                randomAmountLayout.getVisibility() == View.GONE ? grantFixedValue:grantRandomMin,
                randomAmountLayout.getVisibility() == View.GONE ? grantFixedValue:grantRandomMax,
                ruleUse, validDay, issueNumber)){
            showToastInfo("请完善哆券信息!");

        }else if(randomAmountLayout.getVisibility() == View.GONE && grantFixedValue != null
                && Double.parseDouble(grantFixedValue) > 5000){
            //固定发放金额不超过5000
            showToastInfo("发放金额不超过5000元!");

        }else if(randomAmountLayout.getVisibility() == View.GONE && grantFixedValue != null
                && Double.parseDouble(grantFixedValue) >= Double.parseDouble(consumeAmount)){
            //固定发放金额不超过消费金额
            showToastInfo("发放金额不超过消费金额!");

        }else if(randomAmountLayout.getVisibility() == View.GONE && grantFixedValue != null
                && Double.parseDouble(grantFixedValue) <= 0){
            //固定发放金额必须大于0
            showToastInfo("固定发放金额不能小于等于0!");

        }else if(randomAmountLayout.getVisibility() == View.VISIBLE && grantRandomMin != null && grantRandomMax != null
                && Double.parseDouble(grantRandomMax) > 5000){
            //随机发放金额最大值不超过5000
            showToastInfo("发放金额不超过5000元!");

        }else if(randomAmountLayout.getVisibility() == View.VISIBLE && grantRandomMin != null && grantRandomMax != null
                && Double.parseDouble(grantRandomMax) >= Double.parseDouble(consumeAmount)){
            //随机发放金额最大值不超过消费金额
            showToastInfo("发放金额不超过消费金额!");

        }else if(Double.parseDouble(consumeAmount) > maxConsumeAmount){
            // This cap is checked after the grant-versus-threshold checks. For example, a
            // threshold of 60000 with a fixed grant of 6000 reports the 5000 grant limit first.
            showToastInfo(String.format("已超出最大消费金额%.2f元！", maxConsumeAmount));

         }else if(randomAmountLayout.getVisibility() == View.VISIBLE && grantRandomMin != null && grantRandomMax != null
                    && Double.parseDouble(grantRandomMin) >= Double.parseDouble(grantRandomMax)){
            //随机发放金额最小值必须小于最大值
            showToastInfo("随机金额最小值必须小于最大值！");

        }else if(randomAmountLayout.getVisibility() == View.VISIBLE && grantRandomMin != null && grantRandomMax != null
                    && Double.parseDouble(grantRandomMin) <= 0){
            //随机发放金额最小值必须大于0
            showToastInfo("随机金额最小值必须大于0！");

        }else if(!issueNumber.matches("^[1-9]\\d*$")){
            // The pattern accepts only positive whole numbers without a leading zero: "12" passes,
            // while "012" and "0" fail.
            showToastInfo("发放张数输入不合法!");

        }else if(Double.parseDouble(validDay) <= 0){
            // validDay is parsed as a double, so "0" or a negative value is rejected and any
            // positive value passes.
            showToastInfo("哆券有效期至少一天!");
        }else {
            // Voucher count, rule and validity are written only once every check has passed. Since
            // finish is not called, this screen stays on the back stack under step three.
            coupon.setVoucherNum(issueNumber);
            coupon.setUsingRule(ruleUse);
            coupon.setValidDay(validDay);

            Intent intent = new Intent(this, ShareCouponStepThreeActivity.class);
            intent.putExtra("coupon_form", coupon);
            intent.putExtra("CouponType", "REDUCE");

            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.next_btn:
                    submitForm();
                    break;
                case R.id.last_btn:
                    finish();
                    break;
                case R.id.grant_amount_layout:
                    grantTypeSpinner.performClick();
                    break;
            }
    }
}
