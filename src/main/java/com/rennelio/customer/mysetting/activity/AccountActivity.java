/*
 * Displays account details and lets the user log out, open the password screen or choose another
 * shop. onCreate creates the presenter before initViews because initViews ends in loadAccountInfo,
 * which may call the presenter straight away. Admin users get customer data through the presenter,
 * which answers through showCustomer, the CustomerView callback. Other users read the current shop
 * from LoginStorage and see only its name. Choosing a shop goes through presenter.openShopList,
 * and the chosen ShopInfo returns in onActivityResult, where it is compared with the shopInfo
 * field before any switch.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.LogoutEvent;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.mysetting.bean.CustomerVO;
import com.rennelio.customer.mysetting.presenter.ShopSwitchPresenter;
import com.rennelio.customer.mysetting.view.CustomerView;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends DlbBaseActivity implements View.OnClickListener, CustomerView {
    private TextView tv_account_back;
    private TextView tv_account_name;
    private TextView tv_accoun_number;
    private TextView sh_name;
    private TextView sh_shengshi;
    private TextView hy_hangye;
    private RelativeLayout rl_amendpasw;
    private RelativeLayout rl_qiehuan;
    private ImageTextView account_shopname;

    private ShopSwitchPresenter presenter;
    private LinearLayout account_isgone;

    /**
     * Holds the current shop. loadAccountInfo sets it from LoginStorage for non-admins, and
     * onActivityResult replaces it after a successful switch.
     */
    private ShopInfo shopInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleAndReturnRight("账号详情");

        presenter = new ShopSwitchPresenter(this);
        initViews();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        tv_account_back = (TextView) findViewById(R.id.tv_account_back);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_accoun_number = (TextView) findViewById(R.id.tv_accoun_number);
        sh_name = (TextView) findViewById(R.id.sh_name);
        sh_shengshi = (TextView) findViewById(R.id.sh_shengshi);
        hy_hangye = (TextView) findViewById(R.id.hy_hangye);
        account_shopname = (ImageTextView) findViewById(R.id.account_shopname);
        rl_amendpasw = (RelativeLayout) findViewById(R.id.rl_amendpasw);
        rl_qiehuan = (RelativeLayout) findViewById(R.id.rl_qiehuan);
        account_isgone = (LinearLayout) findViewById(R.id.account_isgone);
        setOnClickListener(this, tv_account_back, rl_amendpasw,  account_shopname);
        loadAccountInfo();
    }

    /**
     * Admins hide the shop-switch row and request customer details by owner number. Non-admins
     * hide the account-detail block and see only the stored shop name, and that shop also seeds
     * shopInfo for the later comparison.
     */
    private void loadAccountInfo() {
        if(DlbApplication.getIsAdmin()){
            rl_qiehuan.setVisibility(View.GONE);
            presenter.loadShopInfo(DlbApplication.getApplication().getOwnerNum());
        }else {
            account_isgone.setVisibility(View.GONE);
            shopInfo = LoginStorage.getCurrentShop(DlbApplication.getApplication());
            account_shopname.setText(shopInfo.getShopName());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Logging out clears the push preference, stops phone push, blanks its alias and
            // disconnects the push socket. It then posts a LogoutEvent for other subscribers
            // before closing this screen.
            case R.id.tv_account_back:
                PrefsUtils.putBooleanPref(this, "Net_Work_Push", false);
                DlbApplication.getPhonepush().stopPush(this);
                DlbApplication.getPhonepush().setAlias(this, "");
                DlbApplication.getPushSocketClient().disconnect();
                EventBus.getDefault().post(new LogoutEvent());
                AccountActivity.this.finish();
                break;
            case R.id.rl_amendpasw:
                intent = new Intent(this, AmendPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.account_shopname:
               presenter.openShopList();
                break;
        }
    }

    @Override
    public void showCustomer(CustomerVO customerVO) {
        sh_name.setText(customerVO.fullName);
        sh_shengshi.setText(customerVO.province + "-" + customerVO.city);
        hy_hangye.setText(customerVO.industry);
        //对姓名，账户名进行处理
        if (null==customerVO.bankAccountName){
            tv_account_name.setText(customerVO.bankName);
        }else {
            // Replaces the second character of the holder name with " * ". For example, "ABC"
            // becomes "A * C" and "AB" becomes "A * ". A one-character or empty name is shown
            // unchanged inside the brackets.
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
                tv_account_name.setText(customerVO.bankName + "(" + accountName.toString() + ")");
            } else {
                tv_account_name.setText(customerVO.bankName + "(" + customerVO.bankAccountName + ")");
            }
        }
        // A number longer than four characters keeps its first four and last four characters with
        // a fixed mask between them, so "1234567890" becomes "1234 **** **** 7890". For five to
        // seven characters the kept parts overlap: "12345" gives "1234 **** **** 2345". Four or
        // fewer characters are shown as they are.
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
            tv_accoun_number.setText(accountNum.toString());
        } else {
            tv_accoun_number.setText(customerVO.bankAccountNum);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result intent, nothing changes. Otherwise the "SHOP_DATA" extra is read as a
        // ShopInfo.
        if (null != data) {
            ShopInfo newShop = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            // Only a different shop number triggers the presenter switch, the label update and the
            // replacement of shopInfo. Choosing the current shop again does nothing.
            if(!shopInfo.getShopNum().equals(newShop.getShopNum())){//当前登陆门店与新门店不一致
                presenter.switchShop(newShop);
                account_shopname.setText(newShop.getShopName());
                shopInfo = newShop;
            }
        }
    }
}
