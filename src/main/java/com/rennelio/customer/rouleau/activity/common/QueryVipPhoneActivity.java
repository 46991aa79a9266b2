/*
 * Searches card sales or card-paid orders by a member's mobile number within a shop, with the mode
 * chosen by the "isVip" and "isOrder" intent extras. A search checks the number, resets page to 1
 * and asks PhoneInfoPresenter for results, which arrive through onCardPhoneResult or
 * onOrderPhoneResult. A first page with rows gets a new adapter, an empty first page shows the
 * hint layout, and later pages are appended. Admins start with a blank shop and can pick one
 * through ShopListActivity, while other users use the shop stored at login. Tapping a card row
 * opens its sale detail, and tapping an order row opens the order page.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.activity.OrderDetailH5Activity;
import com.rennelio.customer.home.bean.CardPhoneVO;
import com.rennelio.customer.home.bean.OrderPhoneVO;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.rouleau.adapter.VipCardAdapter;
import com.rennelio.customer.rouleau.adapter.VipOrderAdapter;
import com.rennelio.customer.rouleau.domain.DetailedCardSellInfo;
import com.rennelio.customer.rouleau.presenter.PhoneInfoPresenter;
import com.rennelio.customer.rouleau.view.PhoneInfoView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按手机号查询售卡
 */
public class QueryVipPhoneActivity extends DlbBaseActivity implements View.OnClickListener
        , VipCardAdapter.OnVipCardClickListener, VipOrderAdapter.OnVipOrderClickListener
        , PhoneInfoView, XRecyclerView.LoadingListener{
    // 选择门店的layout
    RelativeLayout chooseShopLayout;
    // 门店名称
    TextView shopNameText;
    // 输入手机号的edittext
    EditText phoneInput;
    // 查询按钮
    ImageButton searchButton;
    // 搜索结果列表
    XRecyclerView resultList;

    // 会员卡列表适配器
    VipCardAdapter cardAdapter;
    /**
     * This adapter is used in order mode, alongside orderList.
     */
    VipOrderAdapter orderAdapter;

    // 当前用户所选择的门店
    ShopInfo shop;

    // 会员卡售卡数据结构
    ArrayList<CardPhoneVO.List> cardList;
    /**
     * Holds the rows of the first order page; later pages are passed straight to orderAdapter.
     */
    ArrayList<OrderPhoneVO.List> orderList;
    // 当前用户对象
    UserInfo user;
    // 当前页码
    int page;

    // 用户店号
    String ownerNum;
    // 当前查询的手机号码
    String phone;

    // 当查询结果为空的提示界面
    LinearLayout emptyLayout;
    TextView hintText;

    /**
     * Receives the phone queries and returns results through the PhoneInfoView callbacks below.
     */
    PhoneInfoPresenter presenter;

    /**
     * Both flags default to false and are read from the intent in initData. Titles, hint text,
     * queries and adapters each check them separately.
     */
    boolean isOrder = false;
    boolean isVip = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_vip_phone);
        // initData must run first, because the titles and initViews read isVip, isOrder and shop.
        initData();
        if (isVip){
            setTitleAndReturnRight("按手机号查询售卡");
        }
        if (isOrder){
            setTitleAndReturnRight("按手机号查询订单");
        }
        initViews();
    }

    private void initData(){
        user = LoginStorage.getCurrentUser(this);
        // An admin queries with the application's store number and a blank shop whose shop number
        // is null until one is picked. Other users send a null store number together with the shop
        // saved at login.
        if (user.isAdmin()){
            ownerNum = DlbApplication.getApplication().getOwnerNum();
            shop = createShopInfo(true);
        }else {
            ownerNum = null;
            shop = (ShopInfo) LoginStorage.loadObject(this, "login_current_shop.dat");
        }
        page = 1;
        Intent intent = getIntent();
        presenter = new PhoneInfoPresenter(this);
        isOrder = intent.getBooleanExtra("isOrder",false);
        isVip = intent.getBooleanExtra("isVip",false);

    }

    /**
     * 创建店铺信息
     */
    public ShopInfo createShopInfo(boolean isOwner){
        ShopInfo shop = new ShopInfo();
        shop.setShopName("");
        shop.setShopNum(null);
        // Only the owner flag varies; the name is empty and the shop number null, so shopNameText
        // starts blank for admins.
        shop.setShopOwner(isOwner);
        return shop;
    }

    /**
     * 首次查询结果不为空时的处理
     */
    private void showResults(Object cardPhoneVO){
        // The list is made visible and the empty hint hidden. A fresh adapter then replaces any
        // earlier results, and refreshComplete stops the pull-down indicator.
        resultList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        if (isVip){//按售卡查询
            // The Object argument is cast to the active mode's type, so callers pass a CardPhoneVO
            // when isVip is set and an OrderPhoneVO when isOrder is set.
            CardPhoneVO cardPhoneVO1 = (CardPhoneVO) cardPhoneVO;
            cardList = cardPhoneVO1.list;
            cardAdapter = new VipCardAdapter(this, cardList);
            cardAdapter.setOnVipCardClickListener(this);
            resultList.setAdapter(cardAdapter);
        }
        if (isOrder){//按订单查询
            OrderPhoneVO OrderPhoneVO1 = (OrderPhoneVO) cardPhoneVO;
            orderList = OrderPhoneVO1.list;
            orderAdapter = new VipOrderAdapter(this, orderList);
            orderAdapter.setOnVipOrderClickListener(this);
            resultList.setAdapter(orderAdapter);
        }
        resultList.refreshComplete();
    }

    /**
     * 下一页查询结果不为空时的处理，追加条目进入列表
     */
    private void appendResults(Object cardPhoneVO){
        // This adds to the adapter created by showResults, so a non-empty first page must have
        // been shown before a later page arrives.
        if (isVip){
            CardPhoneVO vo = (CardPhoneVO) cardPhoneVO;
            cardAdapter.addCards(vo.list);
        }
        if (isOrder){
            OrderPhoneVO vo = (OrderPhoneVO) cardPhoneVO;
            orderAdapter.addOrders(vo.list);
        }
    }

    private void initViews(){
        chooseShopLayout = (RelativeLayout) findViewById(R.id.choose_shop);
        shopNameText = (TextView) findViewById(R.id.vip_shop_name);
        phoneInput = (EditText) findViewById(R.id.edt_phone_num);
        searchButton = (ImageButton) findViewById(R.id.btn_search);
        resultList = (XRecyclerView) findViewById(R.id.query_list);
        emptyLayout = (LinearLayout) findViewById(R.id.query_list_null);
        hintText = (TextView) findViewById(R.id.query_hint_text);

        // Card mode keeps the hint text from the layout; only order mode replaces it.
        if(isOrder){
            hintText.setText("未查到该会员手机号对应的储值卡消费订单");
        }

        resultList.setLoadingListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(manager);

        // Both the list and the empty hint stay hidden until the first search returns.
        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        chooseShopLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        shopNameText.setText(shop.getShopName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose_shop://选择门店
                // Only admins can change the shop; for others the tap does nothing. The picker
                // opens with request code 110, and the chosen shop comes back through
                // onActivityResult with result code 114.
                if (user.isAdmin()){
                    List<ShopInfo> shopList = (List<ShopInfo>)LoginStorage.loadObject(this,"login_userShop.dat");
                    Intent intent = new Intent(this,ShopListActivity.class);
                    intent.putExtra("SHOPLIST_INFO",(Serializable)shopList);
                    intent.putExtra("SHOPLIST_POSITION",0);
                    intent.putExtra("isQuery", true);//判断是否是售卡哪里进入
                    startActivityForResult(intent,110);
                }
                break;
            case R.id.btn_search://点击搜索按钮
                phone = phoneInput.getText().toString();
                // A number is accepted only if it is non-empty, starts with "1" and is exactly 11
                // characters long; a 10-character number starting with 1 gets the format error.
                // The characters are not otherwise checked.
                if ("".equals(phone)){
                    showToastInfo("请填写用户手机号!");
                }else if(phone.startsWith("1")){
                    if(phone.length()==11){
                        // 向服务器发送，查询信息
                        page = 1;
                        if (isVip){
                            presenter.loadCardPhone(ownerNum,shop.getShopNum(),phone,page+"");
                        }
                        if (isOrder){
                            presenter.loadOrderPhone(ownerNum,shop.getShopNum(),phone,page+"");
                        }
                    }else{
                        showToastInfo("手机号格式错误！");
                    }
                }else {
                    showToastInfo("手机号格式错误！");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns with no data are ignored, and only result code 114 with a non-null SHOP_DATA
        // replaces the shop used by later queries.
        if (data == null) return;
        if (resultCode == 114){
            ShopInfo shop = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            if (shop!=null){
                this.shop = shop;
                shopNameText.setText(shop.getShopName());
            }
        }
    }

    // 手机号 查询结果处理
    @Override
    public void onCardPhoneResult(CardPhoneVO phoneVO, boolean isRefresh) {
        // 刷新列表
        if (isRefresh){
            // An empty or null first page hides the list and shows the hint; otherwise showResults
            // builds a new adapter.
            if (phoneVO.list == null || phoneVO.list.size() == 0){
                resultList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }else {
                showResults(phoneVO);
            }
        }else{
            if (phoneVO.list == null || phoneVO.list.size() == 0){

            }else {
                appendResults(phoneVO);
            }
            // loadMoreComplete runs for every later-page result, empty or not. page stays at its
            // advanced value either way.
            resultList.loadMoreComplete();
        }
    }

    @Override
    public void onOrderPhoneResult(OrderPhoneVO phoneVO, boolean isRefresh) {
        // 刷新列表
        if (isRefresh){
            if (phoneVO.list == null || phoneVO.list.size() == 0){
                resultList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }else {
                showResults(phoneVO);
            }
        }else{
            if (phoneVO.list == null || phoneVO.list.size() == 0){

            }else {
                appendResults(phoneVO);
            }
            resultList.loadMoreComplete();
        }
    }

    /**
     * 首页刷新
     */
    @Override
    public void onRefresh() {

        // A refresh repeats the last searched phone number from page 1 with the current shop.
        if (isVip){
            page = 1 ;
            presenter.loadCardPhone(ownerNum,shop.getShopNum(),phone,page+"");
        }
        if (isOrder){
            page = 1 ;
            presenter.loadOrderPhone(ownerNum,shop.getShopNum(),phone,page+"");
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        if (isVip){
            // The pre-increment means that when page is 1, the request carries "2" and page
            // becomes 2.
            presenter.loadCardPhone(ownerNum,shop.getShopNum(),phone,(++page)+"");
        }
        if (isOrder){
            presenter.loadOrderPhone(ownerNum,shop.getShopNum(),phone,(++page)+"");
        }
    }

    /**
     * 点击条目跳转到售卡处理
     */
    @Override
    public void onVipCardClick(CardPhoneVO.List list) {
        Intent intent = new Intent(this,DepositMinuteActivity.class);
        Bundle bundle = new Bundle();
        // The converted sale goes into the bundle under the key "DepositMinuteActivity".
        bundle.putSerializable("DepositMinuteActivity", convertToSellInfo(list));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private DetailedCardSellInfo.SellList convertToSellInfo(CardPhoneVO.List list){
        // SellList is an inner class, so it is created through a new DetailedCardSellInfo
        // instance; only the nine fields below are copied from the clicked row.
        DetailedCardSellInfo.SellList sellList = new DetailedCardSellInfo().new SellList();
        sellList.cardBalance = list.cardBalance;
        sellList.cardName = list.cardName;
        sellList.cardQuota = list.cardQuota;
        sellList.cardSN = list.cardSN;
        sellList.discount = list.discount;
        sellList.gmtCreate = list.gmtCreate;
        sellList.mobilePhone = list.mobilePhone;
        sellList.orderAmount = list.orderAmount;
        sellList.shopName = list.shopName;

        return sellList;
    }
    /**
     * 点击条目跳转到详情处理
     */
    @Override
    public void onVipCardClick(OrderPhoneVO.List list) {
        //点击订单列表预览详情
        Intent intent=new Intent(this, OrderDetailH5Activity.class);
        // The H5 detail page receives the order number, the current shop's name and the order type
        // "card".
        intent.putExtra("order_num",list.orderNum);
        intent.putExtra("shop_name",shop.getShopName());
        intent.putExtra(DlbConstants.ORDER_TYPE,"card");
        startActivity(intent);
    }
}
