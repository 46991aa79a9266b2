/*
 * Builds a payment QR poster for one tool and lets the user save it to the gallery. onCreate reads
 * the intent extras, draws the poster bitmap through ShareImageUtils, and only then sets up the
 * views. initCardImage displays that bitmap. The save button writes the same bitmap to the gallery
 * when write-storage permission is granted, and requests permission otherwise.
 */
package com.rennelio.customer.mysetting.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.utils.ShareImageUtils;
import com.rennelio.customer_df.R;

/**
 * 收款二维码页
 */
public class PaymentCodeActivity extends DlbBaseActivity implements View.OnClickListener {
    TextView shopNameText;
    TextView shopToolText;
    Button saveButton;
    TextView shopTitleText;

    /**
     * Name and number of the tool, both read from intent extras.
     */
    String toolName;
    String toolNum;
    String toolMachine;// 机具号
    ImageView cardImage;

    boolean isCashier;// 是业务员还是收银员 true:收银员
    /**
     * Drawn once in onCreate; the same bitmap is both displayed and saved.
     */
    Bitmap codeBitmap;

    /**
     * Both storage permissions are requested together, though the save check tests only write
     * access.
     */
    private static String[] permissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        setTitleAndReturnRight("收款二维码");

        toolName = getIntent().getStringExtra("tool_name");
        toolNum = getIntent().getStringExtra("tool_num");
        toolMachine = getIntent().getStringExtra("tool_machine");
        // The type extra defaults to false when absent.
        isCashier = getIntent().getBooleanExtra("type", false);
        if (isCashier) {
            // Cashiers get a "name：number" caption with a full-width colon, for example "Desk：07";
            // everyone else gets the number alone.
            generateCode(toolName + "：" + toolNum);
        } else {
            generateCode(toolNum);
        }

        initViews();
        // Must follow generateCode so codeBitmap is already drawn.
        initCardImage();
    }

    private void generateCode(String desc) {
        // The background image is decoded on every call.
        Bitmap preCodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.payment_code_back);
        // The QR content is a fixed URL pattern with toolMachine inserted; desc becomes the poster
        // caption.
        codeBitmap = ShareImageUtils.drawPosterWithQr(preCodeBitmap, String.format("https://order.shop.example/active/%s/N/", toolMachine), desc);

    }

    private void initCardImage() {
        cardImage = (ImageView) findViewById(R.id.image_card);
        cardImage.setImageBitmap(codeBitmap);
    }

    private void initViews() {
        shopNameText = (TextView) findViewById(R.id.shop_name);
        shopToolText = (TextView) findViewById(R.id.shop_tool);
        saveButton = (Button) findViewById(R.id.save_code_btn);
        shopTitleText = (TextView) findViewById(R.id.shop_title);
        saveButton.setOnClickListener(this);

        // Truncates the number with a trailing ellipsis to fit 400 pixels, measured with this text
        // view's paint.
        CharSequence title = TextUtils.ellipsize(toolNum, shopToolText.getPaint(), 400,
                TextUtils.TruncateAt.END);
        shopToolText.setText(title);
        shopNameText.setText(toolName);
        // The title changes only for cashiers; otherwise the layout text stays.
        if (isCashier) shopTitleText.setText("收银员");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_code_btn:
                // Saving reports success through the custom toast, and a plain toast on a false
                // result.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (ShareImageUtils.saveImageToGallery(this, codeBitmap)) showSavedToast();
                    else {
                        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Request code 1; this click does not save, so the user must press again after
                    // granting.
                    ActivityCompat.requestPermissions(this, permissionList, 1);
                    Toast.makeText(this, "无权限，请开启权限后再保存", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 已保存到本地相册提示
     */
    public void showSavedToast() {
        // Custom toast layout shown for a long duration through the application context.
        View view = getLayoutInflater().inflate(R.layout.custom, (ViewGroup) findViewById(R.id.llToast));
        Toast toast = new Toast(getApplicationContext()); // Context can be accessed either through `this` or `getApplicationContext` methods of your activity
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
