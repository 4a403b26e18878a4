package com.ai.market.common.activity;

import android.support.annotation.LayoutRes;
import android.webkit.WebView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.common.web.WebViewAide;

/**
 * A title-bar screen showing one web page. Subclasses set url and title before setContentView,
 * whose layout holds a WebView webView; the page loads once the view is prepared.
 */
public abstract class UnTopWebActivity extends UnTopActivity {
    protected String url;
    protected String title;

    @Bind(R.id.webView)
    protected WebView webView;

    protected WebViewAide webViewAide;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        webViewAide = new WebViewAide(webView);
        prepareWebview();
        webView.loadUrl(url);
    }

    /**
     * For subclasses that set up more of the web view before the page loads.
     */
    public void prepareWebview() {
    }

    /**
     * What the page's subclass tells about itself (e.g. the product shown); null by default.
     */
    protected String extInfo() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        if (title != null) {
            setTitle(title);
        }
    }
}
