/*
 * Builds the settlement screen: an account balance with withdraw and send-back buttons, a list of
 * sub-accounts, and one combined list holding shop balances, a settlement-account header and
 * income records. createView must run before initData, because the presenter callbacks write
 * straight into the views and adapter it creates. initData asks HomeBalancePresenter for the
 * balance, shop balances, customer, settlement list and account list. Each answer comes back
 * through an IncomeView or AccountListCallback method and lands in a view. Taps on an income row,
 * a sub-account or a button start another activity.
 */
package com.rennelio.customer.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.home.activity.CrossSectionDetailActivity;
import com.rennelio.customer.home.activity.IncomeActivity;
import com.rennelio.customer.home.activity.SendBackMoneyActivity;
import com.rennelio.customer.home.activity.WithdrawDepositActivity;
import com.rennelio.customer.home.adapter.AccountAdapter;
import com.rennelio.customer.home.adapter.ShopBalanceAdapter;
import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer.home.bean.ShopBanlanceListVO;
import com.rennelio.customer.home.presenter.HomeBalancePresenter;
import com.rennelio.customer.home.toast.AccountListCallback;
import com.rennelio.customer.home.toast.IncomeView;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 结算: 账户余额 (提现, 返现), 子账户, 各店铺余额, 结算账户, 收入明细; 点击一条收入查看该周期的费率详情, 点击子账户查看其收入
 */
public class IncomeSettlementFragment extends BaseFragment implements IncomeView, ShopBalanceAdapter.OnIncomeItemClickListener,
        AccountListCallback, AccountAdapter.OnAccountClickListener, View.OnClickListener {
    private TextView balanceText;
    private RecyclerView accountList;
    private ShopBalanceAdapter adapter;
    /**
     * Kept in a field for the IncomeView loads; the account-list presenter made in initData is not
     * kept.
     */
    private HomeBalancePresenter presenter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_settlement, container, false);
        balanceText = (TextView) view.findViewById(R.id.tv_income_balance);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_income_settlement);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // One adapter carries shop balances, incomes and the header, so every callback below feeds
        // this same instance.
        adapter = new ShopBalanceAdapter(getContext());
        adapter.setOnIncomeItemClickListener(this);
        list.setAdapter(adapter);
        accountList = (RecyclerView) view.findViewById(R.id.rv_income_accounts);
        // This list gets an adapter only when showAccountList receives a model; until then it
        // shows nothing.
        accountList.setLayoutManager(new LinearLayoutManager(getContext()));
        setOnClickListeners(this, view.findViewById(R.id.tv_income_withdraw), view.findViewById(R.id.tv_income_send_back));
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The owner number from the application is the key for every load below.
        String ownerNum = DlbApplication.getApplication().getOwnerNum();
        presenter = new HomeBalancePresenter((IncomeView) this);
        presenter.loadAccountMoney(ownerNum);
        presenter.loadShopBalance(ownerNum, true);
        presenter.loadCustomerInfo(ownerNum);
        presenter.loadSettleListWithProgress("", "1");
        // A second presenter is made so the account list reports to the AccountListCallback side
        // of this fragment; the casts choose which interface each presenter receives.
        new HomeBalancePresenter((AccountListCallback) this).loadAccountList(ownerNum, "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_income_withdraw:
                startActivity(new Intent(getContext(), WithdrawDepositActivity.class));
                break;
            case R.id.tv_income_send_back:
                startActivity(new Intent(getContext(), SendBackMoneyActivity.class));
                break;
        }
    }

    @Override
    public void showAccountList(AccountListVo model) {
        // A null model keeps whatever adapter was set before; a non-null one replaces it with a
        // fresh AccountAdapter.
        if (model != null) {
            AccountAdapter accountAdapter = new AccountAdapter(getContext(), model);
            accountAdapter.setOnAccountClickListener(this);
            accountList.setAdapter(accountAdapter);
        }
    }

    @Override
    public void showAccountDetail(AccountListVo model) {
    }

    @Override
    public void onAccountClick(AccountListVo.SubAccountsBean account) {
        Intent intent = new Intent(getContext(), IncomeActivity.class);
        // The receiving activity must read these exact key strings; a renamed key silently yields
        // no value there.
        intent.putExtra("PratIncomeFragment_num", account.subCustomerNum);
        intent.putExtra("PratIncomeFragment_balance", account.balance);
        intent.putExtra("PratIncomeFragment_bankCardNo", account.bankCardNo);
        intent.putExtra("PratIncomeFragment_bankName", account.bankName);
        startActivity(intent);
    }

    @Override
    public void showBalanceList(ShopBanlanceListVO balanceVO) {
        // Both the wrapper and its list may be null; in either case nothing is added.
        if (balanceVO != null && balanceVO.shopBanlanceList != null) {
            adapter.addShopBalances(balanceVO.shopBanlanceList);
        }
    }

    @Override
    public void showIncomeList(List<IncomeInfo.IncomeBean> incomeList) {
        adapter.addIncomes(incomeList);
    }

    @Override
    public void appendIncomeList(List<IncomeInfo.IncomeBean> incomeList) {
        // A null page is skipped and the list stays as it is.
        if (incomeList != null) {
            adapter.addIncomes(incomeList);
        }
    }

    @Override
    public void showMessage(String balance) {
        // The balance arrives as ready text and is shown unchanged.
        balanceText.setText(balance);
    }

    @Override
    public void showCustomer(CustomerVO customer) {
        // The settlement account's holder name and number become the header of the combined list.
        adapter.setHeader(customer.bankAccountName, customer.bankAccountNum);
    }

    @Override
    public void onItemClick(List<IncomeInfo.IncomeBean> incomeBeans, int position) {
        // 列表按时间倒序: 本次结算的周期从上一次 (下一条) 结算开始
        Bundle time = new Bundle();
        String after = incomeBeans.get(position).createTime;
        // Example with three records, newest first: tapping position 0 sends before = record 1's
        // time and after = record 0's time. Tapping position 2, the oldest, finds no earlier
        // record, so before and after are both its own time.
        time.putString("before", position + 1 < incomeBeans.size() ? incomeBeans.get(position + 1).createTime : after);
        time.putString("after", after);
        Intent intent = new Intent(getContext(), CrossSectionDetailActivity.class);
        intent.putExtra("time", time);
        startActivity(intent);
    }
}
