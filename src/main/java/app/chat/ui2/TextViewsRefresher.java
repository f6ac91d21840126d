/*
 * Image-load callback that redraws two text views once an image has loaded.
 */
package app.chat.ui2;

import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

import app.text.UrlImageParser;

public final class TextViewsRefresher implements UrlImageParser.ImageLoadCallback {
    public final RoundedSpanBgTextView firstView;
    public final RoundedSpanBgTextView secondView;

    public TextViewsRefresher(MMMessageTemplateItemView view, RoundedSpanBgTextView firstView, RoundedSpanBgTextView secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onLoaded() {
        // Both views are invalidated on every call; the callback takes no arguments, so it cannot
        // tell which view the image belongs to.
        this.firstView.invalidate();
        this.secondView.invalidate();
    }
}
