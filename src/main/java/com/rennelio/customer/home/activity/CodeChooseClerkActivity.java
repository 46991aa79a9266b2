/*
 * Lists the clerks of the current shop so the user can open one clerk's payment code. The shop
 * comes from the "login_shop" extra or from the stored file. ClerkPresenter loads the clerks, and
 * showClerks passes them to setClerks, which drops admin logins before binding the list. A tap
 * asks MachineNotifyPresenter for that clerk's bound devices, and showBindList opens
 * PaymentCodeActivity with the first one.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ClerksVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.presenter.ClerkPresenter;
import com.rennelio.customer.home.toast.ClerksView;
import com.rennelio.customer.message.util.MessageHelper;
import com.rennelio.customer.mysetting.activity.PaymentCodeActivity;
import com.rennelio.customer.mysetting.adapter.ClerkListAdapter;
import com.rennelio.customer.mysetting.bean.MachineNotifyVO;
import com.rennelio.customer.mysetting.presenter.MachineNotifyPresenter;
import com.rennelio.customer.mysetting.view.MachineNotifyListView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 收款选择店员页
 */
public class CodeChooseClerkActivity extends DlbBaseActivity implements ClerksView, MachineNotifyListView {

    ListView listView;

    ClerkPresenter clerkPresenter;
    ClerkListAdapter clerkAdapter;

    ShopInfo shopInfo;
    MachineNotifyPresenter clerkSelectPresenter;
    String clerkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_choose_shop);
        // initShop must run first because it sets shopInfo and listView, which setClerks and
        // initPresenters use. The empty setClerks call binds an empty adapter before data arrives.
        initShop();
        setTitleAndReturnRight("");
        setClerks(new ArrayList<ClerksVO.Clerks>());
        initPresenters();
    }

    private void initPresenters() {
        clerkSelectPresenter = new MachineNotifyPresenter(this);
        clerkPresenter = new ClerkPresenter(this);
        UserInfo user = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        // With no shop, no request is sent and the list stays empty.
        if (shopInfo != null) {
            clerkPresenter.loadClerks(MessageHelper.getCustomerNum(), shopInfo.getShopNum(), user.getRealLogin(), user.getRole());
        }
    }

    private List<ClerksVO.Clerks> filterClerks(List<ClerksVO.Clerks> clerks) {
        // A null list is treated as empty, so the loop always has something to walk.
        clerks = clerks == null ? new ArrayList<ClerksVO.Clerks>() : clerks;

        List<ClerksVO.Clerks> list = new ArrayList<>();

        for(ClerksVO.Clerks clerk : clerks) {
            // Case-sensitive substring test: "shopadmin01" is dropped, while "Admin01" stays.
            if (!clerk.getLoginId().contains("admin")) {
                list.add(clerk);
            }
        }

        return list;
    }

    private void setClerks(List<ClerksVO.Clerks> clerks) {
        List<ClerksVO.Clerks> clerkList = clerks;
        // Without a shop the list is emptied whatever was passed in.
        if (shopInfo == null) {
            clerkList = new ArrayList<>();
        }
        // 点击位置对应列表中显示的（已过滤的）店员
        final List<ClerksVO.Clerks> shownClerks = filterClerks(clerkList);
        clerkAdapter = new ClerkListAdapter(this, shownClerks);
        listView.setAdapter(clerkAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes the filtered list, so the clerk comes from shownClerks.
                // clerkName is stored now because showBindList runs later, when devices load.
                clerkSelectPresenter.loadCashModeList(shownClerks.get(i).getUserNum());
                clerkName = shownClerks.get(i).getName();
            }
        });

    }

    private void initShop() {
        Serializable obj = getIntent().getSerializableExtra("login_shop");
        if (obj != null) {
            shopInfo = (ShopInfo) obj;
        } else {
            shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        }
        listView = (ListView) findViewById(R.id.list_shops);
    }

    @Override
    public void showClerks(ClerksVO vo) {
        // A null response, a null list and an empty list each show a toast and leave the current
        // list as it is.
        if (vo == null) {
            showToastInfo("");
            return;
        }
        if (vo.getClerks() == null) {
            showToastInfo("");
            return;
        }
        if (vo.getClerks().size() == 0) {
            showToastInfo("");
            return;
        }
        setClerks(vo.getClerks());
    }

    @Override
    public void showBindList(List<MachineNotifyVO.BindList> bindLists) {
        Intent intent = new Intent(CodeChooseClerkActivity.this, PaymentCodeActivity.class);
        // Only the first bound device is used; its serial and machine numbers go to the payment
        // code screen.
        intent.putExtra("tool_num", bindLists.get(0).getSerialNum());
        intent.putExtra("tool_name", "" + clerkName);
        intent.putExtra("tool_machine", bindLists.get(0).getMachineNum());
        intent.putExtra("type", true);
        startActivity(intent);
    }

}
