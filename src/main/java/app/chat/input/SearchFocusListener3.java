/*
 * When the watched view gains focus, waits 500 ms and then calls the fragment's onFocusedInput.
 * The call happens only if the fragment is still added and resumed and the view, cast to EditText,
 * still has focus. Losing focus does nothing.
 */
package app.chat.input;

import android.view.View;
import android.widget.EditText;

public final class SearchFocusListener3 implements View.OnFocusChangeListener {
    public final MakeGroupFragment fragment;

    public SearchFocusListener3(MakeGroupFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            // The delayed check is posted on the fragment's inputView, not on the view that got
            // focus.
            this.fragment.inputView.postDelayed(new Runnable() {
                public final void run() {
                    if (SearchFocusListener3.this.fragment.isAdded() && SearchFocusListener3.this.fragment.isResumed()) {
                        if (((EditText) view).hasFocus()) {
                            SearchFocusListener3.this.fragment.onFocusedInput();
                        }

                    }
                }
            }, 500L);
        }
    }
}
