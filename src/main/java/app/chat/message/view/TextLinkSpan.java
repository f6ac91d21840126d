/*
 * Clickable span bound to a BaseMessageView and a TemplateSubTitle link. It draws in the
 * zm_template_link color with no underline.
 */
package app.chat.message.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.TemplateSubTitle;

public final class TextLinkSpan extends ClickableSpan {
    public final BaseMessageView owner;
    public final TemplateSubTitle link;

    public TextLinkSpan(BaseMessageView baseMessageView, TemplateSubTitle link) {
        this.owner = baseMessageView;
        this.link = link;
    }

    /**
     * Opens link.link through UiUtils in the owning view's context.
     */
    @Override
    public final void onClick(View v) {
        UiUtils.openUrl(this.owner.getContext(), this.link.link);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The color comes from the owner's context each time the span is drawn. Only the color and
        // the underline flag are set on the paint, since the default ClickableSpan styling is not
        // applied.
        paint.setColor(androidx.core.content.ContextCompat.getColor(this.owner.getContext(), R.color.zm_template_link));
        paint.setUnderlineText(false);
    }

}
