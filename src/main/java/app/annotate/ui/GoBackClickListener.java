/*
 * Moves the browser panel's WebView back one page when its history allows, then has the panel
 * refresh its navigation buttons in either case.
 */
package app.annotate.ui;

import android.view.View;

public final class GoBackClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public GoBackClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (this.owner.webView.canGoBack()) {
            this.owner.webView.goBack();
        }
        BrowserPanel.updateNavigationButtons(this.owner);
    }
}
