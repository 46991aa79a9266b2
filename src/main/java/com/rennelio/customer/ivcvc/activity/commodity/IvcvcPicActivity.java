/*
 * Shows one picture for an item and lets the user replace it from an album screen or the camera,
 * then hands the chosen path back to the caller with result code 1003. The starting picture comes
 * from intent extras and is drawn by Glide. Tapping the picture opens ImagePickerDialog. An album
 * pick arrives later as an EventPictureSelect on EventBus. A camera shot comes back through
 * onActivityResult, where it is compressed first. Both routes end in setFilePath, which redraws
 * the view. The EventBus registration in onCreate must be paired with the unregister in onDestroy.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.ImagePickerDialog;
import com.rennelio.customer.certification.PictureSelectWallActivity;
import com.rennelio.customer.certification.bean.EventPictureSelect;
import com.rennelio.customer.utils.ImageUtils;
import com.rennelio.customer_df.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IvcvcPicActivity extends DlbBaseActivity {
    TextView titleRight;
    /**
     * Output URI handed to the camera in onTakePhoto and read back in onActivityResult; it stays
     * null until the camera route is used, and a capture result is ignored while it is null.
     */
    Uri picUri;
    /**
     * Local file path of the picture now shown; this is what the upload button returns under
     * "filePath".
     */
    String filePath;
    String oldFilePath;
    ImageView picView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any picture can be picked, so the album screen's EventPictureSelect
        // always has a receiver.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ivcvc_pic);
        titleRight=setTitleAndReturnRight("");
        titleRight.setBackgroundResource(R.drawable.del_hei);
        filePath=getIntent().getStringExtra("file_path");
        oldFilePath =getIntent().getStringExtra("");
        picView=(ImageView)findViewById(R.id.pic);
        if (!TextUtils.isEmpty(oldFilePath)) {
            Glide.with(getApplicationContext())
                    .load(oldFilePath)
                    .into(picView);
        }
        // When both extras are set, this second Glide request into the same ImageView replaces the
        // first, so the local file wins.
        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(getApplicationContext())
                    .load("file://" + filePath)
                    .fitCenter()
                    .into(picView);
        }
        // Camera permission is asked for on entry, before the user picks a source; request code
        // 123 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
        }
        picView.setOnClickListener(       new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicSelectDialog();
            }
        });
        findViewById(R.id.up).setOnClickListener(       new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("filePath", filePath);
                intent.putExtra("",oldFilePath);
                // Result code 1003 is the value XcAddCustomerActivity checks before reading the
                // picture extras.
                setResult(1003,intent);
                finish();
            }
        });

        titleRight.setOnClickListener(       new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Delete returns an empty path, which the caller treats as having no picture.
                intent.putExtra("filePath", "");
                intent.putExtra("","");
                intent.putExtra("","");
                setResult(1003,intent);
                finish();
            }
        });

    }

    private void showPicSelectDialog() {
        new ImagePickerDialog(this, new ImagePickerDialog.PictureSourceListener() {
            @Override
            public void onPickFromAlbum() {
                // Started without a result; the chosen picture comes back as an EventPictureSelect
                // event instead.
                Intent wall = new Intent(IvcvcPicActivity.this, PictureSelectWallActivity.class);
                startActivity(wall);
            }

            @Override
            public void onTakePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Kept in a field because, with EXTRA_OUTPUT set, the camera writes the image to
                // this URI and onActivityResult needs it to find the file.
                picUri = ImageUtils.getFileUri(IvcvcPicActivity.this, ImageUtils.createImageFile());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                startActivityForResult(intent, DlbConstants.REQUEST_CODE_CAPTURE);
            }
        }).show();
    }

    /**
     * Delivered on the main thread because setFilePath updates the ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPictureSelect(EventPictureSelect eventPictureSelect) {
        setFilePath(eventPictureSelect.path, eventPictureSelect.size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so a cancelled capture leaves the current picture as it is.
        if (resultCode == -1) {
            if (requestCode == DlbConstants.REQUEST_CODE_CAPTURE && picUri != null) {
                // Compresses the captured file, found through picUri.getPath(), against
                // DlbConstants.MAX_IMAGE_SIZE, and shows the compressed copy rather than the raw
                // shot.
                String compressImagePath = ImageUtils.saveCompressedImage(picUri.getPath(), DlbConstants.MAX_IMAGE_SIZE, getApplicationContext());
                Log.i("",  "IMG_PATH:__"+compressImagePath);
                showPicInfo(compressImagePath);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an interrupted request, which can return empty arrays; only a
        // denial shows the toast.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToastInfo(getResources().getString(R.string.camera_grant_deny));
        }
    }

    private void showPicInfo(String filePath) {
        // A null path from compression leaves the current picture unchanged.
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // Size in kilobytes as a float, e.g. 51200 bytes gives 51200 / 1024f = 50.0.
            setFilePath(filePath, String.format("", file.length() / 1024f));
        } else {
            setFilePath(filePath, "");
        }
    }

    private void setFilePath(String path, String sizeInfo) {
        filePath = path;
        // Clearing the earlier location means the upload result carries only the new file.
        oldFilePath="";
        Glide.with(getApplicationContext())
                .load("file://" + filePath)
                .fitCenter()
                .into(picView);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
