/*
 * Lists shops in a pull-to-refresh, load-more list and opens OrderListH5Activity for the tapped
 * shop, passing its number and name. ShopListPresenter loads pages of 20 and answers through
 * ShopListView: showShopList replaces the adapter, while appendShopList adds to it. pageIndex is
 * the shared state, reset to 1 on refresh and raised by one on each load more.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.adapter.ShopOrderAdapter;
import com.rennelio.customer.home.bean.ShopListItemVO;
import com.rennelio.customer.home.presenter.ShopListPresenter;
import com.rennelio.customer.home.toast.ShopListView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PosMessageQueue;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class OrderActivity extends DlbBaseActivity implements ShopListView, XRecyclerView.LoadingListener {

    /**
     * Page to request next; starts at 1, so two load-more calls after a refresh ask for pages 2
     * and 3.
     */
    private int pageIndex = 1;
    private ShopListPresenter presenter;
    private ShopOrderAdapter adapter;
    private XRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setTitleAndReturnRight("门店列表");

        initViews();
        presenter = new ShopListPresenter(this);
        presenter.loadShopList(getShopNum(), pageIndex, 20, this);
        PosMessageQueue.getInstance().resendPendingMessages();
    }

    public String getShopNum() {
        // 员工只加载当前门店
        UserInfo userInfo = LoginStorage.getCurrentUser(this);
        ShopInfo shopInfo = LoginStorage.getCurrentShop(this);
        // Non-admin users with a current shop get that shop's number; admins, or anyone without a
        // current shop, get an empty string.
        return (!userInfo.isAdmin() && shopInfo != null) ? shopInfo.getShopNum() : "";
    }

    private void initViews() {
        showProgress("");
        recyclerView = (XRecyclerView) findViewById(R.id.xr_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void showShopList(List<ShopListItemVO> list) {
        // A new adapter per call drops rows from earlier pages, which is what a refresh to page 1
        // needs.
        adapter = new ShopOrderAdapter(this, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnShopClickListener(new ShopOrderAdapter.OnShopClickListener() {
            @Override
            public void onShopClick(ShopListItemVO shopItem) {
                Intent intent=new Intent();
                intent.putExtra("shop_num", shopItem.getShopNum());
                intent.putExtra("shop_name",shopItem.getName());

                intent.setClass(OrderActivity.this, OrderListH5Activity.class);
                startActivity(intent);
            }
        });
        recyclerView.refreshComplete();
    }

    @Override
    public void appendShopList(List<ShopListItemVO> list) {
        // Relies on showShopList having created the adapter first.
        adapter.addShops(list);
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.loadShopList(getShopNum(), pageIndex, 20, this);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        presenter.loadShopList(getShopNum(), pageIndex, 20, this);
    }
}
