package com.dortara.shuhuang.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dortara.shuhuang.MyApplication;

public class ToastUtils {

    /**
     * Shows a short toast with the application context; from another thread it is posted to the
     * main thread.
     */
    public static void show(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
