/*
 * Lets the user pick one of the cached shops, then opens the next step of the payment-code flow.
 * initShopList fills the list from the shop list saved at login and hands the adapter the number
 * of the saved current shop. Taps only move the adapter's selection. The next button uses the
 * "is_cash" intent flag to choose between the clerk chooser and ChooseCardToolActivity, passing
 * the selected shop as "login_shop".
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.home.activity.CodeChooseClerkActivity;
import com.rennelio.customer.mysetting.adapter.ShopListAdapter;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码页面
 */

public class CodeChooseShopActivity extends DlbBaseActivity implements View.OnClickListener {

    /**
     * 店铺管理列表
     */
    ListView shopListView;
    /**
     * 店铺适配器
     */
    ShopListAdapter shopAdapter;
    /**
     * 店铺数据列表
     */
    List<ShopInfo> shops;
    /**
     * 提交选择
     */
    Button nextButton;
    /**
     * Read from the "is_cash" extra and false when that extra is absent; decides where the next
     * button leads.
     */
    boolean isCash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_choose_shop);
        // 读取是否为现金码flag
        readCashFlag();
        // 设置标题
        setTitleAndReturnRight("店铺收款码");
        // 初始化店铺列表
        initShopList();
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    private void initShopList() {
        shops = new ArrayList<>();
        shopListView = (ListView) findViewById(R.id.list_shops);
        // A missing cache file leaves the list empty instead of failing.
        List<ShopInfo> cachedShops = (List<ShopInfo>) LoginStorage.loadObject(getApplicationContext(),
                "login_userShop.dat");
        if(cachedShops!=null){
            shops.addAll(cachedShops);
        }
        ShopInfo currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(),
                "login_current_shop.dat");
        // Stays null when no current shop is saved.
        String num = null;
        if (currentShop != null) {
            num = currentShop.getShopNum();
        }
        shopAdapter = new ShopListAdapter(CodeChooseShopActivity.this, shops, num);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only updates the adapter's selection; nothing opens until the next button is
                // pressed.
                shopAdapter.setSelected(i);
            }
        });
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        shopListView.setAdapter(shopAdapter);
    }

    private void readCashFlag() {
        Intent intent = getIntent();
        isCash = intent.getBooleanExtra("is_cash", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (isCash) {
                    Intent intent = new Intent(CodeChooseShopActivity.this, CodeChooseClerkActivity.class);
                    // The shop extra is added only when a shop is selected; otherwise the next
                    // screen gets no "login_shop" extra.
                    if(shopAdapter.getSelectedShop()!=null) {
                        intent.putExtra("login_shop", shopAdapter.getSelectedShop());
                    }
                    startActivity(intent);
                } else {
                    // ChooseCardToolActivity reads this "login_shop" extra to decide which shop's
                    // machines to load.
                    Intent intent = new Intent(CodeChooseShopActivity.this, ChooseCardToolActivity.class);
                    if(shopAdapter.getSelectedShop()!=null) {
                        intent.putExtra("login_shop", shopAdapter.getSelectedShop());
                    }
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
