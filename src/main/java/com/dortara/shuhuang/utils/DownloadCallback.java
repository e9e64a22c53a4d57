package com.dortara.shuhuang.utils;

/**
 * Progress of a file download, called from the download thread.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure();
}
