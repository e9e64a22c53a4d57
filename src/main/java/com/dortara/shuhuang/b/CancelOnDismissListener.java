/*
 * Cancels an ApiObserver's in-flight request when its progress dialog is dismissed, disposing the
 * stored Disposable only if one has arrived and it is not already disposed.
 */
package com.dortara.shuhuang.b;

import android.content.DialogInterface;

class CancelOnDismissListener implements DialogInterface.OnDismissListener {
    final ApiObserver subscriber;
    CancelOnDismissListener(ApiObserver subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(subscriber.disposable != null && !subscriber.disposable.isDisposed())
        {
            subscriber.disposable.dispose();
        }
    }
}
