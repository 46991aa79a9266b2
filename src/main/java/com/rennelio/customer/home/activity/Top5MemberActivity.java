/*
 * Member overview screen. onCreate loads the stored shop list, then asks MemberPresenter for top
 * member counts: for the owner with "CUSTOMER" when the user is an admin, or for the stored
 * current shop with "SHOP" otherwise. Choosing a shop opens ShopListActivity; the returned shop
 * reloads counts with "SHOP" and is remembered. showTopMemberCount builds the adapter, and a
 * member tap opens MemberActivity with the member type and the remembered shop number.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.home.adapter.TopMemberAdapter;
import com.rennelio.customer.home.bean.MemberListVO;
import com.rennelio.customer.home.bean.TopMemberCountVO;
import com.rennelio.customer.home.presenter.MemberPresenter;
import com.rennelio.customer.home.toast.MemberView;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

/**
 * 会员主页Activity
 */

public class Top5MemberActivity extends DlbBaseActivity implements View.OnClickListener, MemberView {

    private RecyclerView memberRecyclerView;
    private TopMemberAdapter memberAdapter;

    private TextView shopNameText;
    private RelativeLayout shopSelectLayout;

    /**
     * Stored shop list, passed whole to the shop picker.
     */
    private List<ShopInfo> shopList;
    private ShopInfo currentShop;
    private MemberPresenter memberPresenter;

    /**
     * Empty until a shop is picked, so MemberActivity gets "" before any choice.
     */
    private String shopNumber = "";

    /**
     * Read from the intent only for admins; for other users it stays 0 and goes to the adapter as
     * 0.
     */
    private int checkIsOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_new);

        setTitleAndReturnRight("会员");

        memberPresenter = new MemberPresenter(this);
        // Unchecked cast of the stored object; a different stored type fails when the list is
        // used.
        shopList = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
        initViews();

        if (DlbApplication.getIsAdmin()) { //管理员
            memberPresenter.loadTopMemberCount(DlbApplication.getApplication().getOwnerNum(), "CUSTOMER");
            checkIsOpen = getIntent().getIntExtra("checkIsOpen", 0);
        } else {
            currentShop = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
            memberPresenter.loadTopMemberCount(currentShop.getShopNum(), "SHOP");
        }
    }

    private void initViews() {
        memberRecyclerView = (RecyclerView) findViewById(R.id.re_member);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        shopSelectLayout = (RelativeLayout) findViewById(R.id.rl_shopname_select);

        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setOnClickListener(this, shopSelectLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on any result that carries data, with no check of the request or result code; the
        // shop is read from the "SHOP_DATA" extra.
        if (data != null) {
            ShopInfo extraShopInfo = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            shopNameText.setText(extraShopInfo.getShopName());
            memberPresenter.loadTopMemberCount(extraShopInfo.getShopNum(), "SHOP");

            // Kept so member detail screens open for the chosen shop.
            shopNumber = extraShopInfo.getShopNum();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopname_select://选择门店
                Intent intent = new Intent(this, ShopListActivity.class);//门店选择
                intent.putExtra("SHOPLIST_INFO", (Serializable) shopList);
                // Request code 111 is not checked in onActivityResult.
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    public void showTopMemberCount(TopMemberCountVO memberVo) {
        // A new adapter and click listener are built on every count result, replacing the previous
        // ones.
        memberAdapter = new TopMemberAdapter(this, memberVo, checkIsOpen);
        memberRecyclerView.setAdapter(memberAdapter);
        //设置点击监听
        memberAdapter.setOnMemberClickListener(new TopMemberAdapter.MemberClickListener() {
            @Override
            public void onMemberAction(String memberType) {
                Intent intent = new Intent(Top5MemberActivity.this, MemberActivity.class);
                intent.putExtra("MEMBER",memberType);
                intent.putExtra("number",shopNumber);
                startActivity(intent);
            }
        });
    }

    @Override
    public void clearMembers() {
    }

    @Override
    public void showMemberList(List<MemberListVO.MemberList> memberLists, boolean falgs) {

    }
}
