/*
 * Callback for the browse-book report sent by LogReporter.reportBook: it logs the server's reply
 * under the tag "info", and a failed report is left unhandled.
 */
package com.dortara.shuhuang.utils;

import android.util.Log;

import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.ui.activity.RxActivity;

import io.reactivex.disposables.Disposable;

final class BookLogObserver implements ResponseCallback {
    final RxActivity activity;

    BookLogObserver(RxActivity rxActivity) {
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
        // Hands the request's subscription to the activity through addDisposable.
        this.activity.addDisposable(disposable);
    }
}
