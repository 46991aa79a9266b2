/*
 * Downloads an update package from a URL into one fixed file under the app data directory, then
 * opens the system installer when the download completes. Callers construct it, may register a
 * CancelListener, then call startDownload, which shows a progress dialog and starts a worker
 * thread. The worker writes the shared progress field and posts codes to the handler: 1 refreshes
 * the bar, 2 installs and 3 reports a failure. The cancelled flag, set from the confirmation
 * dialog, is what stops the worker early. Mandatory updates get no cancel button.
 */
package com.rennelio.customer.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.dialog.TwoButtonDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * apk下载更新封装类
 */

public class ApkUpdater {
    ProgressDialog progressDialog;
    /**
     * Percentage from 0 to 100, written by the download thread and read on the handler's thread
     * when message 1 arrives.
     */
    private int progress;
    private Thread downloadThread;

    private Context context;
    public String url = "";

    /**
     * These paths are static, so every instance downloads to and installs from the same file.
     */
    private static final String updateDir = DlbConstants.DATA_PATH + "/update/";
    private static final String apkPath = updateDir + "update.apk";
    File apkFile;

    /**
     * Set by the cancel confirmation and read by both the worker loop and the failure branch;
     * nothing in this class clears it.
     */
    private boolean cancelled = false;
    private boolean isMust;

    public ApkUpdater(Context context, String url) {

        this.context = context;
        this.url = url;
    }

    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancel();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    public void startDownload(boolean isMust) {

        this.isMust = isMust;
        showProgressDialog(isMust);

    }

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper. ApkUpdater
     * therefore has to be created on the UI thread, because these branches touch the dialog.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case 1:
                    // 设置进度条
                    progressDialog.setProgress(progress);
                    break;
                case 2:
                    // 隐藏当前下载进度框
                    progressDialog.dismiss();
                    // 安装apk包
                    installApk();
                    break;
                case 3:
                    // 下载失败，隐藏当前下载进度框；非强制更新按取消处理
                    progressDialog.dismiss();
                    // A confirmed cancel has already called onCancel, so a failure after it does
                    // not call it again. For a mandatory update, a failure only closes the dialog.
                    if (!isMust && !cancelled && cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示进度条
     */
    @SuppressLint("NewApi")
    private void showProgressDialog(boolean isMust) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上的系统使用
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        } else {
            progressDialog = new ProgressDialog(context);
        }

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载更新");

        // Only optional updates get a cancel button. Because of setCancelable(false) below, a
        // mandatory download cannot be dismissed with the back key either.
        if (!isMust) {
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The context must be a FragmentActivity, or this cast throws
                            // ClassCastException when the button is tapped.
                            TwoButtonDialog.create(((FragmentActivity)context).getSupportFragmentManager(),"系统提示","下载未完成，你真的要取消吗?","取消","确认").setListener(new TwoButtonDialog.TwoButtonListener() {
                                @Override
                                public void mAffirmClick() {
                                    progressDialog.dismiss();
                                    // The worker leaves its loop after the current write and posts
                                    // no message, so no install starts and the partial file stays
                                    // on disk.
                                    cancelled = true;
                                    if (cancelListener != null) {
                                        cancelListener.onCancel();
                                    }
                                }

                                @Override
                                public void mCancleClick() {
                                    // Tapping the dialog button already dismissed the progress
                                    // dialog, so declining the cancel shows it again. The download
                                    // kept running the whole time.
                                    progressDialog.show();
                                }
                            });
                        }
                    });
        }

        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 开启一个线程去下载apk文件
        startDownloadThread();
    }

    private void startDownloadThread() {

        // 如果目标文件已经存在，则删除。产生覆盖旧文件的效果
        File fileTemp = new File(apkPath);
        // Delete errors are only logged; the FileOutputStream opened later truncates the file
        // either way.
        if (fileTemp.exists()) {
            try {
                fileTemp.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    private Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 从服务器上下载文件
                URL serverUrl = new URL(url);
                conn = (HttpURLConnection) serverUrl
                        .openConnection();
                conn.connect();
                // 获取文件总大小
                int fileSize = conn.getContentLength();

                is = conn.getInputStream();

                // 判断存放apk文件的目录是否已经存在
                File rootDir = new File(updateDir);
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                // 存放下载的文件目录
                String apkFileName = updateDir + "update.apk";
                File destFile = new File(apkFileName);

                fos = new FileOutputStream(destFile);
                // 记录实时进度
                int downloadSize = 0;

                byte[] buf = new byte[1024];
                int len = 0;
                // Example: with a 4096-byte length and 1024-byte reads, progress goes 25, 50, 75,
                // 100. The final read returns -1, so downloadSize drops to 4095 and the last
                // refresh shows 99 before the install. A missing length (-1) keeps progress at 0
                // throughout.
                do {
                    len = is.read(buf);
                    downloadSize += len;
                    // 计算下载进度
                    progress = fileSize > 0 ? (int) (((float) downloadSize / fileSize) * 100) : 0;
                    // The clamp covers bodies that are longer than the declared content length.
                    progress = progress > 100 ? 100 : progress;
                    // 发送消息，更新进度条
                    handler.sendEmptyMessage(1);

                    // 判断文件是否下载完成
                    if (len <= 0) {
                        // Only the end of the stream posts message 2. A loop that ends because of
                        // a cancel posts nothing.
                        handler.sendEmptyMessage(2);
                        break;
                    }

                    fos.write(buf, 0, len);
                } while (!cancelled);
                // 关闭文件流
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                // Both failure types post message 3 so the dialog closes on the UI thread. The
                // finally block closes whatever was opened and disconnects on every path.
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装apk包
     */
    private void installApk() {
        apkFile = new File(apkPath);

        if (apkFile.exists()) {
            if (Build.VERSION.SDK_INT > 23){
                Uri apkUri = FileProvider.getUriForFile(context, "com.rennelio.customer.fileProvider", apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                        "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        }
    }
}
