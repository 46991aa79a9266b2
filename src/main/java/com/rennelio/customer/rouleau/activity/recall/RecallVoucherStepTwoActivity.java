/*
 * Second step of creating a recall voucher: the coupon form from the first step arrives through
 * the Intent, the stored shop list fills a list whose header holds the amount, spend threshold,
 * validity days, usage rule and start/end hour spinners, and the Next button validates everything
 * before passing it on. onCreate must load the intent data and build the header before the list is
 * set up, because the list needs both the shop list and the header view. Clicks on shop rows and
 * the select-all image keep the adapter's selection and the image's selected state in step. When
 * the form passes, the chosen shops' numbers are joined into the form and the step-three screen is
 * started.
 */
package com.rennelio.customer.rouleau.activity.recall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.activity.voucher.ManageVoucherActivity;
import com.rennelio.customer.rouleau.adapter.ShopListAdapter;
import com.rennelio.customer.rouleau.domain.CouponFormVO;
import com.rennelio.customer.utils.DateUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

/**
 * 创建召回券第二步：分配派券门店
 */

public class RecallVoucherStepTwoActivity extends DlbBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private View headerView;
    private EditText amountEdit;
    private Spinner startTimeSpinner, endTimeSpinner;
    private TextView expiryDateText;
    private EditText conditionEdit, ruleEdit;
    ListView couponListView;
    /**
     * Form carried over from step one; submitForm fills in this step's fields and forwards the
     * same object.
     */
    private CouponFormVO couponForm; // 所填优惠券表单
    String couponNum; // 优惠券编码
    /**
     * Loaded from local storage rather than the Intent; it backs the shop adapter.
     */
    private List<ShopInfo> shopList; // 门店列表数组
    ShopListAdapter shopAdapter;
    private Button lastButton, nextButton;
    /**
     * Upper limit for the spend threshold (the condition field), not for the coupon amount, which
     * has its own cap of 999.
     */
    private final double maxAmount = 50000;

    ImageView selectImage; // 全选按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_voucher_step_two);
        initTitleBar();
        // Order matters: shopList must be loaded and headerView inflated before initListView uses
        // them.
        loadIntentData();
        initHeader();
        initListView();
        initButtons();
    }

    private void initTitleBar(){
        TextView tvcenter = (TextView) findViewById(R.id.title_text_center);
        tvcenter.setText("创建召回活动");
        TextView tvRight = (TextView) this.findViewById(R.id.title_iv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before discarding the draft; only the confirm button leaves, cancel keeps
                // the user here.
                final TwoButtonDialog dialog = TwoButtonDialog.create(getSupportFragmentManager(),"确认信息"
                        ,"是否放弃您编辑的创建券？","再想想","确认",true);
                dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        // Confirming returns to the voucher management screen and closes this
                        // step.
                        Intent i=new Intent(getApplicationContext(),ManageVoucherActivity.class);
                        i.putExtra("IS_DIALOG",false);
                        startActivity(i);
                        finish();
                    }
                    @Override
                    public void mCancleClick() {
                    }
                });
            }
        });
        TextView tvLeft = (TextView) this.findViewById(R.id.title_iv_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initButtons(){
        lastButton = (Button) findViewById(R.id.last_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void initListView(){
        couponListView = (ListView) findViewById(R.id.list_coupon_information);
        shopAdapter = new ShopListAdapter(shopList);
        // The header is added before the adapter is set, so list position 0 is the header and shop
        // rows start at position 1.
        couponListView.addHeaderView(headerView);
        couponListView.setAdapter(shopAdapter);
        couponListView.setOnItemClickListener(this);
        // Every shop starts selected, and the select-all image is marked to match.
        selectImage.setSelected(true);
        shopAdapter.setAllSelected(true);
    }

    private void initHeader(){
        headerView = getLayoutInflater().inflate(R.layout.layout_recall_amount_head, null, false);
        amountEdit = (EditText) headerView.findViewById(R.id.coupon_amount);
        startTimeSpinner = (Spinner) headerView.findViewById(R.id.make_start_time);
        ArrayAdapter<String> startAdapter = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, DateUtils.HOUR_START_SLOTS);
        startAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        startTimeSpinner.setAdapter(startAdapter);
        startTimeSpinner.setOnItemSelectedListener(spinnerListener);
        // Selecting with animate=true fires spinnerListener, which at position 0 skips the order
        // check.
        startTimeSpinner.setSelection(0,true);
        endTimeSpinner = (Spinner) headerView.findViewById(R.id.make_end_time);
        ArrayAdapter<String> endAdapter = new ArrayAdapter<String>(this, R.layout.custom_spiner_text_item, DateUtils.HOUR_END_SLOTS);
        endAdapter.setDropDownViewResource(R.layout.custom_spiner_text_item);
        endTimeSpinner.setAdapter(endAdapter);
        endTimeSpinner.setOnItemSelectedListener(spinnerListener);
        // Starts the end spinner at index 23 of the end-hour slots.
        endTimeSpinner.setSelection(23,true);
        expiryDateText = (TextView) headerView.findViewById(R.id.expiry_date);
        conditionEdit = (EditText) headerView.findViewById(R.id.make_condition);
        ruleEdit = (EditText) headerView.findViewById(R.id.make_rule);
        selectImage = (ImageView) headerView.findViewById(R.id.imv_select);
        selectImage.setOnClickListener(this);
        headerView.findViewById(R.id.item_select).setOnClickListener(this);
    }

    private void loadIntentData(){
        couponForm = (CouponFormVO) getIntent().getSerializableExtra("coupon_form");
        // The list comes from stored login data under this key and is cast without a check.
        shopList = (List<ShopInfo>) LoginStorage.loadObject(this, "login_userShop.dat");
    }

    AdapterView.OnItemSelectedListener spinnerListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 on either spinner skips the check. For example, start 5 and end 3 shows
            // the toast, but start 0 with any end passes. Nothing is reset; the same check runs
            // again in submitForm.
            if(startTimeSpinner.getSelectedItemPosition() != 0 && endTimeSpinner.getSelectedItemPosition() != 0 && startTimeSpinner.getSelectedItemPosition() > endTimeSpinner.getSelectedItemPosition())
            {
                showToastInfo("开始时间必须早于结束时间!");
                return;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Previous goes back to step one; the form stays in this Activity until Next sends it.
            case R.id.last_btn:
                finish();
                break;

            case R.id.next_btn:
                submitForm();
                break;

            // Tapping the header row and tapping the image both toggle select-all.
            case R.id.item_select:
            case R.id.imv_select:
                toggleSelectAll();
                break;

            default:
                break;
        }
    }

    /**
     * 提交表单，验证是否完善，是否有误
     */
    private void submitForm(){
        String amount = amountEdit.getText().toString();
        // The form is filled before validation, so a failed check still leaves the typed values on
        // couponForm.
        couponForm.setAmount(amount);
        String condition = conditionEdit.getText().toString();
        couponForm.setLeastAmount(condition);
        String str = ruleEdit.getText().toString();
        if(str == null )
        {
            str = "本券仅限店内扫码支付时使用";
        }
        else if("".equals(ruleEdit.getText().toString()))
        {
            str = "本券仅限店内扫码支付时使用";
        }

        // If the field still holds its placeholder sentence, the shorter version without the
        // length hint is stored instead.
        if("本代金券仅限到店使用（限25字以内）".equals(str))
        {
            str = "本代金券仅限到店使用";
        }
        couponForm.setDescription(str);
        String last = expiryDateText.getText().toString();
        couponForm.setValidDayCount(last);
        String useBegin = (String)startTimeSpinner.getSelectedItem();
        couponForm.setUseBeginHour(useBegin);
        String useEnd = (String)endTimeSpinner.getSelectedItem();
        couponForm.setUseEndHour(useEnd);

        // Checks run in order and only the first failure is shown. For example, amount 1000 stops
        // at the 999 cap, and amount 10 with condition 8 stops at the threshold check.
        if(!DateUtils.allNotEmpty(condition, str, last, amount))
            showToastInfo("请完善哆券信息!");

        else if(startTimeSpinner.getSelectedItemPosition() != 0 && endTimeSpinner.getSelectedItemPosition() != 0 && startTimeSpinner.getSelectedItemPosition() > endTimeSpinner.getSelectedItemPosition())
        {
            showToastInfo("开始时间必须早于结束时间！");
        }
        else if (Double.parseDouble(amount) > 999)
            showToastInfo("优惠券金额不超过999元!");

        else if (Double.parseDouble(amount) >= Double.parseDouble(condition))
            showToastInfo("满减金额应大于优惠券金额!");

        else if (Double.parseDouble(amount) <= 0)
            showToastInfo("优惠券金额应大于0!");

        else if (Double.parseDouble(condition) > maxAmount)
            showToastInfo(String.format("已超出最大消费金额%.2f元！", maxAmount));

        else if (Double.parseDouble(last) <= 0)
            showToastInfo("哆券有效期至少一天!");

        else if (Double.parseDouble(last) > 365)
            showToastInfo("哆券有效期不能超过一年!");

        else {
            List<ShopInfo> selectShop = shopAdapter.getSelectedShops();
            // Sending needs at least one selected shop.
            if (selectShop.size() == 0) {
                showToastInfo("请至少选择一家店铺!");
            }

            else {
                StringBuilder builder = new StringBuilder();
                for (ShopInfo info : selectShop) {
                    // For shops A1 and B2 this builds "A1,B2,"; the next line deletes the trailing
                    // comma, giving "A1,B2". The size check above guarantees a comma is there.
                    builder.append(info.getShopNum()).append(",");
                }
                builder.deleteCharAt(builder.lastIndexOf(","));
                couponForm.setShopNum(builder.toString());

                Intent intent = new Intent(this, RecallVoucherStepThreeActivity.class);
                // The selected shops and the form both go to step three.
                intent.putExtra("coupon_shops", (Serializable) selectShop);
                intent.putExtra("coupon_form", couponForm);
                intent.putExtra("coupon_num", couponNum);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第 0 项是列表头部
        if(position > 0) {
            // Adjusts for the header row: list position 1 is adapter index 0. Afterwards the
            // select-all image is synced with the adapter.
            shopAdapter.toggleItem(position - 1);
            selectImage.setSelected(shopAdapter.isAllSelected());
        }
    }

    private void toggleSelectAll(){
        // The image's selected state is the source of truth; it is flipped first and then pushed
        // to every row in the adapter.
        selectImage.setSelected(!selectImage.isSelected());
        shopAdapter.setAllSelected(selectImage.isSelected());
    }
}
