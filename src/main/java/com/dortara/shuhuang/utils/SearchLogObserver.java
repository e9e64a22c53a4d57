/*
 * Callback for the search report sent by LogReporter.reportSearch: it writes the reply to the log
 * with the tag "info", and onFailure leaves an error unhandled.
 */
package com.dortara.shuhuang.utils;

import android.util.Log;

import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.ui.activity.RxActivity;

import io.reactivex.disposables.Disposable;

final class SearchLogObserver implements ResponseCallback {
    final RxActivity activity;

    SearchLogObserver(RxActivity rxActivity) {
        this.activity = rxActivity;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("info", response);
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Gives the request's subscription to the activity by way of addDisposable.
        this.activity.addDisposable(disposable);
    }
}
