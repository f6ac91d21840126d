/*
 * When the view gains focus, schedules a check on the fragment's anchor view 500 ms later.
 * onFocusGained is called only if the fragment is still added and resumed and the view still has
 * focus.
 */
package app.chat.input;

import android.view.View;
import android.widget.EditText;

public final class SearchFocusListener2 implements View.OnFocusChangeListener {
    public final FilePreviewLauncher fragment;

    public SearchFocusListener2(FilePreviewLauncher controllerScheduler) {
        this.fragment = controllerScheduler;
    }

    @Override
    public final void onFocusChange(final View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.anchorView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Rechecked after the delay because focus or fragment state may change during
                    // it; the cast requires that the listener is set on an EditText.
                    if (fragment.isAdded() && fragment.isResumed()
                            && ((EditText) view).hasFocus()) {
                        fragment.onFocusGained();
                    }
                }
            }, 500);
        }
    }
}
