/*
 * Shows the account balance, the linked bank card and a list of withdrawal modes, and lets the
 * user submit a withdrawal for the selected mode. The activity is the AccountView for an
 * AccountPresenter. onResume and pull-to-refresh ask the presenter for the balance, and
 * showAccountBalance fills the header, rebinds the adapter and updates the fee footer. Item clicks
 * update the same footer from the newly selected mode. The next button checks the balance against
 * the fee and the minimum and asks for confirmation, and a successful withdrawal posts an event
 * and passes the result to WithdrawAffirmActivity.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.home.adapter.WithdrawModeAdapter;
import com.rennelio.customer.home.bean.AccountBalanceVO;
import com.rennelio.customer.home.bean.AccountWithdrawVO;
import com.rennelio.customer.home.bean.WithdrawEvent;
import com.rennelio.customer.home.presenter.AccountPresenter;
import com.rennelio.customer.home.toast.AccountView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：出金页面
 **/
public class WithdrawDepositActivity extends DlbBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, AccountView {

    /**
     * 账户切换下拉列表
     */
    ListView withdrawList;

    /**
     * 下一步
     */
    Button nextButton;

    /**
     * 列表适配器
     */
    WithdrawModeAdapter adapter;

    /**
     * 手续费
     */
    TextView commissionView;

    /**
     * 实际到账
     */
    TextView realAmountView;

    /**
     * 最小提现额
     */
    TextView minAmountView;

    /**
     * 账面余额
     */
    TextView balanceView;

    /**
     * 银行卡名称
     */
    TextView bankNameView;

    /**
     * 尾号
     */
    TextView bankNumView;

    /**
     * 刷新控件
     */
    SwipeRefreshLayout refreshLayout;

    /********************************接口实现********************************
     **************************************************************************/

    @Override
    public void onRefresh() {
        // 刷新账户余额
        presenter.loadAccountBalance();
        // The spinner stops here, right after the request is made, not in showAccountBalance when
        // the data arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Validation runs before the dialog is built, so a missing selection or a short
                // balance only shows a toast.
                if (isWithdrawInvalid()) {
                    return;
                }
                TwoButtonDialog dialog = TwoButtonDialog.create(getSupportFragmentManager(), "系统提示", "是否确认提现?", "取消", "确认");
                dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
                    // On confirm, the num of the mode selected at that moment goes to
                    // presenter.withdraw; cancel does nothing.
                    @Override
                    public void mAffirmClick() {
                        // 提现
                        presenter.withdraw(adapter.getSelectedItem().num);
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The footer is added after the data rows, so its position equals the adapter's count;
        // clicks on it, or on anything beyond, are ignored.
        if (i >= adapter.getCount()) {
            return;
        }
        // 刷新选中的条目
        adapter.selectItem(i);
        // 刷新下部数据
        commissionView.setText(String.format("%s元", adapter.getSelectedItem().feeAmount));
        realAmountView.setText(String.format("%s元", adapter.getSelectedItem().actualTransferredMoney));

        // 第三行
        if (adapter.getSelectedItem().minLimitRemitMoney == null) {
            // A mode with no minimum limit hides the hint line instead of printing a null amount.
            minAmountView.setVisibility(View.GONE);
        } else {
            minAmountView.setVisibility(View.VISIBLE);
            minAmountView.setText(String.format("提现金额不能小于%s元", adapter.getSelectedItem().minLimitRemitMoney));
        }
    }

    /********************************逻辑代码********************************
     **************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        // initData must run before initFootView because the adapter is built from
        // accountBalance.settleInfoList, and initData also creates the presenter that onResume
        // uses.
        initData();
        setupTitle();
        // The balance views and the refresh layout are bound before any presenter result can reach
        // showAccountBalance.
        initBalanceViews();
        initFootView();
    }

    /**
     * 刷新账户金额
     */
    private void refreshBalance() {
        // 刷新账面余额
        presenter.loadAccountBalance();
    }

    /**
     * 初始化底部布局
     */
    private void initFootView() {
        // 创建下拉列表的Adapter对象
        withdrawList = (ListView) findViewById(R.id.withdraw_list);
        // The adapter starts on the empty list from initData; the real modes arrive through
        // setData in showAccountBalance.
        adapter = new WithdrawModeAdapter(this, accountBalance.settleInfoList, 0);
        // 读取尾布局
        View footView = getLayoutInflater().inflate(R.layout.withdraw_deposit_footview, null);
        // 初始化控件
        commissionView = (TextView) footView.findViewById(R.id.commission_amount);
        realAmountView = (TextView) footView.findViewById(R.id.real_amount);
        minAmountView = (TextView) footView.findViewById(R.id.min_amount);
        // The next button sits in the footer, so it scrolls along with the list of modes.
        nextButton = (Button) footView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // 添加底部尾布局
        withdrawList.addFooterView(footView);
        // 注册条目点击监听
        withdrawList.setOnItemClickListener(this);
        // 设置适配器
        withdrawList.setAdapter(adapter);
    }

    /**
     * 初始化账户余额相关视图
     */
    private void initBalanceViews() {
        balanceView = (TextView) findViewById(R.id.balance_account);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        bankNumView = (TextView) findViewById(R.id.bank_num);
        // 刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh_message);
        // 设置刷新动画的颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.normal_red));
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void setupTitle() {
        setTitleAndReturnRight("提现");
    }

    /********************************初始化视图********************************
     **************************************************************************/

    /**
     * 账户余额信息数据结构
     */
    AccountBalanceVO accountBalance;

    /**
     * 初始化数据
     */
    private void initData() {
        // 初始化数据
        accountBalance = new AccountBalanceVO();
        // A non-null empty list lets the adapter be created before any balance has been loaded.
        accountBalance.settleInfoList = new ArrayList<>();
        // 创建业务层
        presenter = new AccountPresenter(this);
    }

    /************************************自定义方法***************************************
     ***********************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // The balance reloads every time the screen returns to the foreground, including the first
        // start.
        refreshBalance();

    }

    /**
     * 判断提现条件是否不满足
     *
     * @return 提现条件是否不满足, true if 不满足提现条件, otherwise, false
     */
    private boolean isWithdrawInvalid() {
        // A missing selection, as before any modes have loaded, stops the withdrawal with a
        // generic error toast.
        if (adapter.getSelectedItem() == null || accountBalance == null) {
            showToastInfo("数据错误!");
            return true;
        }

        // Each amount goes through parseAmount, so a null or unparsable string counts as 0; with
        // no minimum limit, the last check becomes balance < 0.
        Double balance = parseAmount(accountBalance.balance);
        Double commission = parseAmount(adapter.getSelectedItem().feeAmount);
        Double minAmount = parseAmount(adapter.getSelectedItem().minLimitRemitMoney);
        // Together the three checks reject a balance that does not exceed the fee or that is below
        // the minimum. With balance 100, fee 2 and minimum 10, 98 is positive and 90 is not
        // negative, so the withdrawal may proceed. With balance 2 and fee 2, the first check stops
        // it.
        if (balance - commission == 0) {
            showToastInfo("您的账户余额不足!");
            return true;
        }
        if (balance - commission < 0) {
            showToastInfo("您的账户余额不足!");
            return true;
        }
        if (balance - minAmount < 0) {
            showToastInfo("您的账户余额不足!");
            return true;
        }

        return false;
    }

    /********************************界面操作********************************
     **************************************************************************/

    /**
     * 真正的执行提现操作的业务层
     */
    AccountPresenter presenter;

    /**
     * 显示账户余额信息
     */
    @Override
    public void showAccountBalance(AccountBalanceVO accountBalanceVO) {
        // The new object replaces the one from initData and is what isWithdrawInvalid reads later;
        // the adapter is then rebound with the same 0 argument used when it was created.
        accountBalance = accountBalanceVO;
        // 刷新adapter对象绑定的数据
        adapter.setData(this, accountBalance.settleInfoList, 0);
        // 刷新账户余额
        balanceView.setText(String.format("%s元", accountBalanceVO.balance));
        // 刷新银行卡名称
        bankNameView.setText(accountBalanceVO.bankName);
        // 刷新银行卡尾号
        bankNumView.setText(String.format("(尾号%s)", accountBalanceVO.bankNum));


        /************************************刷新下部的手续费,实际到账和最底部的提现金额不能小于多少元*************************************
         ***********************************************************************************/
        if (adapter.getSelectedItem() == null) {
            // With no selected mode only the header is refreshed, and the footer keeps its
            // previous text.
            return;
        }
        commissionView.setText(String.format("%s元", adapter.getSelectedItem().feeAmount));
        realAmountView.setText(String.format("%s元", adapter.getSelectedItem().actualTransferredMoney));

        // 第三行
        if (adapter.getSelectedItem().minLimitRemitMoney == null) {
            minAmountView.setVisibility(View.GONE);
        } else {
            minAmountView.setVisibility(View.VISIBLE);
            minAmountView.setText(String.format("提现金额不能小于%s元", adapter.getSelectedItem().minLimitRemitMoney));

        }
    }

    /**
     * 显示执行提现后的数据
     *
     * @param accountWithdrawVO
     */
    @Override
    public void showAccountWithdraw(AccountWithdrawVO accountWithdrawVO) {
        // 发送post事件出去
        EventBus.getDefault().post(new WithdrawEvent());
        // The event is posted before this screen closes. The result then goes to the confirmation
        // screen under the withdraw_info extra, and finish removes this screen from the back
        // stack.
        Intent intent = new Intent(this, WithdrawAffirmActivity.class);
        intent.putExtra("withdraw_info", accountWithdrawVO);
        startActivity(intent);
        finish();
    }

    /**
     * 解析账户余额
     *
     * @param balance 账户余额字符串
     * @return 账户余额的数字
     */
    public static Double parseAmount(String balance) {
        // Null and non-numeric strings both become 0.0 instead of throwing; for example "12.50"
        // gives 12.5 and "abc" gives 0.0.
        if (balance == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

}
