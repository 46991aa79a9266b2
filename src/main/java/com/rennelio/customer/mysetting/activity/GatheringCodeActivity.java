/*
 * Offers two entries for payment codes, one for the shop and one for the cashier, and routes each
 * click by the current user's role. onCreate reads the user and the current shop from
 * LoginStorage. A clerk whose stored mode for their login is not COMMON does not see the shop
 * entry. For the cashier entry, admins go to a shop chooser, shop owners pick a clerk, and other
 * users have their bound machines loaded through MachineNotifyPresenter. showBindList then opens
 * the payment code screen for the first entry of the list it is given.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.MyRelativeLayout;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.activity.CodeChooseClerkActivity;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.mysetting.presenter.MachineNotifyPresenter;
import com.rennelio.customer.mysetting.view.MachineNotifyListView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 收款码
 */
public class GatheringCodeActivity extends DlbBaseActivity implements MachineNotifyListView {
    UserInfo user;
    ShopInfo shop;
    MachineNotifyPresenter presenter;
    MyRelativeLayout cashierCodeLayout;
    MyRelativeLayout shopCodeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering_code);
        setTitleAndReturnRight("收款码");

        cashierCodeLayout = (MyRelativeLayout) findViewById(R.id.cashier_code);
        shopCodeLayout = (MyRelativeLayout) findViewById(R.id.shop_code);
        // A stored current user is required here, because its login and role are read straight
        // away below.
        user = LoginStorage.getCurrentUser(getApplicationContext());
        //获取商户
        shop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        // The mode is stored per login, under the real login followed by MODEL_TYPE, and a missing
        // value counts as COMMON.
        boolean isCommon = "COMMON".equals(PrefsUtils.getStringPref(DlbApplication.getApplication(), user.getRealLogin() + "MODEL_TYPE", "COMMON"));
        // Only clerks in a non-COMMON mode have the shop code entry hidden; this code hides it for
        // no other role.
        if("CLERK".equals(user.getRole()) && !isCommon){
            shopCodeLayout.setVisibility(View.GONE);
        }

        shopCodeLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                // Admins choose a shop first, while other users go to the card tool screen with
                // the stored current shop.
                if(user.isAdmin()){
                    Intent intent = new Intent(GatheringCodeActivity.this, CodeChooseShopActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(GatheringCodeActivity.this, ChooseCardToolActivity.class);
                    intent.putExtra("login_shop", shop);
                    startActivity(intent);
                }
            }
        });

        cashierCodeLayout.setLayoutLiener(new MyRelativeLayout.LayoutListener() {
            @Override
            public void onLayoutClick() {
                if(user.isAdmin()){
                    Intent intent = new Intent(GatheringCodeActivity.this, CodeChooseShopActivity.class);
                    // is_cash tells the shop chooser that the cashier code was requested, which is
                    // how this differs from the same target opened from the shop entry.
                    intent.putExtra("is_cash",true);
                    startActivity(intent);
                }else if ("SHOPOWNER".equals(user.getRole())) {
                    Intent intent = new Intent(GatheringCodeActivity.this, CodeChooseClerkActivity.class);
                    startActivity(intent);
                }else{
                    loadBindMachines();

                }
            }
        });
    }

    private void loadBindMachines() {
        // A new presenter is created on every click that reaches this branch, and the user is read
        // again from storage for its user number.
        presenter = new MachineNotifyPresenter(this);
        UserInfo user = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        presenter.loadCashModeList(user.userNum);
    }

    @Override
    public void showBindList(List<MachineNotifyVO.BindList> bindEntries) {
        Intent i = new Intent(this, PaymentCodeActivity.class);
        // Only the first bound entry is used, and both its serial number and its machine number
        // are passed on.
        i.putExtra("tool_num", bindEntries.get(0).getSerialNum());
        i.putExtra("tool_name", "" + user.getName());
        i.putExtra("tool_machine", bindEntries.get(0).getMachineNum());
        i.putExtra("type", true);
        startActivity(i);
    }
}
