/*
 * Moves the browser panel's WebView forward one page when its history allows, then has the panel
 * refresh its navigation buttons in either case.
 */
package app.annotate.ui;

import android.view.View;

public final class GoForwardClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public GoForwardClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (this.owner.webView.canGoForward()) {
            this.owner.webView.goForward();
        }
        BrowserPanel.updateNavigationButtons(this.owner);
    }
}
