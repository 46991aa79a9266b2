/*
 * Third page of the reduce-coupon flow: shows the shops stored at login in a selectable list, all
 * selected at first, and forwards the chosen shops with the coupon to
 * ReduceCouponStepFourActivity. The coupon arrives from the previous page under "coupon_form", and
 * its shop numbers are filled in here before it is passed on. toggleSelectAll and onItemClick keep
 * the select-all image and the adapter's per-item state in step.
 */
package com.rennelio.customer.rouleau.activity.reduce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.MyTextView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.ShopListAdapter;
import com.rennelio.customer.rouleau.domain.ReduceCouponVO;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class ReduceCouponStepThreeActivity extends DlbBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ImageView selectAllImage;
	ListView shopList;
	ShopListAdapter shopAdapter;
	ReduceCouponVO coupon;
	Button nextButton;
	Button lastButton;
	MyTextView stepThreeText;
	MyTextView stepThreeRedText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_card_step_three);
		setTitleAndReturnRight("创建立减券");
		initExtras();
		initStepBar();
		initSelectViews();
		initData();
		// None of the init helpers use the coupon; it is first needed when the next button
		// submits.
		coupon = (ReduceCouponVO) getIntent().getSerializableExtra("coupon_form");
		nextButton = (Button) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		lastButton = (Button) findViewById(R.id.last_btn);
		lastButton.setOnClickListener(this);

		shopList = (ListView) findViewById(R.id.shop_list);
		// The shop list saved under "login_userShop.dat" by LoginStorage; the adapter is built
		// directly on the list that comes back.
		List<ShopInfo> shopInfoList = (List<ShopInfo>) LoginStorage.loadObject(getApplicationContext(),
				"login_userShop"+".dat");
		shopAdapter = new ShopListAdapter(shopInfoList);
		// The image and the adapter start in agreement, both fully selected, so the first tap on
		// select-all clears every shop.
		selectAllImage.setSelected(true);
		shopAdapter.setAllSelected(true);
		shopList.setAdapter(shopAdapter);
		shopList.setOnItemClickListener(this);
	}

	private void initData() {
	}

	private void initSelectViews() {
		selectAllImage = (ImageView) findViewById(R.id.imv_select);
		selectAllImage.setOnClickListener(this);
		findViewById(R.id.item_select).setOnClickListener(this);
	}

	private void initStepBar() {
		stepThreeText = (MyTextView) findViewById(R.id.step3);
		stepThreeRedText = (MyTextView) findViewById(R.id.step3_red);
		findViewById(R.id.step3_l).setVisibility(View.GONE);
		findViewById(R.id.step3_red_l).setVisibility(View.VISIBLE);
		stepThreeRedText.setTextColor(getResources().getColor(R.color.line_color));
	}

	private void initExtras() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imv_select:
		case R.id.item_select:
			toggleSelectAll();
			break;
		case R.id.last_btn:
			finish();
			break;
		case R.id.next_btn:
			submitShops();
			break;
		}
	}

	/**
	 * 跳转到step4
	 */
	private void submitShops() {
		List<ShopInfo> selectedShop = shopAdapter.getSelectedShops();
		// An empty selection stops here, which also guarantees the loop below appends at least one
		// comma for deleteCharAt to remove.
		if (selectedShop.size() == 0) {
			showToastInfo("请至少选择一家店铺!");
		} else {
			// Shop numbers are joined with commas and the trailing comma is dropped, e.g. shops
			// 101 and 102 give "101,102".
			StringBuilder sb = new StringBuilder();
			for(ShopInfo info:selectedShop){
				sb.append(info.getShopNum()).append(",");
			}
			sb.deleteCharAt(sb.lastIndexOf(","));
			coupon.setShopNum(sb.toString());
			Intent intent = new Intent(this, ReduceCouponStepFourActivity.class);
			intent.putExtra("CouponType", "REDUCE");
			// The selected ShopInfo list is sent alongside the coupon, cast to Serializable for
			// the extra.
			intent.putExtra("coupon_shops", (Serializable) selectedShop);
			intent.putExtra("coupon_form", coupon);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// After one row is toggled, the select-all image is recomputed from the adapter, so it
		// clears when any shop is deselected and sets again once all are chosen.
		shopAdapter.toggleItem(position);
		selectAllImage.setSelected(shopAdapter.isAllSelected());
	}

	private void toggleSelectAll() {
		// The image is flipped first and its new state is then pushed to the adapter, so the
		// adapter always follows the image.
		selectAllImage.setSelected(!selectAllImage.isSelected());
		shopAdapter.setAllSelected(selectAllImage.isSelected());
	}
}
