/*
 * Lists cooking methods (FoodFlavor) and lets the user open one to edit it or add a new one.
 * FlavorPresenter loads the list and hands it to showFlavors, which replaces the adapter's items.
 * The list reloads after an edit returns result code 125 with a non-negative index, and also
 * whenever an EventBusBean.four event arrives. Each call to finish posts EventBusBean.five for
 * other screens.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.HomeClick;
import com.rennelio.customer.ivcvc.adapter.XcSetAdapter;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.presenter.FlavorPresenter;
import com.rennelio.customer.ivcvc.view.FlavorView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XcPracticeManagementActivity extends DlbBaseActivity implements XcSetAdapter.OnItemClickListener, FlavorView {

    private RecyclerView list;
    private LinearLayout addLayout;

    private List<FoodFlavor> flavors;
    private XcSetAdapter adapter;
    private FlavorPresenter presenter;
    /**
     * Index returned by the edit screen; it only decides whether a reload happens.
     */
    private int resultIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_management);

        EventBus.getDefault().register(this);
        setTitleAndReturnRight("做法管理");
        // Order matters here: initViews finds the views, initAdapter creates the presenter and
        // adapter, and setupAddButton then calls presenter.loadFlavors, which would hit a null
        // presenter if run earlier.
        initViews();
        initAdapter();
        setupAddButton();
    }

    private void setupAddButton() {
        presenter.loadFlavors();
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "ZFClick" tag gates opening the add screen; when mClick returns false a
                // toast is shown instead.
                if(HomeClick.mClick("ZFClick")) {
                    Intent intent = new Intent(XcPracticeManagementActivity.this, XcAddPracticeActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
            }
        });
    }

    private void initAdapter() {
        presenter = new FlavorPresenter(this);
        // Starts empty so the adapter is usable before the first load arrives.
        flavors = new ArrayList<>();
        adapter = new XcSetAdapter(this, flavors);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initViews() {
        list = (RecyclerView) findViewById(R.id.list);
        addLayout = (LinearLayout) findViewById(R.id.add);
    }

    @Override
    public void onItemClick(FoodFlavor item, int index) {
        Intent intent = new Intent(this, XcEditPracticeActivity.class);
        intent.putExtra("EditPractice", item);
        intent.putExtra("index", index);
        // Request code 125 matches the result code that XcEditPracticeActivity sets.
        startActivityForResult(intent, 125);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; the -1 default means a missing index
        // causes no reload.
        if (data != null && resultCode == 125) {
            resultIndex = data.getIntExtra("index", -1);
            if (resultIndex >= 0) {
                presenter.loadFlavors();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingCustomerSuccessRefresh(EventBusBean.four bean) {
        // Ignores events that arrive before the adapter and presenter exist.
        if (adapter != null && presenter != null)
            presenter.loadFlavors();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every call to finish.
        EventBusBean.five bean = new EventBusBean.five();
        EventBus.getDefault().post(bean);
    }

    @Override
    public void showFlavors(List<FoodFlavor> items) {
        hideProgress();
        // The field is replaced by the presenter's list rather than filled in place.
        flavors = items;
        adapter.setItems(flavors);
    }
}
