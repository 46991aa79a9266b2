/*
 * Shows a marketing activity's details and the shops taking part. onCreateView binds the views,
 * reads activityNum from the arguments, and asks one MarketDetailPresenter for the detail and for
 * page "1" of the shop list. The two answers arrive separately, in onMarketDetailLoaded and
 * onMarketShopsLoaded. The detail is passed to the optional listener before it is displayed.
 */
package com.rennelio.customer.rouleau.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.adapter.MarketShopNameAdapter;
import com.rennelio.customer.rouleau.domain.MarketDetailInfo;
import com.rennelio.customer.rouleau.domain.MarketMessage;
import com.rennelio.customer.rouleau.domain.MarketShops;
import com.rennelio.customer.rouleau.presenter.MarketDetailPresenter;
import com.rennelio.customer.rouleau.view.MarketShopsView;
import com.rennelio.customer_df.R;

public class MarketMessageFragment extends BaseFragment implements MarketShopsView {

    private MarketDetailListener listener;
    private String activityNum;
    private TextView marketCount;
    private TextView marketTime;
    private TextView marketRule;
    private TextView marketShops;
    private ListView shopListView;
    private MarketDetailPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_market_message, container, false);
        bindViews(root);
        // Read here rather than in onCreate, so it is taken from the arguments again each time the
        // view is recreated.
        activityNum = getArguments().getString("activityNum");
        presenter = new MarketDetailPresenter(this);
        presenter.loadMarketDetail(activityNum);
        // Only the first page of shops is requested, and the shop count shown is the size of that
        // page's list.
        presenter.loadMarketShops(activityNum, "1");
        return root;
    }

    /**
     * Optional; onMarketDetailLoaded skips the call when no listener is set.
     */
    public void setListener(MarketDetailListener listener) {
        this.listener = listener;
    }

    private void bindViews(View root) {
        marketCount = (TextView) root.findViewById(R.id.market_count);

        marketTime = (TextView) root.findViewById(R.id.market_time);

        marketRule = (TextView) root.findViewById(R.id.market_rule);

        marketShops = (TextView) root.findViewById(R.id.market_shops);
        shopListView = (ListView) root.findViewById(R.id.shop_list);

    }

    @Override
    public void onMarketMessageLoaded(MarketMessage marketMessage) {
    }

    @Override
    public void onMarketShopsLoaded(MarketShops marketShops) {
        // Example: a shopList of 5 entries shows "共5家".
        this.marketShops.setText("共" + marketShops.shopList.size() + "家");
        MarketShopNameAdapter adapter = new MarketShopNameAdapter(marketShops.shopList);
        shopListView.setAdapter(adapter);
    }

    @Override
    public void onMarketDetailLoaded(MarketDetailInfo marketDetailInfo) {
        if (listener != null) listener.onMarketDetail(marketDetailInfo);
        showMarketDetail(marketDetailInfo);
    }

    private void showMarketDetail(MarketDetailInfo info) {
        // Example: totalCount 200 and totalDays 30 show "200张" and "30天". The remark is shown as
        // sent.
        marketCount.setText(info.totalCount + "张");
        marketTime.setText(info.totalDays + "天");
        marketRule.setText(info.remark);
    }

    public interface MarketDetailListener {
        void onMarketDetail(MarketDetailInfo marketDetailInfo);
    }

}
