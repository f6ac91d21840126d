/*
 * Empties the browser panel's URL field and focuses it so that a new address can be typed at once.
 */
package app.annotate.ui;

import android.view.View;

public final class ClearInputClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public ClearInputClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.urlEditText.setText("");
        this.owner.urlEditText.requestFocus();
    }
}
