/*
 * Builds the form for creating a stored-value card kind and submits it. The ckType and discount
 * extras read in onCreate pick the layout in initTypeViews and bound what submit accepts: when
 * ckType is "0" the user types a gift amount, otherwise the discount is built from two spinners. A
 * debounced tap on the next button runs submit, which checks the inputs in order and stops at the
 * first failure with a toast. Only a passing form reaches createCard, which sends the request and,
 * on success, opens SecceseActivity and finishes.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import okhttp3.Request;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.http.ApiResponse;
import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.message.activity.WebInfoActivity;
import com.rennelio.customer.rouleau.api.CardApi2;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.TextWatcherFactory;
import com.rennelio.customer.utils.KeyboardUtils;
import com.rennelio.customer.utils.UserInfoUtils;
import com.rennelio.customer_df.R;

import java.util.Calendar;

public class FoundCardActivity extends DlbBaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private EditText et_cardName; // 会员卡名称
	private TextView et_cardFaceValue; // 会员卡面额
	private TextView tv_type; // 金额单位
	private TextView tv_sortname; // 赠送金额标题
	private TextView et_type; // 赠送or折扣
	private Spinner issueShapeSpinner;
	private EditText et_cardMoney; // 会员卡售卡金额
	private EditText et_cardDiscount; // 会员卡折扣
	private Button btn_next;
	private Button btn_cancel;
	/**
	 * Index into issueShapeItems: 0 becomes "UP" and 1 becomes "DOWN" in createCard. It stays 0
	 * until the spinner reports a selection.
	 */
	private int selectIssueShape = 0; //上架下架

    private String[] issueShapeItems = null;

    private Spinner decadeSpinner;
    private Spinner percentSpinner;
    private String ckType;
    private LinearLayout giveLinearLayout;
    private LinearLayout discountLinearLayout;
    private double discount;
    //储值折扣内部逻辑校验线
    private double innerDiscount = 0.97;
    private long lastClickTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		issueShapeItems = new String[]{"上架","下架"};
		setContentView(R.layout.activity_foundcard);
		ckType = getIntent().getStringExtra("ckType");
		// With no extra the ceiling is 0.0, and every positive card then fails the upper-bound
		// checks in submit.
		discount = getIntent().getDoubleExtra("discount",0.0);
		// Replaces the field's initial 0.97, so submit compares against 0.98.
		innerDiscount = 0.98;
		setTitleAndReturnRight("创建储值卡");
		initViews();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(FoundCardActivity.this, android.R.layout.simple_spinner_item,
				issueShapeItems);
		issueShapeSpinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		issueShapeSpinner.setOnItemSelectedListener(this);

		setOnClickListener(this, btn_next, btn_cancel);
		//默认焦点在“会员卡名称”上
		KeyboardUtils.focusInput(et_cardName);
	}

	/**
	 * 提交之前校验
	 */
	public void submit() {
		// 再次校验每个地方不能为空
		String cardName = et_cardName.getText().toString();
		String cardFaceValue = et_cardFaceValue.getText().toString();
		String cardMoney = et_cardMoney.getText().toString();
		String cardDiscount = getCardValue();
		//会员卡名称校验
		if (TextUtils.isEmpty(cardName)) {
			showToastInfo("请输入储值卡名称");
			return;
		}

		// This compares the numeric value, so input such as "0.0" or "00" is also rejected.
		if (!TextUtils.isEmpty(cardMoney) && Double.valueOf(cardMoney) == 0) {
			showToastInfo("储值卡售卡金额必须大于0");
			return;
		}

		// Anything over 5000 is refused, e.g. "5000" passes and "5000.01" does not.
		if(!TextUtils.isEmpty(cardMoney) && Double.valueOf(cardMoney)>5000){
			showToastInfo("根据规定,单用途储值卡售卡金额不能大于5000,请重试");
			return;
		}

		if (TextUtils.isEmpty(cardMoney)) {
			showToastInfo("请输入储值卡售卡金额");
			if ("0".equals(cardDiscount)) {
				showToastInfo("赠送金额必须大于0");
			}
			return;
		}

		if (TextUtils.isEmpty(cardDiscount)) {
			if ("0".equals(ckType)) {
				showToastInfo("请输入赠送金额");
			} else {
				showToastInfo("请输入储值卡折扣");
			}
			return;
		}

		if ("0".equals(cardDiscount)) {
			if ("0".equals(ckType)) {
				showToastInfo("赠送金额必须大于0");
			} else {
				showToastInfo("储值卡折扣必须大于0");
			}
			return;
		}
		//如果是自定义折扣，校验其长度
		if (!"0".equals(ckType)){
			// A discount-mode value longer than four characters, e.g. "0.123", is refused, which
			// keeps the discount to two decimals.
			if(cardDiscount.length() > 4){
				showToastInfo("折扣为0.01-1之间的两位小数");
				return;
			}
		}
		// The empty case already returned above, so this block is always entered.
		if (!"".equals(cardDiscount)) {
			Double mm = Double.valueOf(cardDiscount);
			Double m = mm;
			if ("0".equals(ckType)) {
				Double cardDiscount_send = 0.00;
				// Gift mode derives an effective discount as sale amount over face value, reading
				// the face value text that the watchers from initTypeViews maintain.
				cardDiscount_send = Double.valueOf(et_cardMoney.getText().toString())/
						Double.valueOf(et_cardFaceValue.getText().toString());
				// Cleared so that a gift-mode card is sent with an empty discount string; the gift
				// amount is not passed to createCard.
				cardDiscount = "";
				// Both sides are truncated to whole hundredths before comparing. Selling at 100
				// against a face value of 120 gives 0.833, so 83; with an incoming discount of 0.9
				// the limit is 90, and 83 passes.
				int tempdiscount = (int) (cardDiscount_send * 100);//再次判断，以防经过计算，折扣变成0
				int trialdiscount = (int) (discount * 100);//体验卡折扣立马转型0.**折
				if (tempdiscount <= 0) {
					showToastInfo("该储值卡折算折扣（充送卡折算折扣=售卡金额/卡面额）应大于0，请重试");
					return;
				} else if (tempdiscount > trialdiscount) {
					showToastInfo("该储值卡折算折扣（充送卡折算折扣=售卡金额/卡面额）不应小于验卡折扣，请重试");
					return;
				}
			} else {
				if (m <= 0) {
					showToastInfo("此储值卡折扣应大于0，请重试");
					return;
				} else if (m > discount ||m < 0.001) {
					showToastInfo("此储值卡折扣不应小于体验卡折扣，请重试");
					return;
				}
				// Prefixes a bare leading point, turning ".85" into "0.85" before it is sent.
				if (".".equals(cardDiscount.substring(0,1))){
					cardDiscount = "0" + cardDiscount;
				}
			}
			//如果是自定义折扣，折扣值应小于innerDiscount
			if (!"0".equals(ckType)){
				// The 0.0001 margin makes the limit exclusive: with innerDiscount at 0.98, "0.98"
				// is refused and "0.97" passes.
				if (m > innerDiscount-0.0001 || m < 0.001){
					showToastInfo("此储值卡折扣值应小于"+innerDiscount+"，请重试");
					return;
				}
			}
			// The progress indicator is shown after the request is issued; the callback's onAfter
			// hides it.
			createCard(cardName, cardFaceValue, cardMoney, cardDiscount);
			showProgress("");
		}
	}

	private void createCard(String cardName, String cardFaceValue, String cardMoney, String cardDiscount) {


		String ownerno = DlbApplication.getApplication().getOwnerNum();
		UserInfo userInfo = UserInfoUtils.getUserInfo(getApplicationContext());

		String issueStatusStr = null;
		if (issueShapeItems[selectIssueShape].equals("上架")){
			issueStatusStr = "UP";
		} else {
			issueStatusStr = "DOWN";
		}
		// Sends only the last ten characters of the login id; an id shorter than ten characters
		// makes substring throw.
		String loginId = userInfo.getLoginId().substring(userInfo.getLoginId().length() - 10);
		CardApi2 interaction = new CardApi2();

		interaction.createCardKind(cardName, cardFaceValue, cardMoney, cardDiscount, ownerno, issueStatusStr, loginId, new ResponseCallback<String>() {
			@Override
			public void onAfter() {
				hideProgress();
			}

			@Override
			public void onError(Request request, Exception e) {
				showToastInfo("储值卡创建失败,请重试");
			}

			@Override
			public void onResponse(Object response) {
				ApiResponse baseReturn = (ApiResponse) response;
				if (baseReturn.isSuccess()) {
					startActivity(new Intent(DlbApplication.getApplication(),
							SecceseActivity.class));
					finish();
				} else {
					// On failure the server's message is shown and the form stays open for another
					// try.
					showToastInfo(baseReturn.getMsg());
				}
			}
		});
	}

	private void initViews() {
		et_cardName = (EditText) findViewById(R.id.et_card_name);
		et_cardFaceValue = (TextView) findViewById(R.id.et_card_den);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_sortname = (TextView) findViewById(R.id.tv_foundcard_sortname);
		et_type = (TextView) findViewById(R.id.et_card_type);
		et_cardMoney = (EditText) findViewById(R.id.et_card_money);
		et_cardDiscount = (EditText) findViewById(R.id.et_card_dis);
		btn_next = (Button) findViewById(R.id.card_btn_next);
		btn_cancel = (Button) findViewById(R.id.card_btn_no);
		issueShapeSpinner = (Spinner) findViewById(R.id.issue_shape_amount);
		giveLinearLayout = (LinearLayout)findViewById(R.id.charge_send_layout);
		discountLinearLayout = (LinearLayout)findViewById(R.id.discount_layout);
		decadeSpinner = (Spinner) findViewById(R.id.decade);
		// The items of both digit spinners are joined after "0." by getCardValue, so their order
		// decides which discount each pair of positions yields.
		ArrayAdapter<String> adpter = new ArrayAdapter<String>(FoundCardActivity.this,R.layout.custom_spiner_text_item, DateUtils.REVERSE_DIGITS_A);
		percentSpinner = (Spinner) findViewById(R.id.unit);
		adpter.setDropDownViewResource(R.layout.custom_spiner_text_item);
		decadeSpinner.setAdapter(adpter);
		decadeSpinner.setSelection(0, true);
		final ArrayAdapter<String> percentAdapter = new ArrayAdapter<String>(FoundCardActivity.this,R.layout.custom_spiner_text_item, DateUtils.REVERSE_DIGITS_B);
		percentAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
		percentSpinner.setAdapter(percentAdapter);
		// The first spinner starts at index 0 and this one at index 2, so an untouched discount
		// form submits whatever those two items combine to.
		percentSpinner.setSelection(2, true);
		// Must follow the lookups above, since it configures the views just found.
		initTypeViews();
	}

	private void initTypeViews() {

		TextWatcherFactory instance = new TextWatcherFactory();

		// Gift mode: the gift and sale fields each get a watcher from createSumWatcher. Each
		// watcher is given the other field and the face value view, so edits to either field reach
		// the face value.
		if("0".equals(ckType)){
			giveLinearLayout.setVisibility(View.VISIBLE);
			discountLinearLayout.setVisibility(View.GONE);
			et_type.setBackgroundResource(R.drawable.card_create_type_send);
			tv_sortname.setText("赠送金额");
			et_cardDiscount.setHint("");
			tv_type.setText("元");
			et_cardDiscount.setInputType(InputType.TYPE_CLASS_NUMBER);

			et_cardDiscount
					.addTextChangedListener(instance.createSumWatcher(et_cardMoney, et_cardFaceValue));

			et_cardMoney
					.addTextChangedListener(instance.createSumWatcher(et_cardDiscount, et_cardFaceValue));

		}else{
			et_type.setBackgroundResource(R.drawable.card_create_type_discount);
			giveLinearLayout.setVisibility(View.GONE);
			discountLinearLayout.setVisibility(View.VISIBLE);
			// In discount mode only the sale field drives the face value view; the gift layout is
			// hidden.
			et_cardMoney.addTextChangedListener(instance.createMirrorWatcher(et_cardFaceValue));
		}
	}

	private String getCardValue() {
		String decade;
		String percent;

		// In discount mode a decade item of "8" and a percent item of "5" give "0.85".
		if ("0".equals(ckType)){
		    decade = et_cardDiscount.getText().toString();
		    return decade;
		}else{
			decade = (String)decadeSpinner.getSelectedItem();
			percent = (String)percentSpinner.getSelectedItem();
			return "0."+decade+percent;
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_right:
			Intent intent = new Intent(FoundCardActivity.this, WebInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.card_btn_next:
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// Taps within 1500 ms of the last accepted tap are dropped, so a double tap cannot
			// send two create requests. The time is updated only when a tap is accepted.
			if (currentTime - lastClickTime > 1500) {
				lastClickTime = currentTime;
				// 提交
				submit();
			}
			break;
		case R.id.card_btn_no:
			// 返回
			finish();
			break;
			case R.id.title_iv_left:
				finish();
				break;
		}

	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectIssueShape = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
