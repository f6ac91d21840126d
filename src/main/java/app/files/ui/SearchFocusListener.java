/*
 * Reacts to focus changes on the host's search field. Gaining focus expands the results list, and
 * losing focus with text entered calls the host's hasResults check.
 */
package app.files.ui;

import android.app.Activity;
import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SmsComposeFragment host;

    public SearchFocusListener(SmsComposeFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final Activity activity = host.getActivity();
        // Skips all work once the host has no activity or its activity is finishing.
        if (activity == null || activity.isFinishing()) return;

        if (hasFocus) host.searchResults.expand();

        // User is leaving the search field.
        if (!hasFocus && !host.searchInput.isEmpty()) {
            // The returned value is not used.
            SmsComposeFragment.hasResults(host);
        }
    }
}
