/*
 * Lets the user view and edit the current shop's cloud printer: serial number, key, on/off status
 * and printer model. On start it reads the model list from the intent, binds the views and asks
 * PrintSettingPresenter for the existing record. The presenter answers through showPrintRequest,
 * which either fills the form or, when no record exists, lets the user pick a model. The model is
 * chosen in IvcvcPrintListActivity and comes back in onActivityResult under result code 113. Every
 * request passes printId, which is set only once a record has been loaded, and every message from
 * the presenter closes the screen.
 */
package com.rennelio.customer.ivcvc.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.ivcvc.bean.PrintRequestVO;
import com.rennelio.customer.ivcvc.bean.PrintTypeVO;
import com.rennelio.customer.ivcvc.presenter.PrintSettingPresenter;
import com.rennelio.customer.ivcvc.view.PrintView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class IvcvcPrintActivity extends DlbBaseActivity implements View.OnClickListener,PrintView{
EditText snInput,keyInput;
    Button queryButton;
ImageView printOpenImage;
    PrintSettingPresenter presenter;
    /**
     * Model list received from the caller. It is forwarded unchanged to the picker and searched in
     * showPrintRequest to match a loaded record's type.
     */
    List<PrintTypeVO> printTypes;
    PrintTypeVO selectedPrintType;
    /**
     * Becomes true only when the presenter reports no existing record; until then taps on the
     * model row are ignored.
     */
    boolean addEnabled;
    /**
     * Identifier of the loaded record, null until showPrintRequest receives one; passed as the
     * last argument of each request.
     */
    String printId;
TextView titleRightView;
    View addRemarkLayout;
    TextView remarkText;
    /**
     * Local switch state. Toggling changes only the image; the state reaches the presenter as
     * status "1" or "2" with the next request.
     */
    boolean  printOpen=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_print);
        // The right title view gets the del_hei background, and this activity's onClick handles
        // its clicks.
        titleRightView = setTitleAndReturnRight("打印管理");
        titleRightView.setBackgroundResource(R.drawable.del_hei);
        titleRightView.setOnClickListener(this);
        // Types are read before the first request because showPrintRequest loops over printTypes
        // to match the loaded record.
        loadPrintTypes();
        initViews();
        loadPrintData();
    }

    private void loadPrintTypes() {
        Serializable serializable = getIntent().getSerializableExtra("print_type");
        // Without the extra, printTypes stays null.
        if(serializable != null) {
            printTypes = (List<PrintTypeVO>) (List) serializable;
        }
    }
    private void loadPrintData() {
        // The presenter is created here, so onClick depends on loadPrintData having run in
        // onCreate.
        presenter =new PrintSettingPresenter(this);
        // "1" = printing on, "2" = printing off
        String status = printOpen?"1":"2";
        // The current shop is read from local storage on every request rather than kept in a
        // field.
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        String shopId = AppSessionUtils.getStoresIdForShop(this,shopInfo);
        // Initial lookup: no SN, key or type, operation argument "1", and printId is still null at
        // this point.
        presenter.requestPrint(null,null,status,"1",shopId,null,printId);
    }


    private void initViews() {
addRemarkLayout = findViewById(R.id.rl_add_remark_order);
    remarkText = (TextView) findViewById(R.id.tv_order_all_remark);
        snInput = (EditText) findViewById(R.id.sn_number);
        keyInput = (EditText) findViewById(R.id.key_number);
        printOpenImage = (ImageView) findViewById(R.id.print_is_open);
        queryButton = (Button) findViewById(R.id.btn_group_query);
        queryButton.setOnClickListener(this);
        printOpenImage.setOnClickListener(this);
        addRemarkLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        switch (v.getId()) {
            case R.id.title_right:
                String sn = snInput.getText().toString();
                String key = keyInput.getText().toString();
                String status = printOpen?"1":"2";
                String shopId = AppSessionUtils.getStoresIdForShop(this,shopInfo);
                String typeId = selectedPrintType == null ? null : "" + selectedPrintType.getNumber();
                // Sent without checking the inputs: an empty SN or key goes as an empty string,
                // typeId is null when no model was chosen, and the operation argument is "3".
                presenter.requestPrint(sn,key,status,"3",shopId,typeId,printId);
                break;

        case R.id.btn_group_query:
            String sn1 = snInput.getText().toString();
            String key1 = keyInput.getText().toString();
            String status1 = printOpen?"1":"2";
            // status1 is always "1" or "2", so only an empty SN or key, or no chosen model, stops the request.
            if (TextUtils.isEmpty(sn1) || TextUtils.isEmpty(key1) || TextUtils.isEmpty(status1) || selectedPrintType == null) {
                ToastUtils.showShortToast(DlbApplication.getApplication(), "请输入数据！");
                return;
            }
            String shopId1 = AppSessionUtils.getStoresIdForShop(this,shopInfo);
            // The model number is sent as text, so number 2 becomes "2".
            String typeId1 = "" + selectedPrintType.getNumber();
            // Operation argument "2", sent only after every field passed the check above.
            presenter.requestPrint(sn1,key1,status1,"2",shopId1,typeId1,printId);
            break;
            case R.id.rl_add_remark_order:
                // Only possible after the presenter reported no existing record; for a loaded
                // record the model row does nothing.
                if (addEnabled) {
                    Intent intent = new Intent(this, IvcvcPrintListActivity.class);
                    intent.putExtra("print_type", (Serializable) printTypes);
                    // An empty name is sent while no model is chosen yet.
                    intent.putExtra("print_name", selectedPrintType == null? "" : selectedPrintType.getName());
                    // The picker answers with result code 113, which onActivityResult checks
                    // instead of this request code.
                    startActivityForResult(intent, 113);

                }
                break;
            case R.id.print_is_open:
                // Only the local flag and image change; nothing is sent until the title button or
                // the query button is tapped.
                printOpen = !printOpen;
                if (printOpen) {
                    printOpenImage.setImageResource(R.drawable.infrom_open);
                }else  printOpenImage.setImageResource(R.drawable.infrom_close);
                break;
            default:
        }
    }

    @Override
    public void showPrintRequest(PrintRequestVO print) {
        // No record: the model row becomes usable and the switch defaults to on.
        if(print == null) {
            addEnabled = true;
            printOpen = true;
        }else{
            // Keeping the id makes every later request refer to this record.
            printId = print.getID();
            snInput.setText(print.getSn());
            snInput.requestFocus();
            snInput.setSelection(0);
            keyInput.setText(print.getKey());
            // Status "1" shows the switch on; "2" shows it off.
            printOpen = "1".endsWith(print.getStatus());
            if (printOpen) {
                printOpenImage.setImageResource(R.drawable.infrom_open);
            }else  printOpenImage.setImageResource(R.drawable.infrom_close);
            // The loop does not stop at a match, so with duplicate numbers the last one wins; with
            // no match the earlier selection stays.
            for(PrintTypeVO type : printTypes) {
                if(type.getNumber() == print.getType()) {
                    selectedPrintType = type;
                }
            }
            if(selectedPrintType != null) {
                remarkText.setText("打印机型号：" + selectedPrintType.getName());
            }
        }
    }

    @Override
    public void showPrintMessage(String msg) {
        // Every message shown here also closes the activity.
        showToastInfo(msg);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker finishes it without a result Intent, so data is null and the
        // selection is unchanged.
        if (data == null)
            return;
        // 113 is the result code IvcvcPrintListActivity sets on confirm.
        if (resultCode == 113) {
            PrintTypeVO type = (PrintTypeVO) data.getSerializableExtra("TYPE_DATA");
            if(type != null) {
                selectedPrintType = type;
                remarkText.setText("打印机型号：" + type.getName());
            }
        }
    }
}
