/*
 * Turns the invoice application from the "APPLY" extra into a poster bitmap holding a QR code for
 * its bill URL, shows that poster with the enterprise name, and saves it to the gallery on
 * request. The order in onCreate matters: the application must be loaded before the poster is
 * built, and the poster must exist before initViews puts it in the ImageView. Saving first checks
 * the write-storage permission. Without it, the code asks for both storage permissions and tells
 * the user to grant them and save again.
 */
package com.rennelio.customer.invoice.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.invoice.bean.InvoiceApplyVO;
import com.rennelio.customer.utils.ShareImageUtils;
import com.rennelio.customer_df.R;

public class InvoiceCodeActivity extends DlbBaseActivity implements View.OnClickListener{

    /**
     * Poster built once in createCode and reused both for display and for saving.
     */
    Bitmap bitmap;
    InvoiceApplyVO applyInfo;
    TextView shopName, saveButton;
    ImageView codeImage;

    /**
     * Both storage permissions are requested together, with request code 1, when saving finds
     * write access missing.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_code);
        setTitleAndReturnRight("开票二维码");
        loadApply();
        createCode();
        initViews();
    }

    private void loadApply() {
        Intent intent = getIntent();
        applyInfo = (InvoiceApplyVO) intent.getSerializableExtra("APPLY");
        // A missing extra falls back to an empty application, so the getters called later never
        // run on null.
        if (applyInfo == null) applyInfo = new InvoiceApplyVO();

    }

    private void createCode() {
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.invoice_code);
        // Reads applyInfo, which is why loadApply has to run before this in onCreate.
        bitmap = ShareImageUtils.drawPosterWithQr(background, applyInfo.getBillUrl(), "");
    }

    private void initViews() {
        shopName = (TextView) findViewById(R.id.shop_name);
        saveButton = (TextView) findViewById(R.id.save_code_btn);
        codeImage = (ImageView) findViewById(R.id.image_card);
        codeImage.setImageBitmap(bitmap);
        shopName.setText(applyInfo.getEnterpriseName());
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_code_btn:
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Only the write permission decides whether saving is tried now.
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    boolean saveSuccess = ShareImageUtils.saveImageToGallery(this, bitmap);
                    if (saveSuccess) {
                        showCustomToast();
                    } else {
                        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The toast below appears as soon as the request is sent, not after the user
                    // answers, so the user has to tap save again after granting.
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                    Toast.makeText(this, "无权限，请开启权限后再保存", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void showCustomToast() {
        View view = getLayoutInflater().inflate(R.layout.custom, (ViewGroup) findViewById(R.id.llToast));
        // The toast's whole content is the inflated custom layout rather than plain text. It is
        // built on the application context, not on this activity.
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }


}
