/*
 * On a tap of the URL bar, gives focus to the URL field if it does not have it, then lets the
 * browser panel react to the click.
 */
package app.annotate.ui;

import android.view.View;

public final class UrlBarClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public UrlBarClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if (!this.owner.urlEditText.hasFocus()) {
            this.owner.urlEditText.requestFocus();
        }
        BrowserPanel.onUrlBarClicked(this.owner);
    }
}
