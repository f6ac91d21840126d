/*
 * Builds a received-text chat row on top of MessageItemView2 by supplying the layout to inflate
 * and a bubble background drawable. Binding itself is left entirely to the parent's
 * setMessageItem.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.chat.ui2.MessageBubbleDrawable;
import app.chat.ui2.MessageItem;

import com.brivivel.zoom.R;

public class TextReceiveItemView extends MessageItemView2 {

	public TextReceiveItemView(Context context) {
		super(context);
	}

	@Override
	public void setMessageItem(MessageItem messageItem) {
		super.setMessageItem(messageItem);
	}

	@Override
	public Drawable getMesageBackgroudDrawable() {
		return new MessageBubbleDrawable(getContext(),
				0,messageItem.bubbleMode, true);
	}

    @Override
    public final void inflateItemLayout() {
        View.inflate(getContext(), R.layout.zm_message_text_receive, this);
    }
}
