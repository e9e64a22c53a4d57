/*
 * Decides which navigations the BiKan WebView follows. A link under the book-chapter prefix
 * becomes a Book carrying its id, status and URL-decoded category query values, and it opens
 * BookDetailActivity. A link under the list-page prefix loads in place, and every other url is
 * swallowed. The page start, error and finish callbacks only log or defer to the base class.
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

class BiKanWebViewClient extends WebViewClient{
    final BiKanFragment biKanFragment;

    BiKanWebViewClient(BiKanFragment fragment) {
        biKanFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info", url);
        // The method still returns true after starting the activity, so the WebView stays on the
        // current list page.
        if ((url.startsWith("http://s1.reader.example/console/bookchapter"))) {
            Book book  = new Book();
            book.setId(UrlUtils.getQueryParameter(url, "id"));
            book.setStatus(UrlUtils.getQueryParameter(url, "status"));
            book.setCategory(URLDecoder.decode(UrlUtils.getQueryParameter(url, "category")));

            Intent intent = new Intent(biKanFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            biKanFragment.startActivity(intent);
        }else if ((url.startsWith("http://h5.reader.example/e/action/ListInfo"))){
            return false;
        }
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
