/*
 * Collects the first step of a recall campaign: an activity name, a start and end date, and a
 * number of days a member has not visited the shop. It reads the member total, a member count and
 * a coupon number from the launching intent. Date pickers write yyyy-MM-dd text into the two date
 * fields, and edits to the days field ask CouponMemberPresenter for a new member count, which is
 * shown through setMemberCount. On Next, submitCoupon checks the inputs in a fixed order and, when
 * all pass, packs them into a CouponFormVO and starts RecallVoucherStepTwoActivity with it under
 * "coupon_form".
 */
package com.rennelio.customer.rouleau.activity.recall;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.rouleau.presenter.CouponMemberPresenter;
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.rouleau.view.MemberCountView;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.InputLimitUtils;
import com.rennelio.customer_df.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 创建召回活动
 */
public class RecallVoucherStepOneActivity extends DlbBaseActivity implements View.OnClickListener, MemberCountView {

    /**
     * Both defaults are formatted again each time the screen opens. They use yyyy-MM-dd, the
     * same pattern the pickers write and submitCoupon parses.
     */
    static String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static String defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.defaultDatePlus30());
    CouponFormVO couponForm;
    EditText nameEdit;
    EditText startTimeEdit;
    EditText endTimeEdit;
    EditText useDaysEdit;
    TextView shopUnitText;
    Button nextButton;

    String memberTotalNum;
    String memberCount;
    String couponNum;
    /**
     * The name limit is compared against AppUtils.getCharWidth(name), not against String.length().
     */
    private final int maxNameLength = 20;
    /**
     * Upper bound for the days field; the lower bound is 1, checked separately in submitCoupon.
     */
    private final int maxUnarriveDays = 60;
    /**
     * Time in milliseconds of the last edit that sent a count request. Starting at 0 means the
     * first edit always passes the 200 ms gap.
     */
    private long lastDateChangeTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_voucher_step_one);
        // Must run before initViews, which reads memberTotalNum, memberCount and couponNum for its
        // labels and requests.
        loadIntentExtras();
        initTitleBar();
        initViews();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        memberTotalNum = intent.getStringExtra("member_total_num");
        memberCount = intent.getStringExtra("countmember");
        couponNum = intent.getStringExtra("coupon_num");
    }

    private void initViews() {
        TextView memberNumView = (TextView) findViewById(R.id.txt_member_num);
        // A missing or empty total is shown as "0人" rather than left blank.
        if (TextUtils.isEmpty(memberTotalNum)) {
            memberTotalNum = "0";
        }
        memberNumView.setText(memberTotalNum + "人");

        nameEdit = (EditText) findViewById(R.id.input_name);
        nameEdit.setHint("请输入活动名称，例如：召回活动");
        startTimeEdit = (EditText) findViewById(R.id.start_time);
        endTimeEdit = (EditText) findViewById(R.id.end_time);

        startTimeEdit.setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.defaultDatePlus30());
        startTimeEdit.setText(todayDate);
        endTimeEdit.setText(defaultEndDate);

        useDaysEdit = (EditText) findViewById(R.id.use_condition_day);
        useDaysEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable editable) {
                long changeTime = Calendar.getInstance().getTimeInMillis();
                // Only an edit more than 200 ms after the last accepted one sends a request. A new
                // presenter is built for each request, with this activity as its view and the raw
                // field text, which may be empty.
                if (changeTime - lastDateChangeTime > 200) {
                    lastDateChangeTime = changeTime;
                    new CouponMemberPresenter(RecallVoucherStepOneActivity.this).loadMemberCount(couponNum, editable.toString());
                }
            }
        });

        shopUnitText = (TextView) findViewById(R.id.before_shop_unit);
        // Shows the count passed in the intent until setMemberCount replaces it.
        String shopUnitTextContent = String.format("天未到店（共%s人）", memberCount);
        shopUnitText.setText(shopUnitTextContent);

        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);

        InputLimitUtils.limitByteLength(nameEdit);
        InputLimitUtils.removeInvalidChars(nameEdit);
    }

    private void initTitleBar() {
        ImageTextView back = (ImageTextView) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming finishes this screen and drops the form; the other button only closes
                // the dialog.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "是否放弃您编辑的创建券？", "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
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
        TextView title = (TextView) findViewById(R.id.ttile_name);
        title.setText("创建召回活动");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                try {
                    submitCoupon();
                } catch (ParseException e) {
                    // A parse failure is only logged. No toast is shown and the screen stays open.
                    e.printStackTrace();
                }
                break;
            case R.id.start_time:
                final DatePickerDialog start = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, so 1 is added and single digits are
                        // zero-padded. For example, month 2 and day 5 give "-03-05", which matches
                        // the yyyy-MM-dd pattern parsed in submitCoupon.
                        startTimeEdit.setText(year + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day));
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Setting the minimum one second in the past keeps today selectable while blocking
                // earlier days.
                start.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                start.show();
                break;
            case R.id.end_time:
                final DatePickerDialog end = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        endTimeEdit.setText(year + "-" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day));
                    }
                }, DateUtils.defaultCalendarPlus30().get(Calendar.YEAR), DateUtils.defaultCalendarPlus30().get(Calendar.MONTH), DateUtils.defaultCalendarPlus30().get(Calendar.DAY_OF_MONTH));
                end.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                end.show();
                break;
        }
    }

    private void submitCoupon() throws ParseException {
        // A new form is built on each attempt, so a rejected attempt leaves nothing behind.
        couponForm = new CouponFormVO();
        couponForm.setCustomerNum(DlbApplication.getApplication().getOwnerNum());
        String name = nameEdit.getText().toString();
        // An empty name is replaced by a default, so the name never fails the completeness check.
        // A name made of spaces is kept and caught later by the space check.
        if ("".equals(name)) {
            name = "召回活动";
        }
        String startTime = startTimeEdit.getText().toString();
        String endTime = endTimeEdit.getText().toString();
        String useDays = useDaysEdit.getText().toString();

        // Checks run top to bottom; only the first failure shows a toast, and nothing is
        // submitted. The day range is 1 to 60: for example, 61 fails the first range check and 0
        // fails the second.
        if (!DateUtils.allNotEmpty(name, startTime, endTime, useDays)) {
            this.showToastInfo("请完善哆券信息！");
        } else if (Integer.valueOf(useDays) > maxUnarriveDays) {
            this.showToastInfo(String.format(getString(R.string.out_of_maxunarrivedays), maxUnarriveDays));
        } else if (Integer.valueOf(useDays) <= 0) {
            this.showToastInfo("未到店天数不能为0天！");
        } else if (AppUtils.getCharWidth(name) > maxNameLength) {
            this.showToastInfo("哆券名称必须小于20个字符!");
        } else if (name.contains(" ")) {
            this.showToastInfo("哆券名称不能包含空格!");
        } else if (!DateUtils.isNotAfter(startTime, endTime)) {
            this.showToastInfo("开始时间必须早于结束时间!");
        } else if (!DateUtils.isNotBeforeYesterday(endTime)) {
            this.showToastInfo("活动结束时间不能早于今天!");
        } else {
            couponForm.setName(name);
            couponForm.setUserDayCount(useDays);
            // Both dates are stored as decimal epoch milliseconds of local midnight for that day.
            // The later preview screen formats them back to dates.
            couponForm.setStartTime(new SimpleDateFormat("yyyy-MM-dd").parse(startTime).getTime() + "");
            couponForm.setEndTime(new SimpleDateFormat("yyyy-MM-dd").parse(endTime).getTime() + "");
            Intent intent = new Intent(RecallVoucherStepOneActivity.this, RecallVoucherStepTwoActivity.class);
            intent.putExtra("coupon_form", couponForm);
            startActivity(intent);
        }
    }

    @Override
    public void setMemberCount(String memberCount) {
        String shopUnitTextContent = String.format("天未到店（共%s人）", memberCount);
        shopUnitText.setText(shopUnitTextContent);
    }
}
