/*
 * Shows the current owner's bump card kinds as a vertical, paged list with pull-to-refresh and
 * load-more. onCreateView builds the list and asks BumpCardPresenter for page 1. The presenter
 * answers through the BumpCardListView callbacks: showBumpCards puts a new adapter in place, and
 * appendBumpCards adds rows to that adapter. pageIndex is the page counter that all of these
 * share: refresh resets it to 1, while showBumpCards and onLoadMore each move it forward.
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
import com.rennelio.customer.rouleau.view.BumpCardListView;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class BumpCardFragment extends BaseFragment implements BumpCardListView, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private TextView hintText;

    private BumpCardPresenter bumpPresenter;
    private BumpCardAdapter bumpAdapter;

    /**
     * 1-based page number, sent to the presenter as a string. Traced: the first load sends "1",
     * showBumpCards raises it to 2, and the next onLoadMore sends "2" and raises it to 3.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_bumpkind, container,
                false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.lv_card_on);
        hintText = (TextView) view.findViewById(R.id.tv_bumphint);

        recyclerView.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        showProgress("");
        bumpPresenter = new BumpCardPresenter(this);
        // Every request here and below passes the owner number from the application object, the
        // literal "UP" and the page number turned into a string.
        bumpPresenter.loadBumpCardList(DlbApplication.getApplication().getOwnerNum(), "UP", pageIndex + "");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCardKinds(List<CardKindInfo.CardKindList> cardKinds) {

    }

    @Override
    public void onOpenCard() {

    }

    @Override
    public void showBumpCards(List<BumpListInfo.BumpCardKindListBean> cards) {
        hintText.setVisibility(View.GONE);
        // A new adapter is built on each call, so rows appended earlier are dropped. The adapter
        // keeps the given list object itself, not a copy.
        bumpAdapter = new BumpCardAdapter(getActivity(), cards);
        recyclerView.setAdapter(bumpAdapter);
        pageIndex ++;
        // Ends the pull-to-refresh indicator once the first page is in place.
        recyclerView.refreshComplete();
    }

    @Override
    public void appendBumpCards(List<BumpListInfo.BumpCardKindListBean> cards) {
        // bumpAdapter is only created in showBumpCards, so that callback must have run before this
        // one.
        bumpAdapter.addCards(cards);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        bumpPresenter.loadBumpCardList(DlbApplication.getApplication().getOwnerNum(), "UP", pageIndex + "");
    }

    @Override
    public void onLoadMore() {
        // The current page is requested first and the counter is raised afterwards.
        // loadMoreComplete is called at once, without waiting for the presenter's answer, so the
        // footer indicator stops whatever the result.
        bumpPresenter.loadBumpCardList(DlbApplication.getApplication().getOwnerNum(), "UP", pageIndex + "");
        pageIndex ++;
        recyclerView.loadMoreComplete();
    }

    /**
     * Binds each BumpCardKindListBean to a row that shows its discount, name, amount and sales
     * amount.
     */
    private class BumpCardAdapter extends RecyclerView.Adapter<BumpCardAdapter.BumpViewHolder> {
        List<BumpListInfo.BumpCardKindListBean> cards;
        private Context context;

        public BumpCardAdapter(Context context, List<BumpListInfo.BumpCardKindListBean> cards) {
            this.context = context;
            this.cards = cards;
        }

        @Override
        public BumpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.listview_bump_on, null);
            return new BumpViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BumpViewHolder holder, int position) {
            // Labels are added in code. The amount and the sales amount get the 元 suffix, and the
            // discount gets a "折扣:" prefix.
            holder.discountText.setText("折扣:" + cards.get(position).discount);
            holder.nameText.setText(cards.get(position).name);
            holder.amountText.setText(cards.get(position).amount + "元");
            holder.salesText.setText("购买金额:" + cards.get(position).salesAmount + "元");
        }

        public void addCards(List<BumpListInfo.BumpCardKindListBean> cards) {
            // Appends to the same list object that showBumpCards handed over, so that list grows
            // as well. notifyDataSetChanged then redraws every row.
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }



        /**
         * Looks up the four TextViews once for each inflated row. Note that salesText is bound to
         * tv_card_money and amountText to tv_oncard_big.
         */
        class BumpViewHolder extends RecyclerView.ViewHolder {
            TextView salesText;
            TextView discountText;
            TextView amountText;
            TextView nameText;

            public BumpViewHolder(View itemView) {
                super(itemView);
                salesText = (TextView) itemView.findViewById(R.id.tv_card_money);
                discountText = (TextView) itemView.findViewById(R.id.tv_card_dis);
                amountText = (TextView) itemView.findViewById(R.id.tv_oncard_big);
                nameText = (TextView) itemView.findViewById(R.id.tv_card_name);
            }
        }
    }
}
