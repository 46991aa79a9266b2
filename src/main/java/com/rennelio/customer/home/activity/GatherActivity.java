/*
 * Payment-collection screen. Keypad presses go to PayPresenter.onKeyInput, and the amount on
 * screen is read and written through getShopId and setShopId, while the activity serves as the
 * presenter's ShopView. Admins choose among stored shops, starting with the first; other users
 * stay on the stored current shop and its user's machine number. Payment starts from the card
 * button, or from a ScanBarResultEvent on EventBus that carries the amount and scanned code to
 * submitAuthCode with the stored remark. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.rennelio.customer.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.bean.EventDialogDismiss;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.home.bean.ScanBarResultEvent;
import com.rennelio.customer.home.presenter.PayPresenter;
import com.rennelio.customer.home.toast.ShopView;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.PosPaymentManager;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatherActivity extends DlbBaseActivity implements View.OnClickListener, ShopView {
    /**
     * 收款金额
     */
    private TextView amountText;
    /**
     * 提示收款输入金额
     */
    private TextView amountHintText;
    private EditText amountInput;
    private LinearLayout shopListLayout;
    /**
     * 商铺名字
     */
    private TextView shopNameText;
    /**
     * Created in onCreate after the views, and used by every keypad press, button click and event
     * handler below.
     */
    private PayPresenter gatherPresenter;
    private RelativeLayout payOkLayout;
    private RelativeLayout headerLayout;
    /**
     * 店铺信息列表
     */
    private List<ShopInfo> shopList;
    /**
     * 当前选择店铺
     */
    private ShopInfo currentShop;
    /**
     * 用户信息
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_gather);
        payOkLayout = (RelativeLayout) findViewById(R.id.bt_pay_ok);
        initTitleBar("收款");
        initViews();
        gatherPresenter = new PayPresenter(this);
        // For an admin the stored shop list must hold at least one entry, because entry 0 is
        // preselected: its pay number is loaded and its name shown.
        if (DlbApplication.getIsAdmin()) {
            //获取店长下所有的店铺信息和机器码
            shopList = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
            gatherPresenter.loadPayNumber(shopList.get(0).getShopNum());
            shopNameText.setText(shopList.get(0).getShopName());
        } else {
            // For other users, userInfo is set only here. The card button reads its machineNum
            // later.
            currentShop = LoginStorage.getCurrentShop(this);
            shopNameText.setText(currentShop.getShopName());
            userInfo = LoginStorage.getCurrentUser(DlbApplication.getApplication());
        }
        PosPaymentManager.getInstance().init();
    }

    private void initTitleBar(String txt) {
        ImageTextView mBack = (ImageTextView) findViewById(R.id.title_back);
        ((TextView) findViewById(R.id.title_name)).setText(txt);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.remark_icon)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_right)).setOnClickListener(this);
    }

    private void initViews() {
        this.amountText = (TextView) findViewById(R.id.ed_gather_mouny);
        this.amountHintText = (TextView) findViewById(R.id.tv_gather_hintmouny);
        this.amountInput = (EditText) findViewById(R.id.haha);
        this.shopNameText = (TextView) findViewById(R.id.itv_shopname);
        this.shopListLayout = (LinearLayout) findViewById(R.id.ll_father_shoplist);
        initKeypad();
        // Each change to the amount text re-runs afterTextChanged, which shows or hides the hint
        // and the input box.
        amountText.addTextChangedListener(amountWatcher);
        setOnClickListener(this, payOkLayout, shopListLayout, headerLayout, findViewById(R.id.bt_pay_card));
    }

    /**
     * Despite the name, this returns the amount typed so far. showShopInfo forwards it as the
     * "pay_amount" extra.
     */
    @Override
    public String getShopId() {
        return amountText.getText().toString();
    }

    @Override
    public void setShopId(String id) {
        amountText.setText(id);
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        Intent newsIntent = new Intent(this, CaoturesActivity.class);
        newsIntent.putExtra("pay_amount", getShopId());
        startActivity(newsIntent);
    }

    /**
     * Binds key0 through key11, each to its own KeyPadListener. key10 and key11 send codes rather
     * than their button text.
     */
    private void initKeypad() {
        findViewById(R.id.key0).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key1).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key2).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key3).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key4).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key5).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key6).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key7).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key8).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key9).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key10).setOnClickListener(new KeyPadListener());
        findViewById(R.id.key11).setOnClickListener(new KeyPadListener());
    }

    @Override
    public void setShopName(String name) {
        String text = name;
        // A null message stands for a scan that timed out, so the dialog shows "扫描超时" instead.
        if (text == null) {
            text = "扫描超时";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        // Showing a dialog on an activity that is finishing would attach it to a window that is
        // going away, so the dialog is skipped then.
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's right text and the remark icon both open the payment-remark screen.
            case R.id.title_right:
            case R.id.remark_icon:
                startActivity(new Intent(GatherActivity.this, PayRemarkActivity.class));
                break;
            case R.id.ll_father_shoplist:
                if (DlbApplication.getIsAdmin()) {
                    Intent intent = new Intent(this, ShopListActivity.class);
                    intent.putExtra("SHOPLIST_INFO", (Serializable) shopList);
                    // Sends the full shop list. onActivityResult reads the chosen shop whenever
                    // data comes back, without checking this request code.
                    startActivityForResult(intent, 113);
                } else {
                    showToastInfo("店员,店长无法直接切换店铺");
                }
                break;
            case R.id.bt_pay_ok:
                gatherPresenter.confirmAmount();
                break;
            case R.id.bt_pay_card:
                if (DlbApplication.getIsAdmin()) {
                    // Admins pay with the number stored under the "CustomerPayNumber" preference,
                    // which is an empty string if it was never set. Other users pay with their own
                    // machine number.
                    gatherPresenter.submitPayment(PrefsUtils.getStringPref(DlbApplication.getApplication(), "CustomerPayNumber", ""));
                } else {
                    gatherPresenter.submitPayment(userInfo.machineNum);
                }
                break;
            case R.id.bt_pay:
                gatherPresenter.confirmAmount();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanBarResultEvent(ScanBarResultEvent event) {
        if (event != null) {
            // Only type 0 events start a payment. For those, the event's amount and scan result go
            // to submitAuthCode with the remark from getShopName, and every other type is ignored.
            if (event.type == 0) {
                gatherPresenter.submitAuthCode(event.getPayAmount(), event.getResult(), getShopName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDialogDismiss d) {
        // Guarded because a dismiss event may arrive when no presenter exists.
        if (gatherPresenter != null) {
            gatherPresenter.stopWaiting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Switches the active shop: the returned shop's pay number is loaded and its name
            // replaces the one shown.
            ShopInfo shopInfo = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            gatherPresenter.loadPayNumber(shopInfo.getShopNum());
            shopNameText.setText(shopInfo.getShopName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amount is cleared on every resume, for example after returning from the
        // CaoturesActivity started by showShopInfo, so each payment starts from an empty amount.
        setShopId("");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class KeyPadListener implements View.OnClickListener {
        public void onClick(View view) {
            String keyVal;
            // The two special keys are sent as the codes "10" and "11"; every other key sends its
            // label text.
            if (view.getId() == R.id.key10) {
                keyVal = "10";
            } else if (view.getId() == R.id.key11) {
                keyVal = "11";
            } else {
                try {
                    // getText returns a CharSequence, which is not always a String. If the cast
                    // fails, toString gives the same characters.
                    keyVal = (String) ((Button) view).getText();
                } catch (ClassCastException e) {
                    keyVal = ((Button) view).getText().toString();
                }
            }
            gatherPresenter.onKeyInput(keyVal);
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An amount of "" shows the hint and the input box. An amount of "12" hides both.
            if (amountText.getText().toString().length() == 0) {//金额为空时显示提示文字和输入框
                amountHintText.setVisibility(View.VISIBLE);
                amountInput.setVisibility(View.VISIBLE);
            } else {
                amountHintText.setVisibility(View.GONE);
                amountInput.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void showShopError(String name) {
        // Stores the remark text under "Remark_Text", saving null as "". getShopName reads it back
        // with "" as the default.
        PrefsUtils.putStringPref(this, "Remark_Text", name == null ? "" : name);
    }

    @Override
    public String getShopName() {
        return PrefsUtils.getStringPref(this, "Remark_Text", "");
    }

    @Override
    public String formatShopValue(String number) {
        String shopNumber = number;
        // For a clerk the given number is ignored and replaced by the application's owner number;
        // an admin's number comes back unchanged.
        if (!DlbApplication.getIsAdmin()) {//如果是店员
            shopNumber = DlbApplication.getApplication().getOwnerNum();//这里再给ownerNum赋值
        }
        return shopNumber;
    }
}
