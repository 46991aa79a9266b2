/*
 * Lets the user pick one series from a list that the caller passes under "XcCustomerListActivity",
 * then returns it. ShopCategoryAdapter tracks the chosen row. On confirm, the matching XcCustomVO
 * goes back under "SHOP_DATA" with result code 1000. Back and cancel both finish without setting a
 * result.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.application.view.ILoginShopList;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.ivcvc.adapter.ShopCategoryAdapter;
import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class XcCustomerListActivity extends DlbBaseActivity implements View.OnClickListener, ILoginShopList {
    private XRecyclerView shopList;
    private Button noButton;
    private Button yesButton;
    private ShopCategoryAdapter shopAdapter;
    private List<XcCustomVO> customList;
    private ImageTextView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcshop_list);
        backView= (ImageTextView) findViewById(R.id.title_back);
        TextView titleName= (TextView) findViewById(R.id.ttile_name);
        titleName.setText("选择系列");
        // This is an unchecked cast of the Serializable extra, and it is read before initViews
        // because the adapter is built from this list.
        customList = (List<XcCustomVO>) getIntent().getSerializableExtra("XcCustomerListActivity");
        initViews();
    }

    private void initViews() {
        shopList = (XRecyclerView) findViewById(R.id.xl_shoplist);
        noButton = (Button) findViewById(R.id.bt_shoplist_no);
        yesButton = (Button) findViewById(R.id.bt_shoplist_yes);
        // 初始化系列列表
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new ShopCategoryAdapter(this, customList);
        shopList.setAdapter(shopAdapter);
        // 绑定点击事件
        setOnClickListener(this, noButton, yesButton,backView);
    }

    @Override
    public void finishShopList() {
        // 无需处理
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:
            case R.id.bt_shoplist_no:
                finish();
                break;
            case R.id.bt_shoplist_yes:
                Intent intent = new Intent();
                // getSelected is used as an index into customList, so it must be a valid position
                // in the same list the adapter was given.
                intent.putExtra("SHOP_DATA", customList.get(shopAdapter.getSelected()));
                // The caller recognises a pick by result code 1000; closing any other way leaves
                // the result unset.
                setResult(1000, intent);
                finish();
                break;
        }
    }
}
