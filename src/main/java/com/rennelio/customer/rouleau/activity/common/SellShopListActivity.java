/*
 * Lets the user pick one shop from a list passed in by the caller and returns that shop's name and
 * number. The list arrives as a Serializable extra, a tap marks a row in the adapter, and the
 * confirm button sends the marked shop back with result code 123, which SellQueryActivity checks
 * in onActivityResult.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.ShopListAdapter2;
import com.rennelio.customer_df.R;

import java.util.List;

public class SellShopListActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private ListView listView;
    private List<ShopInfo> shops;
    private ShopListAdapter2 shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        shops = (List<ShopInfo>) getIntent().getSerializableExtra("SellShopListActivityKey");
        setTitleAndReturnRight("店铺查询");
        // 获取视图对象
        listView = (ListView)findViewById(R.id.lv_group_shoplist);
        ((Button) findViewById(R.id.btn_group_query)).setOnClickListener(this);
        loadAdapter();
        listView.setOnItemClickListener(this);
    }


    // 加载店铺信息
    public void loadAdapter() {
         // With no list passed, no adapter is set, and onClick then returns without a result.
         if(shops != null) {
            shopAdapter = new ShopListAdapter2(this, shops);
            listView.setAdapter(shopAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设置当前选择的店铺
        shopAdapter.setSelectedIndex(position);
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (shopAdapter == null) {
            return;
        }
        shopAdapter.getSelectedShop();
        Intent intent = new Intent();
        intent.putExtra("SellQueryAdapterName", shopAdapter.getSelectedShop().getShopName());
        intent.putExtra("SellQueryAdapterNum", shopAdapter.getSelectedShop().getShopNum());
        // Result code 123 matches the request code SellQueryActivity uses.
        setResult(123, intent);
        finish();
    }
}
