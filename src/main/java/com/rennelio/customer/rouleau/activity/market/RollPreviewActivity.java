/*
 * Shows a read-only preview of the voucher settings entered in CreateMarketingActivity and submits
 * them. onCreate reads the shops and six strings from the intent under the keys that screen uses,
 * and initViews places a summary header above a list of the selected shops. The next button passes
 * the stored values unchanged to CouponCreatePresenter.createCoupon, and onSubmitSuccess opens
 * GrantHistoryActivity. The back button simply finishes this screen.
 */
package com.rennelio.customer.rouleau.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.rouleau.adapter.VoucherShopNameAdapter;
import com.rennelio.customer.rouleau.presenter.CouponCreatePresenter;
import com.rennelio.customer.rouleau.view.ShopCouponView;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class RollPreviewActivity extends DlbBaseActivity implements View.OnClickListener, ShopCouponView {

    private ListView couponList;
    private Button lastButton;
    private Button nextButton;

    private List<ShopInfo> shops;

    private TextView moneyText;

    private String marketName;
    private String marketMoney;
    private String condition;
    private String count;
    private String today;
    private String rule;

    private CouponCreatePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roll_preview_activity);
        setTitleAndReturnRight("预览");
        // The cast is unchecked. The list is the checked shops that CreateMarketingActivity put in
        // as a Serializable extra.
        shops = (List<ShopInfo>) getIntent().getSerializableExtra("coupon_shops");

        marketName = getIntent().getStringExtra("MARKET_NAME");
        marketMoney = getIntent().getStringExtra("MARKET_MONEY");
        condition = getIntent().getStringExtra("MARKET_CONDITION");
        count = getIntent().getStringExtra("MARKET_COUNT");
        today = getIntent().getStringExtra("MARKET_TODAY");
        rule = getIntent().getStringExtra("MARKET_RULE");
        initViews();
    }

    private void initViews() {
        View head = View.inflate(this, R.layout.roll_preview_head, null);
        lastButton = (Button) findViewById(R.id.last_btn);
        nextButton = (Button) findViewById(R.id.next_btn);

        couponList = (ListView) findViewById(R.id.list_coupon_information);
        // The header is added before setAdapter, as ListView on older platform versions requires.
        couponList.addHeaderView(head);
        // fillHeader uses the strings and shops read in onCreate. For example, condition "50",
        // count "100" and three shops produce "满50元可用", "100张" and "共3家".
        fillHeader(head);
        VoucherShopNameAdapter adapter = new VoucherShopNameAdapter(shops);
        couponList.setAdapter(adapter);
        // The presenter is created before the click listeners are set, so next_btn always has one
        // to call.
        createPresenter();
        setOnClickListener(this, lastButton, nextButton);
    }

    private void createPresenter() {
        presenter = new CouponCreatePresenter(this);
    }

    private void fillHeader(View head) {
        moneyText = (TextView) head.findViewById(R.id.market_money);
        ((TextView) head.findViewById(R.id.market_name)).setText(marketName);
        ((TextView) head.findViewById(R.id.coupon_send_full)).setText("满" + condition + "元可用");
        ((TextView) head.findViewById(R.id.action_rule)).setText(rule);
        ((TextView) head.findViewById(R.id.action_count)).setText(count + "张");
        ((TextView) head.findViewById(R.id.action_time)).setText(today + "天");
        ((TextView) head.findViewById(R.id.action_shop)).setText("共" + shops.size() + "家");
        SpanUtils.setSpanExceptLast(moneyText, marketMoney + "元", new RelativeSizeSpan(2.5f));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // The values are sent exactly as entered. Their checks ran in
                // CreateMarketingActivity.validateInput before this screen opened.
                presenter.createCoupon(marketName, marketMoney, condition, count, today, rule, shops);
                break;
            case R.id.last_btn:
                // Finishing returns to the form, which was passed to addFinish but not finished.
                finish();
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // This screen is passed to addFinish before the history screen starts and before
        // colseActivity is called. This method does not call finish itself.
        DlbApplication.getApplication().addFinish(this);
        startActivity(new Intent(this, GrantHistoryActivity.class));
        DlbApplication.getApplication().colseActivity();
    }
}
