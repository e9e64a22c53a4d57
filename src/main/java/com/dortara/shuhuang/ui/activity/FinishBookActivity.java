/*
 * Loads the page at the intent's "url" extra in a WebView. JavaScript is on, file-URL cross access
 * is off, and caching is disabled. Network state is checked once at creation. If there is no
 * connection, the no-network layout is shown instead and nothing is loaded. Back, reload, page and
 * chrome events go to separate listener and client classes that each receive this activity.
 */
package com.dortara.shuhuang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.NetworkUtils;

/**
 * 完结小说网页
 */
public class FinishBookActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView refreshText;
    WebView webView;
    LinearLayout noNetLayout;

    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_book);

        this.url = getIntent().getStringExtra("url");

        ivBack = findViewById(R.id.iv_back);
        webView = findViewById(R.id.webView);
        noNetLayout = findViewById(R.id.layout_no_net);
        refreshText = findViewById(R.id.tv_refresh);

        // The WebView is configured before any loadUrl call so the settings apply to the first
        // page.
        initWebView();


        // Checked only once here; later reloads go through the refresh listener.
        if(NetworkUtils.isNetworkConnected(this)){
            webView.loadUrl(url);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(new FinishBookBackListener(this));
        refreshText.setOnClickListener(new FinishBookReloadListener(this));

    }

    private void initWebView() {
        // chromeClient is a field initializer, so it is already set when this runs from onCreate.
        webView.setWebChromeClient(chromeClient);

        //开启js支持
        webView.getSettings().setJavaScriptEnabled(true);
        // With JavaScript enabled, these keep pages loaded from file URLs from reading other files
        // or content from any origin.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        //设置了不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //关闭阻塞网络数据
        webView.getSettings().setBlockNetworkImage(false);
        //取消滚动条白边效果
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //不支持缩放
        webView.getSettings().setSupportZoom(false);
        //不显示webview缩放按钮
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebViewClient(new FinishBookWebViewClient(this));
    }

    private WebChromeClient chromeClient = new FinishBookChromeClient(this);

}
