/*
 * Shows a settlement list for one product type. createView builds an empty IncomeListAdapter and
 * hides the account section. initData asks HomeBalancePresenter for the list of productType(),
 * whose pages arrive through showIncomeList and appendIncomeList. Subclasses change only
 * productType().
 */
package com.rennelio.customer.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * 储值卡收入的结算明细
 */
public class OffCardFragment extends BaseFragment implements IncomeView {
    private IncomeListAdapter adapter;

    /** 结算明细的产品类型 */
    protected String productType() {
        // Override point: the value returned is passed as is to loadSettleListWithProgress in
        // initData.
        return "CARD";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_list, container, false);
        // The shared layout has an account block that this list does not use.
        view.findViewById(R.id.ll_income_account).setVisibility(View.GONE);
        adapter = new IncomeListAdapter(getContext(), new ArrayList<IncomeInfo.IncomeBean>());
        ((ListView) view.findViewById(R.id.lv_income)).setAdapter(adapter);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is not kept, so nothing else can be asked of it after this load.
        new HomeBalancePresenter(this).loadSettleListWithProgress(productType(), "1");
    }

    @Override
    public void showIncomeList(List<IncomeInfo.IncomeBean> incomeList) {
        adapter.addIncomes(incomeList);
    }

    @Override
    public void appendIncomeList(List<IncomeInfo.IncomeBean> incomeList) {
        // A later page goes through the same addIncomes call as the first.
        adapter.addIncomes(incomeList);
    }

    /**
     * The balance and customer callbacks exist only to satisfy IncomeView; this screen never
     * requests them.
     */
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
