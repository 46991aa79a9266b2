/*
 * Shows a fee summary and a date grid for the period passed in the "time" bundle. initData formats
 * the "before" and "after" values as dates, binds the views and sends the query. showGroupQuery
 * fills the three amounts and lays the returned dates out three per row.
 */
package com.rennelio.customer.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.adapter.TimeAdapter;
import com.rennelio.customer.home.presenter.GroupQueryPresenter;
import com.rennelio.customer.home.toast.GroupQueryView;
import com.rennelio.customer.rouleau.domain.GroupQueryInfo;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer_df.R;

/**
 * 跨周期费率详情
 */
public class CrossSectionDetailActivity extends DlbBaseActivity implements GroupQueryView {
    private RecyclerView detailList;

    TextView fixedFeeText;
    TextView amountText;
    TextView endAmountText;

    private GroupQueryPresenter crossSectionPresenter;

    private String beginDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_section_detail);
        setTitleAndReturnRight("");
        initData();
    }

    private void queryDetail(){
        crossSectionPresenter = new GroupQueryPresenter(this);
        String account = DlbApplication.getApplication().getOwnerNum();
        // The local names cross over: startTime holds endDate and endTime holds beginDate, so
        // queryGroup gets beginDate as its second argument and endDate as its third.
        String startTime = endDate;
        String endTime = beginDate;

        showProgress("");
        crossSectionPresenter.queryGroup("", endTime, startTime,account);
    }

    private void initTitle() {
        setTitleAndReturnRight("");
    }

    private void initViews() {
        detailList= (RecyclerView)findViewById(R.id.cross_section_detail);
        fixedFeeText= (TextView)findViewById(R.id.fixedFeeAmount_name);
        amountText = (TextView)findViewById(R.id.amount_name);
        endAmountText= (TextView)findViewById(R.id.endamout_name);

    }
    private void initData(){
        Bundle data =this.getIntent().getBundleExtra("time");
        // The bundle and both keys are required: Long.valueOf throws on a missing or non-numeric
        // string.
        beginDate=DateUtils2.formatDate(Long.valueOf(data.getString("before"))) ;
        endDate=DateUtils2.formatDate(Long.valueOf(data.getString("after"))) ;
        initTitle();
        initViews();
        queryDetail();
    }

    @Override
    public void showGroupQuery(GroupQueryInfo result) {
        // Each amount's value is turned into text by string concatenation.
        amountText.setText(result.amount.value+"");
        endAmountText.setText(result.endAmount.value+"");
        fixedFeeText.setText(result.fixedFeeAmount.value+"");
        detailList.setLayoutManager(new GridLayoutManager(this,3));
        // A null date list leaves the grid without an adapter, so it shows nothing.
        if(result.dateList!=null){
            detailList.setAdapter(new TimeAdapter(this,result.dateList));
        }
    }

}
