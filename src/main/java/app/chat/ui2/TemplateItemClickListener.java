/*
 * Passes a click on one template entry of a message to the template click listener of the hosting
 * view, sending the message's XMPP guid and the template's id.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.TemplateCollapsibleItem;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

public final class TemplateItemClickListener implements View.OnClickListener
{
    public final MMMessageTemplateItemView itemView;
    public final TemplateCollapsibleItem template;

    public TemplateItemClickListener(MMMessageTemplateItemView view, TemplateCollapsibleItem template)
    {
        this.itemView = view;
        this.template = template;
    }

    @Override
    public final void onClick(View view)
    {
        MMMessageTemplateItemView itemView = this.itemView;
        TemplateHost host = itemView.host;
        // With no host or no listener the click is ignored. The third argument is always null.
        if (host != null)
        {
            // The guid is read from the item view's current message item when the click happens,
            // while the template was fixed when this listener was built.
            String messageXmppGuid = itemView.messageItem.guid;
            String templateIds = this.template.id;
            // The listener is fetched from the host's outer view on every click, so a listener set
            // or cleared later applies to the next click.
            MessageItemView.OnClickTemplateListener listener = host.outer.getmOnClickTemplateListener();
            if (listener != null)
            {
                listener.onTemplateClick(messageXmppGuid, templateIds, null);
            }
        }
    }
}
