/*
 * Callback for the search-selection report from LogReporter.reportSearchSelection: the reply goes
 * to the log under the tag "info", and nothing is done with a failure.
 */
package com.dortara.shuhuang.utils;

import android.util.Log;

import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.ui.activity.RxActivity;

import io.reactivex.disposables.Disposable;

final class SearchSelectObserver implements ResponseCallback {
    final RxActivity activity;

    SearchSelectObserver(RxActivity rxActivity) {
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
        // Registers the request's subscription with the activity through addDisposable.
        this.activity.addDisposable(disposable);
    }
}
