/*
 * Handles the keyboard action on the host's search field, treating Done as a request to scroll the
 * results list back to its top.
 */
package app.files.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final SmsComposeFragment host;

    public SearchActionListener(SmsComposeFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The scroll runs only when hasResults reports false, and Done is consumed either way.
            if (!SmsComposeFragment.hasResults(host)) host.searchResults.scrollToPosition(0, true);
            return true;
        }
        // Other actions return false so the editor's default handling applies.
        return false;
    }
}
