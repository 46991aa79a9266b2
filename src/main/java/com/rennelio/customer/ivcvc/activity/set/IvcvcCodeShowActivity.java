/*
 * Builds a QR code that points at the shop ordering web page for one shop, shows it and saves it
 * to the gallery. The shop comes from the intent extra set by IvcvcSetCodeActivity, or from the
 * session when the extra is missing. showQrCode composes the URL, draws the code onto a background
 * drawable through ShareImageUtils and keeps the resulting bitmap. The save button writes that
 * bitmap out after checking storage permission.
 */
package com.rennelio.customer.ivcvc.activity.set;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.ShareImageUtils;
import com.rennelio.customer_df.R;

/**
 * 收款二维码显示界面
 */
public class IvcvcCodeShowActivity extends DlbBaseActivity implements View.OnClickListener {

    private ImageView qrImage;
    private TextView shopNameText;
    private Button saveButton;
    private Bitmap qrBitmap;
    private ShopInfo shop;
    /**
     * Both permissions are requested together when saving is attempted without the write
     * permission.
     */
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_code_show);
        setTitleAndReturnRight("收款二维码");
        // The shop tapped in the list; started without one, the screen shows the session shop.
        shop = (ShopInfo) getIntent().getSerializableExtra("IvcvcCodeShowActivity");
        if (shop == null) {
            shop = new ShopInfo();
            // The new ShopInfo carries only a number and a name, the two fields this screen reads.
            shop.setShopNum(AppSessionUtils.getCurrentShopNumber());
            shop.setShopName(AppSessionUtils.getCurrentShopName());
        }
        initViews();
        showQrCode();
    }

    private void showQrCode() {
        String shopName = shop.getShopName();
        // getBytes uses the platform default charset; the Base64 text goes into the shopName
        // parameter percent-encoded.
        String code = Uri.encode(Base64.encodeToString(shopName.getBytes(),Base64.NO_WRAP ));
        // The three %s pairs become key=value query parameters in this order.
        String base = "https://microapp.shop.example/diancan/?%s=%s&%s=%s&%s=%s";
        // With session customer C, shop number S and name N, the query reads
        // ?customerNum=C&shopNum=S&shopName=<encoded N>. customerNum always comes from the
        // session, never from the passed shop.
        String url = String.format(base, "customerNum", AppSessionUtils.getCurrentCustomerNum(),"shopNum",shop.getShopNum(),"shopName",code);
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.payment_ivcvc_back);
        // The composed bitmap is kept in a field so that saving writes exactly the image on
        // screen.
        qrBitmap = ShareImageUtils.addQrToBitmap(background, url);
        qrImage.setImageBitmap(qrBitmap);
    }

    private void initViews() {
        qrImage = (ImageView) findViewById(R.id.image_card);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        saveButton = (Button) findViewById(R.id.save_code_btn);
        saveButton.setOnClickListener(this);
        shopNameText.setText(shop.getShopName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_code_btn:
                // Only the write permission decides whether saving proceeds.
                int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                    //执行保存方法
                    if(ShareImageUtils.saveImageToGallery(IvcvcCodeShowActivity.this, qrBitmap)){
                        showSaveToast();
                    } else {
                        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // After asking, this click does not save; the user has to tap again once
                    // permission is granted.
                    ActivityCompat.requestPermissions(this, storagePermissions, 1);
                    Toast.makeText(this, "无权限，请开启权限后再保存", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void showSaveToast(){
        LayoutInflater inflater =getLayoutInflater();
        // The custom layout becomes the toast's view, shown with the long duration.
        View layout = inflater.inflate(R.layout.custom,  (ViewGroup)findViewById(R.id.llToast));
        Toast toast =new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
