/*
 * Calls CommonEmojiPanelView's static onPanelScrolled hook for its panel each time the
 * RecyclerView reports a scroll, whatever the distance.
 */
package b.t.c.g4.emoji;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

public final class EmojiPanelScrollListener extends RecyclerView.OnScrollListener {
    public final CommonEmojiPanelView panelView;

    public EmojiPanelScrollListener(CommonEmojiPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        CommonEmojiPanelView.onPanelScrolled(this.panelView);
    }
}
