/*
 * Handles a tap on a Giphy preview. It moves the sticker input to its Giphy page and tells the
 * chat input fragment to switch its panel. Nothing happens unless both the preview's host and the
 * sticker view's panel host are set.
 */
package app.chat.ui;

import android.view.View;

import app.chat.input.ChatInputFragment;
import app.mm.sticker.preview.StickerPreviewHost;

import com.belrozo.videobox.view.GiphyPreviewView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

public final class GiphyPreviewClickListener implements View.OnClickListener {
    public final GiphyPreviewView giphyPreview;

    public GiphyPreviewClickListener(GiphyPreviewView giphy) {
        this.giphyPreview = giphy;
    }


    @Override
    public final void onClick(View view) {
        GiphyPreviewView.Host listener = this.giphyPreview.host;
        if (listener != null) {
            // The host is cast to StickerPreviewHost, so any other Host implementation throws
            // ClassCastException here.
            StickerInputView stickerInputView = ((StickerPreviewHost) listener).stickerInputView;
            StickerInputView.PanelHost callback = stickerInputView.panelHost;
            if (callback != null) {
                stickerInputView.page = StickerInputView.PAGE_GIPHY;
                // The panel host is likewise assumed to be the ChatInputFragment itself.
                ChatInputFragment chatInput = (ChatInputFragment) callback;
                // mode 0 while the panel is visible, otherwise 1
                int mode;
                if (chatInput.panelView.getVisibility() == View.VISIBLE) {
                    mode = 0;
                } else {
                    mode = 1;
                }
                // The chosen mode is stored on the fragment and also passed to switchPanel.
                chatInput.inputMode = mode;
                chatInput.switchPanel(mode, true);
            }
        }
    }
}
