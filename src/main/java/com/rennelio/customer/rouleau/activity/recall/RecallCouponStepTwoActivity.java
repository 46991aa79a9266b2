/*
 * Second step of the recall coupon wizard: lets the user choose which of the logged-in account's
 * shops the coupon applies to. The shop list is loaded from LoginStorage and starts fully
 * selected. Tapping a row toggles that shop and keeps the select-all icon in step with the
 * adapter, while tapping the icon or its row sets every shop to the icon's new state. Next joins
 * the chosen shop numbers into the form received from step one and passes the form, shops and
 * coupon count to step three.
 */
package com.rennelio.customer.rouleau.activity.recall;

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
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class RecallCouponStepTwoActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ImageView selectAllImage;
    ListView shopListView;

    ShopListAdapter shopAdapter;
    CouponFormVO couponForm;
    Button nextButton;
    Button lastButton;
    /**
     * Passed through from step one to step three unchanged.
     */
    String couponNum;

    MyTextView stepTwoText;
    MyTextView stepOneText;
    MyTextView stepThreeText;
    MyTextView stepTwoRedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_card_step_three);
        setTitleAndReturnRight("召回券");
        readIntent();
        initStepIndicator();
        // initSelectAll must run before selectAllImage is marked selected further down.
        initSelectAll();
        initPlaceholder();
        // The form built by step one; this step only adds the shop numbers to it.
        couponForm = (CouponFormVO) getIntent().getSerializableExtra("coupon_form");
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        lastButton = (Button) findViewById(R.id.last_btn);
        lastButton.setOnClickListener(this);
        shopListView = (ListView) findViewById(R.id.shop_list);
        // Shops stored at login; the loaded object is cast without a check.
        List<ShopInfo> shops = (List<ShopInfo>) LoginStorage.loadObject(getApplicationContext(),
                "login_userShop.dat");
        shopAdapter = new ShopListAdapter(shops);
        //默认全选
        selectAllImage.setSelected(true);
        shopAdapter.setAllSelected(true);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(this);
    }

    private void initPlaceholder() {
    }

    private void initSelectAll() {
        //全选逻辑处理
        selectAllImage = (ImageView) findViewById(R.id.imv_select);
        selectAllImage.setOnClickListener(this);
        findViewById(R.id.item_select).setOnClickListener(this);
    }

    private void initStepIndicator() {
        findViewById(R.id.step4_l).setVisibility(View.GONE);
        stepTwoText = (MyTextView) findViewById(R.id.step2);
        stepTwoRedText = (MyTextView) findViewById(R.id.step2_red);
        findViewById(R.id.step2_l).setVisibility(View.GONE);
        findViewById(R.id.step2_red_l).setVisibility(View.VISIBLE);
        stepTwoRedText.setText("2.配置店铺");
        stepOneText = (MyTextView) findViewById(R.id.step1);
        stepThreeText = (MyTextView) findViewById(R.id.step3);
        stepOneText.setText("1.配置召回券");
        stepThreeText.setText("3.确认信息");
        //当前步骤是第2步
        stepTwoRedText.setTextColor(getResources().getColor(R.color.line_color));
    }

    private void readIntent() {
        couponNum = getIntent().getStringExtra("coupon_num");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_btn:
                finish();
                break;
            case R.id.next_btn:
                submitShops();
                break;
            case R.id.item_select:
            // The icon and its surrounding row both toggle select-all.
            case R.id.imv_select:
                toggleSelectAll();
                break;
        }
    }

    private void submitShops() {
        //获取到勾选的
        List<ShopInfo> selectedShopList = shopAdapter.getSelectedShops();
        // At least one shop is required, which also guarantees the builder holds a comma for
        // deleteCharAt below.
        if (selectedShopList.size() == 0)
            showToastInfo("请至少选择一家店铺!");
        else {
            //选中的门店号拼接
            StringBuilder shopNumSb = new StringBuilder();
            // Appends each shop number with a comma, then drops the trailing one; for example,
            // shops S1 and S2 give S1,S2.
            for (ShopInfo shop : selectedShopList) {
                shopNumSb.append(shop.getShopNum()).append(",");
            }
            shopNumSb.deleteCharAt(shopNumSb.lastIndexOf(","));
            couponForm.setShopNum(shopNumSb.toString());
            Intent intent = new Intent(this, RecallCouponStepThreeActivity.class);
            // The selected list goes under coupon_shops as a Serializable extra, which step three
            // reads back as a List<ShopInfo>.
            intent.putExtra("coupon_shops", (Serializable) selectedShopList);
            intent.putExtra("coupon_form", couponForm);
            intent.putExtra("coupon_num", couponNum);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // After one row is toggled the icon is recomputed, so deselecting any shop clears it and
        // selecting the last missing one sets it again.
        shopAdapter.toggleItem(position);
        selectAllImage.setSelected(shopAdapter.isAllSelected());
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        // The icon's flipped state is copied into the adapter, so from a partial selection one tap
        // selects every shop.
        selectAllImage.setSelected(!selectAllImage.isSelected());
        shopAdapter.setAllSelected(selectAllImage.isSelected());
    }
}
