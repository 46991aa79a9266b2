/*
 * Collects the first page of a reduce-coupon form (name, valid date range, weekdays and an hour
 * window), validates it, and hands a new ReduceCouponVO to ReduceCouponStepTwoActivity under the
 * "coupon_form" extra. onCreate sets up the step bar and the back-button dialog, then the form
 * views, which also reset the default dates to today and tomorrow. onClick routes taps: the date
 * fields open a DatePickerDialog that writes yyyy-MM-dd text back, the hour rows open their
 * spinners, and the next button runs submitForm. Both hour spinners share timeSelectedListener,
 * which warns about a bad order while the user picks, and submitForm repeats that check before
 * leaving the page.
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.custom.ChooseWeekLayout;
import com.rennelio.customer.custom.EditRelativeLayout;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.utils.PasswordFormatUtils;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer_df.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReduceCouponStepOneActivity extends DlbBaseActivity implements View.OnClickListener {

	EditRelativeLayout nameLayout;

	EditText startTimeEdit;
	EditText endTimeEdit;

	ChooseWeekLayout weekLayout;

	Spinner startSpinner;
	Spinner endSpinner;
	RelativeLayout startTimeLayout;
	RelativeLayout endTimeLayout;

	/**
	 * Both default dates are formatted when the class loads, using the device's default time
	 * zone. They are recomputed each time the screen opens.
	 */
	static String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/**
	 * Built the same way as todayDate, one calendar day later via getTomorrow; both fields are
	 * static, so every instance shares and overwrites them.
	 */
	static String tomorrowDate = new SimpleDateFormat("yyyy-MM-dd").format(getTomorrow());

	/**
	 * Replaced with a new object on every submitForm call, so a rejected submit leaves behind an
	 * unfilled object that is never sent.
	 */
	ReduceCouponVO coupon;
	/**
	 * Upper bound for the name as measured by PasswordFormatUtils.charLength, not String.length;
	 * the toast text quotes the same 20.
	 */
	private final int maxNameLength = 20;
	MyTextView stepOneText;
	MyTextView stepOneRedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_card_step_one);
		initExtras();
		initStepBar();
		initFormViews();
		initData();

	}

	private void initData() {
	}

	private void initFormViews() {
		nameLayout = (EditRelativeLayout) findViewById(R.id.coupon_action_name);
		nameLayout.initEdit();
		nameLayout.initStyle();
		startSpinner = (Spinner) findViewById(R.id.spinner_start);
		// submitForm and timeSelectedListener compare the selected positions of the two spinners,
		// not their texts, so index order in these slot arrays defines earlier and later.
		ArrayAdapter<String> startAdapter = new ArrayAdapter<>(this,R.layout.custom_spiner_text_item,
				DateUtils.HOUR_START_SLOTS);
		startAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
		startSpinner.setAdapter(startAdapter);
		startSpinner.setOnItemSelectedListener(timeSelectedListener);
		// Tapping the whole row opens the spinner's drop-down through onClick, so the user does
		// not have to hit the spinner itself.
		startTimeLayout = (RelativeLayout) findViewById(R.id.grant_start_time);
		startTimeLayout.setOnClickListener(this);

		endSpinner = (Spinner) findViewById(R.id.spinner_end);
		ArrayAdapter<String> endAdapter = new ArrayAdapter<>(this, R.layout.custom_spiner_text_item,
				DateUtils.HOUR_END_SLOTS);
		endAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
		endSpinner.setAdapter(endAdapter);
		endSpinner.setOnItemSelectedListener(timeSelectedListener);
		endTimeLayout = (RelativeLayout) findViewById(R.id.grant_end_time);
		endTimeLayout.setOnClickListener(this);

		weekLayout = (ChooseWeekLayout) findViewById(R.id.choose_week);

		// Recomputed here so the defaults reflect the day the screen opens, not the day the class
		// was first loaded.
		todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		tomorrowDate = new SimpleDateFormat("yyyy-MM-dd").format(getTomorrow());
		startTimeEdit = (EditText) findViewById(R.id.start_time);
		startTimeEdit.setText(todayDate);
		startTimeEdit.setOnClickListener(this);

		endTimeEdit = (EditText) findViewById(R.id.end_time);
		endTimeEdit.setText(tomorrowDate);
		endTimeEdit.setOnClickListener(this);

		Button nextPageBtn = (Button) findViewById(R.id.next_btn);
		nextPageBtn.setOnClickListener(this);
	}

	private void initStepBar() {
		stepOneText = (MyTextView) findViewById(R.id.step1);
		stepOneRedText = (MyTextView) findViewById(R.id.step1_red);
		// Swaps the plain step-one marker for the highlighted one to mark this as the active step.
		findViewById(R.id.step1_l).setVisibility(View.GONE);
		findViewById(R.id.step1_red_l).setVisibility(View.VISIBLE);
		stepOneRedText.setTextColor(getResources().getColor(R.color.line_color));

		ImageTextView back = (ImageTextView) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Leaving asks for confirmation; only the confirm button finishes the activity,
                // and cancel keeps the user on the form with input intact.
                TwoButtonDialog.create(getSupportFragmentManager(), "确认信息", "是否放弃您编辑的创建券？",
                        "再想想", "确认", true).setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        ReduceCouponStepOneActivity.this.finish();
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
			}
		});

		TextView title = (TextView) findViewById(R.id.ttile_name);
		title.setText("创建立减券");
	}

	private void initExtras() {
	}

	/**
	 * Adds one day through Calendar so month and year rollovers are handled, e.g. the last day of
	 * a month advances to the first of the next.
	 */
	private static Date getTomorrow() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();

	}

	/**
	 * Checks run in a fixed order; the first failure shows one toast and stops, and nothing is
	 * sent unless all pass. The ParseException can only come from the date parsing in the final
	 * branch.
	 */
	private void submitForm() throws ParseException {
		coupon = new ReduceCouponVO();
		String couponName = nameLayout.getEditText();
		String startDate = startTimeEdit.getText().toString();
		String endDate = endTimeEdit.getText().toString();
		String date = DateUtils.weekFlagsToCode(weekLayout.getChoose());
		String startHourText = (String) startSpinner.getSelectedItem();
		String endHourText = (String) endSpinner.getSelectedItem();
		// All six values, including the weekday code from weekFlagsToCode, must be non-empty
		// before any other rule is tested.
		if (!DateUtils.allNotEmpty(couponName, startDate, endDate, date, startHourText, endHourText)) {
			showToastInfo("请完善哆券信息！");
		} else if (startSpinner.getSelectedItemPosition() != 0 && endSpinner.getSelectedItemPosition() != 0
				&& startSpinner.getSelectedItemPosition() > endSpinner.getSelectedItemPosition()) {
			showToastInfo("开始时间必须早于结束时间！");
		} else if (PasswordFormatUtils.charLength(couponName) > maxNameLength) {
			showToastInfo("哆券名称必须小于20个字符!");
		} else if (couponName.contains(" ")) {
			showToastInfo("哆券名称不能包含空格!");
		} else if (!DateUtils.isNotAfter(startDate, endDate)) {
			showToastInfo("开始时间必须早于结束时间!");
		} else if (!DateUtils.isNotBeforeYesterday(endDate)) {
			showToastInfo("活动结束时间不能早于今天!");
		} else {
			coupon.setName(couponName);
			// Each date is parsed as local midnight and stored as epoch milliseconds in string
			// form, so later steps receive numbers rather than the yyyy-MM-dd text.
			coupon.setStartTime("" + new SimpleDateFormat("yyyy-MM-dd").parse(startDate).getTime());
			coupon.setEndTime("" + new SimpleDateFormat("yyyy-MM-dd").parse(endDate).getTime());
			coupon.setGivingDay(date);
			// The "不限" entry is replaced by the full-day bounds 00:00 and 24:00; any other slot
			// text passes through unchanged.
			coupon.setGivingStartTime("不限".equals(startHourText) ? "00:00" : startHourText);
			coupon.setGivingEndTime("不限".equals(endHourText) ? "24:00" : endHourText);
			Intent intent = new Intent(this, ReduceCouponStepTwoActivity.class);
			intent.putExtra("coupon_form", coupon);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grant_start_time:
			startSpinner.performClick();
			break;
		case R.id.grant_end_time:
			endSpinner.performClick();
			break;
		case R.id.next_btn:
			// A ParseException from submitForm is only logged, so the user sees no toast in that
			// case.
			try {
				submitForm();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.start_time:
			// The picker always opens on today's date, not on the date already in the field.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					// DatePicker months are zero-based, so one is added; month and day below 10
					// are zero-padded, e.g. month index 2 and day 5 give "03" and "05", matching
					// the yyyy-MM-dd pattern submitForm parses.
					startTimeEdit.setText(year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-"
							+ (dayOfMonth < 10 ? "0" + dayOfMonth : (dayOfMonth)));
				}
			}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar
					.getInstance().get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.end_time:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					endTimeEdit.setText(year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-"
							+ (dayOfMonth < 10 ? "0" + dayOfMonth : (dayOfMonth)));
				}
			}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar
					.getInstance().get(Calendar.DAY_OF_MONTH)).show();

			break;
		}
	}

	/**
	 * Shared by both hour spinners; it only warns and leaves the selection in place, so submitForm
	 * has to enforce the same order rule again.
	 */
	AdapterView.OnItemSelectedListener timeSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (startSpinner.getSelectedItemPosition() != 0 && endSpinner.getSelectedItemPosition() != 0
					&& startSpinner.getSelectedItemPosition() > endSpinner.getSelectedItemPosition()) {
				showToastInfo("开始时间必须早于结束时间!");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
}
