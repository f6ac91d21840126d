/*
 * Forwards a click on a message template to the message view's template listener, passing the
 * message id and template text with a null third argument.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.MessageTemplate;
import com.belrozo.videobox.view.mm.MMMessageTemplateItemView;

public final class TemplateClickListener implements View.OnClickListener {

	public final MMMessageTemplateItemView itemView;
	public final MessageTemplate template;

	public TemplateClickListener(MMMessageTemplateItemView itemView, MessageTemplate template) {
		this.itemView = itemView;
		this.template = template;
	}

	@Override
	public void onClick(View view) {
		MMMessageTemplateItemView templateItemView = itemView;
		TemplateHost host = templateItemView.host;
		// Without a host nothing happens; the message id and text are read only when a host
		// exists.
		if (host != null) {
			String id = templateItemView.messageItem.messageId;
			String text = template.text;
			// The listener is fetched from host.outer at click time; if it is null the click is
			// dropped.
			MessageItemView.OnClickTemplateListener listener =
					host.outer.getmOnClickTemplateListener();
			if (listener != null) {
				listener.onTemplateClick(id, text, null);
			}
		}
	}
}
