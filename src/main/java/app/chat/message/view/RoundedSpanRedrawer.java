/*
 * Repaints one RoundedSpanBgTextView by invalidating it whenever UrlImageParser reports an image
 * loaded. The MessageItemView2 constructor argument is accepted but not stored.
 */
package app.chat.message.view;

import com.belrozo.videobox.markdown.RoundedSpanBgTextView;

import app.text.UrlImageParser;

public final class RoundedSpanRedrawer implements UrlImageParser.ImageLoadCallback {
    public final RoundedSpanBgTextView invalidateSpan;

    public RoundedSpanRedrawer(MessageItemView2 messageItemView, RoundedSpanBgTextView roundedSpanBgTextView) {
        this.invalidateSpan = roundedSpanBgTextView;
    }

    @Override
    public final void onLoaded() {
        this.invalidateSpan.invalidate();
    }
}
