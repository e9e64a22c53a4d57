/*
 * onProgress, onSuccess and onFailure map to ProgressTextUpdater, DownloadSuccessRunnable and
 * DownloadFailureRunnable, each posted through helper.mContext.runOnUiThread. Those Runnables
 * reach the text view, progress bar and dialog through this object's package-visible fields.
 */
package com.dortara.shuhuang.utils;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Relays download callbacks onto the UI thread of the helper's activity. onStart does nothing.
 */
class DownloadProgressTask implements DownloadCallback {
    final DownloadHelper helper;
    final TextView progressText;
    final ProgressBar progressBar;
    final Dialog dialog;

    DownloadProgressTask(DownloadHelper helper, TextView textView, ProgressBar progressBar, Dialog dialog) {
        this.helper = helper;
        this.progressText = textView;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        // A new Runnable per call keeps its own progress value.
        this.helper.mContext.runOnUiThread(new ProgressTextUpdater(this, progress));
    }

    @Override
    public void onSuccess(String path) {
        this.helper.mContext.runOnUiThread(new DownloadSuccessRunnable(this));
    }

    @Override
    public void onFailure() {
        this.helper.mContext.runOnUiThread(new DownloadFailureRunnable(this));
    }
}
