/*
 * Shows grant and use statistics for one marketing activity in eight text views, with today's
 * figures and totals side by side. The activity number is read from the arguments in onCreate.
 * Each time the view is created, a MarketDetailPresenter asks for the market message with that
 * number. The result comes back in onMarketMessageLoaded, which first hands it to the optional
 * listener and then fills the views. Of the three MarketShopsView callbacks, only that one has a
 * body.
 */
package com.rennelio.customer.rouleau.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.domain.MarketDetailInfo;
import com.rennelio.customer.rouleau.domain.MarketMessage;
import com.rennelio.customer.rouleau.domain.MarketShops;
import com.rennelio.customer.rouleau.presenter.MarketDetailPresenter;
import com.rennelio.customer.rouleau.view.MarketShopsView;
import com.rennelio.customer_df.R;

public class MarketDataFragment extends BaseFragment implements MarketShopsView {
    /**
     * Optional and set through setListener. A null listener is simply skipped.
     */
    private MarketDataListener listener;
    private String activityNum;

    private TextView todayGrantCount;
    private TextView totalGrantCount;
    private TextView todayGrantMoney;
    private TextView totalGrantMoney;

    private TextView todayUseCount;
    private TextView totalUseCount;
    private TextView todayUseMoney;
    private TextView totalUseMoney;

    private MarketDetailPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle. A missing activityNum key yields null, which is passed to
        // the presenter as is.
        activityNum = getArguments().getString("activityNum");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_market_data, container, false);
        // The views are bound before the request is made, so the callback can fill them.
        bindViews(root);
        presenter = new MarketDetailPresenter(this);
        presenter.loadMarketMessage(activityNum);
        return root;
    }

    public void setListener(MarketDataListener listener) {
        this.listener = listener;
    }

    private void bindViews(View root) {
        // Ids without a trailing s hold today's figures, and ids ending in s hold the totals.
        todayGrantCount = (TextView) root.findViewById(R.id.grant_count);
        todayGrantMoney = (TextView) root.findViewById(R.id.grant_money);
        todayUseCount = (TextView) root.findViewById(R.id.use_count);
        todayUseMoney = (TextView) root.findViewById(R.id.use_money);

        totalGrantCount = (TextView) root.findViewById(R.id.grant_counts);
        totalGrantMoney = (TextView) root.findViewById(R.id.grant_moneys);
        totalUseCount = (TextView) root.findViewById(R.id.use_counts);
        totalUseMoney = (TextView) root.findViewById(R.id.use_moneys);

    }

    @Override
    public void onMarketMessageLoaded(MarketMessage marketMessage) {
        if (listener != null) listener.onMarketMessage(marketMessage);
        showMessage(marketMessage);
    }

    @Override
    public void onMarketShopsLoaded(MarketShops marketShops) {
    }

    @Override
    public void onMarketDetailLoaded(MarketDetailInfo marketDetailInfo) {

    }

    private void showMessage(MarketMessage marketMessage) {
        // Counts get the suffix 张 and amounts get 元. For example, todayAcceptCount 3 and
        // todayAcceptAmount 120.5 show "3张" and "120.5元". Both nested statistic objects must be
        // non-null.
        todayGrantCount.setText(marketMessage.commercialVoucherAcceptStatisticVO.todayAcceptCount + "张");
        totalGrantCount.setText(marketMessage.commercialVoucherAcceptStatisticVO.totalAcceptCount + "张");
        todayGrantMoney.setText(marketMessage.commercialVoucherAcceptStatisticVO.todayAcceptAmount + "元");
        totalGrantMoney.setText(marketMessage.commercialVoucherAcceptStatisticVO.totalAcceptAmount + "元");

        todayUseCount.setText(marketMessage.commercialVoucherUseStatisticVO.todayUseCount + "张");
        totalUseCount.setText(marketMessage.commercialVoucherUseStatisticVO.totalUseCount + "张");
        todayUseMoney.setText(marketMessage.commercialVoucherUseStatisticVO.todayUseAmount + "元");
        totalUseMoney.setText(marketMessage.commercialVoucherUseStatisticVO.totalUseAmount + "元");

    }

    public interface MarketDataListener {
        void onMarketMessage(MarketMessage marketMessage);
    }
}
