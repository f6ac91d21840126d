/*
 * Click listener that empties the edit text of the preview view it was built with, and does
 * nothing when that view has no edit text.
 */
package app.chat.ui;

import android.view.View;
import android.widget.EditText;

import com.belrozo.videobox.view.GiphyPreviewView;

public final class GiphyClearListener implements View.OnClickListener {

    public final GiphyPreviewView preview;

    public GiphyClearListener(GiphyPreviewView view) {
        preview = view;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = preview.editText;
        if (editText != null) {
            editText.setText("");
        }
    }
}
