/*
 * Shows the shops passed in by the caller and returns the one the user picks. The list arrives as
 * a serializable intent extra and feeds a ShopListAdapter, which tracks the selected row.
 * Confirming stores that row index in preferences and hands the matching ShopVO back with result
 * code 112. Cancelling or going back finishes with no result data.
 */
package com.rennelio.customer.ivcvc.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.ivcvc.adapter.ShopListAdapter;
import com.rennelio.customer.ivcvc.bean.ShopVO;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class IvcvcShopListActivity extends DlbBaseActivity implements View.OnClickListener {
    private XRecyclerView recyclerView;
    private ShopListAdapter adapter;
    private Button btnNo;
    private Button btnYes;
    private ImageTextView titleBack;
    private List<ShopVO> shopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_shop_list);
        titleBack = (ImageTextView) findViewById(R.id.title_back);
        TextView ttileName = (TextView) findViewById(R.id.ttile_name);
        ttileName.setText("店铺");
        // Unchecked cast of the caller's extra; it must be read before initViews, because the
        // adapter is built from this list.
        shopList = (List<ShopVO>) getIntent().getSerializableExtra("SHOP_LIST");
        initViews();
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.xl_shoplist);
        btnNo = (Button) findViewById(R.id.bt_shoplist_no);
        btnYes = (Button) findViewById(R.id.bt_shoplist_yes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopListAdapter(this, shopList);
        recyclerView.setAdapter(adapter);
        // The view ids handled in onClick match these three views plus the title back view.
        setOnClickListener(this, btnNo, btnYes, titleBack);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_shoplist_no:
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_shoplist_yes:
                // The saved index is read again from the adapter for the lookup below, so it must
                // be a valid position in shopList or get throws IndexOutOfBoundsException.
                PrefsUtils.putIntPref(this, "IVCVC_SHOP_LIST_POSITION", adapter.getSelectedPosition());
                Intent intent = new Intent();
                intent.putExtra("SHOP_DATA", shopList.get(adapter.getSelectedPosition()));
                // The caller tells this result apart by the code 112, and reads the shop from the
                // "SHOP_DATA" extra.
                setResult(112, intent);
                finish();
                break;

        }
    }
}
