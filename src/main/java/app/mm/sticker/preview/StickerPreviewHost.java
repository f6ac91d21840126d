package app.mm.sticker.preview;

import com.belrozo.videobox.view.GiphyPreviewView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

/** The GIPHY picker's listener inside the sticker panel: it knows the panel the picker is on. */
public final class StickerPreviewHost implements GiphyPreviewView.Host {
   public final StickerInputView stickerInputView;

   public StickerPreviewHost(StickerInputView stickerInputView) {
      this.stickerInputView = stickerInputView;
   }
}
