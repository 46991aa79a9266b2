/*
 * Settlement list screen. onCreate reads the owner number and today's date, sets a linear layout
 * on the XRecyclerView and asks OrderListPresenter for page 1. The presenter answers through
 * showSbmOrders, which builds a fresh SbmIncomeAdapter from the list it gets.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.adapter.SbmIncomeAdapter;
import com.rennelio.customer.home.bean.SbmOrderVo;
import com.rennelio.customer.home.presenter.OrderListPresenter;
import com.rennelio.customer.home.toast.SbmOrderView;
import com.rennelio.customer.utils.DateRangeUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 结算页面
 */

public class SbmIncomeActivity extends DlbBaseActivity implements SbmOrderView {

    private XRecyclerView incomeList;
    /**
     * Stays 1; only the first page is requested.
     */
    private int pageNum = 1;
    private String ownerNum;
    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbm_income);
        setTitleAndReturnRight("结算");

        ownerNum = DlbApplication.getApplication().getOwnerNum();
        currentDate = DateRangeUtils.getCurrentDate();

        // The list view is set up before the request so showSbmOrders has a view to fill.
        initRecyclerView();
        OrderListPresenter orderListPresenter = new OrderListPresenter(this);
        orderListPresenter.loadOrders(ownerNum, currentDate, String.valueOf(pageNum));
    }

    private void initRecyclerView() {
        incomeList = (XRecyclerView) findViewById(R.id.rc_income);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        incomeList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showSbmOrders(List<SbmOrderVo> orderVo) {
        // Each callback replaces the adapter, so the list shows only the latest result and nothing
        // is appended.
        SbmIncomeAdapter adapter = new SbmIncomeAdapter(this, orderVo);
        incomeList.setAdapter(adapter);
    }
}
