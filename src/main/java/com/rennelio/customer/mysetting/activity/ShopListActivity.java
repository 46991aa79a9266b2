/*
 * Shows a shop list handed in through the intent and returns the chosen shop to the caller under
 * SHOP_DATA. Three boolean extras pick the result: isDialog or isMember gives code 113, and
 * isQuery gives 114 after a placeholder shop is inserted at the top. With none of them set, the
 * choice is also saved to preferences and returned with code 112. The adapter owns the current
 * selection, and this class only reads its position when the user confirms.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.application.view.ILoginShopList;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.mysetting.adapter.ShopAdapter;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ShopListActivity extends DlbBaseActivity implements View.OnClickListener, ILoginShopList {
    private List<ShopInfo> shops;
    private XRecyclerView shopListView;
    private Button noButton, yesButton;
    private ShopAdapter adapter;
    private ImageTextView backButton;
    private int selectedPosition;
    private boolean isDialog = false, isMember = false;
    private boolean isQuery = false;
    /**
     * Result codes sent back by onClick: 112 for a plain pick and 113 for dialog or member mode;
     * query mode uses the literal 114.
     */
    private final int resultCodeFirst = 111;
    private final int resultCodeSecond = 112;
    private final int resultCodeThird = 113;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        backButton = (ImageTextView) findViewById(R.id.title_back);
        TextView title = (TextView) findViewById(R.id.ttile_name);
        title.setText("");
        Intent intent = getIntent();
        // The list must be mutable, since query mode inserts into it. The adapter is given this
        // same list, so its positions line up with shops.get.
        shops = (List<ShopInfo>) intent.getSerializableExtra("SHOPLIST_INFO");
        isDialog = intent.getBooleanExtra("isDialog", false);
        isMember = intent.getBooleanExtra("isMember", false);
        isQuery = intent.getBooleanExtra("isQuery", false);
        selectedPosition = PrefsUtils.getIntPref(this, "SHOPLIST_POSITION", 0);
        if (isQuery) {  //查询时在首位添加默认店铺
            // Example: incoming shops [A, B] become [default, A, B], so adapter position 0 returns
            // the placeholder with a null shopNum and position 1 returns A.
            shops.add(0, createShopInfo(true));
        }
        initViews();
    }

    /**
     * 创建默认店铺
     */
    public ShopInfo createShopInfo(boolean isOwner) {
        // The placeholder has an empty name and a null shopNum; in query mode the caller receives
        // it when the first row is chosen.
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setShopName("");
        shopInfo.setShopNum(null);
        shopInfo.setShopOwner(isOwner);
        return shopInfo;
    }

    private void initViews() {
        shopListView = (XRecyclerView) findViewById(R.id.xl_shoplist);
        noButton = (Button) findViewById(R.id.bt_shoplist_no);
        yesButton = (Button) findViewById(R.id.bt_shoplist_yes);
        shopListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopAdapter(this, shops);
        shopListView.setAdapter(adapter);

        setOnClickListener(this, noButton, yesButton, backButton);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_shoplist_yes:  //选择店铺
                // isDialog takes priority over isMember and isQuery because each branch finishes
                // and returns. Dialog and member picks do not update the saved position.
                if (isDialog) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOP_DATA", shops.get(adapter.getSelectedPosition()));
                    setResult(resultCodeThird, intent);
                    finish();
                    return;
                }
                if (isMember) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOP_DATA", shops.get(adapter.getSelectedPosition()));
                    setResult(resultCodeThird, intent);
                    finish();
                    return;
                }
                if (isQuery) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOP_DATA", shops.get(adapter.getSelectedPosition()));
                    setResult(114, intent);
                    finish();
                    return;
                }
                // Only the plain path stores the chosen index under SHOPLIST_POSITION.
                PrefsUtils.putIntPref(this, "SHOPLIST_POSITION", adapter.getSelectedPosition());
                Intent intent = new Intent();
                intent.putExtra("SHOP_DATA", shops.get(adapter.getSelectedPosition()));
                setResult(resultCodeSecond, intent);
                finish();
                break;
            // Cancel and the title back button both finish without setting a result.
            case R.id.bt_shoplist_no:   //返回
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finishShopList() {
    }
}
