/*
 * Clickable text span tied to a MessageItemView2 and a TemplateSubTitle. A tap hands link.link to
 * AppUtils.openUrl.
 */
package app.chat.message.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.TemplateSubTitle;

/**
 * Span that opens link.link in the owner's context when tapped.
 */
public final class MessageLinkSpan extends ClickableSpan {
    public final MessageItemView2 owner;
    public final TemplateSubTitle link;

    public MessageLinkSpan(MessageItemView2 messageItemView, TemplateSubTitle link) {
        this.owner = messageItemView;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openUrl(this.owner.getContext(), this.link.link);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The color is resolved from the owner's context on every draw. Because super is not
        // called, the paint gets only this color and the underline turned off.
        paint.setColor(androidx.core.content.ContextCompat.getColor(this.owner.getContext(), R.color.zm_template_link));
        paint.setUnderlineText(false);
    }

}
