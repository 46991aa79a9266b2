/*
 * Shows the final figures of a campaign that has just been ended and offers two ways on: create a
 * new campaign or go back to the history list. The figures are string extras that
 * MarketNameActivity put into its result intent. Each button finishes this screen after starting
 * the next one, so it is not left on the back stack.
 */
package com.rennelio.customer.rouleau.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.utils.SpanUtils;
import com.rennelio.customer_df.R;

public class OverGrantActivity extends DlbBaseActivity implements View.OnClickListener {

    private TextView grantText;
    private TextView consumeText;
    private TextView useText;
    private TextView countText;
    private TextView expText;
    private Button lastButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_grant);
        setTitleAndReturnRight("商圈营销");
        initViews();
    }

    private void initViews() {
        grantText = (TextView) findViewById(R.id.grant_market);
        consumeText = (TextView) findViewById(R.id.consume_market);

        useText = (TextView) findViewById(R.id.use_market);
        expText = (TextView) findViewById(R.id.exp_market);
        countText = (TextView) findViewById(R.id.count);
        lastButton = (Button) findViewById(R.id.last_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        showStats();
        setOnClickListener(this, lastButton, nextButton);
    }

    private void showStats() {
        // The keys must match those set in MarketNameActivity's onMarketDetail and
        // onMarketMessage. A missing extra comes back null and, through string concatenation, is
        // shown as the text "null" plus the suffix.
        String mGrantMarket = getIntent().getStringExtra("mGrantMarket");
        String useMarket = getIntent().getStringExtra("useMarket");
        String consumeMarket = getIntent().getStringExtra("consumeMarket");
        String expMarket = getIntent().getStringExtra("expMarket");
        SpanUtils.setSpanExceptLast(useText, useMarket + "张", new RelativeSizeSpan(1.8f));
        SpanUtils.setSpanExceptLast(expText, expMarket + "次", new RelativeSizeSpan(1.8f));
        // consumeMarket already ends with a % sign from MarketNameActivity, so no suffix is added
        // here.
        SpanUtils.setSpanAll(consumeText, consumeMarket, new RelativeSizeSpan(1.8f));
        SpanUtils.setSpanExceptLast(grantText, mGrantMarket + "张", new RelativeSizeSpan(1.8f));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                startActivity(new Intent(this, CreateMarketingActivity.class));
                finish();
                break;
            case R.id.last_btn:
                startActivity(new Intent(this, GrantHistoryActivity.class));
                finish();
                break;
        }
    }
}
