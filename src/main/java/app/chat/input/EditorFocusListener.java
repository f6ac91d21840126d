/*
 * When either of AddrBookFragment's two input fields gains focus, calls onInputFocused 500 ms
 * later. The call happens only if the fragment is still added and resumed and that field still has
 * focus.
 */
package app.chat.input;

import android.view.View;
import android.widget.EditText;

public final class EditorFocusListener implements View.OnFocusChangeListener {
    public final AddrBookFragment fragment;

    public EditorFocusListener(AddrBookFragment contactsFragment) {
        this.fragment = contactsFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            // Losing focus does nothing. Because hasFocus is checked again after the 500 ms delay,
            // the call is skipped if focus moved away in the meantime.
            this.fragment.contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (EditorFocusListener.this.fragment.isAdded() && EditorFocusListener.this.fragment.isResumed()) {
                        if (view != EditorFocusListener.this.fragment.firstInput.getEditText() && view != EditorFocusListener.this.fragment.secondInput.getEditText()) {
                            return;
                        }
                        if (((EditText) view).hasFocus()) {
                            EditorFocusListener.this.fragment.onInputFocused();
                        }
                    }
                }
            }, 500L);
        }
    }
}
