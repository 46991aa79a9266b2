/*
 * Renames or deletes one series category received as "EditSeries" with its position "index". Save
 * sends the edited name to ShopPresenter.saveStore with operation code "2". The title-bar delete
 * button asks for confirmation in a TwoButtonDialog and then sends code "3". onStoreSaved returns
 * only the index, with result code 125, which makes XcSetManageActivity reload its categories.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.ivcvc.bean.CateListItemVO;
import com.rennelio.customer.ivcvc.presenter.ShopPresenter;
import com.rennelio.customer.ivcvc.view.StoreView;
import com.rennelio.customer_df.R;

public class XcEditSetActivity extends DlbBaseActivity implements StoreView {

    CateListItemVO category;
    EditText inputText;
    Button saveButton;
    TextView titleView;
    ShopPresenter presenter;
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_set);

        category = (CateListItemVO) getIntent().getSerializableExtra("EditSeries");
        // Defaults to 0; XcSetManageActivity only reloads when the returned index is not negative.
        index = getIntent().getIntExtra("index", 0);
        titleView = setTitleAndReturnRight("编辑系列");
        inputText = (EditText) findViewById(R.id.input);
        saveButton = (Button) findViewById(R.id.button);

        presenter = new ShopPresenter(this);

        inputText.setText(category.getCategoryName());
        titleView.setBackgroundResource(R.drawable.del_hei);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog.create(getSupportFragmentManager(), "系统消息",
                        "确定删除此用户登录记录吗？",
                        "取消", "确认").setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mCancleClick() {

                    }

                    @Override
                    public void mAffirmClick() {
                        // The delete request carries the input's current text rather than the
                        // stored name; the "1" and "0" arguments are the same in both calls.
                        presenter.saveStore(inputText.getText().toString(), category.getCategoryID(), "1", "0", "3");
                    }
                });
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local category is renamed as well, although only the index goes back to the
                // caller.
                category.setCategoryName(inputText.getText().toString());
                presenter.saveStore(inputText.getText().toString(), category.getCategoryID(), "1", "0", "2");
            }
        });
    }

    @Override
    public void onStoreSaved() {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        setResult(125, intent);
        finish();
    }
}
