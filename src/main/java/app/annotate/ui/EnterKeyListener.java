/*
 * Loads the address typed in the browser panel's URL field when Enter is pressed, hiding the soft
 * keyboard first.
 */
package app.annotate.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils.AndroidUtils;

public final class EnterKeyListener implements View.OnKeyListener {
    public final BrowserPanel owner;

    public EnterKeyListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down action of Enter triggers a load; returning false below lets the field
        // still handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Casts the panel's context to Activity to find the currently focused view.
            AndroidUtils.hideSoftInput(this.owner.context, ((Activity) this.owner.context).getCurrentFocus(), 2);
            BrowserPanel.loadUrl(this.owner, this.owner.urlEditText.getText().toString());
        }
        return false;
    }
}
