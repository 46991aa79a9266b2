/*
 * Shows the details of one sold stored-value card. onCreate reads a DetailedCardSellInfo.SellList
 * from the launching Intent, binds the text views in initViews, then copies the record's fields
 * into them; nothing is fetched or edited here.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.domain.DetailedCardSellInfo;
import com.rennelio.customer_df.R;

public class DepositMinuteActivity extends DlbBaseActivity{
	// 商家名称
	private TextView tv_shopname;
	
	// 卡类型
	private TextView tv_cardName;
	// 卡编码
	private TextView tv_cardSn;
	// 购买时间
	private TextView tv_createTime;
	// 储值金额
	private TextView tv_cardQuata;
	// 折扣
	private TextView tv_discount;
	// 卡余额
	private TextView tv_cardBalance;
	// 购买手机号码
	private TextView tv_mobilephone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_depositminute);
		// The extra key is this class's simple name, so the sender must use the same key. The
		// record is used below without a null check, so a missing extra makes onCreate throw a
		// NullPointerException.
		DetailedCardSellInfo.SellList s = (DetailedCardSellInfo.SellList) getIntent().getSerializableExtra(DepositMinuteActivity.class.getSimpleName());//此处的名字为传过来的名字
		setTitleAndReturnRight("会员卡详情");
		// Must run before the setText calls, because the view fields stay null until initViews
		// assigns them.
		initViews();
		tv_shopname.setText(s.shopName);
		tv_cardName.setText(s.cardName);
		tv_cardSn.setText(s.cardSN);
		tv_createTime.setText(s.gmtCreate);
		// Only quota and balance get the yuan suffix, e.g. a quota of 500 shows as "500元"; the
		// discount is shown as received.
		tv_cardQuata.setText(s.cardQuota+"元");
		tv_cardBalance.setText(s.cardBalance+"元");
		tv_discount.setText(s.discount);
		tv_mobilephone.setText(s.mobilePhone);
	}
	
	/**
	 * 初始化显示布局内容
	 */
	private void initViews() {
		//商家名称
		tv_shopname = (TextView)findViewById(R.id.tv_minu_shopname);
		tv_cardName = (TextView)findViewById(R.id.tv_minu_number);
		tv_cardSn = (TextView)findViewById(R.id.tv_minu_time);
		tv_createTime = (TextView)findViewById(R.id.tv_minu_money);
		tv_cardQuata = (TextView)findViewById(R.id.tv_minu_phone);
		tv_discount = (TextView)findViewById(R.id.tv_minu_by);
		tv_cardBalance = (TextView)findViewById(R.id.tv_minu_yue);
		tv_mobilephone = (TextView)findViewById(R.id.tv_minu_phoneNumber);
	}
}
