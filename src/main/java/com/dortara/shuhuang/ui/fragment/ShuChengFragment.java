/*
 * Hosts the bookstore web view with four tabs, a search bar and a no-network panel with a retry
 * control. onCreateView binds the views, configures the WebView, loads url when online or shows
 * the panel otherwise, then attaches the listeners. The tab texts, indicators, webView, url and
 * noNetLayout are package-private state read and written by the tab, retry and web-view listeners.
 * url holds the page that the next retry or tab reload fetches.
 */
package com.dortara.shuhuang.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.NetworkUtils;

public class ShuChengFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shucheng, null);

        searchLayout = view.findViewById(R.id.layout_search);

        tab1Layout = view.findViewById(R.id.layout_tab1);
        tab2Layout = view.findViewById(R.id.layout_tab2);
        tab3Layout = view.findViewById(R.id.layout_tab3);
        tab4Layout = view.findViewById(R.id.layout_tab4);

        tab1Text = view.findViewById(R.id.tv_tab1);
        tab2Text = view.findViewById(R.id.tv_tab2);
        tab3Text = view.findViewById(R.id.tv_tab3);
        tab4Text = view.findViewById(R.id.tv_tab4);

        indicator1 = view.findViewById(R.id.indicator_tab1);
        indicator2 = view.findViewById(R.id.indicator_tab2);
        indicator3 = view.findViewById(R.id.indicator_tab3);
        indicator4 = view.findViewById(R.id.indicator_tab4);

        webView = view.findViewById(R.id.webView);
        noNetLayout = view.findViewById(R.id.layout_no_net);

        refreshText = view.findViewById(R.id.tv_refresh);

        // Settings and clients go in before the first loadUrl, so the first page is handled like
        // later ones.
        initWebView();

        if(NetworkUtils.isNetworkConnected(getActivity())) {
            webView.loadUrl(url);
        }else{
            // When offline at creation nothing loads; the retry control or a tab click loads url
            // once a connection is found.
            noNetLayout.setVisibility(View.VISIBLE);
        }

        // One shared listener serves all four tab layouts and tells them apart by view id.
        tab1Layout.setOnClickListener(tabClickListener);
        tab2Layout.setOnClickListener(tabClickListener);
        tab3Layout.setOnClickListener(tabClickListener);
        tab4Layout.setOnClickListener(tabClickListener);

        searchLayout.setOnClickListener(new ShuChengSearchListener(this));

        refreshText.setOnClickListener(new ShuChengRetryListener(this));

        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebChromeClient(chromeClient);
        // JavaScript is on, while file URLs cannot reach other file or web origins.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // LOAD_NO_CACHE fetches each load from the network, so tab switches and retries show fresh
        // pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebViewClient(new ShuChengWebViewClient(this));
    }

    LinearLayout noNetLayout;
    private TextView refreshText;


    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView tab4Text;

    View indicator1,indicator2,indicator3,indicator4;


    WebView webView;
    /**
     * Default page; it equals the URL the first tab sets, matching that tab as the initial
     * selection.
     */
    String url = "http://h5.bookportal.example/xiaoshuo4/Selected.html";

    private LinearLayout searchLayout;
    private LinearLayout tab1Layout, tab2Layout, tab3Layout,tab4Layout;
    /**
     * Built at construction, before any view exists, so it may touch the view fields only on a
     * click.
     */
    private View.OnClickListener tabClickListener = new ShuChengTabListener(this);


    private WebChromeClient chromeClient = new ShuChengWebChromeClient(this);
}
