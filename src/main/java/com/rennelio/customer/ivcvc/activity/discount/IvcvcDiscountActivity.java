/*
 * Edits up to four discount values held in four text fields. onCreate finds the views before
 * creating the presenter, so the fields already exist when the loaded discounts come back through
 * showDiscounts. Pressing the button gathers the non-empty fields into a request for
 * presenter.saveDiscounts, and onSaved shows a toast and closes the screen.
 */
package com.rennelio.customer.ivcvc.activity.discount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.bean.DiscountInitVO;
import com.rennelio.customer.ivcvc.entity.RequestDiscountRequestVO;
import com.rennelio.customer.ivcvc.presenter.DiscountPresenter;
import com.rennelio.customer.ivcvc.view.DiscountView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

public class IvcvcDiscountActivity extends DlbBaseActivity implements View.OnClickListener, DiscountView {

    EditText discountOne;
    EditText discountTwo;
    EditText discountThree;
    EditText discountFour;
    Button queryButton;

    DiscountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_discount);
        setTitleAndReturnRight("折扣管理");
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new DiscountPresenter(this);
        presenter.loadDiscounts();
    }

    private void initViews() {
        discountOne = (EditText) findViewById(R.id.discount_one);
        discountTwo = (EditText) findViewById(R.id.discount_two);
        discountThree = (EditText) findViewById(R.id.discount_three);
        discountFour = (EditText) findViewById(R.id.discount_four);
        queryButton = (Button) findViewById(R.id.btn_group_query);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void showDiscounts(List<DiscountInitVO> data) {
        // Entries fill the fields by position. Only the first four have a field, so any later ones
        // are ignored, and with fewer entries the remaining fields keep their text.
        for (int i = 0; i < data.size(); i++) {
            DiscountInitVO discount = data.get(i);
            switch (i) {
                case 0:
                    discountOne.setText(discount.getDiscount());
                    // Focus goes to the first field, with the cursor at its start.
                    discountOne.requestFocus();
                    discountOne.setSelection(0);
                    break;
                case 1:
                    discountTwo.setText(discount.getDiscount());
                    break;
                case 2:
                    discountThree.setText(discount.getDiscount());
                    break;
                case 3:
                    discountFour.setText(discount.getDiscount());
                    break;
            }
        }
    }

    @Override
    public void onSaved() {
        showToastInfo("设置成功");
        finish();
    }

    private void submitDiscounts() {
        // Empty fields are skipped, so positions are not kept. If only fields one and three hold
        // text, the list has two entries in that order. If every field is empty, an empty list is
        // still sent.
        List<RequestDiscountRequestVO.Data> tempList = new ArrayList<>();
        if (!TextUtils.isEmpty(discountOne.getText().toString())) {
            RequestDiscountRequestVO.Data data = new RequestDiscountRequestVO.Data(discountOne.getText().toString());
            tempList.add(data);
        }
        if (!TextUtils.isEmpty(discountTwo.getText().toString())) {
            RequestDiscountRequestVO.Data data = new RequestDiscountRequestVO.Data(discountTwo.getText().toString());
            tempList.add(data);
        }
        if (!TextUtils.isEmpty(discountThree.getText().toString())) {
            RequestDiscountRequestVO.Data data = new RequestDiscountRequestVO.Data(discountThree.getText().toString());
            tempList.add(data);
        }
        if (!TextUtils.isEmpty(discountFour.getText().toString())) {
            RequestDiscountRequestVO.Data data = new RequestDiscountRequestVO.Data(discountFour.getText().toString());
            tempList.add(data);
        }
        RequestDiscountRequestVO requestVO = new RequestDiscountRequestVO(tempList);
        presenter.saveDiscounts(requestVO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the query button is handled. Any other view routed here does nothing.
            case R.id.btn_group_query:
                submitDiscounts();
                break;
        }
    }
}
