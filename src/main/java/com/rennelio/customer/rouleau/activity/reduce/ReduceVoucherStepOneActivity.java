/*
 * Collects the first step of a reduce-voucher campaign (name, start and end date, and fixed or
 * random amount) and hands it on to ReduceVoucherStepTwoActivity. onCreate wires the title bar and
 * the inputs. onClick opens the date pickers and toggles the amount type through givingType and
 * the two icons, which are always switched together. When the next button is pressed, submitCoupon
 * validates the inputs in a fixed order. It then builds a fresh ReduceCouponVO with both dates as
 * epoch-millisecond strings and starts step two with it under "coupon_form".
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.InputLimitUtils;
import com.rennelio.customer_df.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 创建立减活动
 */
public class ReduceVoucherStepOneActivity extends DlbBaseActivity implements View.OnClickListener {
    EditText nameInput;
    EditText startTimeInput;
    EditText endTimeInput;
    ImageView fixedAmountIcon;
    ImageView randomAmountIcon;
    TextView fixedAmountLabel;
    TextView randomAmountLabel;

    Button nextButton;

    /**
     * Both defaults are computed again each time the views are set up, in yyyy-MM-dd form: today and the
     * date from DateUtils.defaultDatePlus30().
     */
    static String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static String defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.defaultDatePlus30());

    ReduceCouponVO coupon;
    /**
     * submitCoupon maps 0 to "FIXED" and 1 to "RANDOM". Any other value leaves the coupon's giving
     * type unset.
     */
    int givingType;//0：代表固定金额 1：代表随机金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_voucher_step_one);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.input_name);
        nameInput.setHint("请输入活动名称，例如：立减活动");
        startTimeInput = (EditText) findViewById(R.id.start_time);
        endTimeInput = (EditText) findViewById(R.id.end_time);
        startTimeInput.setOnClickListener(this);
        endTimeInput.setOnClickListener(this);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.defaultDatePlus30());
        startTimeInput.setText(todayDate);
        endTimeInput.setText(defaultEndDate);
        fixedAmountIcon = (ImageView) findViewById(R.id.amount_fixed_img);
        fixedAmountLabel = (TextView) findViewById(R.id.amount_fixed);
        fixedAmountIcon.setOnClickListener(this);
        fixedAmountLabel.setOnClickListener(this);
        randomAmountIcon = (ImageView) findViewById(R.id.amount_random_img);
        randomAmountLabel = (TextView) findViewById(R.id.amount_random);
        randomAmountIcon.setOnClickListener(this);
        randomAmountLabel.setOnClickListener(this);
        // Starts in fixed mode, with the red drawable marking the selected option and the sky
        // drawable the other. onClick keeps these three values in step.
        givingType = 0;
        fixedAmountIcon.setImageResource(R.drawable.shop_list_red);
        randomAmountIcon.setImageResource(R.drawable.shop_list_sky);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);

        InputLimitUtils.limitByteLength(nameInput);
        InputLimitUtils.removeInvalidChars(nameInput);
    }

    /**
     * Upper bound for AppUtils.getCharWidth(name). It is also shown in the toast that reports a
     * name that is too long.
     */
    private final int maxNameLength = 20;

    private void initTitleBar() {
        ImageTextView backView = (ImageTextView) findViewById(R.id.title_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only closes this screen. Cancelling leaves the dialog's default
                // behaviour and keeps the form as it is.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息",
                        "是否放弃您编辑的创建券？", "再想想", "确认", true)
                        .setListener(new TwoButtonDialog.TwoButtonListener() {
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
        TextView titleNameView = (TextView) findViewById(R.id.ttile_name);
        titleNameView.setText("创建立减活动");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // A ParseException from the date fields is only logged. No toast appears and the
                // user stays on this screen.
                try {
                    submitCoupon();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_time:
                DatePickerDialog startTimeDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so month 2 and day 5 become "-03-05". The
                        // padding keeps the text in the yyyy-MM-dd form that submitCoupon parses.
                        startTimeInput.setText(
                                year + "-" +
                                        (monthOfYear + 1 < 10 ?
                                                ("0" + (monthOfYear + 1)) :
                                                (monthOfYear + 1)) + "-" +
                                        (dayOfMonth < 10 ?
                                                ("0" + dayOfMonth) :
                                                (dayOfMonth)));
                    }
                }, Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                //限制最早时间为当前时间
                startTimeDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                startTimeDialog.show();
                break;
            case R.id.end_time:
                DatePickerDialog endTimeDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endTimeInput.setText(
                                year + "-" +
                                        (monthOfYear + 1 < 10 ?
                                                ("0" + (monthOfYear + 1)) :
                                                (monthOfYear + 1)) + "-" +
                                        (dayOfMonth < 10 ?
                                                ("0" + dayOfMonth) :
                                                (dayOfMonth)));
                    }
                }, DateUtils.defaultCalendarPlus30().get(Calendar.YEAR),
                        DateUtils.defaultCalendarPlus30().get(Calendar.MONTH),
                        DateUtils.defaultCalendarPlus30().get(Calendar.DAY_OF_MONTH));
                //限制最早时间为当前时间
                endTimeDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                endTimeDialog.show();
                break;
            case R.id.amount_fixed_img:
            // The icon and its label share one handler, so tapping either selects the fixed
            // amount.
            case R.id.amount_fixed:
                fixedAmountIcon.setImageResource(R.drawable.shop_list_red);
                randomAmountIcon.setImageResource(R.drawable.shop_list_sky);
                givingType = 0;
                break;
            case R.id.amount_random_img:
            // The icon and its label share one handler, so tapping either selects the random
            // amount.
            case R.id.amount_random:
                fixedAmountIcon.setImageResource(R.drawable.shop_list_sky);
                randomAmountIcon.setImageResource(R.drawable.shop_list_red);
                givingType = 1;
                break;
            default:
        }
    }

    private void submitCoupon() throws ParseException {
        // A new coupon is built on every press, so nothing from an earlier attempt carries over.
        // The customer number comes from the application's owner number.
        coupon = new ReduceCouponVO();
        coupon.setCustomerNum(DlbApplication.getApplication().getOwnerNum());
        String name = nameInput.getText().toString();
        //设置默认名称
        if ("".equals(name)) {
            // Because of this default, the name can never be the empty field in the check below.
            // Only an empty start or end date can fail that test.
            name = "立减活动";
        }
        String startDate = startTimeInput.getText().toString();
        String endDate = endTimeInput.getText().toString();
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submit without starting the next screen. The order is: all fields non-empty, name width
        // within maxNameLength, no space in the name, DateUtils.isNotAfter(start, end), then
        // DateUtils.isNotBeforeYesterday(end).
        if (!DateUtils.allNotEmpty(name, startDate, endDate)) {
            showToastInfo("请完善哆券信息！");
        } else if (AppUtils.getCharWidth(name) > maxNameLength) {
            showToastInfo("哆券名称必须小于" + maxNameLength + "个字符!");
        } else if (name.contains(" ")) {
            showToastInfo("哆券名称不能包含空格!");
        } else if (!DateUtils.isNotAfter(startDate, endDate)) {
            showToastInfo("开始时间必须早于结束时间!");
        } else if (!DateUtils.isNotBeforeYesterday(endDate)) {
            showToastInfo("活动结束时间不能早于今天!");
        } else {
            if (givingType == 0) {
                coupon.setGivingType("FIXED");
            }
            if (givingType == 1) {
                coupon.setGivingType("RANDOM");
            }
            coupon.setName(name);
            // Each date is parsed as local midnight in the default time zone and stored as a
            // millisecond string. ReduceVoucherStepThreeActivity later adds 23:59:59 to the end
            // value.
            coupon.setStartTime(new SimpleDateFormat("yyyy-MM-dd").parse(startDate).getTime() + "");
            coupon.setEndTime(new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime() + "");
            Intent intent = new Intent(ReduceVoucherStepOneActivity.this, ReduceVoucherStepTwoActivity.class);
            // "coupon_form" is the same key ReduceVoucherStepThreeActivity reads its coupon from.
            intent.putExtra("coupon_form", coupon);
            startActivity(intent);
        }
    }

}
