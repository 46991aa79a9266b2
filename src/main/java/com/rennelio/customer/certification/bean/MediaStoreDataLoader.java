/*
 * Background loader that queries the external media store for image file paths, sorted descending
 * by date taken, and wraps each path in a MediaStoreData.
 */
package com.rennelio.customer.certification.bean;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

/** Loads the device's images, newest first. */
public class MediaStoreDataLoader extends AsyncTaskLoader<List<MediaStoreData>> {

    public MediaStoreDataLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Always forces a fresh query on start, so no result is cached between starts.
        forceLoad();
    }

    @Override
    public List<MediaStoreData> loadInBackground() {
        List<MediaStoreData> images = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Only the DATA column is requested, so column 0 holds the file path.
                images.add(new MediaStoreData(cursor.getString(0)));
            }
            cursor.close();
        }
        return images;
    }
}
