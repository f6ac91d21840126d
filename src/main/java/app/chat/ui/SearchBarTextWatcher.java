/*
 * Watches a search bar's text and, after each change, toggles the clear button, logs the new
 * length and forwards the edit to the bar's listener.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belrozo.videobox.view.ZMSearchBar;

import us.zoom.androidlib.util.ZMLog;

public final class SearchBarTextWatcher implements TextWatcher {

    public final ZMSearchBar searchBar;

    public SearchBarTextWatcher(final ZMSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        final ZMSearchBar.OnSearchBarListener listener = searchBar.listener;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final ZMSearchBar.OnSearchBarListener listener = searchBar.listener;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text hides the clear button; any text, e.g. a length of 1, shows it.
        searchBar.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        ZMLog.debug("ZMSearchBar", "s.length(): " + s.length());
        final ZMSearchBar.OnSearchBarListener listener = searchBar.listener;
        // The listener is read on each change, so one set or removed later applies from the next
        // edit; without one, only the button and the log update.
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }
}
