/*
 * Reloads the browser panel's page only while its WebView is shown on screen, then has the panel
 * refresh its navigation buttons regardless.
 */
package app.annotate.ui;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public ReloadClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (this.owner.webView.isShown()) {
            this.owner.webView.reload();
        }
        BrowserPanel.updateNavigationButtons(this.owner);
    }
}
