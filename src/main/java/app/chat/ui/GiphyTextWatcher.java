/*
 * Watches the GIF search field and, after each edit, shows the clear control only while text is
 * present.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.belrozo.videobox.view.GiphyPreviewView;

public final class GiphyTextWatcher implements TextWatcher {

    public final GiphyPreviewView preview;

    public GiphyTextWatcher(final GiphyPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        preview.clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // Emptying the field, e.g. by deleting the last character, runs a search with an empty
        // keyword to reset the results.
        if (TextUtils.isEmpty(s)) {
            GiphyPreviewView.search(preview, "");
        }
    }

}
