/*
 * Shows the printer models passed in by IvcvcPrintActivity as a fixed list and returns the chosen
 * one. The list and the current model name come from the "print_type" and "print_name" extras and
 * go to ShopNameAdapter. Confirm returns the model at the adapter's selected index as "TYPE_DATA"
 * with result code 113; cancel just finishes.
 */
package com.rennelio.customer.ivcvc.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.adapter.ShopNameAdapter;
import com.rennelio.customer.ivcvc.bean.PrintTypeVO;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class IvcvcPrintListActivity extends DlbBaseActivity implements View.OnClickListener{

    List<PrintTypeVO> printTypes;
    String printName;
    XRecyclerView shopListView ;
    Button cancelButton, confirmButton;
    ShopNameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_list);
        setTitleAndReturnRight("打印管理");
        // The same list the caller sent. The index from adapter.getSelected() is looked up in it,
        // so the adapter and this list must keep the same order.
        printTypes = (List<PrintTypeVO>) getIntent().getSerializableExtra("print_type");
        printName = getIntent().getStringExtra("print_name");
        cancelButton = (Button) findViewById(R.id.bt_shoplist_no);
        confirmButton = (Button) findViewById(R.id.bt_shoplist_yes);
        setOnClickListener(this,cancelButton,confirmButton);
        initList();
    }

    private void initList() {
        shopListView = (XRecyclerView) findViewById(R.id.xl_shoplist);
        shopListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopNameAdapter(this,printTypes,printName);
        shopListView.setAdapter(adapter);
        // Refresh and load-more are off because the whole list arrives in the intent.
        shopListView.setLoadingMoreEnabled(false);
        shopListView.setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_shoplist_no:
                // No result is set, so the caller receives null data and keeps its selection.
                finish();
                break;
            case R.id.bt_shoplist_yes:
                int selected = adapter.getSelected();
                Intent data = new Intent();
                data.putExtra("TYPE_DATA",printTypes.get(selected) );
                // Result code 113 matches the check in IvcvcPrintActivity.onActivityResult.
                setResult(113, data);
                finish();
                break;
            default:
                break;
        }
    }
}
