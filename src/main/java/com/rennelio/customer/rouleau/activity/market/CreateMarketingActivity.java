/*
 * Collects the settings of a voucher campaign and the shops it applies to, then sends them as
 * string extras to RollPreviewActivity. onCreate loads the user's shops from storage, and
 * initViews builds a ListView whose header holds the input fields and a select-all image, with the
 * shop rows below. ShopSelectAdapter keeps the check state of each shop. The select-all image and
 * the adapter are kept in step from both sides: toggling the image checks or clears every shop,
 * and toggling a row sets the image from whether all shops are now checked. The next button opens
 * the preview only when validateInput returns false.
 */
package com.rennelio.customer.rouleau.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.ShopSelectAdapter;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class CreateMarketingActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView shopListView;
    private Button nextButton;

    private ShopSelectAdapter shopAdapter;
    private EditText marketNameEdit; //活动命名
    private EditText marketMoneyEdit; //单券金额
    private EditText conditionEdit; // 优惠金额
    private EditText countEdit; //发券张数
    private EditText validDaysEdit; //有效天数
    private EditText ruleEdit; //使用规则
    private ImageView selectImage;
    private RelativeLayout itemLayout;
    private List<ShopInfo> shops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_market);
        setTitleAndReturnRight("商圈营销");
        // The shop list is read from a stored file, and the cast is unchecked, so the stored
        // object must be a List of ShopInfo.
        shops = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
        initViews();
    }

    private void initViews() {
        View head = View.inflate(this, R.layout.market_create_head, null);
        shopListView = (ListView) findViewById(R.id.xr_shop_name);
        nextButton = (Button) findViewById(R.id.bt_next);
        shopAdapter = new ShopSelectAdapter(this, shops);
        // The header is added before setAdapter, because ListView on older platform versions
        // rejects headers added after an adapter is set.
        shopListView.addHeaderView(head);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(this);
        // Every shop starts checked, which matches the select image being set to selected in
        // bindHeaderViews.
        shopAdapter.setAllChecked(true);

        // bindHeaderViews must run before setOnClickListener, because selectImage and itemLayout
        // stay null until it assigns them.
        bindHeaderViews(head);
        setOnClickListener(this, nextButton, selectImage, itemLayout);
    }

    private void bindHeaderViews(View head) {
        marketNameEdit = (EditText) head.findViewById(R.id.market_name);
        marketMoneyEdit = (EditText) head.findViewById(R.id.maket_mouny);
        conditionEdit = (EditText) head.findViewById(R.id.make_condition);
        countEdit = (EditText) head.findViewById(R.id.market_count);
        validDaysEdit = (EditText) head.findViewById(R.id.coupon_today);
        ruleEdit = (EditText) head.findViewById(R.id.make_rule);
        selectImage = (ImageView) head.findViewById(R.id.imv_select);
        itemLayout = (RelativeLayout) head.findViewById(R.id.rl_item);
        selectImage.setSelected(true);
    }

    private void openPreview() {
        Intent it = new Intent(this, RollPreviewActivity.class);
        // Only the checked shops are sent. The cast requires the returned list to be Serializable,
        // or it throws ClassCastException.
        it.putExtra("coupon_shops", (Serializable) shopAdapter.getCheckedShops());
        // Every field is sent as its raw text, and RollPreviewActivity reads each one back under
        // the same key.
        it.putExtra("MARKET_NAME", marketNameEdit.getText().toString());
        it.putExtra("MARKET_MONEY", marketMoneyEdit.getText().toString());
        it.putExtra("MARKET_CONDITION", conditionEdit.getText().toString());
        it.putExtra("MARKET_COUNT", countEdit.getText().toString());
        it.putExtra("MARKET_TODAY", validDaysEdit.getText().toString());
        it.putExtra("MARKET_RULE", ruleEdit.getText().toString());
        startActivity(it);
        // This activity is not finished here. It is passed to the application's addFinish, the
        // same call RollPreviewActivity makes before colseActivity.
        DlbApplication.getApplication().addFinish(this);
    }

    /**
     * Returns false only when every check passes, and true whenever a toast was shown. The checks
     * stop at the first failure, so one message appears at a time. Example: amount 10, condition
     * 50, count 100, days 30 are all at least 0.01 and 50 > 10, so it returns false. With amount
     * 10 and condition 10 the strict comparison fails, so the last toast shows and it returns
     * true.
     */
    private boolean validateInput() {
        boolean invalid = true;
        if (shopAdapter.getCheckedShops().size() == 0) {
            ToastUtils.showToast("请选择店铺");
        } else if (TextUtils.isEmpty(marketNameEdit.getText().toString())) {
            ToastUtils.showToast("请输入活动名称");
        } else if (TextUtils.isEmpty(marketMoneyEdit.getText().toString())) {
            ToastUtils.showToast("请输入单券金额");
        } else if (TextUtils.isEmpty(conditionEdit.getText().toString())) {
            ToastUtils.showToast("请输入优惠金额");
        } else if (TextUtils.isEmpty(countEdit.getText().toString())) {
            ToastUtils.showToast("请输入发券总张数");
        } else if (TextUtils.isEmpty(validDaysEdit.getText().toString())) {
            ToastUtils.showToast("请输入有效期天数");
        } else {
            // An empty rule gets a default text before the numeric checks run, so the default is
            // written even if a later check fails.
            if (TextUtils.isEmpty(ruleEdit.getText().toString())) {
                ruleEdit.setText("本代金券仅限到店使用");
            }
            // The day count is parsed as a whole number here, and anything above 365 is rejected
            // before the positivity checks below.
            if (Integer.valueOf(validDaysEdit.getText().toString()) > 365) {
                ToastUtils.showToast("有效期最长不能超过365天");
            } else if (0.01 > Double.valueOf(marketMoneyEdit.getText().toString())) {
                ToastUtils.showToast("单劵金额必须大于0");
            } else if (0.01 > Double.valueOf(countEdit.getText().toString())) {
                ToastUtils.showToast("发放张数必须大于0");
            } else if (0.01 > Double.valueOf(validDaysEdit.getText().toString())) {
                ToastUtils.showToast("有效期必须大于0");
            } else if (0.01 > Double.valueOf(conditionEdit.getText().toString())) {
                ToastUtils.showToast("使用条件必须大于0");
            } else if (Double.valueOf(conditionEdit.getText().toString()) > Double.valueOf(marketMoneyEdit.getText().toString())) {
                invalid = false;
            } else {
                ToastUtils.showToast("优惠金额必须大于单劵金额");
            }
        }
        return invalid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_select:
            case R.id.rl_item:
                toggleSelectAll();
                break;
            case R.id.bt_next:
                if (!validateInput()) {
                    openPreview();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i counts the header as row 0, so i - 1 is the adapter index. After the toggle,
        // the select image is set from whether all shops are now checked.
        shopAdapter.toggleItem(i - 1);
        selectImage.setSelected(shopAdapter.isAllChecked());
    }

    private void toggleSelectAll() {
        // The image is flipped first and its new state is then copied into the adapter, so the
        // image decides whether all shops are checked or cleared.
        selectImage.setSelected(!selectImage.isSelected());
        shopAdapter.setAllChecked(selectImage.isSelected());
    }
}
