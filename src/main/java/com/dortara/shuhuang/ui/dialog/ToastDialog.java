/*
 * Shows a frameless, undimmed dialog with a single text message; its setters return the dialog, so
 * calls can be chained before show().
 */
package com.dortara.shuhuang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dortara.shuhuang.R;

public class ToastDialog extends Dialog {

    /**
     * Mirrors the outside-touch setting so that onKeyDown can also block key presses such as Back
     * while cancelling is off; it starts true to match init().
     */
    private boolean cancelOnTouchOutside = true;
    private TextView loadInfoText;

    private ToastDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is set up in the constructor, so setMessage works before the dialog is first
        // shown.
        init();
    }

    public ToastDialog(Context context) {
        this(context, R.style.NoFrameNoDim_Dialog);
    }

    private void init() {
        setContentView(R.layout.dialog_toast);
        loadInfoText = findViewById(R.id.dialogToast_tvLoadInfo);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ToastDialog setMessage(String msg){
        loadInfoText.setText(msg);
        return this;
    }

    public ToastDialog setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow key events while the dialog must not be cancelled
        if (!cancelOnTouchOutside) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
