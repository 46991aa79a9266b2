/*
 * Searches banks, or the branches of one bank, and returns the selected entry to the caller. The
 * "isBankSubbranch" extra picks the mode: bank mode loads the full list at start, while branch
 * mode waits for a query and searches within the "bankCode" extra. A search runs when Enter is
 * released, and every presenter result replaces the adapter's data. Choosing a row ends the
 * activity with result code 1002, carrying the name, the code and the mode flag.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.mysetting.adapter.BankNameAdapter;
import com.rennelio.customer.mysetting.bean.BankNameInfo;
import com.rennelio.customer.mysetting.presenter.BankPresenter;
import com.rennelio.customer.mysetting.view.BankNameView;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * 搜索银行
 */
public class SeekBankActivity extends DlbBaseActivity implements BankNameAdapter.OnBankSelectListener,BankNameView {

    private RecyclerView bankList;
    private BankNameAdapter adapter;
    private ImageView clearInput;
    private EditText nameInput;
    private BankPresenter presenter;
    private boolean isSubbranch;
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_bank);
        isSubbranch = getIntent().getBooleanExtra("isBankSubbranch", false);
        bankCode= getIntent().getStringExtra("bankCode");
        setTitleAndReturnRight("搜索银行");
        presenter = new BankPresenter(this);
        initViews();
        if(!isSubbranch)
            presenter.loadBanks();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up Enter events are consumed, so the key never reaches the input
        // field; only the up event triggers a search, once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_UP)
                return true;
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden before the search starts.
            if (manager.isActive())
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            String name = nameInput.getText().toString();

            // Branch mode passes the typed name with the bank code from the intent; bank mode
            // searches by the name alone.
            if(isSubbranch){
                presenter.loadSubbranches(name,bankCode);
            }else{
                presenter.loadBanksByArea(name);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initViews() {

        nameInput = (EditText) findViewById(R.id.input_name);
        clearInput = (ImageView) findViewById(R.id.clear_input);
        bankList = (RecyclerView) findViewById(R.id.RcBankName);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same mode flag that decides which search runs.
        adapter = new BankNameAdapter(this, isSubbranch);
        bankList.setAdapter(adapter);
        adapter.setOnBankSelectListener(this);

        clearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setText("");
            }
        });
    }

    @Override
    public void showBankNames(List<BankNameInfo> bankNameInfo) {
        // All three result callbacks replace the list rather than append to it.
        adapter.setData(bankNameInfo);
    }

    @Override
    public void showBankNamesMore(List<BankNameInfo> bankNameInfo) {
        adapter.setData(bankNameInfo);
    }

    @Override
    public void showBankNamesAll(List<BankNameInfo> bankNameInfo) {
        adapter.setData(bankNameInfo);
    }

    @Override
    public void onBankSelected(String name, String bankCode) {
        Intent intent = new Intent();
        intent.putExtra("bankName", name);
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("isBankSubbranch",isSubbranch);
        // Result code 1002 is set before finish, so the caller's onActivityResult receives these
        // extras.
        SeekBankActivity.this.setResult(1002, intent);
        finish();
    }
}
