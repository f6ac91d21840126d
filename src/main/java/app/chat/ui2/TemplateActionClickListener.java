/*
 * Click listener for a template action's more button. It passes the message id, template text and
 * action list, all captured at construction, to the OnClickTemplateActionMoreListener. That
 * listener is reached by following the owner's template callback to its item view's host and then
 * to the outer view.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

import java.util.List;

/**
 * Forwards a click on a template action to the message view's
 * "more actions" listener.
 */
public final class TemplateActionClickListener implements View.OnClickListener {

    public final TemplateHost owner;
    public final MessageItem item;
    public final String templateText;
    public final List actions;

    public TemplateActionClickListener(TemplateHost owner, MessageItem item,
                                       String templateText, List actions) {
        this.owner = owner;
        this.item = item;
        this.templateText = templateText;
        this.actions = actions;
    }

    @Override
    public void onClick(View v) {
        // If the callback, the host or the listener is null, the click does nothing.
        TemplateHost.MessageTemplateCallback cb = owner.templateCallback;
        if (cb != null) {
            String messageId = item.messageId;
            String text = templateText;
            List actionList = actions;
            // Assumes the callback is a MessageTemplateListener. Any other type throws
            // ClassCastException.
            TemplateHost itemCallback = ((MessageTemplateListener) cb).itemView.host;
            if (itemCallback != null) {
                MessageItemView.OnClickTemplateActionMoreListener listener =
                        itemCallback.outer.getmOnClickTemplateActionMoreListener();
                if (listener != null) {
                    listener.onClickTemplateActionMore(v, messageId, text, actionList);
                }
            }
        }
    }
}
