/*
 * Paged member list for one shop or a whole owner account, loaded by MemberPresenter into an
 * XRecyclerView. The MEMBER extra picks the list kind (ALL, TODAY or THIRTY). The number extra
 * picks the scope: an admin with an empty number queries as CUSTOMER by owner number; otherwise
 * the given number, or the stored current shop, is queried as SHOP. Pull-to-refresh sets page to 1
 * and load-more increments it. The presenter answers through showMemberList, whose isAdd flag says
 * whether to append or replace.
 */
package com.rennelio.customer.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.home.adapter.MemberListAdapter;
import com.rennelio.customer.home.bean.MemberListVO;
import com.rennelio.customer.home.bean.TopMemberCountVO;
import com.rennelio.customer.home.presenter.MemberPresenter;
import com.rennelio.customer.home.toast.MemberView;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

/**
 * 会员
 */
public class MemberActivity extends DlbBaseActivity implements View.OnClickListener, MemberView , XRecyclerView.LoadingListener{
    /**
     * 当前页数
     */
    public int page = 1;
    private TextView titleText;
    MemberPresenter memberPresenter;
    private MemberListAdapter memberAdapter;
    private XRecyclerView recyclerView;
    /**
     * 当前店铺实体
     */
    private ShopInfo currentShop;
    private String memberType;
    /**
     * 没有会员
     */
    private TextView noVipText;
    /**
     * The number sent to the presenter: either the owner number or a shop number, as queryType
     * says.
     */
    private String shopNum;
    /**
     * 判断店铺还是用户
     */
    private String queryType;
    /**
     * 传入的店铺编号
     */
    private String queryNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        setOnClickListener(this, setTitleAndReturnRight("会员"));
        memberType = getIntent().getStringExtra("MEMBER");
        queryNumber = getIntent().getStringExtra("number");
        titleText = (TextView) findViewById(R.id.ttile_name);
        noVipText = (TextView) findViewById(R.id.no_vip);
        noVipText.setVisibility(View.GONE);
        memberPresenter = new MemberPresenter(this);
        // Only an exact empty string matches here. An admin launched without the "number" extra
        // gets null, falls to the else branch, and uses the stored current shop.
        if (DlbApplication.getIsAdmin() && "".equals(queryNumber)) {
            shopNum = DlbApplication.getApplication().getOwnerNum();
            queryType = "CUSTOMER";
        } else {
            //只查看单个店铺时显示店铺名称
            if (TextUtils.isEmpty(queryNumber)) {
                currentShop = (ShopInfo) LoginStorage.loadObject(this, "login_current_shop.dat");
                shopNum = currentShop.getShopNum();
            }else{
                shopNum=queryNumber;
            }
            queryType = "SHOP";
        }
        // A MEMBER value outside these three loads nothing.
        if ("member_person".equals(memberType)) {
            titleText.setText("共积累会员");
            memberPresenter.loadMemberList("ALL", queryType, shopNum, "1");
        } else if ("today_person".equals(memberType)) {
            titleText.setText("今日会员");
            memberPresenter.loadMemberList("TODAY", queryType, shopNum, "1");
        } else if ("month_person".equals(memberType)) {
            titleText.setText("三十天未到店会员");
            memberPresenter.loadMemberList("THIRTY", queryType, shopNum, "1");
        }
        initRecyclerView();
    }

    /**
     * 初始化控件
     */
    private void initRecyclerView() {
        titleText = (TextView) findViewById(R.id.ttile_name);
        // Overwrites the list-kind title set in onCreate. It shows the stored shop's name when a
        // shop was loaded, and "会员" otherwise.
        titleText.setText(null != currentShop ? "" + currentShop.getShopName() : "会员");
        recyclerView = (XRecyclerView) findViewById(R.id.rx_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page "1", so the list starts over from the top.
        page = 1;
        if ("member_person".equals(memberType)) {
            titleText.setText("共积累会员");
            memberPresenter.loadMemberList("ALL", queryType, shopNum, "1");
        } else if ("today_person".equals(memberType)) {
            titleText.setText("今日会员");
            memberPresenter.loadMemberList("TODAY", queryType, shopNum, "1");
        } else if ("month_person".equals(memberType)) {
            titleText.setText("三十天未到店会员");
            memberPresenter.loadMemberList("THIRTY", queryType, shopNum, "1");
        }

    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request. Going from page 1 asks the presenter for page
        // "2".
        page++;
        if ("member_person".equals(memberType)) {
            titleText.setText("共积累会员");
            memberPresenter.loadMemberList("ALL", queryType, shopNum, String.valueOf(page));
        } else if ("today_person".equals(memberType)) {
            titleText.setText("今日会员");
            memberPresenter.loadMemberList("TODAY", queryType, shopNum, String.valueOf(page));
        } else if ("month_person".equals(memberType)) {
            titleText.setText("三十天未到店会员");
            memberPresenter.loadMemberList("THIRTY", queryType, shopNum, String.valueOf(page));
        }
    }

    /**
     * 店铺切换
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 113 with data present, and ignores a null shop.
        if (null != data && resultCode == 113) {
            ShopInfo shopInfo = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            if (shopInfo != null) {
                currentShop = shopInfo;
                shopNum = shopInfo.getShopNum();
                queryType = "SHOP";
                //点击恢复第一页
                onRefresh();
                titleText.setText(null != currentShop ? "" + currentShop.getShopName() : "会员");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Opens the shop picker with the stored shop list, position 0 and the member flag,
                // so a chosen shop comes back through onActivityResult.
                List<ShopInfo> list = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
                Intent intent = new Intent(this, ShopListActivity.class);
                intent.putExtra("SHOPLIST_INFO", (Serializable) list);
                intent.putExtra("SHOPLIST_POSITION", 0);
                intent.putExtra("isMember", true);
                startActivityForResult(intent, 110);
                break;
        }
    }

    @Override
    public void showTopMemberCount(TopMemberCountVO topMemberCountVO) {
    }

    @Override
    public void showMemberList(List<MemberListVO.MemberList> memberList, boolean isAdd) {
        noVipText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Appending reuses the adapter from the last full load. A full load builds a new adapter
        // and ends both the refresh and load-more indicators.
        if (isAdd) {
            memberAdapter.addMembers(memberList);
        } else {
            // An empty or null first page hides the list and shows the no-member text instead.
            if (null == memberList || memberList.size() == 0) {
                noVipText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            memberAdapter = new MemberListAdapter(this, memberList);
            recyclerView.setAdapter(memberAdapter);
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void clearMembers() {
        // Only ends the load-more indicator. The rows already shown stay as they are.
        recyclerView.loadMoreComplete();
    }

}
