/*
 * Hosts a web page in a WebView, with two tab headers and a search icon above it. onCreateView
 * looks up the views and configures the WebView. It loads the fixed url only when a network is
 * connected and otherwise shows the no-network layout, then attaches the click handlers. Tab,
 * search, reload, chrome and page-client behaviour live in separate helper classes that receive
 * this fragment. The view fields and url are package-private, so those classes can see them.
 */
package com.dortara.shuhuang.ui.fragment;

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
import com.dortara.shuhuang.utils.ConnectionUtils;

public class BiKanFragment extends Fragment {

    private ImageView searchIcon;
    private RelativeLayout maleTab;
    private RelativeLayout femaleTab;
    View maleIndicator;
    View femaleIndicator;
    TextView maleTabText;
    TextView femaleTabText;
    WebView webView;
    private TextView refreshText;
    LinearLayout noNetLayout;
    String url = "http://h5.bookportal.example/e/action/ListInfo/?classid=50";
    /**
     * Both objects are created once per fragment instance, before onCreateView runs, and the one
     * tab listener is shared by both tabs.
     */
    private View.OnClickListener tabClickListener = new BiKanTabClickListener(this);
    private WebChromeClient chromeClient = new BiKanWebChromeClient(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout params set on the layout's root element are
        // ignored.
        final View view = inflater.inflate(R.layout.fragment_bikan, null);
        searchIcon = view.findViewById(R.id.iv_search);
        maleTab = view.findViewById(R.id.layout_tab_nan);
        femaleTab = view.findViewById(R.id.layout_tab_nv);
        maleTabText = view.findViewById(R.id.tv_tab_nan);
        femaleTabText = view.findViewById(R.id.tv_tab_nv);
        maleIndicator = view.findViewById(R.id.indicator_tab_nan);
        femaleIndicator = view.findViewById(R.id.indicator_tab_nv);
        webView = view.findViewById(R.id.webView);
        noNetLayout = view.findViewById(R.id.layout_no_net);
        refreshText = view.findViewById(R.id.tv_refresh);
        initWebView();
        if (ConnectionUtils.isNetworkConnected()) {
            webView.loadUrl(url);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
        maleTab.setOnClickListener(tabClickListener);
        femaleTab.setOnClickListener(tabClickListener);
        searchIcon.setOnClickListener(new BiKanSearchListener(this));
        refreshText.setOnClickListener(new BiKanReloadClickListener(this));
        return view;
    }

    private void initWebView() {
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not read other files or other origins, while JavaScript
        // stays enabled for the loaded site.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView's cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new BiKanWebViewClient(this));
    }
}
