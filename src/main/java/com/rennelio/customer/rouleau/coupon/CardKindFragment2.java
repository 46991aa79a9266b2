/*
 * Shows the card kinds on the shelf for either a clerk's shop or the owner, with pull-to-refresh
 * only. onCreate reads the fragment arguments and the saved preferences and creates a
 * CardShelfPresenter. The list is requested again on every onResume, on refresh, on each
 * DepositcardInfo event and after onOpenCard. Each request sends the saved shop number when
 * isClerk is set and the owner number otherwise. showCardKinds then switches between the list
 * layout and the empty layout. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.rennelio.customer.rouleau.coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.adapter.OnCardAdapter;
import com.rennelio.customer.rouleau.domain.BumpListInfo;
import com.rennelio.customer.rouleau.domain.CardKindInfo;
import com.rennelio.customer.rouleau.domain.DepositcardInfo;
import com.rennelio.customer.rouleau.domain.OpenCardInfo;
import com.rennelio.customer.rouleau.presenter.CardShelfPresenter;
import com.rennelio.customer.rouleau.view.BumpCardListView;
import com.rennelio.customer.rouleau.view.CardKindPresenter;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardKindFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BumpCardListView, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;

    private RelativeLayout listLayout;
    private RelativeLayout emptyLayout;

    private CardKindPresenter cardPresenter;

    private boolean isOff;
    private String cardType;
    private double discount;

    /**
     * Read from preferences with defaults of "" and false. Together they pick which number every
     * load request sends.
     */
    private String shopNumber;
    private boolean isClerk;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // fragment instance does.
        EventBus.getDefault().register(this);

        // getArguments() must not be null. Missing keys come back as false, null and 0.0.
        isOff = getArguments().getBoolean("isOff");
        cardType = getArguments().getString("ckType");
        discount = getArguments().getDouble("discount");
        shopNumber = PrefsUtils.getStringPref(getActivity(), "Crad_SigShopNumber", "");
        isClerk = PrefsUtils.getBooleanPref(getActivity(), "Crad_Is_Clerk", false);

        // The presenter exists before any view does. Loading only starts in onResume or on
        // refresh, both of which run after onCreateView has assigned the views.
        cardPresenter = new CardShelfPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_cardkind, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.lv_card_on);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(this);
        // Only pull-to-refresh is active, and onLoadMore is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_card_add);
        listLayout = (RelativeLayout) view.findViewById(R.id.rl_card_list);

        showProgress("");

        if (isClerk) {
            // The cast requires the list's parent to be a RelativeLayout. Clerks get a bottom
            // margin of zero.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.bottomMargin = 0;
            recyclerView.setLayoutParams(lp);
        }

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositcardInfo(DepositcardInfo info) {
        if (isClerk) {
            cardPresenter.loadCardKinds(shopNumber, "UP");
        } else {
            cardPresenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "UP");
        }
    }

    @Override
    public void showCardKinds(List<CardKindInfo.CardKindList> cardKinds) {
        // A null or empty result hides the list layout and shows the empty layout instead.
        if (cardKinds == null || cardKinds.size() == 0) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.refreshComplete();
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // A new adapter is made on every load. It is given the presenter, isOff and cardType.
            OnCardAdapter cardAdapter = new OnCardAdapter(getActivity(), cardKinds, cardPresenter, isOff, cardType);
            recyclerView.setAdapter(cardAdapter);
        }
    }

    @Override
    public void onOpenCard() {
        if (isClerk) {
            cardPresenter.loadCardKinds(shopNumber, "UP");
        } else {
            cardPresenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "UP");
        }
        // The list is reloaded first. Then OpenCardInfo is posted so that other EventBus
        // subscribers learn a card was opened.
        EventBus.getDefault().post(new OpenCardInfo());
    }

    @Override
    public void showBumpCards(List<BumpListInfo.BumpCardKindListBean> cardKinds) {

    }

    @Override
    public void appendBumpCards(List<BumpListInfo.BumpCardKindListBean> cardKinds) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and every time the fragment becomes visible again, so the list
        // reloads each time.
        if (isClerk) {
            cardPresenter.loadCardKinds(shopNumber, "UP");
        } else {
            cardPresenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "UP");
        }
    }

    @Override
    public void onRefresh() {
        if (isClerk) {
            cardPresenter.loadCardKinds(shopNumber, "UP");
        } else {
            cardPresenter.loadCardKinds(DlbApplication.getApplication().getOwnerNum(), "UP");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
