/*
 * Screen for viewing and changing the settlement bank card of a customer or sub-account. onCreate
 * picks the account type, asks BankInfoPresenter for the current and the pending settlement data,
 * and applies the audit state passed in the intent. The presenter answers through showSettleInfoUp
 * for the read-only rows, showSettleInfo for the editable rows and stored values, and showLoading
 * after a successful submit. Picker rows open other screens whose results land in onActivityResult
 * and overwrite the stored selection fields. onClick then sends those fields back through
 * postBankInfo.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.mysetting.bean.SettleInfo;
import com.rennelio.customer.mysetting.bean.SettleInfoUp;
import com.rennelio.customer.mysetting.presenter.BankInfoPresenter;
import com.rennelio.customer.mysetting.view.LineCardMessageEtView;
import com.rennelio.customer.mysetting.view.LineCardMessageView;
import com.rennelio.customer.mysetting.view.SettleView;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

/**
 * 更改银行卡信息界面
 */
public class CloseCardMessageActivity extends DlbBaseActivity implements
        View.OnClickListener, LineCardMessageView.OnNextClickListener,SettleView{
    private LineCardMessageView stateView;
    private LineCardMessageView nameView;
    private LineCardMessageView idTypeView;
    private LineCardMessageView idNumView;
    private LineCardMessageView bankNumView;
    private LineCardMessageView provinceView;
    private LineCardMessageView regionView;
    private LineCardMessageView bankNameView;
    private LineCardMessageView bankSonView;
    private LineCardMessageView newNameView;
    private LineCardMessageEtView newBankNumView;
    private LineCardMessageView newProvinceView;
    private LineCardMessageView newBankNameView;
    private LineCardMessageView newBankSonView;
    private LineCardMessageView pictureView;
    private Button submitButton;
    private TextView resultDescView;
    private BankInfoPresenter closeCardPresenter;
    /**
     * Audit state from the intent, matched against the strings handled in showMessage.
     */
    private String operationType;
    private  String accountType;
    private String customerNum;//当前店铺customerNum用于保存修改后的数据
    private String selectedProvince;//保存选择的省市
    private String selectedCity;
    private String bankName;//保存选择的银行名称和支行名称
    private String bankSonName;
    private String bankCode;
    private String bankSonCode;
    private String bankCardNum;//保存银行卡号
    private String pictureUrl;
    /**
     * True in the WAIT and AUDITING states; passed to the picture screen as "isTU".
     */
    private boolean isAuditing;
    private boolean isAuditDone;//审核（不）通过才有修改功能
    /**
     * Used both as the extra key read on result 1003 and as the type value sent with postBankInfo.
     */
    private String bankFrontType = "BANKFRONT";
    private String operatorLoginId;

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_card_message);
        // customerNum must be present, because the owner comparison below calls equals on it.
        customerNum = getIntent().getStringExtra("subCustomerNum");
        operationType = getIntent().getStringExtra("CloseCardMessage_TYPE");
        operatorLoginId = getIntent().getStringExtra("loginId");
        setTitleAndReturnRight("更改银行卡");

        initViews();

        closeCardPresenter = new BankInfoPresenter(this);
        showProgress("");
        // The owner's own number selects the "CUSTOMER" account type and any other number selects
        // "VIRTUAL_ACCOUNT"; both loads and every later submit reuse this value.
        if(customerNum.equals(DlbApplication.getApplication().getOwnerNum())){
            accountType = "CUSTOMER";
        }else
            accountType = "VIRTUAL_ACCOUNT";
        closeCardPresenter.loadSettleDetail(customerNum,accountType);
        closeCardPresenter.loadSettleInfo(customerNum,accountType);
        // operationType must be non-null, since switching on a null String throws. A value not
        // matched in showMessage leaves the state row and buttons as they are.
        showMessage(operationType);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as when the user backs out of a picker, leaves every stored
        // selection unchanged.
        if(data != null){
            // Branches on the result code that the child screen returns, not on the request code.
            if (resultCode == 1001){
                selectedProvince = data.getStringExtra("province");//返回省份
                selectedCity = data.getStringExtra("mCity");//返回城市
                newProvinceView.setEtBody(selectedProvince + " " +selectedCity);
            }else if (resultCode == 1002) {
                // The bank picker serves both bank and subbranch lookups; its isBankSubbranch flag
                // decides which name and code pair the returned values fill.
                if (data.getBooleanExtra("isBankSubbranch", false)) {
                    bankSonName = data.getStringExtra("bankName");//返回银行支行
                    bankSonCode = data.getStringExtra("bankCode");//返回银行支行代码
                    newBankSonView.setEtBody(bankSonName);
                } else {
                    bankName = data.getStringExtra("bankName");//返回银行名及代码
                    bankCode = data.getStringExtra("bankCode");
                    newBankNameView.setEtBody(bankName);
                }
            }else if (resultCode == 1003){
                // The card number comes back under the "BANKFRONT" key held in bankFrontType.
                bankCardNum = data.getStringExtra(bankFrontType);
            }
        }

    }
    private void initViews(){
        stateView = (LineCardMessageView)findViewById(R.id.lcmv_state);
        nameView =(LineCardMessageView)findViewById(R.id.lcmv_name);
        idTypeView =(LineCardMessageView)findViewById(R.id.lcmv_IdType);
        idNumView =(LineCardMessageView)findViewById(R.id.lcmv_IdNum);
        bankNumView =(LineCardMessageView)findViewById(R.id.lcmv_bankNum);
        provinceView=(LineCardMessageView)findViewById(R.id.lcmv_province);
        regionView=(LineCardMessageView)findViewById(R.id.lcmv_region);
        bankNameView=(LineCardMessageView)findViewById(R.id.lcmv_bankName);
        bankSonView=(LineCardMessageView)findViewById(R.id.lcmv_bankSon);
        newNameView =(LineCardMessageView)findViewById(R.id.lcmv_new_name);
        // These rows only display current data, so they are reset and never get a next-listener.
        resetViews(stateView,nameView,idTypeView,idNumView,bankNumView,
                provinceView,regionView,bankNameView,bankSonView,newNameView);
        newBankNumView = (LineCardMessageEtView)findViewById(R.id.lcmv_new_bankNum);
        newProvinceView =(LineCardMessageView)findViewById(R.id.lcmv_new_province);
        newBankNameView =(LineCardMessageView)findViewById(R.id.lcmv_new_bankName);
        newBankSonView =(LineCardMessageView)findViewById(R.id.lcmv_new_bankSon);
        pictureView =(LineCardMessageView)findViewById(R.id.lcmv_picture);
        resultDescView = (TextView)findViewById(R.id.resultDesc);
        submitButton = (Button)findViewById(R.id.submitMessage);
        setOnClickListener(this,submitButton);

    }

    private void setClickListeners(LineCardMessageView... views){
        for (LineCardMessageView view:views){
        view.setNextToOnclickListener(this);
        }
    }

    private void resetViews(LineCardMessageView... views){
        for (LineCardMessageView view:views){
            view.resetView();
        }
    }
    /**
     * Routes a tapped picker row to its selection screen by view id. Only rows registered through
     * setClickListeners can reach this method.
     */
    @Override
    public void onNext(LineCardMessageView item) {
        Intent intent;
        switch (item.getId()){
            case R.id.lcmv_new_province:
                //新省市
                intent = new Intent(this, SelectRegionActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.lcmv_new_bankName:
                //新银行名称
                intent = new Intent(this, SeekBankActivity.class);
                startActivityForResult(intent,1002);
                break;
            case R.id.lcmv_new_bankSon:
                //新支行
                intent = new Intent(this, SeekBankActivity.class);
                // The subbranch lookup gets the current bankCode, which stays null until a bank is
                // picked or loaded by showSettleInfo.
                intent.putExtra("isBankSubbranch",true);
                intent.putExtra("bankCode",bankCode);
                startActivityForResult(intent,1003);
                break;
            case R.id.lcmv_picture:
                //照片
                intent = new Intent(this, PictureUpActivity.class);
                intent.putExtra("pictureImageUrl",pictureUrl);
                intent.putExtra("isTU",isAuditing);
                startActivityForResult(intent,1004);
                break;
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitMessage:
                // After an audit has finished, whether refused or approved, submitting starts a
                // new change request through safety verification instead of posting the form.
                if (isAuditDone){
                    startSafetyVerify();
                }else {
                    // Pickers left untouched send the values loaded in showSettleInfo, so only the
                    // edited fields differ from the current record.
                    closeCardPresenter.postBankInfo(
                            newNameView.getEtBody(),
                            newBankNumView.getEtBody(),
                            selectedProvince,
                            selectedCity,
                            bankSonCode,
                            bankCode,
                            bankCardNum,
                            bankFrontType,
                            bankName,
                            bankSonName,
                            accountType,
                            customerNum);
                }
                break;
        }
    }
    //展示四个新View会增信息
    @Override
    public void showSettleInfo(SettleInfo settleInfo) {
        hideProgress();
        // Copies the current settlement values into the fields that onClick submits, so a
        // resubmission without new picks repeats them.
        selectedProvince = settleInfo.bankProvince;
        selectedCity = settleInfo.bankCity;
        bankName = settleInfo.bankName;
        bankCode = settleInfo.bankCode;
        bankSonName = settleInfo.bankBranchName;
        bankSonCode = settleInfo.bankBranchId;
        bankCardNum = settleInfo.bankCardNum;
        pictureUrl = settleInfo.bankCardUrl;
        // The rejection-reason line is filled only when the server returns a non-empty reason.
        if (!TextUtils.isEmpty(settleInfo.resultDesc)){
            resultDescView.setText("驳回原因：" + settleInfo.resultDesc);
        }
        newBankNumView.setEtBody(settleInfo.accountNum);
        newProvinceView.setEtBody(settleInfo.bankProvince+" "+settleInfo.bankCity);
        newBankNameView.setEtBody(settleInfo.bankName);
        newBankSonView.setEtBody(settleInfo.bankBranchName);
        // The picture row is made tappable whatever the audit state; the other picker rows depend
        // on setEditable.
        setClickListeners(pictureView);
    }
    //展示八个不会事件个人信息
    @Override
    public void showSettleInfoUp(SettleInfoUp settleInfoUp) {
        hideProgress();
        // The certificate type row always shows the ID-card label. The number row is hidden when
        // no certificate code exists.
        idTypeView.setEtBody("身份证");
        if(TextUtils.isEmpty(settleInfoUp.settlerCertificateCode)){
            idNumView.setVisibility(View.GONE);
        }else {
            idNumView.setEtBody(settleInfoUp.settlerCertificateCode);
        }
        nameView.setEtBody(settleInfoUp.bankAccountName);

        // Masks the account number down to its first and last four characters: "6222021234567890"
        // becomes "6222 **** **** 7890". The number needs at least four characters, or the array
        // indexing throws.
        char[] num = settleInfoUp.bankAccountNum.toCharArray();
        StringBuffer buffer = new StringBuffer();
        buffer.append(num[0]).append(num[1]).append(num[2]).append(num[3])
                .append(" **** **** ")
                .append(num[num.length - 4]).append(num[num.length - 3]).append(num[num.length - 2])
                .append(num[num.length - 1]);

        bankNumView.setEtBody(buffer.toString());

        provinceView.setEtBody(settleInfoUp.province);
        regionView.setEtBody(settleInfoUp.city);
        bankNameView.setEtBody(settleInfoUp.bankName);
        bankSonView.setEtBody(settleInfoUp.bankBranchName);

        // Prefills the new account holder with the current holder's name.
        newNameView.setEtBody(settleInfoUp.bankAccountName);
    }

    //展示审核状态
    @Override
    public void showMessage(String message) {
        hideProgress();
        // Each known state sets the status label and whether the form can be edited. REFUSE and
        // AUDITED set isAuditDone before calling setEditable, so the submit button stays visible
        // with the "申请修改" label. WAIT and AUDITING leave isAuditDone false, so the button is
        // hidden.
        switch (message){
            case "WAIT":
                stateView.setEtBody("待审核");
                setEditable(false);
                isAuditing = true;
                break;
            case "AUDITING":
                stateView.setEtBody("审核中");
                setEditable(false);
                isAuditing = true;
                break;
            case "REFUSE":
                isAuditDone=true;
                stateView.setEtBody("审核拒绝");
                submitButton.setText("申请修改");
                setEditable(false);
                break;
            case "AUDITED":
                isAuditDone=true;
                stateView.setEtBody("审核通过");
                submitButton.setText("申请修改");
                setEditable(false);
                break;
            // "无" means there is no pending request, so the form becomes editable and submit is
            // shown.
            case "无":
                stateView.setEtBody("可申请");
                setEditable(true);
                break;
        }
    }

    /**
     * Passes the same login and sub-customer ids to safety verification along with the "无" state,
     * then finishes this screen so it is removed from the back stack.
     */
    private void startSafetyVerify() {
        Intent intent = new Intent();
        intent.putExtra("loginId",operatorLoginId);
        intent.putExtra("subCustomerNum",customerNum);
        intent.setClass(CloseCardMessageActivity.this, SafetyVerifyActivity.class);
        intent.putExtra("CloseCardMessage_TYPE", "无");
        startActivity(intent);
        finish();
    }

    /**
     * Runs after a successful submit: it reports success, shows progress while the bank account
     * reloads, and clears the old rejection reason.
     */
    @Override
    public void showLoading() {
        showProgress("");
        ToastUtils.showToast("信息提交成功");
        closeCardPresenter.loadBankAccount(customerNum,accountType);

        resultDescView.setText("");
    }
    /**
     * When editable, the four picker rows become clickable and submit is shown. Otherwise those
     * rows are reset and the card-number input is locked. Submit is hidden only when the form is
     * locked and no audit has finished.
     */
    public void setEditable(boolean isEditable){
        if (isEditable) {
            submitButton.setVisibility(View.VISIBLE);
            setClickListeners(newProvinceView, newBankNameView, newBankSonView, pictureView);
        }else {
            resetViews(newProvinceView, newBankNameView, newBankSonView, pictureView);
            newBankNumView.disableInput();
        }
        if (!isAuditDone&&!isEditable){
            //既不是审核不通过的信息，又不可编辑，则隐藏提交键
            submitButton.setVisibility(View.GONE);
        }
    }
}
