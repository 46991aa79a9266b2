/*
 * Edits or deletes one cooking-method tag, a FoodFlavor passed as "EditPractice", together with
 * its list position "index". The title bar's right view becomes a delete button and the save
 * button renames the tag. Both go through FlavorPresenter.addFlavor with an operation code: "3"
 * for delete and "2" for save. When the presenter answers through showValue, the flavor and index
 * are returned with result code 125 and the screen closes.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.presenter.FlavorPresenter;
import com.rennelio.customer.ivcvc.view.ValueView;
import com.rennelio.customer_df.R;

public class XcEditPracticeActivity extends DlbBaseActivity implements ValueView{

    FoodFlavor flavor;
    EditText inputText;
    Button saveButton;
    TextView titleView;
    int index;
    FlavorPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_edit_practice);

        flavor = (FoodFlavor)getIntent().getSerializableExtra("EditPractice");
        // Defaults to 0 when the caller passes no index.
        index=getIntent().getIntExtra("index",0);
        titleView=setTitleAndReturnRight("编辑做法");
        inputText = (EditText)findViewById(R.id.input);
        saveButton = (Button)findViewById(R.id.button);

        presenter = new FlavorPresenter(this);

        // The flavor extra must be present, since its name pre-fills the input here.
        inputText.setText(flavor.getTagName());
        titleView.setBackgroundResource(R.drawable.del_hei);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addFlavor(flavor.getTagName(),flavor.getTagsID(),"3");
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new name is written into flavor before the call, so the object returned from
                // showValue carries it.
                flavor.setTagName(inputText.getText().toString()+"");
                presenter.addFlavor(flavor.getTagName(),flavor.getTagsID(),"2");
            }
        });
    }

    @Override
    public void showValue(String value) {
        Intent intent = new Intent();
        intent.putExtra("item", flavor);
        intent.putExtra("index", index);
        setResult(125, intent);
        finish();
    }
}
