/*
 * Stops whatever page the browser panel's WebView is currently loading when the button is tapped.
 */
package app.annotate.ui;

import android.view.View;

public final class StopLoadingClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public StopLoadingClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.webView.stopLoading();
    }
}
