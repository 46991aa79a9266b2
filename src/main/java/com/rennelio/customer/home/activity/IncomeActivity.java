/*
 * Settlement screen that copies four string extras (shop number, balance, bank card number, bank
 * name) from its launch intent into an argument bundle under the same keys, then shows an
 * IncomeFragment with them in the fragment_income container.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.fragment.IncomeFragment;
import com.rennelio.customer_df.R;

public class IncomeActivity extends DlbBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitleAndReturnRight("结算");
        //转换需要的数据
        String shopNum=getIntent().getStringExtra("PratIncomeFragment_num");
        String bankCardNo=getIntent().getStringExtra("PratIncomeFragment_bankCardNo");
        String amount=getIntent().getStringExtra("PratIncomeFragment_balance");
        String bankName=getIntent().getStringExtra("PratIncomeFragment_bankName");
        IncomeFragment incomeFragment=new IncomeFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("PratIncomeFragment_num",shopNum);
        bundle.putSerializable("PratIncomeFragment_balance",amount);
        bundle.putSerializable("PratIncomeFragment_bankCardNo",bankCardNo);
        bundle.putSerializable("PratIncomeFragment_bankName",bankName);
        incomeFragment.setArguments(bundle);
        // replace swaps out whatever the container holds, so only this fragment is shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_income, incomeFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
