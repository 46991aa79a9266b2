/*
 * Preview screen for card opening. It reads the choices CardOpenDeployActivity put in the intent
 * and shows them together with the logged-in customer's full name and login id, then asks the
 * presenter for the fee. Submitting goes through a confirm dialog whose text is the fee
 * description, and the request is sent only after onFeeLoaded has stored a FeeVO. On success,
 * onCardOpened opens the success screen and posts CardDeployClose so the setup screens close.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.ConfirmDialog;
import com.rennelio.customer.domain.LoginInfoVO;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.presenter.ShopPresenter;
import com.rennelio.customer.rouleau.domain.CardDeployClose;
import com.rennelio.customer.rouleau.domain.FeeVO;
import com.rennelio.customer.rouleau.domain.ShopListVo;
import com.rennelio.customer.rouleau.view.CardShowView;
import com.rennelio.customer.rouleau.adapter.ShopDetailAdapter;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardShowMessageActivity extends DlbBaseActivity implements View.OnClickListener, CardShowView {
    private Button btcardopennext, btcardopenlast;
    private RecyclerView rcview;
    private List<ShopInfo> shopInfos;
    private TextView tv_shopname,tv_cusphone,tv_fee,tv_cardtype,tv_cardindustry,tv_cardCity,tv_cardBorrowText;
    private boolean isToZekou;
    private String cardNumber,Industry,OpenCity,provinceId,CityId,IndestryPosition,shareStatus;
    private LoginInfoVO loginInfoVO;
    private ShopPresenter presenter;
    /**
     * Null until onFeeLoaded gets a non-null value; while it is null, confirming the dialog does
     * nothing.
     */
    private FeeVO feeVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmessage);
        setTitleAndReturnRight("开通信息预览");

        loginInfoVO=(LoginInfoVO)LoginStorage.loadObject(this,"login_current_user_name.dat");
        shopInfos= (List<ShopInfo>) getIntent().getSerializableExtra("OPEN_CARD_LISt");
        // When the extra is missing the default true selects discount mode.
        isToZekou=getIntent().getBooleanExtra("OPEN_CARD_ZEKOU",true);
        cardNumber=getIntent().getStringExtra("OPEN_CARD_NUmber");
        Industry=getIntent().getStringExtra("OPEN_CARD_Industry");
        OpenCity=getIntent().getStringExtra("OPEN_CARD_City");
        provinceId=getIntent().getStringExtra("Province_Name_Id");
        CityId=getIntent().getStringExtra("City_Name_ID");
        IndestryPosition=getIntent().getStringExtra("Card_Industry_position");
        shareStatus=getIntent().getStringExtra("Share_Status");

        // initView must run after the intent reads, because it builds the adapter from shopInfos.
        // It must also run before bindData, which writes into its views.
        initView();//初始化控件
        bindData();
        presenter=new ShopPresenter(this);
        presenter.loadFee(DlbApplication.getApplication().getOwnerNum());
    }

    private void bindData() {
        if(isToZekou) {
            tv_cardtype.setText("折扣");
        }else{
            tv_cardtype.setText("充送");
        }
        tv_cardindustry.setText(Industry);
        tv_cardCity.setText(OpenCity);
        // "0" is the value CardOpenDeployActivity sends when sharing is on; anything else,
        // including null, shows not allowed.
        if("0".equals(shareStatus)){
            tv_cardBorrowText.setText("允许");
        }else{
            tv_cardBorrowText.setText("不允许");
        }

        // A missing stored login is replaced by an empty instance before its name and login id are
        // read.
        if(loginInfoVO==null){
            loginInfoVO=new LoginInfoVO();
        }

        tv_shopname.setText(loginInfoVO.getCustomerInfo().getFullName());
        tv_cusphone.setText(loginInfoVO.getUserInfo().getLoginId());

    }

    private void initView() {
        btcardopennext = (Button) findViewById(R.id.bt_card_next);
        btcardopenlast = (Button) findViewById(R.id.bt_card_last);
        tv_shopname = (TextView) findViewById(R.id.tv_shop_name);
        tv_cusphone = (TextView) findViewById(R.id.tv_customer_phone);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_cardtype = (TextView) findViewById(R.id.tv_card_type);
        tv_cardindustry = (TextView) findViewById(R.id.tv_card_industry);
        tv_cardCity = (TextView) findViewById(R.id.tv_card_city);
        tv_cardBorrowText = (TextView) findViewById(R.id.is_borrow_text);
        rcview = (RecyclerView) findViewById(R.id.rc_cardopen);

        rcview.setLayoutManager(new LinearLayoutManager(this));
        rcview.setAdapter(new ShopDetailAdapter(this, shopInfos));

        setOnClickListener(this, btcardopennext, btcardopenlast);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_card_last:
                finish();
                break;
            case R.id.bt_card_next:
                // The dialog shows whatever tv_fee holds, which is the layout's own text until the
                // fee has loaded.
                ConfirmDialog.show(getSupportFragmentManager(), tv_fee.getText().toString(), "确定")
                        .setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (feeVO == null) {
                                    return;
                                }
                                // The card mode is encoded as "1" for discount and "0" for top-up,
                                // the opposite sense to the share status values. The shops go as a
                                // JSON string.
                                presenter.submitShopInfo(DlbApplication.getApplication().getOwnerNum(),
                                        feeVO.fee, CityId, IndestryPosition, provinceId,
                                        isToZekou ? "1" : "0", cardNumber, buildShopListJson(shopInfos), shareStatus);
                            }
                        });
                break;
        }
    }

    @Override
    public void onFeeLoaded(FeeVO feeVo) {
        // A null result is ignored, leaving any earlier fee and text in place.
        if(feeVo!=null) {
            this.feeVO = feeVo;
            tv_fee.setText(feeVO.desc);
        }
    }

    @Override
    public void onCardOpened() {
        startActivity(new Intent(this, CardOpenSuccessActivity.class));
        // The close event is posted after the success screen starts, so the setup screens that
        // subscribe close behind it; finish then removes this preview.
        EventBus.getDefault().post(new CardDeployClose());
        finish();
    }

    /**
     * Builds one entry per shop, holding its shop number and a fixed days value of "180", and
     * serialises the whole ShopListVo with Gson. For example, two shops give a shopList of two
     * entries, each with days "180". An empty list gives an empty shopList.
     */
    public String buildShopListJson(List<ShopInfo> unopenedShops) {
        ShopListVo shopListVo = new ShopListVo();
        List<ShopListVo.ShopVo> shopList = new ArrayList<>();
        for (ShopInfo shopInfo : unopenedShops) {
            ShopListVo.ShopVo shopVo = new ShopListVo.ShopVo();
            shopVo.shopNum = shopInfo.getShopNum();
            shopVo.days = "180";
            shopList.add(shopVo);
        }
        shopListVo.shopList = shopList;
        return new Gson().toJson(shopListVo);
    }
}
