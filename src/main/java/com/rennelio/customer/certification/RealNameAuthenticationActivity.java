/*
 * Shows a merchant's real-name certification data and lets the user re-enter rejected values when
 * the launch intent's "status" extra is "error". onCreate runs initData, initViews and then
 * requestCertificationInfo, and CertificationPresenter answers through the CompletionTypeView
 * callbacks. showCompletionType derives accountType and hides rows that type does not use;
 * showCompletionInfo fills the views and then restoreErrorState locks or unlocks the editable
 * fields. The next button snapshots the inputs, validates them for the account type and forwards
 * everything to QualificationInformationActivity, while the credentials row forwards only images,
 * field names, type and status.
 */
package com.rennelio.customer.certification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.certification.bean.AttachVO;
import com.rennelio.customer.certification.bean.CompletionInfo;
import com.rennelio.customer.certification.bean.CompletionTypeVO;
import com.rennelio.customer.certification.presenter.CertificationPresenter;
import com.rennelio.customer.certification.view.CompletionTypeView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.input.BlankFilterWatcher;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

public class RealNameAuthenticationActivity extends DlbBaseActivity implements View.OnClickListener,CompletionTypeView{
    /**
     * Reset to false by initData on each creation.
     */
    public static boolean initialized;

    /**
     * "error" switches the screen into correction mode in applyStatusLayout, showCompletionInfo
     * and restoreErrorState, and is passed on to the next screen.
     */
    String status;

    /**
     * This and the next four strings are snapshots of the edit texts taken by saveInputs;
     * validateInput checks them and onClick sends them as extras.
     */
    String certificateCode;

    String organizationCode;

    String taxCertification;

    String accountOpenLicense;

    String licenseId;

    TextView errorText;

    LinearLayout creditCardNumbersLayout;

    TextView creditCardNumbers;

    LinearLayout depositBankLayout;

    TextView depositBank;

    LinearLayout accountNameLayout;

    TextView accountName;

    LinearLayout idNumberLayout;

    EditText idNumber;

    LinearLayout businessLicenseLayout;

    EditText businessLicense;


    LinearLayout taxRegistrationLayout;

    EditText taxRegistrationNumber;

    LinearLayout licenceOpeningAccountsLayout;

    EditText licenceOpeningAccounts;

    LinearLayout organizingInstitutionLayout;

    EditText organizingInstitutionBarCodeTitle;

    RelativeLayout checkYourCredentials;

    Button nextButton;

    RelativeLayout buttonLayout;


    //页面所需数据和处理方法
    CertificationPresenter presenter;

    String customerNum;//商家编号

    String shopNum;//门店编号

    //图片列表
    ArrayList<AttachVO> attachList;

    //需要重新填写的字段名
    ArrayList<String> fields;

    /**
     * One of PERSON, PUBLIC or INDIVIDUAL as derived by showCompletionType; it drives hidden rows,
     * validation and the TYPE extra.
     */
    String accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        setTitleAndReturnRight("实名认证");
        // initData must come first: initViews reads status in applyStatusLayout, and
        // requestCertificationInfo needs the presenter and customerNum.
        initData();
        initViews();
        requestCertificationInfo();
    }

 //恢复错误状态
    private void restoreErrorState(){
        // Locks all five fields first, then unlocks only in error mode: a non-empty fields list
        // unlocks and blanks just the named fields, while an empty list unlocks and blanks all
        // five. For example, fields ["licenseId"] leaves only the business licence editable and
        // empty.
        disableFields();
        if ("error".equals(status)) {
            if(fields.size()!=0) {
                for(String field:fields){
                    clearFieldByName(field);
                }

            } else  {
                enableAndClearFields();

            }
        }
    }

    private void clearFieldByName(String filedName)
    {
        // Mapping null to "" keeps the String switch from throwing; names that match no case
        // change nothing.
        if(filedName==null) filedName = "";

        switch(filedName){
            case "certificateCode":
                idNumber.setEnabled(true);
                idNumber.setText("");
                break;
            case "organizationCode":
                organizingInstitutionBarCodeTitle.setEnabled(true);
                organizingInstitutionBarCodeTitle.setText("");
                break;
            case "taxCertification":
                taxRegistrationNumber.setEnabled(true);
                taxRegistrationNumber.setText("");
                break;
            case "accountOpenLicense":
                licenceOpeningAccounts.setEnabled(true);
                licenceOpeningAccounts.setText("");
                break;
            case "licenseId":
                businessLicense.setEnabled(true);
                businessLicense.setText("");
            default:
                break;

        }
    }

    private void disableFields()
    {
        // Only the five edit texts are locked; the bank account text views are display-only.
        setViewsEnabled(false, idNumber, organizingInstitutionBarCodeTitle, taxRegistrationNumber, licenceOpeningAccounts, businessLicense);
    }


    private void enableAndClearFields() {
        setViewsEnabled(true, idNumber, organizingInstitutionBarCodeTitle, taxRegistrationNumber, licenceOpeningAccounts, businessLicense);
        clearTexts(idNumber, organizingInstitutionBarCodeTitle, taxRegistrationNumber, licenceOpeningAccounts, businessLicense);

    }

    /**
     * The parameters share the field names; callers pass the fields themselves.
     */
    private void clearTexts(EditText idNumber, EditText organizingInstitutionBarCodeTitle,
                            EditText taxRegistrationNumber, EditText licenceOpeningAccounts,
                            EditText businessLicense)
    {
        idNumber.setText("");
        organizingInstitutionBarCodeTitle.setText("");
        taxRegistrationNumber.setText("");
        licenceOpeningAccounts.setText("");
        businessLicense.setText("");
    }

    private void requestCertificationInfo()
    {
        // The two requests are independent; showCompletionInfo's PERSON check reads accountType,
        // so it can hide the licence row only if showCompletionType has already run.
        presenter.loadCompletionType(customerNum);
        presenter.loadCompletionInfo(customerNum);

    }

    private void initData()
    {
        initialized = false;
        customerNum= DlbApplication.getApplication().getOwnerNum();
        // The current shop is read back from the object stored under "login_current_shop.dat";
        // shopNum is taken from it.
        ShopInfo shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        shopNum = shopInfo.getShopNum();
        presenter=new CertificationPresenter(this);
        // applyStatusLayout switches on this value, so the launch intent must carry it, since
        // switching on a null String throws NullPointerException.
        status = getIntent().getStringExtra("status");
    }

    private void initViews()
    {
        errorText = (TextView) findViewById(R.id.error_text);
        creditCardNumbersLayout = (LinearLayout) findViewById(R.id.credit_card_numbers_l);
        creditCardNumbers = (TextView) findViewById(R.id.credit_card_numbers);
        depositBankLayout = (LinearLayout) findViewById(R.id.deposit_bank_l);
        depositBank = (TextView) findViewById(R.id.deposit_bank);
        accountNameLayout = (LinearLayout) findViewById(R.id.account_name_l);
        accountName = (TextView) findViewById(R.id.account_name);
        idNumberLayout = (LinearLayout) findViewById(R.id.id_number_l);
        idNumber = (EditText) findViewById(R.id.id_number);
        idNumber.addTextChangedListener(new BlankFilterWatcher(idNumber));
        businessLicenseLayout = (LinearLayout) findViewById(R.id.business_license_l);
        businessLicense = (EditText) findViewById(R.id.business_license);
        businessLicense.addTextChangedListener(new BlankFilterWatcher(businessLicense));
        taxRegistrationLayout = (LinearLayout) findViewById(R.id.tax_registration_number_l);
        taxRegistrationNumber = (EditText) findViewById(R.id.tax_registration_number);
        taxRegistrationNumber.addTextChangedListener(new BlankFilterWatcher(taxRegistrationNumber));
        licenceOpeningAccountsLayout = (LinearLayout) findViewById(R.id.licence_opening_accounts_l);
        licenceOpeningAccounts = (EditText) findViewById(R.id.licence_opening_accounts);
        licenceOpeningAccounts.addTextChangedListener(new BlankFilterWatcher(licenceOpeningAccounts));
        organizingInstitutionLayout = (LinearLayout) findViewById(R.id.organizing_institution_bar_code_title_l);
        organizingInstitutionBarCodeTitle = (EditText) findViewById(R.id.organizing_institution_bar_code_title);
        organizingInstitutionBarCodeTitle.addTextChangedListener(new BlankFilterWatcher(organizingInstitutionBarCodeTitle));
        checkYourCredentials = (RelativeLayout) findViewById(R.id.check_your_credentials);
        nextButton = (Button) findViewById(R.id.next_btn);
        buttonLayout = (RelativeLayout) findViewById(R.id.btn_layout);

        checkYourCredentials.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Runs after every view is bound, because it toggles errorText, checkYourCredentials and
        // buttonLayout.
        applyStatusLayout();
    }

    private void applyStatusLayout()
    {
        // Error mode shows the error text and next button and hides the credentials row; any other
        // value does the reverse.
        switch (status) {
            case "error":

                errorText.setVisibility(View.VISIBLE);
                checkYourCredentials.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                break;
            default:

                errorText.setVisibility(View.GONE);
                checkYourCredentials.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.next_btn:
                // Snapshot first so validateInput sees the current text.
                saveInputs();
                // validateInput returns false when the input passes, so navigation happens only on
                // false.
                if (validateInput() == false) {
                    Intent nextIntent = new Intent(RealNameAuthenticationActivity.this, QualificationInformationActivity.class);
                    nextIntent.putExtra("IMAGE_LIST", attachList);
                    nextIntent.putStringArrayListExtra("FIELD", fields);
                    nextIntent.putExtra("TYPE", accountType);
                    nextIntent.putExtra("status", status);

                    nextIntent.putExtra("certificateCode", certificateCode);
                    nextIntent.putExtra("customerNum", customerNum);
                    nextIntent.putExtra("organizationCode", organizationCode);
                    nextIntent.putExtra("taxCertification", taxCertification);
                    nextIntent.putExtra("accountOpenLicense", accountOpenLicense);
                    nextIntent.putExtra("licenseId", licenseId);

                    startActivity(nextIntent);
                }
                break;

            case R.id.check_your_credentials:
                // Viewing the credentials needs no validation and sends none of the entered codes.
                Intent checkIntent = new Intent(RealNameAuthenticationActivity.this, QualificationInformationActivity.class);
                checkIntent.putExtra("IMAGE_LIST", attachList);
                checkIntent.putStringArrayListExtra("FIELD", fields);
                checkIntent.putExtra("TYPE", accountType);
                checkIntent.putExtra("status", status);

                startActivity(checkIntent);
                break;

            default:
                break;

        }
    }


    @Override
    public void showCompletionInfo(CompletionInfo completionInfo)
    {

        // The instanceof checks keep a list that is not an ArrayList, or a null one, from
        // replacing the current value; the intent extras need ArrayList instances.
        if (completionInfo.getAttachList() instanceof ArrayList) {
            attachList = (ArrayList<AttachVO>) completionInfo.getAttachList();
        }

        if (completionInfo.getFields() instanceof ArrayList) {
            fields = (ArrayList<String>) completionInfo.getFields();
        }
        accountName.setText(completionInfo.getBankAccountName());
        creditCardNumbers.setText(completionInfo.getBankAccountNum());
        depositBank.setText(completionInfo.getBankName());
        idNumber.setText(completionInfo.getCertificateCode());
        organizingInstitutionBarCodeTitle.setText(completionInfo.getOrganizationCode());
        taxRegistrationNumber.setText(completionInfo.getTaxCertification());
        licenceOpeningAccounts.setText(completionInfo.getAccountOpenLicense());
        businessLicense.setText(completionInfo.getLicenseId());

        // The licence row is hidden only for PERSON accounts with an empty licence id outside
        // error mode.
        if ("PERSON".equals(accountType)
                && "".equals(completionInfo.getLicenseId())
                && !"error".equals(status)) {
            businessLicenseLayout.setVisibility(View.GONE);
        }
        // Outside error mode, no attachments means nothing to show, so the credentials row is
        // hidden.
        if (!"error".equals(status) && attachList.size() == 0) {
            checkYourCredentials.setVisibility(View.GONE);
        }
        // Runs after the texts are filled, so in error mode the blanking overrides the server
        // values.
        restoreErrorState();

    }

    @Override
    public void showCompletionType(CompletionTypeVO completionTypeVO)
    {
        // Later checks overwrite earlier ones: empty account and private types give PERSON, PUBLIC
        // gives PUBLIC, and PRIVATE with private type "" or PERSON gives PERSON, while INDIVIDUAL
        // gives INDIVIDUAL. Any other combination leaves accountType as it was; e.g. PRIVATE with
        // INDIVIDUAL yields INDIVIDUAL.
        if ("".equals(completionTypeVO.getAccountType()) && "".equals(completionTypeVO.getPrivateType()))
            accountType = "PERSON";
        if ("PUBLIC".equals(completionTypeVO.getAccountType()))
            accountType = "PUBLIC";
        if ("PRIVATE".equals(completionTypeVO.getAccountType())) {
            if ("".equals(completionTypeVO.getPrivateType()))
                accountType = "PERSON";
            if ("PERSON".equals(completionTypeVO.getPrivateType()))
                accountType = "PERSON";
            if ("INDIVIDUAL".equals(completionTypeVO.getPrivateType()))
                accountType = "INDIVIDUAL";
        }
        updateFieldsByType();
    }

    private void updateFieldsByType(){
        // Both personal types hide the tax, account-opening licence and organization code rows;
        // PUBLIC keeps all of them.
        switch (accountType){
            case "INDIVIDUAL":
                setViewsVisibility(View.GONE,taxRegistrationLayout,licenceOpeningAccountsLayout,organizingInstitutionLayout);
                break;
            case "PERSON":
                setViewsVisibility(View.GONE,taxRegistrationLayout,licenceOpeningAccountsLayout,organizingInstitutionLayout);
                break;
            default:
                break;
        }

    }





    public  void saveInputs() {
        // getText().toString() never yields null, so the snapshots are at worst empty strings.
        certificateCode =  (idNumber.getText().toString());
        organizationCode = (organizingInstitutionBarCodeTitle.getText().toString());
        taxCertification =  (taxRegistrationNumber.getText().toString());
        accountOpenLicense =  (licenceOpeningAccounts.getText().toString());
        licenseId =  (businessLicense.getText().toString());
    }
    public void setViewsEnabled(boolean enabled,View ...views){
        for(View v: views){
            v.setEnabled(enabled);
        }
    }
    public void setViewsVisibility(int visibility,View ...views){
        for(View v: views){
            v.setVisibility(visibility);
        }
    }

    /**
     * Returns true when something is missing, after a toast, and false when the input passes.
     * Checks stop at the first failure: certificate code, customer number, then the licence for
     * INDIVIDUAL, or licence, organization code, tax and account-opening licence in that order for
     * PUBLIC. PERSON needs only the first two; e.g. PUBLIC with a blank tax number shows the tax
     * toast and returns true.
     */
    public boolean validateInput(){
        boolean ret = true;
        if(TextUtils.isEmpty(certificateCode)){
            showToastInfo("请输入证件编号！");
        }
        else if(TextUtils.isEmpty(customerNum)){
            showToastInfo("商户编号为空！");
        }
        else if("INDIVIDUAL".equals(accountType)
                &&TextUtils.isEmpty(licenseId)) {
            showToastInfo("请输入营业执照！");
        }
        else if("PUBLIC".equals(accountType)){
            if (TextUtils.isEmpty(licenseId)) {
                showToastInfo("请输入营业执照！");
            }
            else if(TextUtils.isEmpty(organizationCode)){
                showToastInfo("请输入组织结构代码！");
            }
            else if(TextUtils.isEmpty(taxCertification)){
                showToastInfo("请输入税务登记证！");
            }
            else if(TextUtils.isEmpty(accountOpenLicense)){
                showToastInfo("请输入开户许可证！");
            }
            else{
                ret=false;
            }
        }
        else{
            ret=false;
        }
        return ret;
    }
}
