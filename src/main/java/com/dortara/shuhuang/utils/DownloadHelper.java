package com.dortara.shuhuang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortara.shuhuang.b.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a file with a progress dialog. The file is written next to its target as ".tmp" and
 * onDownloadFinished moves it into place, so a failed download leaves no file under the name.
 */
public class DownloadHelper {
    Activity mContext;
    private File file;

    public DownloadHelper(Activity context) {
        this.mContext = context;
    }

    /**
     * Shows the dialog and streams url into path on a background thread.
     */
    public void download(final String url, String path) {
        file = new File(path);
        TextView text = new TextView(mContext);
        text.setText("0%");
        ProgressBar bar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 30, 40, 30);
        layout.addView(text);
        layout.addView(bar);
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("正在下载")
                .setView(layout).setCancelable(false).show();
        final DownloadCallback callback = new DownloadProgressTask(this, text, bar, dialog);
        final File tmp = new File(path + ".tmp");
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                if (save(url, tmp, callback)) {
                    callback.onSuccess(tmp.getAbsolutePath());
                } else {
                    tmp.delete();
                    callback.onFailure();
                }
            }
        }).start();
    }

    /**
     * Reports the percent each time it grows; false on an HTTP or write error.
     */
    private boolean save(String url, File tmp, DownloadCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            Response<ResponseBody> response = ApiClient.getInstance().getBookApi().downloadStream(url).execute();
            if (!response.isSuccessful()) {
                return false;
            }
            long total = response.body().contentLength();
            in = response.body().byteStream();
            tmp.getParentFile().mkdirs();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int percent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && done * 100 / total > percent) {
                    percent = (int) (done * 100 / total);
                    callback.onProgress(percent);
                }
            }
            if (percent < 100) {
                callback.onProgress(100);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Runs on the UI thread after a successful download: the finished file takes its name.
     */
    public void onDownloadFinished() {
        new File(file.getPath() + ".tmp").renameTo(file);
    }
}
