/*
 * Writes each HTTP log line from OkHttp's logging interceptor to Logcat at info level under a
 * fixed tag.
 */
package com.dortara.shuhuang.b;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

class HttpLogger implements HttpLoggingInterceptor.Logger { // 打印retrofit日志
    final ApiClient owner;
    HttpLogger(ApiClient owner) {
        this.owner = owner;
    }
    @Override
    public void log(String message) {
        Log.i("yzk", message);
    }
}
