/*
 * Lists the devices for the current context and lets the user bind or unbind each one. Admins load
 * by the application's owner number, and others load by the shop stored at login. The fetch runs
 * on every onResume, so returning from the selection and binding screens refreshes the list. A
 * bound row is unbound in place through the presenter, and an unbound row starts the binding flow.
 * The title's right button opens the same chooser in explain mode.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.mysetting.adapter.TrumpetBindingAdapter;
import com.rennelio.customer.mysetting.bean.ListBeanVO;
import com.rennelio.customer.mysetting.presenter.CompanyBindPresenter;
import com.rennelio.customer.mysetting.view.ListBeanView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.List;

public class TrumpetBindingActivity extends DlbBaseActivity implements View.OnClickListener,
        TrumpetBindingAdapter.OnTrumpetBindListener, ListBeanView {
    RecyclerView bindingList;

    private CompanyBindPresenter presenter;
    List<ListBeanVO> trumpets;

    private ShopInfo currentShop;
    private TrumpetBindingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        TextView right = setTitleAndReturnRight("");
        bindingList = (RecyclerView) findViewById(R.id.binding);

        presenter = new CompanyBindPresenter(this);
        bindingList.setLayoutManager(new LinearLayoutManager(this));

        // Shop read from local storage; only the non-admin path uses it, and there it must be
        // non-null.
        currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        right.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress("");
        if (DlbApplication.getIsAdmin()) {
            presenter.loadBindingInfo(DlbApplication.getApplication().getOwnerNum());
        } else {
            presenter.loadMachineList(currentShop.getShopNum());
        }
    }

    @Override
    public void showListBeans(List<ListBeanVO> listBeanVOs) {
        // Each result replaces the adapter rather than updating it, so the list mirrors the latest
        // fetch.
        trumpets = listBeanVOs;
        adapter = new TrumpetBindingAdapter(getSupportFragmentManager(), this, listBeanVOs);
        bindingList.setAdapter(adapter);
        adapter.setOnTrumpetBindListener(this);
    }

    @Override
    public void showLoading() {
        // Repeats the onResume fetch with a fresh progress indicator, so each call from the
        // presenter reloads the list.
        showProgress("");
        if (DlbApplication.getIsAdmin()) {
            presenter.loadBindingInfo(DlbApplication.getApplication().getOwnerNum());
        } else {
            presenter.loadMachineList(currentShop.getShopNum());
        }
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onTrumpetClick(ListBeanVO listBeanVO) {
        // bindStatus decides the action. A bound row is unbound by hornId and shopNum without
        // leaving this screen. An unbound row's bean travels as SHOPLIST_INFO through
        // SelectTrumpetActivity to ShopBindingActivity, whose bind request takes its shopNum.
        if (listBeanVO.bindStatus) {
            showProgress("");
            presenter.unbindMachine(listBeanVO.hornId, listBeanVO.shopNum);
        } else {
            Intent intent = new Intent(this, SelectTrumpetActivity.class);
            intent.putExtra("SHOPLIST_INFO", listBeanVO);
            intent.putExtra("Open_Type", "binding");
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // In "explain" mode, a tap in SelectTrumpetActivity opens CloudTrumpetActivity
                // instead of binding, and no shop bean is passed.
                Intent intent = new Intent(this, SelectTrumpetActivity.class);
                intent.putExtra("Open_Type", "explain");
                startActivity(intent);
                break;
        }
    }
}
