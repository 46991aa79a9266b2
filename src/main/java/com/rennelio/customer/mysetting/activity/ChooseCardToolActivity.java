/*
 * Shows the machines bound to one shop as a list and opens the payment-code screen for the tapped
 * entry. onCreate reads the current user and the shop passed as the "login_shop" extra. It then
 * asks MachineNotifyPresenter for that shop's bound machines and builds the list, whose header
 * holds the shop name and an empty-state label. Results arrive through showBindList, which
 * replaces both the adapter contents and bindList. onItemClick reads bindList, so the two must
 * stay in step.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.adapter.CardToolAdapter;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.mysetting.presenter.MachineNotifyPresenter;
import com.rennelio.customer.mysetting.view.MachineBindListView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseCardToolActivity extends DlbBaseActivity
        implements AdapterView.OnItemClickListener, MachineBindListView {

    /**
     * Holds the last list delivered by showBindList; row clicks index into it, so it must always
     * match what the adapter shows.
     */
    List<MachineNotifyVO.BindList> bindList;
    TextView shopNameView, machineExistView;
    CardToolAdapter cardAdapter;
    ListView cardListView;
    MachineNotifyPresenter cardPresenter;
    ShopInfo shopInfo;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_card_tool);
        setTitleAndReturnRight("收款二维码");
        // Must run first, because initPresenter and initViews both read shopInfo, and shopInfo is
        // set only when the intent carries a "login_shop" extra.
        loadUserAndShop();
        initPresenter();
        initViews();
    }



    private void initViews() {
        cardListView = (ListView) findViewById(R.id.list_card);
        cardAdapter = new CardToolAdapter(this, R.layout.listview_tool_item_check);
        bindList = new ArrayList<>();
        cardAdapter.addAll(bindList);
        View head = getLayoutInflater().inflate(R.layout.layout_head_card_tool, null);
        shopNameView = (TextView) head.findViewById(R.id.shop_name_card);
        machineExistView = (TextView) head.findViewById(R.id.tv_machine_exist);
        shopNameView.setText(shopInfo.getShopName());
        // The header becomes list position 0, which shifts every machine row down by one.
        cardListView.addHeaderView(head);
        cardListView.setOnItemClickListener(this);
        shopNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shop name closes this screen only for an admin user; a null user or
                // a non-admin tap is ignored.
                if(userInfo != null && userInfo.isAdmin()){
                    finish();
                }
            }
        });
        cardListView.setAdapter(cardAdapter);

        cardListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (cardListView == null || cardListView.getChildCount() <= 0) {
                    return;
                }

            }
        });

    }

    private void loadUserAndShop(){
        userInfo = LoginStorage.getCurrentUser(getApplicationContext());
        Serializable login_shop = getIntent().getSerializableExtra("login_shop");
        if (login_shop != null) {
            shopInfo = (ShopInfo) login_shop;
        }

    }

    private void initPresenter() {
        cardPresenter = new MachineNotifyPresenter(this);
        cardPresenter.loadBoundMachines(shopInfo.getShopNum());
    }


    @Override
    public void showBindList(List<MachineNotifyVO.BindList> list) {
        // An empty list reveals the no-machine label in the header and any other size hides it
        // again, so repeated deliveries switch it correctly.
        if(list.size() == 0){
            machineExistView.setVisibility(View.VISIBLE);
        }else {
            machineExistView.setVisibility(View.GONE);
        }
        cardAdapter.clear();
        // The field is swapped for the delivered list so that onItemClick looks up the same
        // entries the adapter now shows.
        bindList = list;
        cardAdapter.addAll(list);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view added in initViews, so it opens nothing. Rows start at 1,
        // hence position-1 below: a tap at position 3 reads bindList.get(2).
        if (position == 0) {
            return;
        }

        Intent intent = new Intent(ChooseCardToolActivity.this, PaymentCodeActivity.class);
        intent.putExtra("tool_num",bindList.get(position-1).getSerialNum());
        intent.putExtra("tool_name",shopInfo.getShopName());
        intent.putExtra("tool_machine",bindList.get(position-1).getMachineNum());
        startActivity(intent);

    }

}
