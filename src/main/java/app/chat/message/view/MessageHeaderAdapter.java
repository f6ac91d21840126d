/*
 * Context-menu adapter that may carry a message item; hasHeader reports true only when one was
 * supplied.
 */
package app.chat.message.view;

import android.content.Context;

import app.chat.ui2.MessageItem;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.MenuItem2;

public final class MessageHeaderAdapter<T extends MenuItem2> extends ContextMenuAdapter<T> {
	/**
	 * Stays null with the single-argument constructor, which makes hasHeader return false.
	 */
	public MessageItem messageItem;

	public MessageHeaderAdapter(Context context) {
		super(context);
	}

	public MessageHeaderAdapter(Context context, MessageItem messageItem) {
		super(context);
		this.messageItem = messageItem;
	}
	
	public final boolean hasHeader() {
		return messageItem != null;
	}

}
