/*
 * Lists the user's shops from local storage and opens IvcvcCodeShowActivity for the one tapped.
 * The ShopInfo list becomes one map per shop for a SimpleAdapter. The maps keep the list order, so
 * a tapped position indexes straight back into shopInfoList.
 */
package com.rennelio.customer.ivcvc.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置-->店铺点餐码
 */
public class IvcvcSetCodeActivity extends DlbBaseActivity implements AdapterView.OnItemClickListener {

    private ListView shopListView;
    private SimpleAdapter adapter;
    private List<ShopInfo> shopInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_set_code);
        setTitleAndReturnRight("店铺点餐码");
        initList();
    }

    private void initList() {
        // The object saved under "login_userShop.dat" is a list of shops, not the single current
        // shop read elsewhere.
        shopInfoList = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
        shopListView = (ListView) findViewById(R.id.shop_list);
        adapter = new SimpleAdapter(this, buildShopMaps(shopInfoList), R.layout.item_voice,
                new String[]{"code"}, new int[]{R.id.jurisdiction_name});
        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(this);
    }

    private List<Map<String, String>> buildShopMaps(List<ShopInfo> data) {
        List<Map<String, String>> maps = new ArrayList<>();
        // One map per shop in list order; an empty list gives an empty screen.
        for(ShopInfo shop : data) {
            Map<String, String> map = new HashMap<>();
            map.put("code", shop.getShopName());
            maps.add(map);
        }
        return maps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped shop goes to IvcvcCodeShowActivity, which builds that shop's code.
        Intent intent = new Intent(this, IvcvcCodeShowActivity.class);
        // The extra key is the string "IvcvcCodeShowActivity", which that activity reads back in
        // onCreate.
        intent.putExtra("IvcvcCodeShowActivity", shopInfoList.get(position));
        startActivity(intent);
    }
}
