package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.e$n;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

public final class TemplateItemClickListener implements View.OnClickListener
{
    public final MMMessageTemplateItemView itemView;
    public final e$n template;

    public TemplateItemClickListener(MMMessageTemplateItemView view, e$n template)
    {
        this.itemView = view;
        this.template = template;
    }

    @Override
    public final void onClick(View view)
    {
        MMMessageTemplateItemView itemView = this.itemView;
        TemplateHost host = itemView.b;
        // With no host or no listener the click is ignored. A host must be a TemplateClickHandler
        // or the cast throws ClassCastException, and the third argument is always null.
        if (host != null)
        {
            String messageXmppGuid = itemView.a_4.j;
            String templateIds = this.template.h_4;
            MessageTemplateCallbacks.OnClickTemplateListener listener = ((MMMessageTemplateRichTextView.TemplateClickHandler) host).outer.getmOnClickTemplateListener();
            if (listener != null)
            {
                listener.onTemplateClick(messageXmppGuid, templateIds, null);
            }
        }
    }
}
