/*
 * Invalidates the given RoundedSpanBgTextView each time UrlImageParser's load callback reports an
 * image loaded, which makes Android redraw that view on its next frame.
 */
package app.chat.message.view;

import com.belrozo.videobox.markdown.RoundedSpanBgTextView;

import app.text.UrlImageParser;

@SuppressWarnings("FieldCanBeLocal")
public final class CodeSpanRedrawer implements UrlImageParser.ImageLoadCallback {
    public final RoundedSpanBgTextView view;

    public CodeSpanRedrawer(MessageItemView2 owner, RoundedSpanBgTextView view) {
        this.view = view;
    }


    @Override
    public final void onLoaded() {
        this.view.invalidate();
    }
}
