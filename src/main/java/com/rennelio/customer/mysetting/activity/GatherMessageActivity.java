/*
 * Manages the clerks of a shop: it lists them, adds and deletes them, reassigns their role for a
 * shop and resets their password. ClerkPresenter does the work and reports back through the
 * ClerkShopView callbacks. The presenter must exist before initViews, which asks it for the shop
 * and the clerk list. The adapter arrives through showShopEntry, where delete and item clicks are
 * wired. The chosen shop and user are cached in fields. The shop comes from the shop list result
 * or, failing that, from the stored shops matched by the name last shown through showMessage. A
 * clerk click opens a shop selection dialog, and its choice leads either to a role dialog or to a
 * password reset.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.AllocationDialog;
import com.rennelio.customer.base.dialog.PasswordDialog2;
import com.rennelio.customer.base.dialog.ShopSelectDialog;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.adapter.ClerkShopAdapter;
import com.rennelio.customer.mysetting.bean.ClerkShopInfo;
import com.rennelio.customer.mysetting.presenter.ClerkPresenter;
import com.rennelio.customer.mysetting.view.ClerkShopView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

public class GatherMessageActivity extends DlbBaseActivity implements View.OnClickListener,ClerkShopView {
    private LinearLayout shopListLayout;
    private XRecyclerView messageList;
    private ImageTextView rightTitle;
    private TextView shopNameView;
    /**
     * Sent as the request code for the shop list; onActivityResult checks the result code 112
     * rather than this value.
     */
    private final int shopListRequestCode = 110;

    ClerkPresenter presenter;
    UserInfo user;
    ShopInfo shop;
    ClerkShopAdapter adapter;
    /**
     * Holds the shop name last shown in the header; showShopEntry looks it up among the stored
     * shops and falls back to the first shop when nothing matches.
     */
    String shopName ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gather_message);
        setTitleAndReturnRight("收银员管理");
        // Created before initViews because initViews calls loadShop and loadClerkList on it.
        presenter = new ClerkPresenter(this);
        initViews();
    }

    private void initViews() {
        shopListLayout = (LinearLayout)findViewById(R.id.ll_init_shoplist);
        messageList = (XRecyclerView)findViewById(R.id.xl_gather_message);
        rightTitle = (ImageTextView)findViewById(R.id.title_right);
        shopNameView = (TextView) findViewById(R.id.tb_shopName);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        setOnClickListener(this, shopListLayout, rightTitle);
        presenter.loadShop();
        presenter.loadClerkList();
        messageList.setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
            case R.id.title_right:
                presenter.showAddClerkDialog();
                break;
             case R.id.ll_init_shoplist:
                 openShopList();
                 break;
        }
    }

    private void openShopList() {
        // The shop list saved under login_userShop.dat is handed to ShopListActivity as it is, and
        // that activity is expected to return the chosen shop as a result.
        List<Object> o = (List<Object>)LoginStorage.loadObject(this, "login_userShop.dat");
        Intent intent = new Intent(this, ShopListActivity.class);
        intent.putExtra("SHOPLIST_INFO",(Serializable)o);
        startActivityForResult(intent, shopListRequestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null)return;
        // Only result code 112 with data is handled. The chosen shop becomes the presenter's shop,
        // its clerks are fetched for the current user, and its name is shown and kept in shopName.
        if(resultCode == 112){
            ShopInfo sInfo = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            user = LoginStorage.getCurrentUser(this);
            presenter.setShopInfo(sInfo);
            presenter.fetchClerkList(sInfo.getShopNum(), user);
            showMessage(sInfo.getShopName());
            shop = sInfo;
        }
    }

    @Override
    public void showShopEntry(ClerkShopAdapter adapter) {
        messageList.setAdapter(adapter);
        this.adapter = adapter;
        this.adapter.setOnDeleteListener(new ClerkShopAdapter.OnDeleteListener() {
            @Override
            public void onDelete(ClerkShopInfo entry, int index) {
                presenter.removeClerk(entry.getLoginId(),index);
            }
        });
        // If no shop has been chosen yet, the last stored shop whose name equals shopName is used,
        // or the first if none matches. For example, with shops A, B, A and shopName A, the index
        // ends at 2.
        if(shop == null){
            List<ShopInfo> shopInfoList = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
             int index = 0;
             for(int i = 0; i < shopInfoList.size(); i++){
                 if(shopName.equals(shopInfoList.get(i).getShopName())){
                     index = i;
                 }
             }
            shop = shopInfoList.get(index);
        }

        // The current user is loaded here if onActivityResult has not set it yet, because the
        // click handler below needs its shop owner flag.
        if(user == null){
            user = LoginStorage.getCurrentUser(this);
        }

        adapter.setOnItemClickListener(new ClerkShopAdapter.OnClerkClickListener() {
            @Override
            public void onItemClick(final ClerkShopInfo entry) {
                // shop and user are read when the click happens, so a shop picked later in
                // onActivityResult applies to later clicks.
                ShopSelectDialog.create(getSupportFragmentManager(),entry.getName(), shop, user.isShopOwner())
                        .setListener(new ShopSelectDialog.ShopSelectListener() {
                            @Override
                            public void onConfirm(boolean isShopOwner, ShopInfo shopInfo) {
                                showClerkOptions(isShopOwner,entry, shopInfo);
                            }
                        });
            }
        });
    }
    /**
     * isShopOwner comes from the shop select dialog: true leads to a role assignment for the
     * selected shop, and false leads to a password reset for the clerk.
     */
    public void showClerkOptions(boolean isShopOwner, final ClerkShopInfo clerkShopInfo, final ShopInfo shopInfo){
        if(isShopOwner){
            AllocationDialog.create(getSupportFragmentManager(), clerkShopInfo.getName()).setListener(new AllocationDialog.AllocationListener() {
                @Override
                public void onConfirm(boolean isShopOwner) {
                    // The allocation dialog's own flag chooses the role string sent to the
                    // presenter, SHOPOWNER or CLERK.
                    presenter.assignClerkShop(clerkShopInfo, shopInfo.getShopNum(), isShopOwner ? "SHOPOWNER" : "CLERK");
                }
            });
        }else{
           PasswordDialog2 dialog2 =  PasswordDialog2.create(getSupportFragmentManager(), clerkShopInfo.getName());
            dialog2.setListener(new PasswordDialog2.PasswordListener() {
                @Override
                public void onConfirm(String password) {
                    // Removing spaces changes the length only if the password contains one, so any
                    // space is rejected before the length check. For example, "ab cdef" has length
                    // 7 but only 6 once the space is removed.
                    if(password.replace(" ", "").length() != password.length()){
                        showToastInfo("密码中不能有空格");
                    }else if (password.length() >= 6 && password.length() <= 11){
                        presenter.resetClerkPassword(password, clerkShopInfo);
                    }else{
                        showToastInfo("密码必须为6-11位字符！");
                    }
                }
            });
        }
    }
    @Override
    public void showShop(ClerkShopInfo clerkShopInfo) {
        adapter.addClerk(clerkShopInfo);
    }

    @Override
    public void showCount(int count) {
        // The argument is used as the row position to remove from the adapter; removeClerk
        // receives the row index when a delete is requested.
        adapter.removeItem(count);
    }

    @Override
    public void showEnabled(boolean b) {
        shopListLayout.setEnabled(b);
    }

    @Override
    public void showMessage(String msg) {
        shopNameView.setText(msg);
        shopName = msg;
    }

    @Override
    public void showLoading() {
        // A loading request is answered by reloading the clerk list through the presenter.
        presenter.loadClerkList();
    }
}
