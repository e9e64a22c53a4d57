/*
 * Intercepts every navigation in FinishBookActivity's web view. A link that starts with the fixed
 * book-chapter console address becomes a Book built from the link's id, status and category query
 * parameters, and that Book is opened in BookDetailActivity. The error callback and the
 * page-finished callback only print a line to standard output.
 */
package com.dortara.shuhuang.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.utils.UrlUtils;

import java.net.URLDecoder;

class FinishBookWebViewClient extends WebViewClient {
    final FinishBookActivity activity;

    FinishBookWebViewClient(FinishBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info",url);
        if(url.startsWith("http://s1.reader.example/console/bookchapter")){
            Book book = new Book();
            book.setId(UrlUtils.getQueryParameter(url,"id"));
            book.setStatus(UrlUtils.getQueryParameter(url,"status"));
            // The category parameter arrives URL-encoded, so it is decoded before it is stored.
            book.setCategory(URLDecoder.decode(UrlUtils.getQueryParameter(url,"category")));
            Intent intent = new Intent(activity,BookDetailActivity.class);
            intent.putExtra("book",book);
            activity.startActivity(intent);
        }
        // Returning true for every URL means the web view never follows a link itself, including
        // links that do not match the prefix.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String desc, String failingUrl) {
        System.out.println("web error");
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("web load end");
    }

}
