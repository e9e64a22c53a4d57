package com.dortara.shuhuang.utils;

import android.widget.Toast;

class DownloadFailureRunnable implements Runnable {
    final DownloadProgressTask downloadTask;

    DownloadFailureRunnable(DownloadProgressTask downloadProgressTask) {
        this.downloadTask = downloadProgressTask;
    }

    /**
     * Shows the failure toast and closes the dialog. Unlike the success path, onDownloadFinished is
     * not called here.
     */
    @Override
    public void run() {
        Toast.makeText(this.downloadTask.helper.mContext, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
        this.downloadTask.dialog.dismiss();
    }
}
