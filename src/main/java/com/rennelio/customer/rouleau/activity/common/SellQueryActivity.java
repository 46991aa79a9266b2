/*
 * Sales query screen for stored-value cards: the user picks a shop, a device, a card kind and a
 * date range, and the screen asks CardSellPresenter for matching sales, then shows the total, the
 * count and a clickable list. On creation it reads the stored shop number, shop name and clerk
 * flag, sets both dates to today and requests card names. The presenter answers through
 * showCardNames, which fills the card-kind spinner and sets the default shop, and through
 * showCardSellInfo, which shows the results. The shop and device pickers are separate activities
 * started for a result with codes 123 and 124, which onActivityResult handles. A query only runs
 * once cardKinds has been loaded.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.CardSellAdapter;
import com.rennelio.customer.rouleau.adapter.ColorSpinnerAdapter;
import com.rennelio.customer.rouleau.presenter.CardSellPresenter;
import com.rennelio.customer.rouleau.domain.CardNameInfo;
import com.rennelio.customer.rouleau.domain.DetailedCardSellInfo;
import com.rennelio.customer.rouleau.view.CardNameListView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 售卡查询
 */
public class SellQueryActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, CardNameListView {
	private RelativeLayout shopLayout;
	private RelativeLayout toolLayout;
	private TextView shopNameView;
	private TextView toolNameView;
	private TextView startDateView;
	private TextView endDateView;
	private TextView spanNameView;
	private Spinner typeSpinner;
	private TextView todayButton;
	private TextView yesterdayButton;
	private TextView monthButton;
	private Button queryButton;
	private TextView moneyView;
	private TextView countView;
	private String shopName;
	/**
	 * Shops read from login storage in loadShops; null until showCardNames runs, and passed to the
	 * shop picker as a Serializable.
	 */
	List<ShopInfo> shops;
	private LinearLayout detailLayout;
	private ListView listView;
	/**
	 * Captured once in onCreate; today's date, the picker defaults and both picker maximums all
	 * come from it.
	 */
	private Calendar now;
	/**
	 * Also captured in onCreate; only getYesterdayDate reads it.
	 */
	private Calendar calendar;
	/**
	 * Lower bound for the end-date picker; starts at creation time and moves only when a date is
	 * chosen in the start picker.
	 */
	private Calendar startCalendar;
	private CardSellPresenter presenter;
	private String[] cardKindNames;
	private CardSellAdapter detailAdapter;
	/**
	 * Card kinds from the presenter; null until showCardNames gets a list, and queryRecords does
	 * nothing while it is null.
	 */
	List<CardNameInfo.CardKindList> cardKinds;
	private String shopNumber;
	/**
	 * Owner number sent with every request: the clerk's shop number for clerks, otherwise the
	 * application's owner number.
	 */
	private String ownerNum = "";
	/**
	 * Selected shop number; empty until a clerk's number, the first stored shop or a picker result
	 * fills it.
	 */
	private String shopNum = "";
	/**
	 * Selected device number; empty stands for all devices, shown as 全部.
	 */
	private String toolNum = "";
	private String toolName = "";
	/**店铺名称*/
	private String selectShopName;
	/**
	 * Position in the card-kind spinner, used as the index into cardKinds when querying.
	 */
	private int selectIndex;
	/**是否是店员*/
	private boolean isClerk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellquery);
		// 获取当前的日期
		calendar = Calendar.getInstance();
		now = Calendar.getInstance();
		startCalendar = Calendar.getInstance();
		presenter = new CardSellPresenter(this);
		shopNumber = PrefsUtils.getStringPref(this, "Crad_SigShopNumber", "");
		shopName = PrefsUtils.getStringPref(this, "Crad_SigShopName", "");
		isClerk = PrefsUtils.getBooleanPref(this, "Crad_Is_Clerk", false);

		// 设置标题
		initTitleBar();
		// 初始化视图
		View headView = View.inflate(this, R.layout.head_sell_query, null);
		bindViews(headView);
		listView = (ListView)findViewById(R.id.lv_sell_query);
		// The list starts with an empty adapter so the header with filters and totals shows before
		// any result arrives.
		CardSellAdapter depositSellAdapter = new CardSellAdapter(this, null, false);
		// The header takes position 0, which is why onItemClick subtracts one to reach a sale.
		listView.addHeaderView(headView);
		listView.setAdapter(depositSellAdapter);
		listView.setOnItemClickListener(this);

		setOnClickListener(this, shopLayout, toolLayout, startDateView, endDateView, queryButton, monthButton, todayButton, yesterdayButton);

		// Both dates start at today, so a first query covers one day.
		startDateView.setText(getTodayDate());
		endDateView.setText(getTodayDate());

		// Clerks are locked to their own shop: the shop number serves as both owner and shop
		// number, and onClick does not open the shop picker for them.
		if(isClerk) {
			ownerNum = shopNumber;
			shopNum = shopNumber;
			shopNameView.setText(shopName);
		}else{
			ownerNum = DlbApplication.getApplication().getOwnerNum();
		}
		// The answer arrives in showCardNames, which also sets a default shop and replaces the
		// spinner listener set below.
		presenter.loadCardNames(ownerNum);

		typeSpinner.setOnItemSelectedListener(this);
		selectShopName = shopNameView.getText().toString();
		toolNameView.setText("全部");
		toolNum = "";
		toolName = toolNameView.getText().toString();
	}

	// 设置标题栏
	private void initTitleBar() {
		TextView leftBtn = (TextView) findViewById(R.id.title_back);
		TextView titleTv=(TextView)findViewById(R.id.ttile_name);
		TextView rightBtn = (TextView)findViewById(R.id.title_right);
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		titleTv.setText("售卡查询");
		rightBtn.setBackgroundResource(R.drawable.ordersearchblacx);

	}

	// 初始化视图
	private void bindViews(View headView) {
		shopLayout = (RelativeLayout) headView.findViewById(R.id.income_tv_shoplist);
		toolLayout = (RelativeLayout) headView.findViewById(R.id.income_tv_tools);
		shopNameView = (TextView) headView.findViewById(R.id.tv_group_allshop);
		toolNameView = (TextView) headView.findViewById(R.id.tv_group_all_tool);
		typeSpinner = (Spinner) headView.findViewById(R.id.tv_head_sell_tyoe);
		todayButton = (TextView) headView.findViewById(R.id.tv_group_today);
		yesterdayButton = (TextView) headView.findViewById(R.id.tv_group_yestaday);
		monthButton = (TextView) headView.findViewById(R.id.tv_group_month);
		spanNameView = (TextView) headView.findViewById(R.id.name_span);
		startDateView = (TextView) headView.findViewById(R.id.tv_statr_data);
		endDateView = (TextView) headView.findViewById(R.id.tv_end_data);
		queryButton = (Button) headView.findViewById(R.id.btn_group_query);
		countView = (TextView)headView.findViewById(R.id.tv_sell_count);
		moneyView = (TextView)headView.findViewById(R.id.tv_sell_money);
		detailLayout = (LinearLayout)headView.findViewById(R.id.ll_sell_mandc);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 123 is the shop picker's result from SellShopListActivity; a new shop resets the
		// device to all, because the device list is loaded per shop number, and clears the old
		// results.
		if(requestCode == 123 && resultCode == 123) {
			Bundle bundle = data.getExtras();
			selectShopName = bundle.getString("SellQueryAdapterName");
			shopNum = bundle.getString("SellQueryAdapterNum");
			shopNameView.setText(selectShopName);
			toolName = "全部";
			toolNum = "";
			toolNameView.setText(toolName);
			CardSellAdapter depositSellAdapter = new CardSellAdapter(this, null, false);
			listView.setAdapter(depositSellAdapter);


			detailLayout.setVisibility(View.GONE);
		}
		// Code 124 is the device picker's result from SellToolListActivity; old results are
		// cleared so the list never shows data for the previous filter.
		if(requestCode == 124 && resultCode == 124) {
			Bundle bundle = data.getExtras();
			toolName = bundle.getString("SellToolAdapterName");
			toolNum = bundle.getString("SellToolAdapterNum");
			toolNameView.setText(toolName);
			CardSellAdapter depositSellAdapter = new CardSellAdapter(this, null, false);
			listView.setAdapter(depositSellAdapter);

			detailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets all three quick-range tabs to the grey style, then gives the chosen one orange text
	 * and a border.
	 */
	public void highlightTab(TextView currentTab) {
		todayButton.setBackgroundResource(R.drawable.group_button_hei);
		yesterdayButton.setBackgroundResource(R.drawable.group_button_hei);
		monthButton.setBackgroundResource(R.drawable.group_button_hei);
		todayButton.setTextColor(Color.parseColor("#878585"));
		yesterdayButton.setTextColor(Color.parseColor("#878585"));
		monthButton.setTextColor(Color.parseColor("#878585"));
		currentTab.setTextColor(Color.parseColor("#fb6b4f"));
		currentTab.setBackgroundResource(R.drawable.create_coupon_button_border);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
			case R.id.title_back:
				finish();
				break;
			case R.id.title_right:
				Intent intent1 = new Intent(SellQueryActivity.this, QueryVipPhoneActivity.class);
				intent1.putExtra("isVip", true);
				SellQueryActivity.this.startActivity(intent1);


				break;
		case R.id.btn_group_query:
			queryRecords();
			break;
		case R.id.income_tv_shoplist:
			// Clerks can't change shop; for everyone else the picker gets the shop list loaded in
			// loadShops.
			if(!isClerk) {
				Intent intentShop = new Intent(this, SellShopListActivity.class);
				intentShop.putExtra("SellShopListActivityKey", (Serializable) shops);
				startActivityForResult(intentShop, 123);
			}
			break;
		case R.id.income_tv_tools:
			Intent intentTool = new Intent(this, SellToolListActivity.class);
			// The device picker is given the current shop number so that it lists that shop's
			// devices.
			intentTool.putExtra("SellToolListActivityKey", shopNum);
			startActivityForResult(intentTool, 124);
			break;
		case R.id.tv_group_today:
			highlightTab(todayButton);
			startDateView.setText(getTodayDate());
			endDateView.setText(getTodayDate());
			// performClick routes back through onClick to queryRecords, so tapping a tab queries
			// at once.
			queryButton.performClick();
			break;
		case R.id.tv_group_yestaday:
			highlightTab(yesterdayButton);
			startDateView.setText(getYesterdayDate());
			endDateView.setText(getYesterdayDate());
			queryButton.performClick();
			break;
		case R.id.tv_group_month:
			highlightTab(monthButton);
			// This tab runs from this week's Monday, from getWeekStartDate, to today.
			startDateView.setText(getWeekStartDate());
			endDateView.setText(getTodayDate());
			queryButton.performClick();
			break;
		case R.id.tv_statr_data:
			showStartDatePicker();
			break;
		case R.id.tv_end_data:
			showEndDatePicker();
			break;
		default:
			break;
		}
	}

	// 获得指定年份中的月份的天数
	public int daysInMonth(int year, int month) {
		// Month is 1-based (1 = January) and unknown values fall to 30 days; any year divisible by
		// 4 gets a 29-day February.
		int days;
		boolean isLeapYear;
		isLeapYear = (year % 4 == 0);
		switch (month) {
		case 1:
			days = 31;
			break;
		case 2:
			days = 28;
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		default:
			days = 30;
		}
		if (isLeapYear && month == 2) {
			days += 1;
		}
		return days;
	}

	// 获得昨天的日期
	public String getYesterdayDate() {
		// Works on the calendar captured in onCreate, not on the current clock.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int yesterday = calendar.get(Calendar.DATE) - 1;
		String monthString = padTwo("" + month);
		String dateString = padTwo("" + yesterday);

		// On the 1st, the day minus one is 0 and pads to "00"; the 0-based MONTH value is then the
		// previous month in 1-based form, January (0) wraps to December of the year before, and
		// the day becomes that month's last day. E.g. on March 1, month becomes 2 and the day
		// comes from daysInMonth(year, 2).
		if ("00".equals(dateString)) {
			month = calendar.get(Calendar.MONTH);
			if (month == 0) {
				month = 12;
				year--;
			}
			monthString = padTwo("" + month);
			dateString = padTwo("" + daysInMonth(year, month));
		}
		return year + "-" + monthString + "-" + dateString;
	}

	// 获得本周一的日期
	public String getWeekStartDate() {
		Calendar calendar2 = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; the step back to Monday is 6 for
		// Sunday and the value minus 2 otherwise, e.g. Wednesday (4) goes back 2 days and Monday
		// (2) stays put.
		int mondayPlus = calendar2.get(Calendar.DAY_OF_WEEK);
		if (mondayPlus == 1) {
			mondayPlus = 6;
		} else {
			mondayPlus = mondayPlus - 2;
		}
		// Calendar.add rolls over month and year, so a Monday in the previous month comes out
		// right.
		calendar2.add(Calendar.DATE, -mondayPlus);
		int year = calendar2.get(Calendar.YEAR);
		int date = calendar2.get(Calendar.DATE);
		int month = calendar2.get(Calendar.MONTH) + 1;
		String monthString = padTwo("" + month);
		String dateString = padTwo("" + date);
		return year + "-" + monthString + "-" + dateString;
	}

	// 查询条件
	private void queryRecords() {
		// The list is cleared and the totals hidden first, so a rejected query leaves no stale
		// results on screen.
		CardSellAdapter depositSellAdapter = new CardSellAdapter(this, null, false);
		listView.setAdapter(depositSellAdapter);

		detailLayout.setVisibility(View.GONE);
		// Both dates become midnight millisecond strings, so isRangeValid and the presenter get
		// the same values.
		String endDateString = toMillis(endDateView.getText().toString());
		String startDateString = toMillis(startDateView.getText().toString());
		boolean flag = isRangeValid(startDateString, endDateString);

		// cardKinds must be loaded; selectIndex picks the kind at the spinner's position.
		if(flag && cardKinds != null) {
			presenter.loadCardSellInfo(ownerNum,shopNum, toolNum, cardKinds.get(selectIndex).cardKindId, startDateString,
					endDateString);
		}
	}

	// 验证时间区间是否大于一个月
	private boolean isRangeValid(String startDate, String endDate) {
		// Equal dates pass. The gap must not exceed 2678400001 ms: a whole-day gap of 31 days (31
		// × 86,400,000 = 2,678,400,000 ms) passes and 32 days fails. Each failure shows a toast
		// and returns false.
		Long start = Long.valueOf(startDate);
		Long end = Long.valueOf(endDate);
		if(end < start) {
			showToastInfo("开始时间不能晚于结束时间");
			return false;
		}
		if((end - start - 2678400001L) > 0) {
			showToastInfo("查询时间不能超过一个月");
			return false;
		}
		return true;
	}

	// 显示时间段的结束事件
	private void showEndDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is 0-based, hence the +1; padTwo keeps the yyyy-MM-dd form
						// that toMillis parses.
						String daString = year + "-" + padTwo("" + (monthOfYear + 1)) + "-" + padTwo("" + dayOfMonth);
						endDateView.setText(daString);
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		// The earliest allowed end date is the last start chosen in the start dialog, or creation
		// time if none was chosen; the latest is now.
		datePickerDialog.getDatePicker().setMinDate(startCalendar.getTime().getTime());
		datePickerDialog.getDatePicker().setMaxDate(now.getTime().getTime());
		datePickerDialog.show();
	}
	// 开始事件
	private void showStartDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Records the start as the end picker's minimum; the quick tabs do not
						// change it.
						startCalendar.set(year, monthOfYear, dayOfMonth);
						String daString = year + "-" + padTwo("" + (monthOfYear + 1)) + "-" + padTwo("" + dayOfMonth);
						startDateView.setText(daString);
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		// The start date has no minimum; only dates after now are blocked.
		datePickerDialog.getDatePicker().setMaxDate(now.getTime().getTime());
		datePickerDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, and detailAdapter stays null until a result arrives; otherwise
		// position - 1 indexes the sales list, e.g. the first row at position 1 is element 0.
		if(position < 1 || detailAdapter == null) {
			return;
		}
		Intent depositMinuteIntent = new Intent(this, DepositMinuteActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("DepositMinuteActivity", (Serializable) detailAdapter.getSells().get(position - 1));
		depositMinuteIntent.putExtras(bundle);
		startActivity(depositMinuteIntent);
	}


	// 得到当前时间
	public String getTodayDate() {
		// Built from now, captured in onCreate, in yyyy-MM-dd form.
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int day = now.get(Calendar.DATE);
		return "" + year + "-" + padTwo("" + month) + "-" + padTwo("" + day);
	}

	// 给一位数字不全0
	public String padTwo(String string) {
		// Only one-character strings get a leading zero: "7" becomes "07", "12" stays as it is.
		if (string.length() == 1) {
			string = "0" + string;
		}
		return string;
	}


	@Override
	public void showCardNames(List<CardNameInfo.CardKindList> cardNames, List<CardNameInfo.ShopInfoList> shopInfoList) {
		// Runs before the null check, so the default shop and the device reset happen even when no
		// card names arrive.
		loadShops();

		resetToolSelection();


		if(cardNames != null) {
			setOnClickListener(this, shopLayout);
			setOnClickListener(this, toolLayout);
			cardKinds = cardNames;
			// Names are copied into an array in the same order as cardKinds, so a spinner position
			// is also a valid cardKinds index for queryRecords.
			cardKindNames = new String[cardNames.size()];
			for(int i=0; i < cardNames.size(); i++) {
				cardKindNames[i] = cardNames.get(i).name;
			}

			ColorSpinnerAdapter spinnerAdapter = new ColorSpinnerAdapter(this, android.R.layout.simple_spinner_item, cardKindNames);
			typeSpinner.setAdapter(spinnerAdapter);


			// Replaces the listener set in onCreate, so a selection also shows the kind's name in
			// the span label.
			typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					selectIndex = position;
					spanNameView.setText(cardKindNames[position]);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
	}

	// 加载店铺
	private void loadShops() {
		// Reads the shop list saved at login; non-clerks default to the first shop, and clerks
		// keep the shop set in onCreate.
		shops = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
		if (!isClerk) {
			shopNum = shops.get(0).getShopNum();
			shopNameView.setText(shops.get(0).getShopName());
		}
	}

	// 重置机具数据
	private void resetToolSelection() {
		// An empty toolNum means all devices.
		toolNum = "";
		toolName = "全部";
		toolNameView.setText(toolName);
	}

	@Override
	public void showCardSellInfo(DetailedCardSellInfo cardSell) {
		// The count is the size of the returned list; the total comes from the result as text.
		detailLayout.setVisibility(View.VISIBLE);

		moneyView.setText(cardSell.totalAmount);
		countView.setText("" + cardSell.list.size());


		// Kept in detailAdapter so that onItemClick can read the clicked sale.
		detailAdapter = new CardSellAdapter(this, cardSell.list, true);
		listView.setAdapter(detailAdapter);
	}

	// 日期转换为时间戳
	public String toMillis(String date) {
		// Parses yyyy-MM-dd in the default time zone and returns that day's midnight as epoch
		// milliseconds in a String.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		try {
			date1 = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1.getTime() + "";
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Active only until showCardNames installs its own listener.
		selectIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
