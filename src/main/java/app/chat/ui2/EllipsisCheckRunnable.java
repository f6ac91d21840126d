/*
 * Sets the expand control of a template message after its text has been laid out. It marks the
 * message's showMore flag so the control's state is kept with the message.
 */
package app.chat.ui2;

import android.text.Layout;
import android.widget.TextView;

import com.belrozo.videobox.TemplateCard;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

public final class EllipsisCheckRunnable implements Runnable {
    public final RoundedSpanBgTextView contentView;
    public final TextView expandView;
    public final TemplateCard message;

    public EllipsisCheckRunnable(MMMessageTemplateItemView view, RoundedSpanBgTextView textView, TextView textView2, TemplateCard messageTemplate) {
        this.contentView = textView;
        this.expandView = textView2;
        this.message = messageTemplate;
    }

    @Override
    public void run() {
        // Line count and layout are read when run; before layout the layout is null and nothing
        // happens.
        int lineCount = this.contentView.getLineCount();
        Layout layout = this.contentView.getLayout();
        // Shows the expand control when the text runs past four lines or is ellipsized.
        if (layout != null && lineCount > 0) {
            // Only the last line's ellipsis count is checked; for example, three lines with
            // characters cut from the third still show the control.
            if (lineCount > 4 || layout.getEllipsisCount(lineCount - 1) > 0) {
                // Nothing here hides the control or clears showMore; it only turns them on.
                this.expandView.setVisibility(android.view.View.VISIBLE);
                this.message.showMore = true;
            }
        }
    }
}
