package com.dortara.shuhuang.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Relays download callbacks onto the UI thread. task.mContext must be an Activity, because every
 * callback casts it to post its runnable. onStart does nothing.
 */
class DownloadProgressTask implements DownloadCallback {
    final DownloadHelper task;
    final TextView progressText;
    final ProgressBar progressBar;
    final Dialog dialog;

    DownloadProgressTask(DownloadHelper util, TextView textView, ProgressBar progressBar, Dialog dialog) {
        this.task = util;
        this.progressText = textView;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        ((Activity) this.task.mContext).runOnUiThread(new ProgressTextUpdater(this, progress));
    }

    @Override
    public void onSuccess(String msg) {
        ((Activity) this.task.mContext).runOnUiThread(new DownloadSuccessRunnable(this));
    }

    @Override
    public void onFailure() {
        ((Activity) this.task.mContext).runOnUiThread(new DownloadFailureRunnable(this));
    }
}
