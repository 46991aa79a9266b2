/*
 * Settlement screen on IncomeActivity's layout and title that shows an IncomeSettlementFragment
 * with an empty argument bundle, so the fragment gets no shop or bank data from this activity.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.fragment.IncomeSettlementFragment;
import com.rennelio.customer_df.R;

public class IncomeActivity2 extends DlbBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitleAndReturnRight("结算");
        IncomeSettlementFragment fragment=new IncomeSettlementFragment();
        Bundle bundle=new Bundle();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_income, fragment).commit();
    }
}
