/*
 * Cashback order list screen. onCreate asks OrderListPresenter for page "1" of today's orders for
 * the owner, then sets a linear layout and a loading listener on the XRecyclerView. The presenter
 * answers through two callbacks: showSbmOrderDetails ends the refresh and sets a new adapter, and
 * appendSbmOrderDetails ends load-more and adds rows to that adapter.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.adapter.SbmOrderAdapter;
import com.rennelio.customer.home.bean.SbmOrderDetailsVo;
import com.rennelio.customer.home.presenter.OrderListPresenter;
import com.rennelio.customer.home.toast.SbmOrderDetailsView;
import com.rennelio.customer.utils.DateRangeUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 返现订单查询页面
 */

public class SbmOrderListActivity extends DlbBaseActivity implements SbmOrderDetailsView, XRecyclerView.LoadingListener {

    private XRecyclerView orderList;
    private int pageNum = 1;
    private String ownerNum;

    /**
     * Created by showSbmOrderDetails; appendSbmOrderDetails adds to it, so a full list must arrive
     * before any append.
     */
    private SbmOrderAdapter orderAdapter;

    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbm_order_list);
        setTitleAndReturnRight("返现订单查询");

        ownerNum = DlbApplication.getApplication().getOwnerNum();
        currentDate = DateRangeUtils.getCurrentDate();

        OrderListPresenter detailsPresenter = new OrderListPresenter(this);
        detailsPresenter.loadOrderDetails(ownerNum, currentDate, "1");

        initRecyclerView();
    }

    private void initRecyclerView() {
        orderList = (XRecyclerView) findViewById(R.id.xr_order_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderList.setLayoutManager(linearLayoutManager);
        orderList.setLoadingListener(this);
    }

    @Override
    public void showSbmOrderDetails(List<SbmOrderDetailsVo> detailsVo) {
        // Stops the pull-to-refresh indicator before the list is replaced.
        orderList.refreshComplete();
        orderAdapter = new SbmOrderAdapter(this, detailsVo);
        orderList.setAdapter(orderAdapter);
    }

    @Override
    public void appendSbmOrderDetails(List<SbmOrderDetailsVo> detailsVo) {
        // Stops the load-more footer, then appends to the existing rows.
        orderList.loadMoreComplete();
        orderAdapter.addOrders(detailsVo);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
