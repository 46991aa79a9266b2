/*
 * Hosts the camera scanner for vouchers and links the other voucher screens. A CaptureFragment
 * decodes a code and hands it to VoucherQueryPresenter with the current shop's id; the result
 * opens CheckStockActivity, or VerificationErrorActivity on failure. The current shop starts as
 * the first entry of the KB_SHOPS extra. It changes when SelectStoresActivity posts a
 * KBEvent.Shop, which arrives on the main thread while this activity is registered with EventBus
 * between onCreate and onDestroy. The title's right view fetches verification records through
 * VoucherListPresenter, and another view switches to manual code entry.
 */
package com.rennelio.customer.koubei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.koubei.bean.KBShopList;
import com.rennelio.customer.koubei.bean.KBVoucherDetail;
import com.rennelio.customer.koubei.bean.KBVoucherList;
import com.rennelio.customer.koubei.bean.KBVoucherQuery;
import com.rennelio.customer.koubei.presenter.VoucherListPresenter;
import com.rennelio.customer.koubei.presenter.VoucherQueryPresenter;
import com.rennelio.customer.koubei.event.KBEvent;
import com.rennelio.customer.koubei.view.VoucherListView;
import com.rennelio.customer.koubei.view.VoucherQueryView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SweepCodeVerificationActivity extends DlbBaseActivity implements View.OnClickListener, VoucherQueryView, VoucherListView {

    KBShopList shopList;
    /**
     * The shop whose id is used for scans, records and manual entry; it is replaced from events,
     * not by reading preferences.
     */
    KBShopList.KouBeiShopInfoList currentShop;

    ImageTextView shopSwitchView;
    TextView rightView;

    VoucherQueryPresenter scanPresenter;
    VoucherListPresenter voucherPresenter;

    /**
     * Reads scanPresenter and currentShop when a scan completes, so both must be set before the
     * fragment delivers results.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            scanPresenter.queryVoucher(result, currentShop.getKoubeiShopId(), AppSessionUtils.getCurrentCustomerNum());
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast("扫描失败，请重试");
            // A failed decode closes the scanner rather than restarting the preview.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_code_verification);
        // Registered before anything else so that a shop chosen on the picker screen reaches this
        // instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Presenters and title views are set up before the fragment is added, because the scan
        // callback and the click handler use them.
        initPresenters();
        initShop();
        CaptureFragment fragment = new CaptureFragment();
        // The fragment draws its camera view from the my_cameras layout and is placed in
        // fl_my_container below.
        CodeUtils.setFragmentArgs(fragment, R.layout.my_cameras);
        fragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_my_container, fragment).commit();
    }

    private void initShop() {
        shopList = (KBShopList)getIntent().getSerializableExtra("KB_SHOPS");
        // Assumes at least one shop: with an empty list, get(0) throws and the screen fails to
        // open.
        currentShop = shopList.getKouBeiShopInfoList().get(0);
        shopSwitchView = (ImageTextView)findViewById(R.id.tv1);
        shopSwitchView.setOnClickListener(this);
        shopSwitchView.setText("" + currentShop.getKoubeiShopName());
        findViewById(R.id.tv_qiehuan).setOnClickListener(this);
    }

    private void initPresenters() {
        voucherPresenter = new VoucherListPresenter(this);
        scanPresenter = new VoucherQueryPresenter(this);

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.ttile_name)).setText("扫一扫");
        rightView = (TextView)findViewById(R.id.title_right);
        rightView.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKBEvent(KBEvent.Shop event){
        // Event from SelectStoresActivity; later scans and requests use the new shop, and the
        // label shows its name.
        this.currentShop = event.shop;
        shopSwitchView.setText("" + currentShop.getKoubeiShopName());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv1:
                Intent intent = new Intent(this, SelectStoresActivity.class);
                intent.putExtra("KB_SHOPS", shopList);
                startActivity(intent);
                break;
            case R.id.title_right:
                // Requests records for the current shop with fixed arguments; the answer arrives
                // in showVoucherList.
                voucherPresenter.listVouchers(false, AppSessionUtils.getCurrentCustomerNum(), AppSessionUtils.getCurrentShopNumber(), currentShop.getKoubeiShopId(), "1", "20", "", "");
                break;
            case R.id.tv_qiehuan:
                Intent intent2 = new Intent(this, InputNumberActivity.class);
                intent2.putExtra("KB_SHOPS", shopList);
                // InputNumberActivity receives the current shop's name and id under the keys it
                // reads, not those of the first shop.
                intent2.putExtra("name", currentShop.getKoubeiShopName());
                intent2.putExtra("id", currentShop.getKoubeiShopId());
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void showQueryResult(KBVoucherQuery result) {
        Intent intent = new Intent(SweepCodeVerificationActivity.this, CheckStockActivity.class);
        intent.putExtra("KBVoucherQuery", result);
        intent.putExtra("KB_SHOPS", shopList);
        intent.putExtra("name", currentShop.getKoubeiShopName());
        intent.putExtra("id", currentShop.getKoubeiShopId());
        startActivity(intent);
    }

    @Override
    public void clearQuery() {
        Intent intent = new Intent(this, VerificationErrorActivity.class);
        intent.putExtra("KB_SHOPS", shopList);
        startActivity(intent);
        // The scanner is finished after a failed query, so leaving the error screen does not
        // return to it.
        finish();
    }

    @Override
    public void showVoucherList(boolean refresh, KBVoucherList result) {
        // Opens the records screen with the fetched list, the current shop under KB_SHOP and the
        // whole shop list under KB_SHOPS.
        Intent intent = new Intent(this, VerificationRecordsActivity.class);
        intent.putExtra("KBVoucherList", result);
        intent.putExtra("KB_SHOP", currentShop);
        intent.putExtra("KB_SHOPS", shopList);
        startActivity(intent);
    }

    @Override
    public void showVoucherDetail(String tradeId, KBVoucherDetail result) {
    }
}
