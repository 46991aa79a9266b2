/*
 * Lists the verification records of one Koubei shop, with pull-to-refresh, paging and shop
 * switching. The first page comes in the intent and seeds VoucherAdapter. Later pages come from
 * VoucherListPresenter through showVoucherList, whose flag chooses append or replace. A
 * KBEvent.Shop on the default EventBus swaps the shop and reloads page 1. Tapping a voucher
 * fetches its detail, and showVoucherDetail then opens VerificationInfoActivity.
 */
package com.rennelio.customer.koubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.koubei.adapter.VoucherAdapter;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.bean.KBVoucherDetail;
import com.rennelio.customer.koubei.bean.KBVoucherList;
import com.rennelio.customer.koubei.event.KBEvent;
import com.rennelio.customer.koubei.presenter.VoucherListPresenter;
import com.rennelio.customer.koubei.view.VoucherListView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 核销记录
 */

public class VerificationRecordsActivity extends DlbBaseActivity implements VoucherAdapter.OnVerifyListener, VoucherListView, XRecyclerView.LoadingListener {
    XRecyclerView recyclerView;

    View shopSelectLayout;
    TextView shopNameView;
    KBShopList.KouBeiShopInfoList shopInfo;
    KBShopList shopList;

    VoucherAdapter adapter;

    VoucherListPresenter presenter;
    KBVoucherList voucherList;
    /**
     * Last page number requested. It is reset to 1 on refresh or shop change and incremented
     * before each load-more.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_records);

        // Registered here and unregistered in onDestroy, so shop events are received for the whole
        // activity lifetime, even while another screen is on top.
        EventBus.getDefault().register(this);

        setTitleAndReturnRight("");

        // initData must come first, because initViews attaches the adapter and reads shopInfo,
        // both created there.
        initData();
        initViews();
        // the first page comes with the intent, so continue with the next one
        page = 2;
        // The true flag makes the results append after the intent's first page instead of
        // replacing it.
        presenter.listVouchers(true, AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(),
                shopInfo.getKoubeiShopId(), "" + page, "", "", "");
    }

    private void initViews() {
        shopSelectLayout = findViewById(R.id.layout);
        shopNameView = (TextView) findViewById(R.id.name);
        recyclerView = (XRecyclerView) findViewById(R.id.list);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        shopNameView.setText(shopInfo.getKoubeiShopName());
        shopSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerificationRecordsActivity.this, SelectStoresActivity.class);
                intent.putExtra("KB_SHOPS", shopList);
                startActivity(intent);
            }
        });
    }

    /**
     * Expects all three extras. The result list of the intent's voucher list becomes the adapter's
     * initial data.
     */
    private void initData() {
        shopList = (KBShopList) getIntent().getSerializableExtra("KB_SHOPS");
        shopInfo = (KBShopList.KouBeiShopInfoList) getIntent().getSerializableExtra("KB_SHOP");
        presenter = new VoucherListPresenter(this);
        voucherList = (KBVoucherList) getIntent().getSerializableExtra("KBVoucherList");

        adapter = new VoucherAdapter(this, voucherList.getKouBeiVoucherResultList());
        adapter.setVerifyListener(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.listVouchers(false, AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(),
                shopInfo.getKoubeiShopId(), "" + page, "", "", "");
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.listVouchers(true, AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(),
                shopInfo.getKoubeiShopId(), "" + page, "", "", "");
    }

    @Override
    public void showVoucherList(boolean loadMore, KBVoucherList voucherList) {
        // Both indicators are stopped whichever request finished, because refresh and load-more
        // share this callback. The loadMore flag given to listVouchers then picks append or
        // replace.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (loadMore) {
            adapter.appendVouchers(voucherList.getKouBeiVoucherResultList());
        } else {
            adapter.setVouchers(voucherList.getKouBeiVoucherResultList());
        }
    }

    @Override
    public void showVoucherDetail(String requestBizNo, KBVoucherDetail result) {
        Intent intent = new Intent(this, VerificationInfoActivity.class);
        intent.putExtra("KBVoucherDetail", result);
        intent.putExtra("name", shopInfo.getKoubeiShopName());
        intent.putExtra("", requestBizNo);
        startActivity(intent);
    }

    /**
     * MAIN thread mode runs the label update and the new request on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKBEvent(KBEvent.Shop event) {
        shopInfo = event.shop;
        shopNameView.setText("" + shopInfo.getKoubeiShopName());

        // Paging restarts because the new shop's records begin again at page 1.
        page = 1;
        presenter.listVouchers(false, AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(),
                shopInfo.getKoubeiShopId(), "" + page, "", "", "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void verify(String itemID, String num, String requestBizNo) {
        presenter.getVoucherDetail(requestBizNo, AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(), itemID, num);
    }
}
