/*
 * First step of the share-voucher flow: takes an activity name, start and end dates and an amount
 * type (fixed or random), validates them, and starts ShareVoucherStepTwoActivity with a new
 * ShareCouponVO. Dates are shown and edited as yyyy-MM-dd text and are turned into
 * epoch-millisecond strings only on submit. selectedType is set by two image-and-text pairs that
 * act like radio buttons, and it decides the giving type. Leaving through the title back button
 * asks for confirmation first.
 */
package com.rennelio.customer.rouleau.activity.share;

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
import com.rennelio.customer.rouleau.domain.ShareCouponVO;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.InputLimitUtils;
import com.rennelio.customer_df.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShareVoucherStepOneActivity extends DlbBaseActivity implements View.OnClickListener {
    EditText nameEdit;
    EditText startTimeEdit;
    EditText endTimeEdit;
    Button nextButton;
    ImageView fixedImage;
    TextView fixedText;
    ImageView randomImage;
    TextView randomText;
    // 0: fixed amount, 1: random amount
    int selectedType;
    ShareCouponVO coupon;

    /**
     * These static fields are recomputed each time the screen opens.
     */
    static String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static String defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.defaultDatePlus30());

    /**
     * Compared against AppUtils.getCharWidth(name), and only widths above it are rejected, so a
     * width of exactly 20 still passes.
     */
    private final int maxNameLength = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_voucher_step_one);

        initTitleBar();
        initViews();
    }

    private void initViews(){
        nameEdit = (EditText) findViewById(R.id.input_name);
        nameEdit.setHint("请输入活动名称，例如：分享活动");

        startTimeEdit = (EditText) findViewById(R.id.start_time);
        endTimeEdit = (EditText) findViewById(R.id.end_time);
        startTimeEdit.setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.defaultDatePlus30());
        // The default range runs from today to the date given by DateUtils.defaultDatePlus30.
        startTimeEdit.setText(todayDate);
        endTimeEdit.setText(defaultEndDate);

        fixedImage = (ImageView) findViewById(R.id.amount_fixed_img);
        fixedText = (TextView) findViewById(R.id.amount_fixed);
        fixedImage.setOnClickListener(this);
        fixedText.setOnClickListener(this);

        randomImage = (ImageView) findViewById(R.id.amount_random_img);
        randomText = (TextView) findViewById(R.id.amount_random);
        randomImage.setOnClickListener(this);
        randomText.setOnClickListener(this);

        // Fixed amount is the default choice. The red drawable marks the chosen option and the sky
        // drawable the other, matching the click cases below.
        selectedType = 0;
        fixedImage.setImageResource(R.drawable.shop_list_red);
        randomImage.setImageResource(R.drawable.shop_list_sky);

        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);

        InputLimitUtils.limitByteLength(nameEdit);
        InputLimitUtils.removeInvalidChars(nameEdit);
    }


    private void initTitleBar(){
        ImageTextView backBtn = (ImageTextView) findViewById(R.id.title_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAffirmClick closes the screen and drops the input. mCancleClick does nothing,
                // so the user stays on the form.
                TwoButtonDialog.create(getSupportFragmentManager(),"确认信息","是否放弃您编辑的创建券？",
                    "再想想","确认",true).setListener(new TwoButtonDialog.TwoButtonListener() {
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
        TextView titleName = (TextView) findViewById(R.id.ttile_name);
        titleName.setText("创建分享活动");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_btn:
                // A ParseException from the date conversion is only printed, so the user gets no
                // toast and stays on this screen.
                try {
                    submitStepOne();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_time:
                // DatePicker months are zero-based, so one is added, and month and day are padded
                // to two digits. For example, monthOfYear 2 and day 5 produce "-03-05", which
                // matches the yyyy-MM-dd pattern parsed on submit. The picker opens on today.
                DatePickerDialog dpStart = new DatePickerDialog(ShareVoucherStepOneActivity.this,
                        new DatePickerDialog.OnDateSetListener(){
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {startTimeEdit.setText(new StringBuilder().append(year).append("-").append((monthOfYear + 1)<10?"0"+(monthOfYear+1):(monthOfYear+1)).append("-")
                                        .append((dayOfMonth<10) ? "0"+dayOfMonth : dayOfMonth));
                            }
                        }, Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // The minimum is set just before the current time, so days before today cannot be
                // picked.
                dpStart.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpStart.show();
                break;
            case R.id.end_time:
                // The end picker opens on the date from DateUtils.defaultCalendarPlus30 and writes
                // text in the same padded format as the start picker.
                DatePickerDialog dpEnd = new DatePickerDialog(ShareVoucherStepOneActivity.this,
                        new DatePickerDialog.OnDateSetListener(){

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {endTimeEdit.setText(new StringBuilder().append(year)
                                        .append("-").append((monthOfYear + 1)<10?"0"+(monthOfYear+1):(monthOfYear+1)).append("-").append((dayOfMonth<10) ? "0"+dayOfMonth : dayOfMonth));
                            }
                        }, DateUtils.defaultCalendarPlus30().get(Calendar.YEAR),
                        DateUtils.defaultCalendarPlus30().get(Calendar.MONTH),
                        DateUtils.defaultCalendarPlus30().get(Calendar.DAY_OF_MONTH));
                dpEnd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpEnd.show();
                break;
            case R.id.amount_fixed_img:
            case R.id.amount_fixed:
                fixedImage.setImageResource(R.drawable.shop_list_red);
                randomImage.setImageResource(R.drawable.shop_list_sky);
                // submitStepOne reads selectedType: 0 becomes FIXED and 1 becomes RANDOM.
                selectedType = 0;
                break;
            case R.id.amount_random_img:
            case R.id.amount_random:
                fixedImage.setImageResource(R.drawable.shop_list_sky);
                randomImage.setImageResource(R.drawable.shop_list_red);
                selectedType = 1;
                break;
        }

    }

    private void submitStepOne() throws ParseException {
        // Each press builds a new coupon, so nothing from an earlier rejected submit carries over.
        coupon = new ShareCouponVO();
        coupon.setCustomerNum(DlbApplication.getApplication().getOwnerNum());

        String name = nameEdit.getText().toString();
        // Only an exactly empty name gets the default. A name made only of spaces is kept here and
        // is later rejected by the space check.
        if("".equals(name)){
            name = "分享活动";
        }
        String startTime = startTimeEdit.getText().toString();
        String endTime = endTimeEdit.getText().toString();

        // The checks run in order, and only the first failing one shows its toast. Since the name
        // is never empty after the default above, this check can fail only on an empty date field.
        if (!DateUtils.allNotEmpty(new String[]{name, startTime, endTime})) {
            showToastInfo("请完善哆券信息！");

        } else if (AppUtils.getCharWidth(name) > maxNameLength) {
            showToastInfo("哆券名称必须小于" + maxNameLength + "个字符!");

        } else if (name.contains(" ")) {
            showToastInfo("哆券名称不能包含空格!");

        } else if (!DateUtils.isNotAfter(startTime, endTime)) {
            showToastInfo("开始时间必须早于结束时间!");

        } else if (!DateUtils.isNotBeforeYesterday(endTime)) {
            showToastInfo("活动结束时间不能早于今天!");
        } else {
            if(selectedType == 0){
                coupon.setGivingType("FIXED");
            }
            if(selectedType == 1){
                coupon.setGivingType("RANDOM");
            }
            coupon.setName(name);
            // Parsing yyyy-MM-dd gives midnight in the default time zone, and that millisecond
            // value is stored as a decimal string.
            coupon.setStartTime("" + new SimpleDateFormat("yyyy-MM-dd").parse(startTime).getTime());
            coupon.setEndTime("" + new SimpleDateFormat("yyyy-MM-dd").parse(endTime).getTime());
            Intent intent = new Intent(this, ShareVoucherStepTwoActivity.class);
            intent.putExtra("coupon_form", coupon);
            startActivity(intent);
        }
    }
}
