/*
 * Works out what the customer pays after discounts and sends the order for payment. It reads cart
 * totals from the FoodShopCar singleton. The user can pick a discount scale from a list that
 * DiscountPresenter loads, and can type a manual discount amount. The fields discountAmount,
 * moneyAfterWipe and payableAmount are shared by refreshAmounts, applyInputAmount and
 * refreshPayButton. Each of these runs the same chain: calculateDiscountedAmount, then
 * calculateAmountWipe, then calculateMoneyWipe and calculateEndAmount. The cash button submits
 * through OrderSubmitPresenter, and onOrderSubmitted opens IvcvcOrderMosaicActivity with the
 * returned order. The activity is registered with EventBus from onCreate to onDestroy so that
 * reason updates reach it.
 */
package com.rennelio.customer.ivcvc.activity.ordering;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.bean.HomeClick;
import com.rennelio.customer.ivcvc.activity.pay.IvcvcOrderMosaicActivity;
import com.rennelio.customer.ivcvc.adapter.DiscountAdapter;
import com.rennelio.customer.ivcvc.bean.DiscountInitVO;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.ivcvc.bean.PayOrderVO;
import com.rennelio.customer.ivcvc.custom.AmountInputFilter;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;
import com.rennelio.customer.ivcvc.presenter.DiscountPresenter;
import com.rennelio.customer.ivcvc.presenter.OrderSubmitPresenter;
import com.rennelio.customer.ivcvc.view.DiscountView;
import com.rennelio.customer.ivcvc.view.OrderSubmitView;
import com.rennelio.customer.rouleau.view.FormatUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 优惠页面
 */
public class IvcvcDiscountsActivity extends DlbBaseActivity implements TextWatcher, View.OnClickListener, DiscountAdapter.OnDiscountSelectListener,
        DiscountView, OrderSubmitView {

    private XRecyclerView discountList;
    private TextView amountView, hintView;
    private Button payButton;

    private DiscountAdapter discountAdapter;

    private EditText amountInput;

    /**
     * These three values are rewritten together on every recompute. onClick submits
     * moneyAfterWipe, and the cash button label shows payableAmount.
     */
    private double discountAmount;//输入的优惠金额
    private double payableAmount;//应收金额  抹零
    private double moneyAfterWipe;//抹零结果

    private DiscountPresenter discountPresenter;
    private OrderSubmitPresenter submitPresenter;
    private View causeLayout;
    private TextView causeNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_discounts);
        // Registration comes before initViews, so a reason event can arrive while causeNameView is
        // still null; onDiscountRemarkRefresh checks for that.
        EventBus.getDefault().register(this);

        setTitleAndReturnRight("优惠");
        // This must run before refreshAmounts, which writes to payButton, hintView, amountInput,
        // amountView and causeNameView. It also creates submitPresenter, which onClick needs.
        initViews();
        refreshAmounts();
        initDiscountList();
    }


    /**
     * 初始化优惠列表
     */
    private void initDiscountList() {
        discountList = (XRecyclerView) findViewById(R.id.discount_list);
        discountPresenter = new DiscountPresenter(this);
        // discountAdapter stays null until showDiscounts runs. Until then every calculation uses
        // the full scale of 10.0.
        discountPresenter.loadDiscounts();
    }

    /**
     * 设置金额值
     */
    private void refreshAmounts() {
        discountAmount = 0;//优惠金额暂时为0
        // No discount has been chosen and no amount typed yet, so the scale is 10.0 and the manual
        // discount is 0.
        double discountedAmount = FoodShopCar.getInstance().calculateDiscountedAmount(FoodShopCar.getInstance().getAllFoodAmount()
                , 10.0d, FoodShopCar.getInstance().getAllLboxFee());
        double wipedAmount = FoodShopCar.getInstance().calculateAmountWipe(discountedAmount, discountAmount);
        moneyAfterWipe = FoodShopCar.getInstance().calculateMoneyWipe(wipedAmount,
                FoodShopCar.getInstance().calculateEndAmount(wipedAmount), discountAmount);
        payableAmount = FoodShopCar.getInstance().calculateEndAmount(wipedAmount);

        hintView.setText("包含" + FormatUtils.formatAmount(FoodShopCar.getInstance().getAllLboxFee()) + "元打包费,打包费不计入优惠");
        payButton.setText("收银（" + FormatUtils.formatAmount(payableAmount) + "元）");
        // The text is set before the TextWatcher is attached on the next lines, so this initial
        // value does not trigger afterTextChanged. Note that concatenating a double gives "0.0".
        amountInput.setText(discountAmount + "");
        amountView.setText(FoodShopCar.getInstance().getAllAmount() + "");

        amountInput.addTextChangedListener(this);
        //限制输入金额的格式
        InputFilter[] filters = {new AmountInputFilter(FoodShopCar.getInstance().getAllAmount())};
        amountInput.setFilters(filters);

        causeNameView.setText("优惠原因：" + FoodShopCar.getInstance().getDiscountRemark());
    }


    private void initViews() {
        submitPresenter = new OrderSubmitPresenter(this);
        payButton = (Button) findViewById(R.id.to_amount);
        payButton.setOnClickListener(this);
        amountView = (TextView) findViewById(R.id.amount_ivcvc);
        hintView = (TextView) findViewById(R.id.hint_amount);
        amountInput = (EditText) findViewById(R.id.discounts_do_amount);// 输入的优惠金额
        causeLayout = findViewById(R.id.discounts_cause);// 选择优惠原因
        causeLayout.setOnClickListener(this);
        causeNameView = (TextView) findViewById(R.id.discounts_cause_name);
    }

    //接收优惠原因刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscountRemarkRefresh(EventBusBean.two bean) {
        String reason = FoodShopCar.getInstance().getDiscountRemark();
        // causeNameView is null if the event arrives before initViews has assigned it.
        if (causeNameView != null) {
            causeNameView.setText("优惠原因：" + reason);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discounts_cause://优惠原因
                startActivity(new Intent(this, IvcvcPreferentialReasonActivity.class));
                break;
            case R.id.to_amount:
                // When mClick returns false, nothing is submitted and only the "requesting
                // network" toast is shown.
                if (HomeClick.mClick("to_amount")) {
                    // Without a loaded discount list, the order is submitted at the full scale of
                    // 10, together with the current moneyAfterWipe.
                    if (discountAdapter == null) {//未查询到折扣
                        submitPresenter.submitOrder(FoodShopCar.getInstance()
                                .getSubmitVO(10d, moneyAfterWipe, FoodShopCar.getInstance().isShowPackage()));
                    } else {
                        submitPresenter.submitOrder(FoodShopCar.getInstance().getSubmitVO(discountAdapter.getSelectedScale(), moneyAfterWipe, FoodShopCar.getInstance().isShowPackage()));
                    }
                } else {
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The pattern accepts three forms: a whole number without a leading zero with up to two
        // decimals, such as "12.34"; a lone "0"; or one digit, a dot and one or two decimals, such
        // as "0.5". Text such as "1." or "012" matches neither branch. In that case the amounts
        // stay as they were, but the button is still redrawn.
        if (editable.toString().matches("(^[1-9](\\d+)?(\\.\\d{1,2})?$)|(^(0){1}$)|(^\\d\\.\\d{1,2}?$)")) {//输入合法的数值
            applyInputAmount(editable.toString());
        } else if ("".equals(editable.toString())) {//数值为空
            // Clearing the field counts as a manual discount of zero.
            applyInputAmount("0");
        }
        // The filter is rebuilt after every edit, bounded by the payable amount computed with no
        // manual discount.
        InputFilter[] filters = {new AmountInputFilter(calculateEndAmountNoWipe())};
        amountInput.setFilters(filters);
        payButton.setText("收银（" + FormatUtils.formatAmount(payableAmount) + "元）");
    }

    private void applyInputAmount(String charSequence) {
        // parseDouble only ever receives a string that matched the pattern, or "0".
        discountAmount = Double.parseDouble(charSequence);
        // Falls back to the full scale while discountAdapter is null.
        double scaleValue = 10.0d;
        if (discountAdapter != null) {
            scaleValue = discountAdapter.getSelectedScale();
        }
        double discountedAmount = FoodShopCar.getInstance().calculateDiscountedAmount(FoodShopCar.getInstance().getAllFoodAmount(), scaleValue, FoodShopCar.getInstance().getAllLboxFee());
        double wipedAmount = FoodShopCar.getInstance().calculateAmountWipe(discountedAmount, discountAmount);
        moneyAfterWipe = FoodShopCar.getInstance().calculateMoneyWipe(wipedAmount,
                FoodShopCar.getInstance().calculateEndAmount(wipedAmount), discountAmount);
        payableAmount = FoodShopCar.getInstance().calculateEndAmount(wipedAmount);
    }

    /**
     * 计算应收金额  0 抹零
     */
    private double calculateEndAmountNoWipe() {
        // This is the same chain as applyInputAmount, but with a manual discount of 0 and without
        // calculateMoneyWipe. Its result is used only to bound the input filter.
        double scaleValue = 10.0d;
        if (discountAdapter != null) {
            scaleValue = discountAdapter.getSelectedScale();
        }
        double discountedAmount = FoodShopCar.getInstance().calculateDiscountedAmount(FoodShopCar.getInstance().getAllFoodAmount(), scaleValue, FoodShopCar.getInstance().getAllLboxFee());
        double wipedAmount = FoodShopCar.getInstance().calculateAmountWipe(discountedAmount, 0);
        return FoodShopCar.getInstance().calculateEndAmount(wipedAmount);
    }

    @Override
    public void onOrderSubmitted(RequestOrderSubmitVO submitVO, PayOrderVO orderVO) {
        // realPrice may be a Double, which gets formatted, or a String, which is passed through.
        // Any other type leaves the amount as "0.00".
        String payMoney = "0.00";
        if (orderVO.getRealPrice() instanceof Double) {
            payMoney = FormatUtils.formatAmount((Double) orderVO.getRealPrice());
        } else if (orderVO.getRealPrice() instanceof String) {
            payMoney = (String) orderVO.getRealPrice();
        }

        //跳转支付界面
        Intent intent = new Intent(IvcvcDiscountsActivity.this, IvcvcOrderMosaicActivity.class);
        intent.putExtra("url", orderVO.getPayData().getUrl());
        intent.putExtra("order", orderVO.getOrderCode());
        intent.putExtra("Submit_VO", submitVO);
        intent.putExtra("pay_amount", payMoney);
        startActivity(intent);
        // Finishing here means Back from the payment screen does not return to this discount page.
        IvcvcDiscountsActivity.this.finish();
    }

    @Override
    public void showDiscounts(List<DiscountInitVO> discounts) {
        // This inserts an entry built from "-1" at index 0 of the list the presenter supplied, so
        // that list must be mutable. The loaded discounts shift down by one row.
        discounts.add(0, new DiscountInitVO("-1"));
        discountAdapter = new DiscountAdapter(this, discounts);
        discountAdapter.setOnDiscountSelectListener(this);
        discountList.setLayoutManager(new LinearLayoutManager(this));
        discountList.setPullRefreshEnabled(false);
        discountList.setLoadingMoreEnabled(false);
        discountList.setAdapter(discountAdapter);
    }

    @Override
    public void onSaved() {

    }

    @Override
    public void refreshPayButton() {
        // Reruns the chain with the adapter's selected scale and the discountAmount already typed,
        // so switching discounts keeps the manual amount.
        double scaleValue = discountAdapter.getSelectedScale();
        double discountedAmount = FoodShopCar.getInstance().calculateDiscountedAmount(FoodShopCar.getInstance().getAllFoodAmount(), scaleValue, FoodShopCar.getInstance().getAllLboxFee());
        double wipedAmount = FoodShopCar.getInstance().calculateAmountWipe(discountedAmount, discountAmount);
        moneyAfterWipe = FoodShopCar.getInstance().calculateMoneyWipe(wipedAmount,
                FoodShopCar.getInstance().calculateEndAmount(wipedAmount), discountAmount);
        payableAmount = FoodShopCar.getInstance().calculateEndAmount(wipedAmount);
        payButton.setText("收银（" + FormatUtils.formatAmount(payableAmount) + "元）");
    }

}
