/*
 * Intercepts every navigation in the ShuCheng WebView. A link under the book-chapter prefix
 * becomes a Book holding the id, status and URL-decoded category query values, and it opens
 * BookDetailActivity. All other urls are dropped. The page start, error and finish callbacks only
 * log or defer to the base class.
 */
package com.dortara.shuhuang.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.utils.UrlUtils;

import java.net.URLDecoder;

class ShuChengWebViewClient extends WebViewClient {
    final ShuChengFragment shuChengFragment;

    ShuChengWebViewClient(ShuChengFragment fragment) {
        shuChengFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info", url);
        if ((url.startsWith("http://s1.reader.example/console/bookchapter"))) {
            Book book  = new Book();
            book.setId(UrlUtils.getQueryParameter(url, "id"));
            book.setStatus(UrlUtils.getQueryParameter(url, "status"));
            book.setCategory(URLDecoder.decode(UrlUtils.getQueryParameter(url, "category")));

            Intent intent = new Intent(shuChengFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            shuChengFragment.startActivity(intent);
        }
        // Returning true for every url means the WebView never follows a link itself. Unlike the
        // BiKan client, no prefix returns false, so the view keeps whatever page was loaded
        // through loadUrl.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        System.out.println("web error");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("web load end");
    }
}
