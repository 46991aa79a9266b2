/*
 * Lists the merchant's campaigns in two groups, ongoing and ended, inside an XRecyclerView.
 * Loading is chained: initViews asks the presenter for ongoing items, onOngoingLoaded then asks
 * for page pageNum of ended items, and onEndedLoaded builds the adapter from both lists. Later
 * pages come through onLoadMore and onMoreLoaded, which append ended items only. Tapping an item
 * opens MarketNameActivity for that campaign, and both create controls replace this screen with
 * CreateMarketingActivity.
 */
package com.rennelio.customer.rouleau.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.adapter.MarketGrantAdapter;
import com.rennelio.customer.rouleau.presenter.MarketItemPresenter;
import com.rennelio.customer.rouleau.domain.MarketItemVo;
import com.rennelio.customer.rouleau.view.MarketItemView;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GrantHistoryActivity extends DlbBaseActivity implements View.OnClickListener, MarketGrantAdapter.GrantClickListener, MarketItemView, XRecyclerView.LoadingListener {

    private XRecyclerView historyList;
    private RelativeLayout emptyLayout;
    private RelativeLayout couponListLayout;
    private Button createButton;

    private MarketItemPresenter presenter;
    private String ownerNum;
    private MarketGrantAdapter historyAdapter;
    /**
     * Both lists start empty, so a null response still leaves a usable list. They are filled once
     * by the initial chain and then handed to the adapter.
     */
    private List<MarketItemVo.MarketItemBean> ongoingList = new ArrayList<MarketItemVo.MarketItemBean>();
    private List<MarketItemVo.MarketItemBean> endedList = new ArrayList<MarketItemVo.MarketItemBean>();
    /**
     * Page number for ended items. It is 1 for the first ended request, and onLoadMore raises it
     * before each further request.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_history);
        setTitleAndReturnRight("发放历史");

        presenter = new MarketItemPresenter(this);
        ownerNum = DlbApplication.getApplication().getOwnerNum();
        DlbApplication.getApplication().addFinish(this);

        initViews();
    }


    private void initViews() {
        historyList = (XRecyclerView) findViewById(R.id.xRe_market);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setPullRefreshEnabled(false);

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_card_add);
        couponListLayout = (RelativeLayout) findViewById(R.id.all_coupon_list);
        createButton = (Button) findViewById(R.id.bt_create_maket);

        historyList.setLoadingListener(this);
        showProgress("");
        // The progress shown here is hidden only in onEndedLoaded, so it stays up until both
        // chained requests have answered.
        presenter.loadValidMarketItem(ownerNum, "1");
        setOnClickListener(this, couponListLayout, createButton);
    }


    private void showList() {
        // The empty layout appears only when both lists are empty. If only the ongoing list is
        // empty, the list is still shown and the create button is also made visible.
        if (ongoingList.size() == 0 && endedList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (ongoingList.size() == 0) {
                createButton.setVisibility(View.VISIBLE);
            }
            // The adapter is built here only once, because showList is called from onEndedLoaded
            // alone.
            historyAdapter = new MarketGrantAdapter(this, ongoingList, endedList);
            historyList.setAdapter(historyAdapter);
            historyAdapter.setListener(this);
        }
    }

    @Override
    public void onGrantSelected(boolean isOver, MarketItemVo.MarketItemBean market) {
        Intent intent = new Intent(this, MarketNameActivity.class);
        intent.putExtra("Market_Is_over", isOver);
        intent.putExtra("Market_ActivityNum", market.activityNum);
        intent.putExtra("Market_Name", market.name);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_create_maket:
            case R.id.all_coupon_list:
                startActivity(new Intent(this, CreateMarketingActivity.class));
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onOngoingLoaded(MarketItemVo marketItemVo) {
        if (marketItemVo != null) {
            // A null response counts as no items. The ended request is sent either way, so the
            // chain still reaches showList.
            ongoingList.addAll(marketItemVo.activityList);
        }
        presenter.loadExpiredMarketItem(ownerNum, String.valueOf(pageNum));
    }

    @Override
    public void onEndedLoaded(MarketItemVo marketItemVo) {
        hideProgress();
        if (marketItemVo != null) {
            endedList.addAll(marketItemVo.activityList);
        }
        showList();
    }

    @Override
    public void onMoreLoaded(MarketItemVo marketItemVo) {
        hideProgress();
        historyList.loadMoreComplete();
        if (marketItemVo != null) {
            // Further pages are appended to the adapter's ended items only. A null result shows a
            // no-more-data toast instead.
            historyAdapter.addEndedItems(marketItemVo.activityList);
        } else {
            showToastInfo("暂无更多数据");
        }
    }

    /**
     * Pull-to-refresh is disabled in initViews, so this callback does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        showProgress("");
        // Example: the first ended load used page 1, so the first load-more requests page 2, the
        // next one page 3.
        pageNum++;
        presenter.loadExpiredMarketItem(ownerNum, String.valueOf(pageNum));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This activity was passed to addFinish in onCreate, and the application's colseActivity
        // is called here when it is destroyed.
        DlbApplication.getApplication().colseActivity();
    }
}
