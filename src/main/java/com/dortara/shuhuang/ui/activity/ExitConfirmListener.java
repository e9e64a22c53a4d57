/*
 * Dialog button handler that leaves the reader through activity.exit() without saving first,
 * unlike SaveAndExitListener, which collects the book before exiting.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.DialogInterface;

/** 直接退出阅读 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final ReadActivity activity;

    ExitConfirmListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.exit();
    }
}
