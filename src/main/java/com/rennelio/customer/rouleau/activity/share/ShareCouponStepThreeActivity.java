/*
 * Third step of the share-coupon flow: the user picks which stored shops the coupon applies to,
 * then moves on to step four. The coupon form arrives as the "coupon_form" extra, and the shop
 * list is loaded from local login storage. ShopListAdapter holds the selection state of each shop,
 * while selectImage shows whether every shop is selected. On next, the selected shop numbers are
 * joined into the coupon, and both the coupon and the selected shops are passed to
 * ShareCouponStepFourActivity.
 */
package com.rennelio.customer.rouleau.activity.share;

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
import com.rennelio.customer.rouleau.domain.ShareCouponVO;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class ShareCouponStepThreeActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    MyTextView stepThreeText;
    MyTextView stepThreeRedText;
    Button nextButton;
    Button lastButton;
    ListView shopList;
    ShareCouponVO coupon;
    ShopListAdapter shopAdapter;
    ImageView selectImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_card_step_three);
        setTitleAndReturnRight("创建分享券");

        initHeaderExtras();
        initStepIndicator();
        // Must run before the adapter setup below, because that setup calls
        // selectImage.setSelected.
        initSelectViews();
        initExtras();

        coupon = (ShareCouponVO) getIntent().getSerializableExtra("coupon_form");
        nextButton = (Button)findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        lastButton = (Button)findViewById(R.id.last_btn);
        lastButton.setOnClickListener(this);

        shopList = (ListView)findViewById(R.id.shop_list);
        List<ShopInfo> shops =(List<ShopInfo>)LoginStorage.loadObject(getApplicationContext(), "login_userShop.dat");

        shopAdapter = new ShopListAdapter(shops);
        // Every shop starts selected, so the select-all icon and the adapter begin in agreement.
        selectImage.setSelected(true);
        shopAdapter.setAllSelected(true);
        shopList.setAdapter(shopAdapter);
        shopList.setOnItemClickListener(this);
    }

    private void initExtras() {

    }

    private void initSelectViews(){
        selectImage = (ImageView) findViewById(R.id.imv_select);
        selectImage.setOnClickListener(this);
        findViewById(R.id.item_select).setOnClickListener(this);
    }

    private void initStepIndicator(){
        stepThreeText = (MyTextView) findViewById(R.id.step3);
        stepThreeRedText = (MyTextView) findViewById(R.id.step3_red);

        findViewById(R.id.step3_l).setVisibility(View.GONE);
        findViewById(R.id.step3_red_l).setVisibility(View.VISIBLE);

        stepThreeRedText.setTextColor(getResources().getColor(R.color.line_color));
    }

    private void initHeaderExtras(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_btn:
                submitShops();
                break;
            case R.id.last_btn:
                finish();
                break;
            case R.id.item_select:
            case R.id.imv_select:
                // Tapping either the select-all row or its icon runs the same toggle.
                toggleSelectAll();
                break;
        }
    }

    /**
     * 校验信息,并提交表单数据
     */
    private void submitShops(){
        List<ShopInfo> cs = shopAdapter.getSelectedShops();
        // An empty selection stops here with a toast, so the joining code below always has at
        // least one shop.
        if(cs.size() == 0){
            showToastInfo("请至少选择一家店铺!");
        }else {
            StringBuilder sb = new StringBuilder();
            for (ShopInfo shop : cs){
                sb.append(shop.getShopNum()).append(",");
            }
            // Removes the trailing comma left by the loop. For example, shop numbers A1 and B2
            // build "A1,B2," and end as "A1,B2".
            sb.deleteCharAt(sb.lastIndexOf(","));

            coupon.setShopNum(sb.toString());
            Intent intent = new Intent(this, ShareCouponStepFourActivity.class);

            intent.putExtra("CouponType", "SHARE");
            // The cast requires the list returned by the adapter to be Serializable at runtime.
            intent.putExtra("coupon_shops", (Serializable) cs);
            intent.putExtra("coupon_form", coupon);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        shopAdapter.toggleItem(position);
        // After one row is toggled, the icon is synced again so it shows selected only when every
        // row is selected.
        selectImage.setSelected(shopAdapter.isAllSelected());
    }

    private void toggleSelectAll(){
        // Flips the icon first and then applies its new state to every row, so on a select-all
        // click the icon decides the outcome.
        selectImage.setSelected(!selectImage.isSelected());
        shopAdapter.setAllSelected(selectImage.isSelected());
    }
}
