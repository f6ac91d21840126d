/*
 * Binds an outgoing text message on top of MessageItemView2. It inflates the zm_message_text_send
 * layout, leaves the base binding unchanged, colours text with zm_text_on_dark and draws a style 0
 * bubble.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.chat.ui2.MessageBubbleDrawable;
import app.chat.ui2.MessageItem;

import com.brivivel.zoom.R;

public class TextSendView extends MessageItemView2 {
    public TextSendView(Context context) {
        super(context);
    }

    @Override
    public final void inflateItemLayout() {
        inflate(getContext(), R.layout.zm_message_text_send, this);
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        super.setMessageItem(messageItem);
    }
    @Override
    public int getTextColor() {
        return getResources().getColor(R.color.zm_text_on_dark);
    }

    @Override
    public Drawable getMesageBackgroudDrawable() {
        // messageItem is read without a null check, so this must only be called after an item is
        // bound. Where the other views pass fromSelf, this one passes bubbleMode.
        return new MessageBubbleDrawable(getContext(), 0, messageItem.bubbleMode, false);
    }
}
