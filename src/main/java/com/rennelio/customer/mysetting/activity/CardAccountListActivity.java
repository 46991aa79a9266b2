/*
 * Lists accounts page by page, shows the owner's masked bank account, and opens a next screen that
 * depends on account status. onCreate reads loginId from the intent, creates the presenter and
 * requests both page 1 of the list and the shop info. showAccount installs a new adapter and sets
 * loaded, and showAccountDetail appends further pages to that adapter. A search from the adapter,
 * or a tap on the RlLine row, calls loadShopName. The reply arrives in showStatus, which starts
 * either CloseCardMessageActivity or SafetyVerifyActivity with loginId and subCustomerNum.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.AccountListVo;
import com.rennelio.customer.mysetting.adapter.AccountListAdapter;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.mysetting.presenter.ShopSettingPresenter;
import com.rennelio.customer.mysetting.view.AccountView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CardAccountListActivity extends DlbBaseActivity implements View.OnClickListener,
        AccountListAdapter.OnSearchListener, AccountView, XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private TextView accountNameView;
    private TextView accountNumView;
    private AccountListAdapter adapter;
    private ShopSettingPresenter presenter;
    private RelativeLayout lineLayout;
    /**
     * Becomes true once showAccount has installed an adapter. While it is false, a tap on the
     * RlLine row runs an empty-key query; afterwards the tap only shows a toast.
     */
    private boolean loaded;
    private String ownerNum;
    /**
     * Page number of the latest list request. It starts at 1, rises in onLoadMore and drops back
     * when a page comes back null.
     */
    private int page = 1;
    private String loginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_account_list);
        loginId = getIntent().getStringExtra("loginId");
        ownerNum = DlbApplication.getApplication().getOwnerNum();
        setTitleAndReturnRight("选择账户");
        initViews();
        presenter = new ShopSettingPresenter(this);
        showProgress("");
        presenter.loadAccountList(ownerNum, String.valueOf(page));
        presenter.loadShopInfo(ownerNum);
    }

    private void initViews() {
        accountNameView = (TextView) findViewById(R.id.tv_account_name);
        accountNumView = (TextView) findViewById(R.id.tv_accoun_number);
        recyclerView = (XRecyclerView) findViewById(R.id.xRcList);
        lineLayout = (RelativeLayout) findViewById(R.id.RlLine);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more paging is used. Pull-to-refresh is turned off, and onRefresh is left
        // empty to match.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        lineLayout.setOnClickListener(this);
        showProgress("");
    }

    @Override
    public void showAccount(AccountListVo vo) {
        adapter = new AccountListAdapter(this, vo);
        recyclerView.setAdapter(adapter);
        adapter.setOnSearchListener(this);
        loaded = true;
    }

    /**
     * Appending relies on the adapter created in showAccount. A null page stops the load-more
     * spinner and undoes the increment, so the same page is asked for again. For example, with
     * page at 3, a null result sets it back to 2 and the next onLoadMore requests 3 again.
     */
    @Override
    public void showAccountDetail(AccountListVo vo) {
        hideProgress();
        if (vo != null) {
            adapter.addData(vo);
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.loadMoreComplete();
            page--;
        }
    }

    /**
     * Uses the same masking as the account screen. The second character of the holder name becomes
     * " * ", and a number longer than four characters keeps only its first four and last four, so
     * "6222000011112222" shows as "6222 **** **** 2222". A null holder name shows only the bank
     * name.
     */
    @Override
    public void showCustomer(CustomerVO customerVO) {
        hideProgress();
        if (null == customerVO.bankAccountName) {
            accountNameView.setText(customerVO.bankName);
        } else {
            char[] accountNameChar = customerVO.bankAccountName.toCharArray();
            if (accountNameChar.length > 1) {
                StringBuffer accountName = new StringBuffer();
                for (int i = 0; i < accountNameChar.length; i++) {
                    if (i == 1) {
                        accountName.append(" * ");
                    } else {
                        accountName.append(accountNameChar[i]);
                    }
                }
                accountNameView.setText(customerVO.bankName + "(" + accountName.toString() + ")");
            } else {
                accountNameView.setText(customerVO.bankName + "(" + customerVO.bankAccountName + ")");
            }
        }
        char[] accountNumChar = customerVO.bankAccountNum.toCharArray();
        if (accountNumChar.length > 4) {
            StringBuffer accountNum = new StringBuffer();
            accountNum.append(accountNumChar[0])
                    .append(accountNumChar[1])
                    .append(accountNumChar[2])
                    .append(accountNumChar[3])
                    .append(" **** **** ")
                    .append(accountNumChar[accountNumChar.length - 4])
                    .append(accountNumChar[accountNumChar.length - 3])
                    .append(accountNumChar[accountNumChar.length - 2])
                    .append(accountNumChar[accountNumChar.length - 1]);
            accountNumView.setText(accountNum.toString());
        } else {
            accountNumView.setText(customerVO.bankAccountNum);
        }
    }

    /**
     * Each matched status picks the target screen and passes the status itself as
     * CloseCardMessage_TYPE. WAIT, AUDITING and REFUSE go to CloseCardMessageActivity; AUDITED and
     * the last literal go to SafetyVerifyActivity. loginId and subCustomerNum are added in every
     * case.
     */
    @Override
    public void showStatus(String accountStatus, String subCustomerNum) {
        hideProgress();
        Intent intent = new Intent();
        intent.putExtra("loginId", loginId);
        intent.putExtra("subCustomerNum", subCustomerNum);
        switch (accountStatus) {
            case "WAIT":
                intent.setClass(this, CloseCardMessageActivity.class);
                intent.putExtra("CloseCardMessage_TYPE", "WAIT");
                break;
            case "AUDITING":
                intent.setClass(this, CloseCardMessageActivity.class);
                intent.putExtra("CloseCardMessage_TYPE", "AUDITING");
                break;
            case "REFUSE":
                intent.setClass(this, CloseCardMessageActivity.class);
                intent.putExtra("CloseCardMessage_TYPE", "REFUSE");
                break;
            case "AUDITED":
                intent.setClass(this, SafetyVerifyActivity.class);
                intent.putExtra("CloseCardMessage_TYPE", "AUDITED");
                break;
            case "无":
                intent.setClass(this, SafetyVerifyActivity.class);
                intent.putExtra("CloseCardMessage_TYPE", "无");
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The page number is raised before the request so the presenter fetches the next page.
     * showAccountDetail reverts it if that page comes back null.
     */
    @Override
    public void onLoadMore() {
        showProgress("");
        page++;
        presenter.loadAccountList(ownerNum, String.valueOf(page));
    }

    @Override
    public void onSearch(String keyContent) {
        showProgress("");
        queryAccounts(keyContent);
    }

    /**
     * An empty or null key queries by the owner number with type CUSTOMER. Any other key is sent
     * as it is with type VIRTUAL_ACCOUNT.
     */
    private void queryAccounts(String key) {
        if (TextUtils.isEmpty(key)) {
            presenter.loadShopName(DlbApplication.getApplication().getOwnerNum(), "CUSTOMER");
        } else {
            presenter.loadShopName(key, "VIRTUAL_ACCOUNT");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.RlLine:
                if (!loaded) {
                    queryAccounts("");
                } else {
                    ToastUtils.showToast("该账户不可操作");
                }
                break;
        }
    }
}
