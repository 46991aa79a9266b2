/*
 * Lets the user pick the current shop from a paged list and broadcasts the choice. The initial
 * shops come from the KB_SHOPS extra, and the adapter keeps that same list object. Pages fetched
 * through ShopListPresenter and appended by the adapter are therefore visible here when the chosen
 * shop is read. Confirming saves the selected index in preferences and posts a KBEvent.Shop on
 * EventBus, which SweepCodeVerificationActivity subscribes to.
 */
package com.rennelio.customer.koubei.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.koubei.adapter.ShopListAdapter;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.event.KBEvent;
import com.rennelio.customer.koubei.presenter.ShopListPresenter;
import com.rennelio.customer.koubei.view.ShopListView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectStoresActivity extends DlbBaseActivity implements View.OnClickListener, ShopListView, XRecyclerView.LoadingListener{

    private Button noButton;
    private Button yesButton;
    private XRecyclerView recyclerView;

    private ShopListPresenter presenter;
    private KBShopList shopList;
    private List<KBShopList.KouBeiShopInfoList> shops;
    private ShopListAdapter adapter;
    /**
     * Page number sent to the presenter; it starts at 2 and is raised before each load-more
     * request.
     */
    private int pageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stores);
        setTitleAndReturnRight("选择门店");
        initData();
        initViews();

    }

    private void initViews() {
        recyclerView = (XRecyclerView)findViewById(R.id.xl_shoplist);
        noButton = (Button)findViewById(R.id.bt_shoplist_no);
        yesButton = (Button)findViewById(R.id.bt_shoplist_yes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only loading more is wired up; pull-to-refresh is off and onRefresh does nothing.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new ShopListAdapter(this, shops);
        recyclerView.setAdapter(adapter);
        setOnClickListener(this, noButton, yesButton);
        // Requests page 2 straight away; each later load-more then asks for 3, 4 and so on.
        presenter.listShops(AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(), ""+pageNo);
    }

    private void initData() {
        pageNo = 2;
        presenter = new ShopListPresenter(this);
        shopList = (KBShopList)getIntent().getSerializableExtra("KB_SHOPS");
        shops = shopList.getKouBeiShopInfoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_shoplist_no:
                finish();
                break;
            case R.id.bt_shoplist_yes:
                // ShopListAdapter reads this saved index back as its initial selection the next
                // time the list opens.
                PrefsUtils.putIntPref(this, "KB_SHOP_POSITION", adapter.getSelectedPosition());
                KBEvent.Shop shop = new KBEvent.Shop();
                // shops is the very list the adapter appends to, so an index into any loaded page
                // resolves here.
                shop.shop = shops.get(adapter.getSelectedPosition());
                EventBus.getDefault().post(shop);
                finish();
                break;
            default:
        }
    }

    @Override
    public void showShopList(KBShopList list) {
        // Both completion calls are made so the list stops its loading indicator whichever kind of
        // load was pending.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        adapter.addShops(list);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        pageNo++;
        presenter.listShops(AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(), ""+pageNo);
    }
}
