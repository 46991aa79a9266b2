/*
 * Shows card kinds for either a clerk's shop or the app owner through CardShelfPresenter. It
 * switches between a list and an add-card layout depending on whether any kinds come back. The
 * same load runs on every resume, on pull-to-refresh, on onNoData and whenever an OpenCardInfo
 * event is posted on the EventBus. That load uses the shop number for clerks, the owner number
 * otherwise, and the fixed "DOWN" argument. The fragment registers in onCreate and unregisters in
 * onDestroy, so the subscription spans the whole fragment lifetime, not just the view's.
 */
package com.rennelio.customer.rouleau.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.adapter.OffCardAdapter;
import com.rennelio.customer.rouleau.domain.BumpListInfo;
import com.rennelio.customer.rouleau.domain.CardKindInfo;
import com.rennelio.customer.rouleau.domain.DepositcardInfo;
import com.rennelio.customer.rouleau.domain.OpenCardInfo;
import com.rennelio.customer.rouleau.presenter.CardShelfPresenter;
import com.rennelio.customer.rouleau.view.BumpCardView;
import com.rennelio.customer.rouleau.view.CardKindPresenter;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardKindFragment extends BaseFragment implements BumpCardView, XRecyclerView.LoadingListener {
    private CardKindPresenter presenter;

    private RelativeLayout listLayout;
    private XRecyclerView recyclerView;
    private OffCardAdapter adapter;
    private RelativeLayout addCardLayout;
    private String cardKindType;
    private boolean isClerk;
    private boolean isOff;
    private String shopNumber;
    private double discount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The fragment must be created with an arguments bundle. isOff and ckType are passed
        // through to OffCardAdapter.
        isOff = getArguments().getBoolean("isOff");
        cardKindType = getArguments().getString("ckType");
        discount = getArguments().getDouble("discount");
        // Clerk mode and the clerk's shop number come from shared preferences rather than from the
        // arguments. The shop number defaults to an empty string.
        shopNumber = PrefsUtils.getStringPref(getActivity(), "Crad_SigShopNumber", "");
        isClerk = PrefsUtils.getBooleanPref(getActivity(), "Crad_Is_Clerk",
                false);
        presenter = new CardShelfPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_off_cardkind, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.lv_card_on);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        listLayout = (RelativeLayout) view.findViewById(R.id.rl_lv);
        addCardLayout = (RelativeLayout) view.findViewById(R.id.rl_card_add);
        showProgress("");

        if (isClerk) {
            //核销员：列表底部不留边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView
                    .getLayoutParams();//取控件当前的布局参数
            layoutParams.bottomMargin = 0;
            recyclerView.setLayoutParams(layoutParams);// 使设置好的布局参数应用到控件
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isClerk) {
            // Reloads on every resume, so coming back from another screen refreshes the list.
            presenter.loadCardKinds(shopNumber, "DOWN");
        } else {
            presenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "DOWN");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCardInfo(OpenCardInfo openCardInfo) {
        if (isClerk) {
            presenter.loadCardKinds(shopNumber, "DOWN");
        } else {
            presenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "DOWN");
        }
    }

    @Override
    public void showCardKinds(List<CardKindInfo.CardKindList> cardKindList) {
        // Null or empty input hides the list and shows the add-card layout, leaving any current
        // adapter in place.
        if (cardKindList == null || cardKindList.size() == 0) {
            listLayout.setVisibility(View.GONE);
            addCardLayout.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.refreshComplete();
        listLayout.setVisibility(View.VISIBLE);
        addCardLayout.setVisibility(View.GONE);
        // Each non-empty load builds a new OffCardAdapter and hands it the presenter, isOff and
        // cardKindType.
        adapter = new OffCardAdapter(getActivity(), cardKindList, presenter, isOff, cardKindType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNoData() {
        // Reloads the list, then posts a DepositcardInfo event so other EventBus subscribers can
        // react.
        if (isClerk) {
            presenter.loadCardKinds(shopNumber, "DOWN");
        } else {
            presenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "DOWN");
        }
        EventBus.getDefault().post(new DepositcardInfo());
    }

    @Override
    public void showBumpCards(List<BumpListInfo.BumpCardKindListBean> cardKinds) {
    }

    @Override
    public void appendBumpCards(List<BumpListInfo.BumpCardKindListBean> cardKinds) {

    }

    @Override
    public void onRefresh() {
        if (isClerk) {
            presenter.loadCardKinds(shopNumber, "DOWN");
        } else {
            presenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "DOWN");
        }
    }

    /**
     * Load-more does nothing here; loadCardKinds takes no page argument.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
