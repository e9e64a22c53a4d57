/*
 * Runs on the UI thread after a finished download: a success toast, then the dialog is dismissed,
 * then the helper's onDownloadFinished runs.
 */
package com.dortara.shuhuang.utils;

import android.widget.Toast;

class DownloadSuccessRunnable implements Runnable {
    final DownloadProgressTask downloadTask;

    DownloadSuccessRunnable(DownloadProgressTask downloadProgressTask) {
        this.downloadTask = downloadProgressTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.downloadTask.helper.mContext, "下载成功", Toast.LENGTH_SHORT).show();
        this.downloadTask.dialog.dismiss();
        // Called last, after the dialog is already gone.
        this.downloadTask.helper.onDownloadFinished();
    }
}
