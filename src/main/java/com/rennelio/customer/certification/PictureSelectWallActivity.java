/*
 * Lists device images in a grid through a support Loader and passes one chosen or captured image
 * on to other screens. onCreate binds the grid and starts the loader, and onLoadFinished wraps the
 * delivered list in a PictureSelectAdapter. A grid tap, or a successful return from the capture
 * request, compresses the image with ImageUtils, posts the result on the default greenrobot
 * EventBus through postSelectedPicture, and closes the activity. The capture path is handled only
 * while imageUri is non-null.
 */
package com.rennelio.customer.certification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.certification.adapter.PictureSelectAdapter;
import com.rennelio.customer.certification.bean.EventPictureSelect;
import com.rennelio.customer.certification.bean.MediaStoreData;
import com.rennelio.customer.certification.bean.MediaStoreDataLoader;
import com.rennelio.customer.utils.ImageUtils;
import com.rennelio.customer_df.R;

import java.io.File;
import java.util.List;

public class PictureSelectWallActivity extends DlbBaseActivity implements LoaderManager.LoaderCallbacks<List<MediaStoreData>>, AdapterView.OnItemClickListener {

    GridView gridView;

    /**
     * Location of the captured photo; onActivityResult uses its path and does nothing when it is
     * null.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select_wall);
        setTitleAndReturnRight("图片");

        gridView = (GridView) findViewById(R.id.list_grid_picture);
        gridView.setOnItemClickListener(this);

        // Registers this activity as the loader callbacks: onCreateLoader supplies the
        // MediaStoreDataLoader and onLoadFinished receives its list.
        getSupportLoaderManager().initLoader(R.id.loader_id_media_store_data, null, this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; a cancelled capture or any other request leaves the activity
        // open.
        if(resultCode == Activity.RESULT_OK && requestCode == DlbConstants.REQUEST_CODE_CAPTURE) {
            if(imageUri != null) {
                String path = imageUri.getPath();

                // finish still runs if compression yields null, because postSelectedPicture then
                // silently posts nothing.
                String savePath = ImageUtils.saveCompressedImage(path, DlbConstants.MAX_IMAGE_SIZE, getApplicationContext());
                Log.i("JD", "IMG_PATH:__" + savePath);
                postSelectedPicture(savePath);
                finish();
            }

        }
    }

    @Override
    public Loader<List<MediaStoreData>> onCreateLoader(int id, Bundle args) {
        return new MediaStoreDataLoader(getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader<List<MediaStoreData>> loader, List<MediaStoreData> data) {
        // Each delivery builds a fresh adapter, replacing the previous one.
        PictureSelectAdapter adapter = new PictureSelectAdapter(this, data);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<List<MediaStoreData>> loader) {

    }

    /**
     * 选中的图片压缩后通过eventBus发送
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaStoreData item = (MediaStoreData) parent.getAdapter().getItem(position);
        String path = item.path;
        File file = new File(path);
        // A media entry can point at a file that no longer exists; the user is told and the grid
        // stays open for another pick.
        if (!file.exists()) {
            showToastInfo("文件不存在，请重新选择");
        } else {
            String savePath = ImageUtils.saveCompressedImage(path, DlbConstants.MAX_IMAGE_SIZE, getApplicationContext());
            postSelectedPicture(savePath);
            finish();

        }

    }


    /**
     * Posts only when the path is non-null and the file exists; the size text is bytes / 1024 with
     * two decimals, e.g. 2560 bytes gives "2.50Kb", formatted in the default locale.
     */
    private void postSelectedPicture(String originImagePath) {

        if (originImagePath == null) {
            return;
        }
        File file = new File(originImagePath);
        if(file.exists()) {
            float len = file.length();
            String fileSize = String.format("%.2fKb", len / 1024);

            EventPictureSelect eventPictureSelect = new EventPictureSelect(originImagePath, fileSize);
            org.greenrobot.eventbus.EventBus.getDefault().post(eventPictureSelect);

        }

    }

}
