/*
 * Bridges Retrofit ResponseBody streams to a ResponseCallback. onSubscribe forwards the Disposable
 * and shows a progress dialog. onNext hands the body to parseResponse, and onError maps exception
 * types to messages for onFailure. onError and onComplete both dismiss and drop the dialog. Any
 * dismissal of the dialog, including one by the user, disposes the request through
 * CancelOnDismissListener. With the one-argument constructor there is no dialog, so showing and
 * dismissing do nothing.
 */
package com.dortara.shuhuang.b;

import android.content.Context;
import android.util.Log;

import com.dortara.shuhuang.ui.dialog.ToastDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ApiObserver implements Observer<ResponseBody> {
    /**
     * Package-private so CancelOnDismissListener can dispose it. It stays null until onSubscribe
     * runs.
     */
    Disposable disposable;
    private ResponseCallback callback;
    private ToastDialog progressDialog;
    private Context context;
    private boolean showProgress = true;

    /**
     * No context means no dialog: progressDialog stays null, and showProgress and dismissProgress
     * skip it.
     */
    public ApiObserver(ResponseCallback callback) {
        this.callback = callback;
    }

    public ApiObserver(ResponseCallback callback, Context context) {
        this(callback, context, true);
    }
    /**
     * Touching outside cannot close the dialog. When show is false, the dialog is still created
     * but is never shown.
     */
    public ApiObserver(ResponseCallback callback, Context context, boolean show) {
        this.callback = callback;
        this.context = context;
        progressDialog = new ToastDialog(context);
        progressDialog.setCancelOnTouchOutside(false);
        showProgress = show;
        progressDialog.setOnDismissListener(new CancelOnDismissListener(this));
    }

    private void showProgress() {
        if (showProgress && progressDialog != null) {
            progressDialog.show();
        }
    }
    private void dismissProgress() {
        if (showProgress && progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onSubscribe(Disposable d) {
        // The callback receives the Disposable before the dialog appears, so the caller can cancel
        // independently of the dialog.
        callback.onSubscribe(d);
        disposable = d;
        showProgress();
    }

    @Override
    public void onNext(ResponseBody response) {
        parseResponse(response);
    }

    /**
     * Success needs "error" equal to 0; otherwise "desc" goes to onFailure. A body that is not
     * JSON or lacks these keys is printed and reported as a failed request. response.string() can
     * read the body only once.
     */
    public void parseResponse(ResponseBody response) {
        String body;
        try {
            body = response.string();
            // Logs the entire response body at error level.
            Log.e("body", body);
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("error") == 0)
                callback.onSuccess(body);
            else {
                String errorMsg = jsonObject.getString("desc");
                callback.onFailure(errorMsg);
                Log.e("OnSuccessAndFaultSub", "errorMsg: " + errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("请求失败");
        }
    }


    @Override
    public void onError(Throwable e) {
        try {
            // A timeout calls no callback, so the caller gets neither onSuccess nor onFailure.
            // Only the log and the dialog dismissal in finally happen.
            if (e instanceof SocketTimeoutException) {
                // 超时不回调失败信息
            } else if (e instanceof ConnectException) {
                callback.onFailure("网络连接超时");
            } else if (e instanceof SSLHandshakeException) {
                callback.onFailure("安全证书异常");
            } else if (e instanceof HttpException) {
                // For example, 504 and 404 each get their own message, while any other code such
                // as 500 gets the generic failure text.
                int code = ((HttpException) e).code();
                if (code == 504) {
                    callback.onFailure( "网络异常，请检查您的网络状态");
                } else if (code == 404) {
                    callback.onFailure( "请求的地址不存在");
                } else {
                    callback.onFailure("请求失败");
                }
            } else if (e instanceof UnknownHostException) {
                callback.onFailure("域名解析失败");
            } else {
                callback.onFailure("error:" + e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
            dismissProgress();
            // Nulling the dialog makes any later dismissProgress a no-op.
            progressDialog = null;
        }
    }

    @Override
    public void onComplete() {
        // Runs after onNext for a normal single response. The dismissal also triggers the dispose
        // check in CancelOnDismissListener.
        dismissProgress();
        progressDialog = null;
    }

}
