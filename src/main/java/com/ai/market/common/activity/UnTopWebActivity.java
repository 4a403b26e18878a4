package com.ai.market.common.activity;

import android.support.annotation.LayoutRes;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.Bind;

import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.common.web.BaseJsBridge;
import com.ai.market.common.web.WebViewAide;
import com.ai.market.mock.service.MockManager;
import com.ai.market.op.service.OpManager;

import java.nio.channels.CompletionHandler;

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
        webViewAide = new WebViewAide(webView, new AjaxBridge());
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

    /**
     * The page's ajax requests, each reported with extInfo(): to the mock report, whose answer goes back through the
     * handler when one is given, and to the red packages, whose win opens over this screen.
     */
    class AjaxBridge extends BaseJsBridge {
        @Override
        @JavascriptInterface
        public void onAjaxRequest(final Object context, final CompletionHandler handler) {
            String extend = extInfo();
            String ajax = String.valueOf(context);
            MockManager.getInstance().mock(extend, ajax, new HttpListener<Integer>() {
                @Override
                public void onResult(boolean result, Integer object, String msg) {
                    if (handler != null) {
                        handler.completed(object, context);
                    }
                }
            });
            OpManager.getInstance().ajax(extend, ajax, null);
        }
    }

    @Override
    protected void initTitleBar() {
        if (title != null) {
            setTitle(title);
        }
    }
}
