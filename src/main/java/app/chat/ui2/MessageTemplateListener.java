/*
 * Callback object passed to TemplateHost that only holds the template item view it was made for;
 * it declares no methods.
 */
package app.chat.ui2;

import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

public final class MessageTemplateListener implements TemplateHost.MessageTemplateCallback {
    public final MMMessageTemplateItemView itemView;

    public MessageTemplateListener(MMMessageTemplateItemView mMMessageTemplateItemView) {
        this.itemView = mMMessageTemplateItemView;
    }
}
