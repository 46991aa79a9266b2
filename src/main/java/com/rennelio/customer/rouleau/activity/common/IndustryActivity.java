/*
 * Lets the user pick an industry from a fixed list and returns the choice to the caller. The names
 * are shown through NameAdapter in a RecyclerView. A tap hands back the name and the position
 * supplied by the adapter as extras, then closes the screen.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.adapter.NameAdapter;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

public class IndustryActivity extends DlbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_industry);
        setTitleAndReturnRight("所属行业");
        // The order of these additions is the order shown on screen.
        ArrayList<String> names = new ArrayList<>();
        names.add("美食");
        names.add("超市便利");
        names.add("酒店");
        names.add("医院药店");
        names.add("服装鞋饰");
        names.add("影院");
        names.add("丽人");
        names.add("汽车");
        names.add("休闲娱乐");
        names.add("综合购物");
        names.add("其他");
        names.add("咖啡厅");

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.rc_city);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        NameAdapter cityAdapter = new NameAdapter(IndustryActivity.this,names);
        recyclerView.setAdapter(cityAdapter);
        cityAdapter.setListener(new NameAdapter.NameClickListener() {
            @Override
            public void onNameClick(String name,String position) {
                Intent in = new Intent();
                in.putExtra("Card_Industry_name", name);
                in.putExtra("Card_Industry_position", position);
                // The result code is 1001 rather than RESULT_OK, so the caller has to test for
                // 1001.
                setResult(1001,in);
                finish();
            }
        });




    }
}
