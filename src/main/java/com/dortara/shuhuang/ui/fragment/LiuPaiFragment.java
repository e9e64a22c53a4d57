/*
 * Hosts a web list page with two tabs, a search button and a no-network panel with a retry
 * control. onCreateView binds the views, configures the WebView, then loads url if the device is
 * online or shows the panel if not. The url, webView, noNetLayout, tab texts and indicators are
 * package-private state shared with the tab, retry and web-view listeners, which change url and
 * reload it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortara.shuhuang.R;
import com.dortara.shuhuang.utils.NetworkUtils;

public class LiuPaiFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liupai, null);

        searchButton = view.findViewById(R.id.iv_search);

        maleTab = view.findViewById(R.id.layout_tab_nan);
        femaleTab = view.findViewById(R.id.layout_tab_nv);


        maleTabText = view.findViewById(R.id.tv_tab_nan);
        femaleTabText = view.findViewById(R.id.tv_tab_nv);

        maleIndicator = view.findViewById(R.id.indicator_tab_nan);
        femaleIndicator = view.findViewById(R.id.indicator_tab_nv);

        webView = view.findViewById(R.id.webView);
        noNetLayout = view.findViewById(R.id.layout_no_net);

        refreshText = view.findViewById(R.id.tv_refresh);

        // Settings and clients are applied before the first loadUrl, so link interception by the
        // web-view client also covers the first page.
        initWebView();

        // When offline at start nothing is loaded; the panel stays up until the retry control or a
        // tab click finds a connection.
        if(NetworkUtils.isNetworkConnected(getActivity())) {
            webView.loadUrl(url);
        }else{
            noNetLayout.setVisibility(View.VISIBLE);
        }

        maleTab.setOnClickListener(tabClickListener);

        femaleTab.setOnClickListener(tabClickListener);

        searchButton.setOnClickListener(new LiuPaiSearchListener(this));

        refreshText.setOnClickListener(new LiuPaiRetryListener(this));

        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebChromeClient(chromeClient);
        // JavaScript is on for the pages, while file URLs may not read other file or web origins.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes every load, including tab switches and retries, fetch from the
        // network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebViewClient(new LiuPaiWebViewClient(this));
    }

    LinearLayout noNetLayout;
    private TextView refreshText;

    TextView maleTabText;
    TextView femaleTabText;

    View maleIndicator;
    View femaleIndicator;

    WebView webView;
    /**
     * Initial URL; it equals the one the male tab sets, so the first page matches that tab.
     */
    String url = "http://h5.bookportal.example/e/action/ListInfo/?classid=39";

    private ImageView searchButton;
    private RelativeLayout maleTab;
    private RelativeLayout femaleTab;
    private View.OnClickListener tabClickListener = new LiuPaiTabListener(this);


    private WebChromeClient chromeClient = new LiuPaiChromeClient(this);



}
