/*
 * Keeps the browser panel's URL field, load state and back/forward buttons in step with
 * navigation, putting the WebView on a software layer while each page loads. Both callbacks write
 * the current URL into the field and notify the panel.
 */
package app.annotate.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserPanel owner;

    public BrowserWebViewClient(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.owner.urlEditText.setText(url);
        BrowserPanel.onPageLoadFinished(this.owner);
        BrowserPanel browserPanel = this.owner;
        // Back and forward are re-evaluated only while the navigation bar is showing.
        if (browserPanel.navigationBar.getVisibility() == View.VISIBLE) {
            browserPanel.backButton.setEnabled(browserPanel.webView.canGoBack());
            browserPanel.forwardButton.setEnabled(browserPanel.webView.canGoForward());
        }

        // Restores the hardware-free default set aside in onPageStarted; BrowserChromeClient also
        // does this when progress reaches 100.
        this.owner.webView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.owner.urlEditText.setText(url);
        BrowserPanel.onPageLoadStarted(this.owner);

        this.owner.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
