/*
 * Shows one sub-account. createView fills the balance and bank text from the fragment arguments
 * and attaches an empty income list. initData then asks HomeBalancePresenter for the first page of
 * settlement records for the sub-account number. Of the IncomeView callbacks, only the two
 * income-list ones act, and both add rows to the adapter.
 */
package com.rennelio.customer.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.base.BaseFragment;
import com.rennelio.customer.home.adapter.IncomeListAdapter;
import com.rennelio.customer.home.bean.ShopBanlanceListVO;
import com.rennelio.customer.home.presenter.HomeBalancePresenter;
import com.rennelio.customer.home.toast.IncomeView;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.rouleau.domain.IncomeInfo;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账户 (分店) 的余额、结算卡与收入明细; 参数 PratIncomeFragment_num/balance/bankCardNo/bankName
 */
public class IncomeFragment extends BaseFragment implements IncomeView {
    private IncomeListAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_list, container, false);
        // The arguments are required; a missing string key yields null, which the concatenation
        // prints as the text null.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_income_balance)).setText(args.getString("PratIncomeFragment_balance") + "元");
        ((TextView) view.findViewById(R.id.tv_income_bank)).setText(args.getString("PratIncomeFragment_bankName") + " " + args.getString("PratIncomeFragment_bankCardNo"));
        // Starts empty, and rows arrive later through the income callbacks, which need this
        // adapter to exist before they run.
        adapter = new IncomeListAdapter(getContext(), new ArrayList<IncomeInfo.IncomeBean>());
        ((ListView) view.findViewById(R.id.lv_income)).setAdapter(adapter);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Page "1" asks for the first page; the presenter is not kept, so nothing here loads
        // further pages.
        new HomeBalancePresenter(this).loadSettleList(getArguments().getString("PratIncomeFragment_num"), "1");
    }

    @Override
    public void showIncomeList(List<IncomeInfo.IncomeBean> incomeList) {
        adapter.addIncomes(incomeList);
    }

    @Override
    public void appendIncomeList(List<IncomeInfo.IncomeBean> incomeList) {
        // Appends in the same way as showIncomeList, since both pass the rows to addIncomes.
        adapter.addIncomes(incomeList);
    }

    @Override
    public void showBalanceList(ShopBanlanceListVO balanceVO) {
    }

    @Override
    public void showMessage(String balance) {
    }

    @Override
    public void showCustomer(CustomerVO customer) {
    }
}
