/*
 * Lists the owner's bump card kinds in an XRecyclerView. It pages through BumpCardPresenter with
 * the owner number, the fixed "DOWN" argument and the page number as a string. onCreateView shows
 * progress and requests page 1. The presenter answers with showBumpCards, which installs a fresh
 * adapter, or with appendBumpCards, which adds rows to the current one. Pull-to-refresh resets
 * page to 1, and load-more requests the current page; page is the only state shared between these
 * callbacks.
 */
package com.rennelio.customer.rouleau.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.rouleau.domain.BumpListInfo;
import com.rennelio.customer.rouleau.domain.CardKindInfo;
import com.rennelio.customer.rouleau.presenter.BumpCardPresenter;
import com.rennelio.customer.rouleau.view.BumpCardView;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class BumpKindFragment extends BaseFragment implements BumpCardView, XRecyclerView.LoadingListener {
    private BumpCardPresenter presenter;

    private XRecyclerView recyclerView;
    private BumpKindAdapter adapter;
    private TextView hintText;
    /**
     * Next page to request, starting at 1. showBumpCards and onLoadMore each advance it by one,
     * and onRefresh resets it. Example: the first load requests 1 and showBumpCards sets 2; the
     * next load-more then requests 2 and sets 3.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_off_bumpkind, container, false);
        hintText=(TextView)view.findViewById(R.id.tv_bumphint);
        recyclerView = (XRecyclerView) view.findViewById(R.id.lv_card_on);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(this);
        showProgress("");
        presenter = new BumpCardPresenter(this);
        // Requests the first page. The presenter must be created before this call, and the views
        // above must be bound before its callbacks arrive.
        presenter.loadBumpCards(DlbApplication.getApplication().getOwnerNum(), "DOWN", page + "");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCardKinds(List<CardKindInfo.CardKindList> cardKindList) {
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void showBumpCards(List<BumpListInfo.BumpCardKindListBean> cardKinds) {
        // Replaces any existing adapter with one built over the passed list, so a refresh discards
        // previously appended rows. It also stops the pull-to-refresh indicator.
        hintText.setVisibility(View.GONE);
        adapter = new BumpKindAdapter(getActivity(), cardKinds);
        recyclerView.setAdapter(adapter);
        page++;
        recyclerView.refreshComplete();
    }

    @Override
    public void appendBumpCards(List<BumpListInfo.BumpCardKindListBean> cardKinds) {
        // Requires showBumpCards to have run first, because adapter is only created there.
        adapter.addItems(cardKinds);
    }


    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadBumpCards(DlbApplication.getApplication().getOwnerNum(), "DOWN", page + "");
    }

    @Override
    public void onLoadMore() {
        // The request is sent with the current page. The page is then advanced and the load-more
        // indicator cleared right away, without waiting for the response.
        presenter.loadBumpCards(DlbApplication.getApplication().getOwnerNum(), "DOWN", page + "");
        page++;
        recyclerView.loadMoreComplete();
    }

    private class BumpKindAdapter extends RecyclerView.Adapter<BumpKindAdapter.BumpKindViewHolder> {
        List<BumpListInfo.BumpCardKindListBean> items;
        private Context context;

        public BumpKindAdapter(Context context, List<BumpListInfo.BumpCardKindListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public BumpKindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BumpKindViewHolder(View.inflate(context, R.layout.listview_bump_off, null));
        }

        @Override
        public void onBindViewHolder(final BumpKindViewHolder holder, int position) {
            // Example: a bean with discount 8.5, amount 50 and salesAmount 40 shows "折扣:8.5",
            // "50元" and "购买金额:40元". The name is shown as is.
            holder.discountView.setText("折扣:" + items.get(position).discount);
            holder.nameView.setText(items.get(position).name);
            holder.amountView.setText(items.get(position).amount + "元");
            holder.salesView.setText("购买金额:" + items.get(position).salesAmount + "元");
        }

        public void addItems(List<BumpListInfo.BumpCardKindListBean> items) {
            // Appends into the same list object that was passed to the constructor, so the
            // caller's list grows too. Every row is then redrawn.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class BumpKindViewHolder extends RecyclerView.ViewHolder {
            TextView discountView;
            TextView nameView;
            TextView salesView;
            TextView amountView;

            public BumpKindViewHolder(View bump_off) {
                super(bump_off);
                salesView = ((TextView) bump_off.findViewById(R.id.tv_card_money));
                discountView = ((TextView) bump_off.findViewById(R.id.tv_card_dis));
                amountView = ((TextView) bump_off.findViewById(R.id.tv_oncard_big));
                nameView = ((TextView) bump_off.findViewById(R.id.tv_card_name));
            }
        }
    }

}
