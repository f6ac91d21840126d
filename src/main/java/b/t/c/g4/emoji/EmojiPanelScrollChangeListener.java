/*
 * Calls CommonEmojiPanelView's static onPanelScrolled hook for its panel whenever the observed
 * view scrolls; the scroll offsets are not passed on.
 */
package b.t.c.g4.emoji;

import android.view.View;

import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

public final class EmojiPanelScrollChangeListener implements View.OnScrollChangeListener {
    public final CommonEmojiPanelView panelView;

    public EmojiPanelScrollChangeListener(CommonEmojiPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CommonEmojiPanelView.onPanelScrolled(this.panelView);
    }
}
