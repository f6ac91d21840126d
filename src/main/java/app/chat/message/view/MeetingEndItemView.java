/*
 * Shows a fixed meeting-ended row from its own layout and binds no message data. getMessageItem
 * and getMessageLocationOnScreen return null, and both binding methods ignore the item.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.brivivel.zoom.R;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;

public class MeetingEndItemView extends MessageItemView {

	public MeetingEndItemView(Context context) {
		super(context);
		View.inflate(getContext(), R.layout.zm_message_meeting_end, this);
	}

	@Override
	public MessageItem getMessageItem() {
		return null;
	}

	@Override
	public void setMessageItem(MessageItem msgItem) {

	}

    public final void bindMessageItem(MessageItem msgItem, boolean afterItem) {

    }

    @Override
    public Rect getMessageLocationOnScreen() {
        return null;
    }
}
