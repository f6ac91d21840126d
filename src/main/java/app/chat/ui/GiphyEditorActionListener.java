/*
 * Starts a GIF search with the preview's trimmed field text when the keyboard's search action is
 * used or the search key is released.
 */
package app.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import app.common.util.CommonUtils;


import com.belrozo.videobox.view.GiphyPreviewView;

public final class GiphyEditorActionListener implements TextView.OnEditorActionListener {

    public final GiphyPreviewView preview;

    public GiphyEditorActionListener(final GiphyPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Goes on for the IME search action or a search-key event; anything else returns false so
        // the editor keeps its default handling. A key event must be the release, so one press and
        // release searches once, and returning true consumes the action.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_SEARCH) {
                return false;
            }
        }
        if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        final var keyword = CommonUtils.getTrimmedText(preview.editText);
        GiphyPreviewView.search(preview, keyword);
        return true;
    }

}
