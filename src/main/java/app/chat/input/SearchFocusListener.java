/*
 * When a search field gains focus, waits 500 ms on the host's uiHandler and then calls
 * onKeyboardOpened, but only if the fragment is still added and resumed and the field still has
 * focus.
 */
package app.chat.input;

import android.view.View;
import android.widget.EditText;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MMSelectSessionSearchFragment host;

    public SearchFocusListener(MMSelectSessionSearchFragment host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus schedules nothing; the view is cast to EditText, so this listener must
            // be attached to one.
            host.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (host.isAdded() && host.isResumed()) {
                        if (((EditText) v).hasFocus()) {
                            host.onKeyboardOpened();
                        }
                    }
                }
            }, 500);
        }
    }
}
