/*
 * Caps the search bar input at max characters through the platform length filter.
 */
package app.chat.ui;

import android.text.InputFilter;

import com.belrozo.videobox.view.ZMSearchBar;

public final class SearchBarLengthFilter extends InputFilter.LengthFilter {
  public SearchBarLengthFilter(ZMSearchBar searchBar, int max) {
    super(max);
  }
}
