/*
 * Makes a link inside chat message text clickable. It colors the linked range with no underline.
 * On a tap it either opens the link in the hosting ZMActivity (action mode 3) or posts a
 * MessageLinkClickEvent with the target and the message on the default EventBus. getCode reports
 * menu code 1 to MenuCodeProvider callers.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.camera2.ChatOpener2;
import app.camera2.MessageLinkClickEvent;
import app.chat.ui.SpanInfo;
import app.ui.quicksearch.MenuCodeProvider;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;

public final class ClickableMessageSpan extends ClickableSpan implements MenuCodeProvider {

    /**
     * Stays 0 when the five-argument constructor is used, so those spans always take the
     * event-posting path in onClick.
     */
    public int actionMode = 0;

    public int startIndex;

    public int endIndex;

    public int linkColor;

    public String linkTarget;

    public MessageItem messageRef;

    @Override
    public final int getCode() {
        return 1;
    }

    public ClickableMessageSpan(int linkColor, int startIndex, int endIndex, String linkTarget, MessageItem messageRef) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.linkColor = linkColor;
        this.linkTarget = linkTarget;
        this.messageRef = messageRef;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionMode == 3) {
            // Unwrap the context until the hosting activity is found
            Context context = view.getContext();
            while (true) {
                if (context instanceof ZMActivity) {
                    break;
                } else if (!(context instanceof ContextWrapper)) {
                    break;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            // If the chain of wrappers ends at a context that is not a ContextWrapper and no
            // ZMActivity was found, the tap does nothing.
            if (context instanceof ZMActivity) {
                ZMActivity zmActivity = (ZMActivity) context;
                ChatOpener2.openLink(zmActivity, this.linkTarget);
            }
        } else {
            EventBus instance = EventBus.getDefault();
            instance.post(new MessageLinkClickEvent(this.linkTarget, this.messageRef));
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.linkColor);
        textPaint.setUnderlineText(false);
    }

    public ClickableMessageSpan(int linkColor, SpanInfo spanInfo, MessageItem messageRef) {
        this.startIndex = spanInfo.start;
        this.endIndex = spanInfo.end;
        this.linkColor = linkColor;
        // The span type from SpanInfo becomes the action mode, so only a type of 3 opens the link
        // directly.
        this.actionMode = spanInfo.type;
        this.linkTarget = spanInfo.url;
        this.messageRef = messageRef;
    }
}
