/*
 * Shows a web page in a WebView that becomes BaseActivity's content, with a back button and the
 * title extra in the toolbar. The starting URL and every link followed inside the page pass
 * through MAppLib.redirect before loading. Back walks the page history before closing the
 * activity, and onDestroy stops and destroys the WebView.
 */
package main.java.com.yunmo.commonlib.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import main.java.com.yunmo.commonlib.MAppLib;
import main.java.com.yunmo.commonlib.utils.StringUtil;

/**
 * 网页页面。extras："title" 标题，"url" 地址（经 MAppLib.redirect 加载）。页内链接也在本页打开。
 */
public class BaseWebActivity extends BaseActivity {

    private WebView webView;
    private String title;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, which calls initToolBar.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Wide viewport with overview mode lays a page out at its viewport width and zooms out to
        // fit the screen.
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true after loading here keeps the link in this WebView instead of
                // handing it to another app.
                view.loadUrl(MAppLib.redirect(link));
                return true;
            }
        });
        // Goes through BaseActivity.setContentView(View), so initToolBar runs now, with title
        // already read.
        setContentView(webView);
        // The page scrolls itself; the wrapper does not refresh it.
        setTabMode(true);

        // Without a url extra the page stays blank.
        if (StringUtil.isNotEmpty(url)) {
            webView.loadUrl(MAppLib.redirect(url));
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        // A missing title extra shows an empty title.
        baseToolbar.setTitle(title == null ? "" : title);
    }

    /**
     * Back goes to the previous page of the site first.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // Cleared so the null check in onBackPressed skips a destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }
}
