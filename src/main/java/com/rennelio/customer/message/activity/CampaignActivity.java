/*
 * Shows a paged, pull-to-refresh list of campaigns: onCreate asks CampaignPresenter for page 1,
 * and the presenter answers through showCampaigns. The page counter is shared by the load calls
 * and showCampaigns: each delivered page increments it, onLoadMore requests its current value and
 * onRefresh resets it to 1. A first or refreshed page builds a new CampaignAdapter, while later
 * pages are appended to it. Tapping a campaign reports its read state through the presenter and
 * opens BannerInfoActivity with the campaign's name and link.
 */
package com.rennelio.customer.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.activity.BannerInfoActivity;
import com.rennelio.customer.message.adapter.CampaignAdapter;
import com.rennelio.customer.message.bean.ActivityListVO;
import com.rennelio.customer.message.presenter.CampaignPresenter;
import com.rennelio.customer.message.view.CampaignView;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CampaignActivity extends DlbBaseActivity implements CampaignView, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private CampaignPresenter presenter;
    private CampaignAdapter adapter;
    /**
     * Number of the next page to request, sent as a string; starts at 1 and rises by one for each
     * delivered page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        setTitleAndReturnRight("活动");
        initRecyclerView();
        presenter = new CampaignPresenter(this);
        presenter.loadCampaigns("" + page);
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.rv_campaign);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void showCampaigns(ActivityListVO data, boolean isMore) {
        // isMore false means a first or refreshed page, so the adapter is rebuilt; true appends,
        // which needs the adapter made by an earlier call.
        if (isMore) {
            adapter.appendCampaigns(data.activityResultList);
        } else {
            adapter = new CampaignAdapter(this, data.activityResultList);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new CampaignAdapter.OnCampaignClickListener() {

                @Override
                public void onCampaignClick(ActivityListVO.ActivityResultList campaign) {
                    // The read state is reported before the detail screen opens, using the
                    // campaign's advertiseActivityNum.
                    presenter.updateReadState(campaign.advertiseActivityNum, "false");
                    Intent intent = new Intent(CampaignActivity.this, BannerInfoActivity.class);
                    intent.putExtra("NAME", campaign.name);
                    intent.putExtra("URL", campaign.linkUrl);
                    startActivity(intent);
                }
            });
        }
        // Incremented after every delivered page, e.g. once page 1 arrives page becomes 2, so the
        // next onLoadMore requests "2".
        page++;
        // Both spinners are stopped because the same callback answers a refresh as well as a
        // load-more.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    // 刷新
    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadCampaigns("" + page);
    }

    //加载下一页数据
    @Override
    public void onLoadMore() {
        presenter.loadCampaigns("" + page);
    }
}
