/*
 * Runnable that DownloadProgressTask.onProgress posts to the UI thread to show one progress value.
 */
package com.dortara.shuhuang.utils;

class ProgressTextUpdater implements Runnable {
    final DownloadProgressTask downloadTask;
    private final int progress;

    ProgressTextUpdater(DownloadProgressTask downloadProgressTask, int progress) {
        this.downloadTask = downloadProgressTask;
        this.progress = progress;
    }

    @Override
    public void run() {
        // A value of 42 makes the text read "42%" and sets the bar to 42.
        this.downloadTask.progressText.setText(this.progress + "%");
        this.downloadTask.progressBar.setProgress(this.progress);
    }
}
