/*
 * Receives ApiObserver results: the Disposable at subscription, the raw JSON body on success, or
 * an error message.
 */
package com.dortara.shuhuang.b;

import io.reactivex.disposables.Disposable;

public interface ResponseCallback {
    void onSubscribe(Disposable disposable);
    void onSuccess(String response);
    void onFailure(String errorMsg);
}
