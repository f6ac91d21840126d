/*
 * Reruns the owner's search after every text change, with no delay or batching. The other two
 * TextWatcher hooks do nothing.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher2 implements TextWatcher {
    public final CallOutListener owner;

    public SearchTextWatcher2(CallOutListener callOutListener) {
        this.owner = callOutListener;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.owner.refreshSearch();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
