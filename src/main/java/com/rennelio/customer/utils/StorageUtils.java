/*
 * File-system helpers for external storage. appendLogToFile appends one line per call to a named
 * .txt file under DlbConstants.DATA_PATH. getModelDirectory picks a directory for the TTS model
 * files, trying the storage root first and then the app's own external files directory.
 * copyAssetFile copies a bundled asset to a target path. ensureDirectory is shared by the
 * directory lookup and reports whether a path exists or could be created.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.rennelio.customer.application.DlbConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtils {

    public static void appendLogToFile(String strLog, String fileName) {
        // Nothing is written unless external storage is mounted. Any I/O error afterwards is
        // printed and ignored.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            try {
                String strFile = DlbConstants.DATA_PATH + "/";
                String strSD = fileName + ".txt";
                File file = new File(strFile);
                File fileLog = new File(strFile + strSD);
                if (!file.exists()) {
                    // mkdir creates only the last path level, so the parent of DATA_PATH must
                    // already exist.
                    file.mkdir();
                }
                if (!fileLog.exists()) {
                    fileLog.createNewFile();
                }
                // Opened in append mode, so each call adds strLog plus a newline after the
                // existing content. The finally block closes the stream even if the write fails.
                FileOutputStream outputStream = new FileOutputStream(fileLog,
                        true);
                try {
                    outputStream.write((strLog + "\n").getBytes());
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * 获取TTS模型资源目录，不存在时创建
     *
     * @return 目录路径
     */
    public static String getModelDirectory(Context context) {
        String path = Environment.getExternalStorageDirectory().toString() + "/baiduTTS";
        // Falls back to the app-specific external directory when the shared one cannot be created.
        // If that also fails, a RuntimeException is thrown instead of returning a path.
        if (!ensureDirectory(path)) {
            path = context.getExternalFilesDir("baiduTTS").getAbsolutePath();
            if (!ensureDirectory(path)) {
                throw new RuntimeException("create model resources dir failed :" + path);
            }
        }
        return path;
    }

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // A missing path counts as usable only if mkdirs creates every level. An existing path
            // returns true without checking further.
            return file.mkdirs();
        } else {
            return true;
        }
    }


    /**
     * 复制assets中的文件
     *
     * @param assets       AssetManager
     * @param source       assets中的文件名
     * @param dest         目标文件路径
     * @param isCover      目标文件存在时是否覆盖
     * @throws IOException 读写失败
     */
    public static void copyAssetFile(AssetManager assets, String source, String dest,
                                     boolean isCover) throws IOException {
        File file = new File(dest);
        boolean exists = file.exists();
        // This reduces to isCover || !exists: an existing file is left alone unless overwriting
        // was requested.
        if (isCover || (!isCover && !exists)) {
            InputStream is = null;
            FileOutputStream fos = null;
            int size = 1024;
            byte[] buffer = new byte[size];
            try {
                is = assets.open(source);
                fos = new FileOutputStream(dest);
                int readByteCount = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while((readByteCount = is.read(buffer, 0, size)) >= 0) {
                    fos.write(buffer, 0, readByteCount);
                }
            } finally {
                // The nested finally closes the input stream even if closing the output stream
                // throws.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
    }


}
