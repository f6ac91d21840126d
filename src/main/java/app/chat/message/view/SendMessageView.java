/*
 * Text view for outgoing messages: it inflates the send layout, builds the bubble background and
 * text colour from the message item, and turns the item's numeric msgState into a progress bar, a
 * fail icon and click blocking.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chat.ui2.MessageBubbleDrawable;
import app.chat.ui2.MessageItem;

import com.brivivel.zoom.R;

public class SendMessageView extends BaseMessageView {

	public SendMessageView(Context context) {
		super(context);
	}

	@Override
	public final void inflateLayout() {
		inflate(getContext(), R.layout.zm_message_text_send, this);
	}
	
	@Override
	public Drawable getMesageBackgroudDrawable() {
	    // Forwarded or highlighted items pass 5 instead of 0 as the second bubble argument; every
	    // other argument is the same.
	    return (messageItem.isForward || messageItem.isHighlighted)  ? 
	    		new MessageBubbleDrawable(getContext(), 5, messageItem.bubbleStyle, false, true, messageItem.theme) :
	    			new MessageBubbleDrawable(getContext(), 0, messageItem.bubbleStyle, false, true, messageItem.theme);
	}
	
	@Override
	public int getTextColor() {
		// Only the sender's own messages in state 8 or 9 get the destructive colour.
		int colorId = R.color.zm_v2_txt_primary;
		if(messageItem.fromSelf) {
			if (messageItem.msgState == 9 ||
				messageItem.msgState == 8) {
				colorId = R.color.zm_v2_txt_desctructive;
			}
		}
		return getResources().getColor(colorId);
	}
	
	public void setFailed(boolean failed) {
		showStateIcon(failed, R.drawable.zm_mm_msg_state_fail);
	}
	
	
	/**
	 * Each view is null-checked; while sending, text and content stop taking clicks.
	 */
	public void setSending(boolean sending) {
		if (progressBar != null) {
			progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
		}
		if(textView != null)
			textView.setClickable(!sending);
		
		if(contentLayout != null)
			contentLayout.setClickable(!sending);
	}
	
	@Override
	public void setMessageItem(MessageItem messageItem) {
		super.setMessageItem(messageItem);
		// message states that count as still sending
		boolean sending = messageItem.msgState == 1
				|| (messageItem.fromSelf && messageItem.msgState == 3)
				;
		// message states that show the failure icon
		boolean failed = messageItem.msgState == 4 || 
				messageItem.msgState == 5 || 
				messageItem.msgState == 8 ||
				messageItem.msgState == 12 ||
				messageItem.msgState == 11 ||
				messageItem.msgState == 13;
		
		// For example, msgState 3 on a message not from self is neither sending nor failed, so the
		// progress bar is gone and no fail icon shows.
		setSending(sending);
		setFailed(failed);
	}
}
