/*
 * Refund screen for one order. initData reads the order JSON and the request settings from the
 * intent, parses the JSON into a RefundNewVO and flags the order list and detail screens to
 * reload. initViews then shows the order number, amount and refundable limit, so it must run
 * second. On a click the typed amount is checked against the limit, a password dialog collects the
 * password, and RefundPresenter submits the request; refundSuccess shows a toast and closes the
 * screen.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.view.RefundView;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.RefundNewVO;
import com.rennelio.customer.base.dialog.PasswordDialog;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.presenter.RefundPresenter;
import com.rennelio.customer.utils.InputLimitUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款页面
 */
public class RefundActivity extends DlbBaseActivity implements View.OnClickListener, RefundView {

	TextView numberBottomText;
	TextView numberHeadText;
	TextView orderAmountText;
	EditText refundAmountInput;
	Button refundButton;

	/**
	 * Endpoint and refund type from the intent, handed unchanged to submitRefund.
	 */
	private String url;
	/**
	 * Order JSON from the intent, parsed into refundInfo.
	 */
	private String jsonString;
	private String refundType;
	private String pageName;

	RefundPresenter refundPresenter;
	/**
	 * A single object reused for every submit; each put overwrites the same keys, so a second
	 * attempt sends the new amount and password.
	 */
	private JSONObject requestParams;
	private RefundNewVO refundInfo;
	UserInfo userInfo;

	String accessKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);

		// initData must come before initViews, which reads refundInfo.
		setTitleAndReturnRight("退款");

		initData();
		initViews();
	}

	@Override
	public void refundSuccess() {
		showToastInfo("退款成功");
		finish();
	}

	private void initViews() {
		numberBottomText = (TextView) findViewById(R.id.number_bottom);
		numberHeadText = (TextView) findViewById(R.id.number_head);
		orderAmountText = (TextView) findViewById(R.id.order_amount);
		refundAmountInput = (EditText) findViewById(R.id.refund_amount);
		refundButton = (Button) findViewById(R.id.bt_refund);

		//设置输入小数点位数
		InputLimitUtils.limitDecimalPlaces(refundAmountInput);

		// Splits the order number so its last four characters sit in their own view, e.g.
		// "ABC123456789" gives "ABC12345" and "6789"; the number needs at least four characters or
		// substring throws.
		numberHeadText.setText(refundInfo.getOrderNum().substring(0, refundInfo.getOrderNum().length() - 4));
		numberBottomText.setText(refundInfo.getOrderNum().substring(refundInfo.getOrderNum().length() - 4,
				refundInfo.getOrderNum().length()));

		orderAmountText.setText(refundInfo.getAmount() + "");
		refundAmountInput.setHint("可退" + refundInfo.getCanRefundAmount() + "元");

		refundButton.setOnClickListener(this);
	}

	private void initData() {
		// 标记订单列表与订单详情需要刷新
		OrderListH5Activity.needsReload = true;
		OrderDetailH5Activity.needRefresh = true;

		pageName = getIntent().getStringExtra("name");
		url = getIntent().getStringExtra("url");
		jsonString = getIntent().getStringExtra("jsonString");
		refundType = getIntent().getStringExtra("type");

		refundPresenter = new RefundPresenter(this);
		requestParams = new JSONObject();
		userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
		accessKey = DlbApplication.getApplication().getAccessKey();

		// Gson maps the intent JSON onto RefundNewVO; every field read later comes from this
		// object.
		refundInfo = new GsonBuilder().create().fromJson(jsonString, RefundNewVO.class);
	}

	@Override
	public void onClick(View v) {
		// Only empty text and a literal "0" are refused here; a value such as "0.00" goes on to
		// the limit check.
		if (!"".equals(refundAmountInput.getText().toString()) && !"0".equals(refundAmountInput.getText().toString()) ) {
			// Compared as doubles, e.g. 50.5 against a limit of "50.00" is refused; text that is
			// not a number makes parseDouble throw.
			if (Double.parseDouble(refundAmountInput.getText().toString()) > Double.parseDouble(refundInfo.getCanRefundAmount())) {
				showToastInfo("退款金额超限！");
				return;
			}

			new PasswordDialog(this, new PasswordDialog.PasswordCallback() {

				@Override
				public void onPasswordEntered(String password) {
					try {
						// A null password is sent as an empty string.
						if (password == null) password = "";
						requestParams.put("orderNum", refundInfo.getOrderNum());
						// The amount is sent as the typed text, not as the parsed double.
						requestParams.put("amount", refundAmountInput.getText().toString());
						requestParams.put("accessKey", accessKey);
						requestParams.put("loginId", userInfo.getRealLogin());
						requestParams.put("refundResion", refundInfo.getRefundResion());
						requestParams.put("password", password);
						// The last argument is passed as the literal "json"; the presenter reports
						// back through refundSuccess.
						refundPresenter.submitRefund(url, requestParams.toString(), refundType, "json");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancel() {

				}

			}).show();


		} else {
			showToastInfo("请输入金额！");
		}
	}
}
