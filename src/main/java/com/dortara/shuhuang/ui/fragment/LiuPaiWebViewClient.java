/*
 * Decides which links the LiuPai WebView may follow, turning chapter links into native book
 * screens and only printing page events.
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

class LiuPaiWebViewClient extends WebViewClient {
    final LiuPaiFragment liuPaiFragment;

    LiuPaiWebViewClient(LiuPaiFragment fragment) {
        this.liuPaiFragment = fragment;
    }

    /**
     * Returning true cancels the WebView's own load and false lets it go ahead; every URL is
     * logged under the info tag first.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.i("info", url);

        // Chapter links open the native book detail screen; list pages stay in the WebView, everything else is blocked.
        if (url.startsWith("http://s1.bookportal.example/console/bookchapter")) {

            // The book is built from the id, status and category query parameters; category is
            // also URL-decoded using the platform's default charset.
            Book book = new Book();
            String bookId= UrlUtils.getQueryParameter(url,"id");
            book.setId(bookId);
            String bookStatus= UrlUtils.getQueryParameter(url,"status");
            book.setStatus(bookStatus);
            String bookCategory=UrlUtils.getQueryParameter(url,"category");

            book.setCategory(URLDecoder.decode(bookCategory));

            Intent intent = new Intent(liuPaiFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            // After starting BookDetailActivity, control falls through to return true, so the
            // WebView stays on the list page.
            liuPaiFragment.startActivity(intent);
        }else if(url.startsWith("http://h5.bookportal.example/e/action/ListInfo")){
            // A list URL such as the classid=47 one loads inside the WebView.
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
        // Errors are only printed; the no-network panel is not shown here.
        System.out.println("web error");

    }
    @Override
    public void onPageFinished(WebView view, String url) {

        System.out.println("web load end");
    }
}
