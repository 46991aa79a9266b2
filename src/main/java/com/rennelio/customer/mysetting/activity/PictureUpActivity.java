/*
 * Lets the user pick one picture, from an album screen or the camera, preview it, upload it, and
 * return the stored key to the caller. onCreate reads an initial image URL and a view-only flag
 * from the intent. Picks arrive either through onActivityResult for camera shots or through the
 * EventBus subscriber onEventPictureSelect, and both set selectedPicture, which the submit button
 * reads. Uploading runs on a new thread that builds a token and calls UploadManager.put; progress
 * is re-posted as EventUpload and shown as a percentage, and a successful completion finishes the
 * activity with result code 1003.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.ImagePickerDialog;
import com.rennelio.customer.certification.PictureSelectWallActivity;
import com.rennelio.customer.certification.bean.EventPictureSelect;
import com.rennelio.customer.certification.bean.EventUpload;
import com.rennelio.customer.utils.ImageUtils;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.QiniuTokenUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureUpActivity extends DlbBaseActivity implements View.OnClickListener {

    private ImageView addImage;
    private UploadManager uploadManager;
    private Uri imageUri;
    private String selectedPath;
    /**
     * The picture the submit button will upload; null means nothing is chosen, so submit does
     * nothing.
     */
    private EventPictureSelect selectedPicture;
    private String imageUrl;
    private ImageView bodyImage;
    private ImageView littleAddImage;
    private TextView progressText;
    /**
     * Read from the "isTU" extra; when true the screen only displays the given image.
     */
    private boolean viewOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_up);
        // Registered before the views are set up so pick and upload events reach the subscribers
        // below while this activity lives; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        imageUrl = getIntent().getStringExtra("pictureImageUrl");
        viewOnly = getIntent().getBooleanExtra("isTU", false);
        setTitleAndReturnRight("上传银行卡图片");
        initViews();
    }

    private void initViews() {
        bodyImage = (ImageView) findViewById(R.id.body);
        addImage = (ImageView) findViewById(R.id.img_add);
        TextView photoTv = (TextView) findViewById(R.id.photo_tv);
        littleAddImage = (ImageView) findViewById(R.id.little_add_image);
        ImageView imageRemove = (ImageView) findViewById(R.id.img_remove);

        progressText = (TextView) findViewById(R.id.txt_progress);
        Button submitButton = (Button) findViewById(R.id.submitPicture);
        // In view-only mode no click listener is attached at all, so the add image and the
        // thumbnail do not open the picker either, not just the hidden buttons.
        if (viewOnly) {
            submitButton.setVisibility(View.GONE);
            imageRemove.setVisibility(View.GONE);
        } else {
            setOnClickListener(this, submitButton, addImage, imageRemove, littleAddImage);
        }
        // A preloaded URL is shown in both the large and the small image and hides the add
        // placeholder, but selectedPicture stays null, so submitting without a new pick uploads
        // nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getApplicationContext()).load(imageUrl).into(littleAddImage);
            Glide.with(getApplicationContext()).load(imageUrl).into(bodyImage);
            addImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
            case R.id.little_add_image:
                showPickDialog();
                break;
            case R.id.img_remove:
                // Loading an empty string clears both images; clearing selectedPicture makes the
                // next submit do nothing until a new picture is chosen.
                Glide.with(getApplicationContext()).load("").into(bodyImage);
                Glide.with(getApplicationContext()).load("").into(littleAddImage);
                addImage.setVisibility(View.VISIBLE);
                selectedPicture = null;
                break;
            case R.id.submitPicture:
                // The progress text is made visible here because onEventUpload writes into it
                // while the upload runs.
                if (selectedPicture != null) {
                    showProgress("");
                    progressText.setVisibility(View.VISIBLE);
                    uploadPicture(selectedPicture);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera capture is handled; imageUri is set in onTakePhoto just before
        // the capture starts, and the result intent itself is not read.
        if (resultCode == RESULT_OK && requestCode == DlbConstants.REQUEST_CODE_CAPTURE && imageUri != null) {

            String path = imageUri.getPath();
            // The captured file is compressed to DlbConstants.MAX_IMAGE_SIZE, and the compressed
            // copy's path is the one that is previewed and uploaded.
            String newPath = ImageUtils.saveCompressedImage(path, DlbConstants.MAX_IMAGE_SIZE, getApplicationContext());
            Log.i("APP", "IMG_PATH:__" + newPath);
            showPreview(newPath);
        }
    }

    private void showPreview(String path) {
        // A null path, for example when no compressed copy was produced, leaves the screen and any
        // earlier selection unchanged.
        if (path == null) {
            return;
        }
        addImage.setVisibility(View.GONE);

        Glide.with(getApplicationContext()).load(path).into(bodyImage);
        Glide.with(getApplicationContext()).load(path).into(littleAddImage);

        File file = new File(path);

        // The size is formatted in kilobytes with two decimals, e.g. a 204800-byte file gives
        // 204800 / 1024 = 200.00 and the text "200.00Kb"; if the file does not exist the preview
        // still loads but selectedPicture keeps its previous value.
        if (file.exists()) {
            float size = file.length();
            float kb = size / 1024;
            String sizeStr = String.format("%.2fKb", kb);
            selectedPicture = new EventPictureSelect(path, sizeStr);
        }

    }

    private void showPickDialog() {

        ImagePickerDialog dialog = new ImagePickerDialog(this, new ImagePickerDialog.PictureSourceListener() {
            @Override
            public void onPickFromAlbum() {
                // 相册
                startActivity(new Intent(PictureUpActivity.this, PictureSelectWallActivity.class));
            }

            @Override
            public void onTakePhoto() {
                // 相机
                Intent imgCaptrue = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The output URI is kept in a field so onActivityResult can locate the file the
                // camera writes.
                imageUri = ImageUtils.getFileUri(PictureUpActivity.this, ImageUtils.createImageFile());
                imgCaptrue.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //图片路径生成
                startActivityForResult(imgCaptrue, DlbConstants.REQUEST_CODE_CAPTURE);
            }
        });

        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPictureSelect(EventPictureSelect bean) {
        addImage.setVisibility(View.GONE);
        Glide.with(getApplicationContext()).load(bean.path).into(bodyImage);
        Glide.with(getApplicationContext()).load(bean.path).into(littleAddImage);
        selectedPicture = bean;
    }

    private void uploadPicture(EventPictureSelect bean) {
        selectedPath = bean.path;
        final File file = new File(selectedPath);
        // Token creation and the upload call run off the main thread; the handlers below bring
        // progress and the result back to the UI.
        Thread uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String token = QiniuTokenUtils.createUploadToken(3600L, "dlbcustomerimage");
                upload(token, file);
            }
        });

        uploadThread.start();
    }

    private void upload(String token, File file) {
        // Created on the first upload and reused afterwards; each upload gets a freshly generated
        // file name as its key.
        if (uploadManager == null) uploadManager = new UploadManager(QiniuTokenUtils.uploadConfiguration());
        String fileName = QiniuTokenUtils.generateFileName();
        uploadManager.put(file, fileName, token, createUploadHandler(), createUploadOptions());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpload(EventUpload bean) {

        if (bean.success) LogUtils.logInfo("上传成功");
        else progressText.setText((bean.progress * 100) + "%");
    }

    public UploadOptions createUploadOptions() {
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String s, final double v) {
                // The progress callback is moved to the UI thread before posting, and
                // onEventUpload also runs on the main thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        EventUpload bean = new EventUpload((float) v);
                        EventBus.getDefault().post(bean);
                    }
                });
            }
        }, null);

        return options;
    }

    public UpCompletionHandler createUploadHandler() {
        UpCompletionHandler handler = new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                // On success the "key" field of the response becomes the "BANKFRONT" extra with
                // result code 1003; if that field is missing the JSONException is printed and the
                // activity stays open with its progress already hidden.
                if (responseInfo.isOK()) {
                    try {
                        hideProgress();
                        ToastUtils.showToast("上传成功");
                        String imageKey = jsonObject.getString("key");
                        Intent intent = new Intent();
                        intent.putExtra("BANKFRONT", imageKey);
                        PictureUpActivity.this.setResult(1003, intent);
                        PictureUpActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the activity stays open with the selection kept, so submit can be
                    // pressed again.
                    hideProgress();
                    ToastUtils.showToast("上传失败");
                }
            }
        };
        return handler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
