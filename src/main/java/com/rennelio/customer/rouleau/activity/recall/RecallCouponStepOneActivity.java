/*
 * Collects the first step of a three-step recall coupon wizard: days since a member's last visit,
 * coupon name, amount, minimum spend, an hour window from two spinners, validity days and a usage
 * note. On create it reads the member and coupon counts from the intent, draws the step header,
 * wires the views, and asks the server whether too many coupons are already running. That request
 * holds the submitting flag, so Next is refused until it returns. Next validates the fields in a
 * fixed order and, if all pass, packs them into a CouponFormVO and starts step two with it and the
 * coupon count. A CouponFinishEvent closes the screen.
 */
package com.rennelio.customer.rouleau.activity.recall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.custom.EditCountRelativeLayout;
import com.rennelio.customer.custom.EditNumberRelativeLayout;
import com.rennelio.customer.custom.EditRelativeLayout;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.rouleau.api.RecallApi;
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.rouleau.domain.ExceedCountVO;
import com.rennelio.customer.rouleau.event.CouponFinishEvent;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.PasswordFormatUtils;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecallCouponStepOneActivity extends DlbBaseActivity implements View.OnClickListener {
    /**
     * 未到店天数
     */
    EditCountRelativeLayout unarriveDaysEdit;
    /**
     * 红包名称
     */
    EditRelativeLayout couponNameEdit;
    /**
     * 红包额度 0-5000，
     */
    EditNumberRelativeLayout couponAmountEdit;
    /**
     * 消费金额
     */
    EditNumberRelativeLayout useConditionAmountEdit;
    /**
     * 开始结束的spinner
     */
    Spinner startSpinner;
    View startTimeLayout;
    Spinner endSpinner;
    View endTimeLayout;
    /**
     * 有效天数
     */
    EditCountRelativeLayout validDaysEdit;

    /**
     * 用法说明
     */
    EditText useRuleEdit;

    MyTextView stepThreeText;
    MyTextView stepOneText;
    MyTextView stepTwoText;
    MyTextView stepOneRedText;
    
    /**
     * Read from the coupon_num extra and passed on unchanged to step two.
     */
    private String couponNum;
    /**
     * Read from the member_total_num extra and shown in the header by initViews.
     */
    private String memberTotalNum;
    /**
     * These limits are checked only in submitCoupon, and each failure shows its own toast with the
     * limit formatted into the message.
     */
    private final double maxCouponAmount = 5000;//红包最大限额
    private final int maxValidDays = 360;//最大有效期
    private final int maxUnarriveDays = 365;//最大365天未到店
    private final double maxConsumeAmount = 100000;//最大消费金额
    private final int maxNameLength = 20;//名字长度

    /**
     * True only while the request in checkExceedCount is running; onClick refuses Next while it is
     * set, and submitCoupon itself never changes it.
     */
    boolean submitting = false;//请求进行中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so onCouponFinishEvent can close this
        // step.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_recall_card_step_one);
        // readIntent must run before initViews, which displays memberTotalNum.
        readIntent();
        initStepIndicator();
        initViews();
        initPlaceholder();
        // Runs after the views exist, because its callbacks show progress and toasts.
        checkExceedCount();
    }

    private void initPlaceholder() {
    }

    private void initViews() {
        //会员人数
        TextView memberNumText = (TextView) findViewById(R.id.txt_member_num);
        // A missing or empty extra shows 0 rather than a blank.
        if (TextUtils.isEmpty(memberTotalNum))
            memberTotalNum = "0";
        memberNumText.setText(memberTotalNum);

        unarriveDaysEdit = (EditCountRelativeLayout) findViewById(R.id.edt_use_condition_day_unarrive);
        couponNameEdit = (EditRelativeLayout) findViewById(R.id.edt_coupon_name);
        couponAmountEdit = (EditNumberRelativeLayout) findViewById(R.id.edt_coupon_amount);
        useConditionAmountEdit = (EditNumberRelativeLayout) findViewById(R.id.edt_use_condition_amount);
        startSpinner = (Spinner) findViewById(R.id.spinner_start);
        startTimeLayout = findViewById(R.id.grant_start_time);
        endSpinner = (Spinner) findViewById(R.id.spinner_end);
        endTimeLayout = findViewById(R.id.grant_end_time);
        validDaysEdit = (EditCountRelativeLayout) findViewById(R.id.edt_valid_days);
        useRuleEdit = (EditText) findViewById(R.id.action_rule_use);

        //开始时间下拉选择框
        ArrayAdapter<String> startTimeAdapter = new ArrayAdapter<String>(RecallCouponStepOneActivity.this, com.rennelio.customer_df.R.layout.custom_spiner_text_item,
                DateUtils.HOUR_START_SLOTS);
        startTimeAdapter.setDropDownViewResource(com.rennelio.customer_df.R.layout.custom_spiner_text_item);
        //设置 Adapter
        startSpinner.setAdapter(startTimeAdapter);
        // Both spinners share one listener, so changing either one re-checks the pair.
        startSpinner.setOnItemSelectedListener(spinnerListener);
        //结束时间下拉选择框
        ArrayAdapter<String> endTimeAdapter = new ArrayAdapter<String>(RecallCouponStepOneActivity.this, com.rennelio.customer_df.R.layout.custom_spiner_text_item,
                DateUtils.HOUR_END_SLOTS);
        endTimeAdapter.setDropDownViewResource(com.rennelio.customer_df.R.layout.custom_spiner_text_item);
        //设置 Adapter
        endSpinner.setAdapter(endTimeAdapter);
        // Start keeps the adapter's default first slot and end jumps to the last slot, so the
        // default window spans the whole slot list and does not trigger the start-after-end
        // warning.
        endSpinner.setSelection(DateUtils.HOUR_END_SLOTS.length - 1);
        endSpinner.setOnItemSelectedListener(spinnerListener);

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);

        //设置单位
        unarriveDaysEdit.setTextUnit("天");
        //名称
        couponNameEdit.initEdit();
        validDaysEdit.setTextUnit("天");
    }


    /**
     * Compares selected positions rather than hour strings, and only warns; for example, start at
     * position 5 with end at position 3 shows the toast but leaves both selections as they are.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        //当我们选择某项时，这个为我们操作提供了监听的方法
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (startSpinner.getSelectedItemPosition() > endSpinner.getSelectedItemPosition())
                showToastInfo(getString(R.string.coupon_start_end_time_unsless));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    private void initStepIndicator() {
        // Hides the fourth step, because the recall flow has three, and swaps step one's plain
        // view for its highlighted one.
        findViewById(R.id.step4_l).setVisibility(View.GONE);
        stepOneText = (MyTextView) findViewById(R.id.step1);
        stepOneRedText = (MyTextView) findViewById(R.id.step1_red);
        findViewById(R.id.step1_l).setVisibility(View.GONE);
        findViewById(R.id.step1_red_l).setVisibility(View.VISIBLE);
        stepOneRedText.setText("1.配置召回券");
        stepTwoText = (MyTextView) findViewById(R.id.step2);
        stepTwoText.setText("2.配置店铺");
        stepThreeText = (MyTextView) findViewById(R.id.step3);
        stepThreeText.setText("3.确认信息");
        //当前步骤是第1步
        stepOneRedText.setTextColor(getResources().getColor(R.color.line_color));

        //带弹框提示的返回功能
        ((ImageTextView) findViewById(R.id.title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving; only the confirm button finishes, and cancel keeps the form
                // as it is.
                final TwoButtonDialog mandatoryDialog = TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "是否放弃您编辑的创建券？",
                        "再想想", "确认", true);
                mandatoryDialog.setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        finish();
                    }

                    @Override
                    public void mCancleClick() {
                    }
                });
            }
        });
        ((TextView) findViewById(R.id.ttile_name)).setText("创建召回券");
    }

    private void readIntent() {
        Intent intentRecieved = getIntent();
        memberTotalNum = intentRecieved.getStringExtra("member_total_num");
        couponNum = intentRecieved.getStringExtra("coupon_num");
    }

    /**
     * Delivered on the main thread, so finish() runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponFinishEvent(CouponFinishEvent event) {
        finish();
    }

    /**
     * The running coupon count may have changed while the activity sat in the back stack, so the
     * limit check runs again when it is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重新检查进行中的券数量
        checkExceedCount();
    }

    /**
     * 提交表单数据
     */
    private void submitCoupon() {

        // The form object is filled only after every check passes; on a failure it is dropped.
        CouponFormVO couponFormVO = new CouponFormVO();

        String userDayCount = unarriveDaysEdit.getEditText(); //特定未到店天数
        String name = couponNameEdit.getEditText(); //红包名称
        String amount = couponAmountEdit.getEditText(); //红包金额
        String leastAmount = useConditionAmountEdit.getEditText(); //消费金额
        String useBeginHour = (String) startSpinner.getSelectedItem();
        String useEndHour = (String) endSpinner.getSelectedItem();
        String validDayCount = validDaysEdit.getEditText();
        //用法说明为空时，给默认内容
        String description = "";
        // A blank usage note falls back to a fixed default text, so the description passed on is
        // not empty.
        if (useRuleEdit.getText().toString() == null)
            description = "本券仅限店内扫码支付时使用";
        else if ("".equals(useRuleEdit.getText().toString()))
            description = "本券仅限店内扫码支付时使用";
        else
            description = useRuleEdit.getText().toString();

        // Checks run in order and stop at the first failure, which shows one toast; the first
        // rejects the form when DateUtils.allNotEmpty does not accept all seven values. For
        // example, an unvisited count of 400 fails the 365-day limit before the name or amount is
        // looked at.
        if (!DateUtils.allNotEmpty( //未全部填写提示
                userDayCount,
                name,
                amount,
                leastAmount,
                useBeginHour,
                useEndHour,
                validDayCount
        )) {
            showToastInfo(getString(R.string.not_valid_coupon_info));
        } else if (startSpinner.getSelectedItemPosition() > endSpinner.getSelectedItemPosition()) //时间判断
            showToastInfo(getString(R.string.coupon_start_end_time_unsless));
        else if (Integer.valueOf(userDayCount) > maxUnarriveDays)
            showToastInfo(String.format(getString(R.string.out_of_maxunarrivedays), maxUnarriveDays));
        else if (PasswordFormatUtils.getTextLength(name) > maxNameLength) //判断长度
            showToastInfo(getString(R.string.out_of_max_couponname_len));
        else if (!amount.matches("^\\d{1,4}+(.\\d{1,2})?$")) //判断金额格式，小数点
            showToastInfo(getString(R.string.not_valid_couponamount));
        else if (Double.parseDouble(amount) > maxCouponAmount) //判断金额大小的
            showToastInfo(String.format(getString(R.string.outamount_of_maxcouponamount), maxCouponAmount));
        else if (Integer.parseInt(validDayCount) > maxValidDays)
            showToastInfo(String.format(getString(R.string.out_of_maxvaliddays), maxValidDays));
        else if (Double.parseDouble(leastAmount) > maxConsumeAmount)
            showToastInfo(String.format(getString(R.string.outamount_of_maxconsumeamount), maxConsumeAmount));
        else {
            couponFormVO.setUserDayCount(userDayCount);
            couponFormVO.setName(name);
            couponFormVO.setAmount(amount);
            couponFormVO.setLeastAmount(leastAmount);
            couponFormVO.setUseBeginHour(useBeginHour);
            couponFormVO.setUseEndHour(useEndHour);
            couponFormVO.setValidDayCount(validDayCount);
            couponFormVO.setDescription(description);

            // Step two receives the form without shops and adds the shop numbers itself.
            Intent intent = new Intent(this, RecallCouponStepTwoActivity.class);
            intent.putExtra("coupon_form", couponFormVO);
            intent.putExtra("coupon_num", couponNum);
            startActivity(intent);
        }
    }

    /**
     * 检查超出数量
     */
    private void checkExceedCount() {
        // Asks the server how many coupons the current owner already has running; a failing
        // request shows the exception text, and a non-success reply shows the server's message.
        new RecallApi().getRecallExceedCount(DlbApplication.getApplication().getOwnerNum(), new ResponseCallback<ExceedCountVO>() {
            @Override
            public void onBefore(Request call) {
                // submitting brackets the request: it is set in onBefore and cleared in onAfter,
                // which blocks Next in between.
                showProgress("");
                submitting = true;
            }

            @Override
            public void onAfter() {
                hideProgress();
                submitting = false;
            }

            @Override
            public void onError(Request call, Exception e) {
                showToastInfo(e.toString());
            }

            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    ExceedCountVO exceedCount = (ExceedCountVO) apiResponse.getData();
                    // Only an over-limit result leads to the tip; otherwise nothing is shown.
                    if (exceedCount.overLimited())
                        showExceedCountTip(exceedCount.getExceedcount());
                } else {
                    showToastInfo(apiResponse.getMessage());
                }
            }
        });
    }

    private void showExceedCountTip(int exceedCount) {
        String message = String.format("您有%s个进行中的哆券，暂不能创建新的哆券", String.valueOf(exceedCount));
        TwoButtonDialog.create(getSupportFragmentManager(), "", "", "", "", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.next_btn: //下一步
                // While the limit check is still running, Next shows a please-wait toast instead
                // of validating.
                if (submitting)
                    showToastInfo(getString(R.string.access_server_alert));
                else
                    submitCoupon();
                break;
            case R.id.grant_start_time:
                // The surrounding rows open their spinner's drop-down, so tapping anywhere on the
                // row works.
                startSpinner.performClick();
                break;
            case R.id.grant_end_time:
                endSpinner.performClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
