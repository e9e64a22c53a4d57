/*
 * Click handler that just dismisses the dialog it was constructed with, leaving the fragment's
 * state as it was.
 */
package com.dortara.shuhuang.ui.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final BookSelfFragment bookSelfFragment;

    final Dialog dialog;

    DismissDialogClickListener(BookSelfFragment fragment, Dialog dialog) {
        bookSelfFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
