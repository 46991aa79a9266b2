/*
 * Configuration screen for opening cards on the shops read from login storage; it forwards the
 * choices to the preview screen. City and industry are picked in child screens started for result,
 * and their answers come back through onActivityResult, told apart by result codes 1000 and 1001.
 * The next button asks the presenter to validate the selection and goes on only when that returns
 * false. It then either forwards at once or waits for the referral-code check in showValidShops.
 * While registered on the bus between onCreate and onDestroy, a CardDeployClose event makes the
 * application close the activities it has collected.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TipDialog;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.ShopDeployAdapter;
import com.rennelio.customer.rouleau.presenter.ShopPresenter;
import com.rennelio.customer.rouleau.domain.CardCityInfo;
import com.rennelio.customer.rouleau.domain.CardDeployClose;
import com.rennelio.customer.rouleau.domain.ProviceInfo;
import com.rennelio.customer.rouleau.domain.ValidVO;
import com.rennelio.customer.rouleau.view.CardCityView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Collects the card-opening setup for the shops loaded from login storage: discount or top-up
 * mode, city, industry, an optional referral code and the sharing flag. It then hands everything
 * to CardShowMessageActivity. Of the CardCityView callbacks, only showValidShops does any
 * work here.
 */
public class CardOpenDeployActivity extends DlbBaseActivity implements View.OnClickListener, CardCityView {
    /**
     * Starts true, so the screen opens in discount mode; changeZekouUi flips it, and
     * goToShowMessage passes it on as OPEN_CARD_ZEKOU.
     */
    private boolean isZekou = true;
    private TextView tv_zekou,tv_congsong,tv_city,tv_industry,cardlast;
    private EditText edt_number;
    private RelativeLayout rl_city, rl_industry;
    private RecyclerView rv_shoplist;
    private Button btcardnext;
    private ImageView isToBorrow;
    private ImageView isToBorrowImg;
    /**
     * False by default, so setIsBorrow first shows the closed icon; goToShowMessage turns true
     * into share status "0" and false into "1".
     */
    private boolean ToBorrow;
    private List<ShopInfo> shopInfos;
    private ShopDeployAdapter deployAdapter;
    /**
     * These stay null until the city or industry screen returns, and goToShowMessage passes them
     * on as they are.
     */
    private String provinceId, CityId, industryPosition;
    private ShopPresenter shopPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opendeploy);
        setTitleAndReturnRight("配置信息");
        // Registration here is paired with unregister in onDestroy, so close events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);

        // Must be loaded before initView, because the adapter is built from this list.
        shopInfos = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
        initView();//初始化控件

        shopPresenter = new ShopPresenter(this);
    }

    private void initView() {
        tv_zekou = (TextView) findViewById(R.id.open_zekou);
        tv_congsong = (TextView) findViewById(R.id.open_congsong);
        tv_city = (TextView) findViewById(R.id.open_city);
        tv_industry = (TextView) findViewById(R.id.open_industry);
        cardlast = (TextView) findViewById(R.id.bt_card_last);
        edt_number = (EditText) findViewById(R.id.open_number);
        rl_city = (RelativeLayout) findViewById(R.id.rl_open_city);
        rl_industry = (RelativeLayout) findViewById(R.id.rl_open_industry);
        rv_shoplist = (RecyclerView) findViewById(R.id.rv_open_shoplist);
        btcardnext = (Button) findViewById(R.id.bt_card_next);

        isToBorrowImg = (ImageView) findViewById(R.id.is_to_borrow_img);
        isToBorrow = (ImageView) findViewById(R.id.is_to_borrow);
        // Called only after both image views are found, so the icon matches the initial ToBorrow
        // value.
        setIsBorrow();

        //设置列表
        rv_shoplist.setLayoutManager(new LinearLayoutManager(this));
        deployAdapter = new ShopDeployAdapter(this, shopInfos);
        rv_shoplist.setAdapter(deployAdapter);

        // Every listed view reports to onClick, which dispatches on the view id.
        setOnClickListener(this, cardlast, btcardnext, tv_zekou, tv_congsong, rl_city,
                rl_industry, isToBorrow, isToBorrowImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by the result code the child screen set, not by the request code. A
        // null intent, as on a plain back press, keeps the previous city and industry.
        if (data != null) {
            if (resultCode == 1000) {
                tv_city.setText(data.getStringExtra("Card_City_name"));
                provinceId = data.getStringExtra("Province_Name_Id");
                CityId = data.getStringExtra("City_Name_ID");
            } else if (resultCode == 1001) {
                industryPosition = data.getStringExtra("Card_Industry_position");
                tv_industry.setText(data.getStringExtra("Card_Industry_name"));
            }
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_card_last:
                finish();
                break;
            case R.id.rl_open_city:
                // Request codes 100 and 101 are not read back in onActivityResult; only the result
                // codes 1000 and 1001 matter there.
                startActivityForResult(new Intent(this, CardCityActivity.class), 100);
                break;
            case R.id.rl_open_industry:
                startActivityForResult(new Intent(this, IndustryActivity.class), 101);
                break;
            case R.id.is_to_borrow:
                // Each tap flips the sharing flag and redraws the icon to match.
                ToBorrow = !ToBorrow;
                setIsBorrow();
                break;
            case R.id.is_to_borrow_img:
                TipDialog.show(getSupportFragmentManager());
                break;
            case R.id.open_congsong://充送开卡
                // Switches only when discount mode is active, so tapping the option that is
                // already selected changes nothing.
                if (isZekou) {
                    changeZekouUi();
                }
                break;
            case R.id.open_zekou://折扣开卡
                if (!isZekou) {
                    changeZekouUi();
                }
                break;
            case R.id.bt_card_next:
                // The same list goes to the presenter for validation and later to the preview
                // screen.
                List<ShopInfo> unopenedShops = deployAdapter.getUnopenedShops();
                // The presenter gets the displayed city and industry texts plus the unopened
                // shops; the flow continues only when it returns false.
                boolean shopSelected = shopPresenter.validateShopSelection(
                        tv_industry.getText().toString(), tv_city.getText().toString(), unopenedShops);
                if (!shopSelected) {
                    String referCode = edt_number.getText().toString();
                    // An empty code skips the server check and goes straight on. A non-empty code,
                    // including spaces only, is checked by the presenter and answered in
                    // showValidShops.
                    if ("".equals(referCode)) {
                        goToShowMessage(unopenedShops);
                    } else {//验证推荐码
                        shopPresenter.loadValidShops(referCode, unopenedShops);
                    }
                }
                break;
        }
    }

    private void setIsBorrow() {
        if (ToBorrow) {
            isToBorrow.setImageResource(R.drawable.infrom_open);
        } else {
            isToBorrow.setImageResource(R.drawable.infrom_close);
        }
    }

    //切换开通方式
    private void changeZekouUi() {
        // The flag is flipped first, then the newly active option gets the red text and open shape
        // while the other gets dark text and the close shape.
        isZekou = !isZekou;
        if (isZekou) {
            tv_zekou.setTextColor(Color.parseColor("#e10028"));
            tv_zekou.setBackgroundResource(R.drawable.btn_cradopen_shape);
            tv_congsong.setTextColor(Color.parseColor("#141414"));
            tv_congsong.setBackgroundResource(R.drawable.btn_cardclose_shape);
        } else {
            tv_zekou.setTextColor(Color.parseColor("#141414"));
            tv_zekou.setBackgroundResource(R.drawable.btn_cardclose_shape);
            tv_congsong.setTextColor(Color.parseColor("#e10028"));
            tv_congsong.setBackgroundResource(R.drawable.btn_cradopen_shape);
        }
    }

    /**
     * Each extra key here must match what CardShowMessageActivity reads. The shop list is cast to
     * Serializable, so the list the adapter returns must be serializable.
     */
    private void goToShowMessage(List<ShopInfo> unopenedShops) {
        Intent intent = new Intent(CardOpenDeployActivity.this, CardShowMessageActivity.class);
        intent.putExtra("OPEN_CARD_LISt", (Serializable) unopenedShops);
        intent.putExtra("OPEN_CARD_ZEKOU", isZekou);
        intent.putExtra("OPEN_CARD_NUmber", edt_number.getText().toString());
        intent.putExtra("OPEN_CARD_Industry", tv_industry.getText().toString());
        intent.putExtra("OPEN_CARD_City", tv_city.getText().toString());
        intent.putExtra("Province_Name_Id", provinceId);
        intent.putExtra("City_Name_ID", CityId);
        intent.putExtra("Card_Industry_position", industryPosition);
        // Sharing on is sent as "0" and off as "1"; the preview screen shows "0" as allowed.
        intent.putExtra("Share_Status", ToBorrow == true ? "0" : "1");
        startActivity(intent);
        // Registers this screen with the application so that colseActivity can later close it
        // together with the others it collected.
        DlbApplication.getApplication().addFinish(this);
    }

    @Override
    public void showProvinces(List<CardCityInfo.ProvinceListBean> provinceList) {
    }

    @Override
    public void showCities(List<ProviceInfo.CityListBean> data) {
    }


    @Override
    public void showValidShops(ValidVO bean, List<ShopInfo> unopenedShops) {
        // A valid code forwards with the same shop list that was sent for checking; otherwise a
        // toast reports that the referral code does not exist.
        if (bean.valid) {
            goToShowMessage(unopenedShops);
        } else {
            showToastInfo("推荐码不存在");
        }
    }

    /**
     * Delivered on the main thread, so closing activities from here does not depend on which
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColseEvent(CardDeployClose event) {
        DlbApplication.getApplication().colseActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
