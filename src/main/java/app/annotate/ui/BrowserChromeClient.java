/*
 * Mirrors page-load progress of the browser panel's WebView into its progress bar while the
 * navigation bar is visible, and drops the WebView's software layer once loading reaches 100.
 */
package app.annotate.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserPanel owner;

    public BrowserChromeClient(BrowserPanel browserPanel) {
        this.owner = browserPanel;
    }

    public final void onProgressChanged(WebView webView, int progress) {
        BrowserPanel browserPanel = this.owner;
        if (webView == browserPanel.webView && progress >= 0) {
            if (browserPanel.navigationBar.getVisibility() == View.VISIBLE) {
                // Values outside 1..100 reset the bar to 0; for example, progress 0 shows an empty
                // bar and progress 45 shows 45.
                if (progress <= 100 && progress > 0) {
                    browserPanel.progressBar.setProgress(progress);
                } else {
                    browserPanel.progressBar.setProgress(0);
                }
            }
        }
        // Runs even for a different WebView or a hidden bar; it pairs with the software layer set
        // in BrowserWebViewClient.onPageStarted.
        if (progress == 100) {
            this.owner.webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
