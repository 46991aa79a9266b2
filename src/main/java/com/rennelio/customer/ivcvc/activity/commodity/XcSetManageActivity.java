/*
 * Manages series categories. It loads them through ShopPresenter into showCategories, opens
 * XcEditSetActivity on a tap, XcAddSetActivity from the add row, and XcSetSortActivity from the
 * title-bar action. Every way back reloads from the presenter instead of patching the local list:
 * a sort result (code 124 with "LISTS"), an edit result (code 125 with an index of at least 0), an
 * onNewIntent carrying "XcAddSetShow", or an EventBusBean.seven event. finish itself posts
 * EventBusBean.seven, which XcCustomManageActivity also listens for to reload its series.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.adapter.XcCategoryAdapter;
import com.rennelio.customer.ivcvc.bean.CateListItemVO;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.presenter.ShopPresenter;
import com.rennelio.customer.ivcvc.view.CategoryView;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XcSetManageActivity extends DlbBaseActivity implements View.OnClickListener, XcCategoryAdapter.OnItemClickListener, CategoryView {

    private RecyclerView list;
    private LinearLayout addLayout;

    private List<CateListItemVO> categories;
    private XcCategoryAdapter adapter;
    private ShopPresenter presenter;
    private int resultIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_manage);
        EventBus.getDefault().register(this);
        // Non-null from the start, so the sort action can pass a list even before the first load
        // arrives.
        categories = new ArrayList<>();
        TextView actionView = setTitleAndReturnRight("系列管理");
        actionView.setBackgroundResource(R.drawable.sort_up_down);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XcSetManageActivity.this, XcSetSortActivity.class);
                // Sends the current list as a Serializable; request code 124 matches the sort
                // screen's result code.
                intent.putExtra("XcSetSortActivity", (Serializable) categories);
                startActivityForResult(intent, 124);
            }
        });
        presenter = new ShopPresenter(this);
        list = (RecyclerView) findViewById(R.id.rc_xl_set);
        addLayout = (LinearLayout) findViewById(R.id.add_customer);
        adapter = new XcCategoryAdapter(this, categories, true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        setOnClickListener(this, addLayout);
        presenter.loadCategories();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCustomerSuccessRefresh(EventBusBean.seven bean) {
        presenter.loadCategories();
    }

    @Override
    public void finish() {
        // Posted before super.finish so subscribers hear it while this screen is closing.
        EventBusBean.seven bean = new EventBusBean.seven();
        EventBus.getDefault().post(bean);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_customer:
                Intent intent = new Intent(this, XcAddSetActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only when the new intent carries a non-empty "XcAddSetShow" string;
        // TextUtils.isEmpty treats null and "" the same.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("XcAddSetShow"))) {
            presenter.loadCategories();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone and ignores requestCode for both 124 and 125.
        if (data != null) {
            if (resultCode == 124) {
                if (data.getSerializableExtra("LISTS") != null) {
                    //排序完成,刷新列表
                    presenter.loadCategories();
                }
            }
            if (resultCode == 125) {
                resultIndex = data.getIntExtra("index", -1);
                if (resultIndex >= 0) {
                    presenter.loadCategories();
                }
            }
        }
    }

    @Override
    public void onItemClick(CateListItemVO item, int index) {
        Intent intent = new Intent(this, XcEditSetActivity.class);
        intent.putExtra("EditSeries", item);
        intent.putExtra("index", index);
        startActivityForResult(intent, 125);
    }

    @Override
    public void showCategories(List<CateListItemVO> items) {
        // Replacing the reference means the next sort launch sends the latest loaded list.
        categories = items;
        adapter.setItems(categories);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
