/*
 * Tells the SearchController that the search text changed once each edit has been applied; the
 * other two callbacks are empty, and the controller is passed no text.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher
{
    public final SearchController owner;
    
    public SearchTextWatcher(final SearchController owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        this.owner.onSearchTextChanged();
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
