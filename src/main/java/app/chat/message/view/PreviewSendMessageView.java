/*
 * MessageItemView2 variant that inflates zm_message_preview_send and chooses its bubble
 * background. A pinned or deleted item gets bubble type 5 and any other item gets type 0, both
 * using the item's isFromMe and bubbleStyle.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.chat.ui2.MessageBubbleDrawable;

import com.brivivel.zoom.R;

public class PreviewSendMessageView extends MessageItemView2 {

    public PreviewSendMessageView(Context context) {
        super(context);
    }


    @Override
    public final void inflateItemLayout() {
        inflate(getContext(), R.layout.zm_message_preview_send, this);
    }

    @Override
    public Drawable getMesageBackgroudDrawable() {
        // Reads this.messageItem, so an item must be set before the background is requested.
        if (this.messageItem.isPinned || this.messageItem.isDeleted) {
            return new MessageBubbleDrawable(getContext(), 5, this.messageItem.isFromMe, false, false, this.messageItem.bubbleStyle);
        }
        return new MessageBubbleDrawable(getContext(), 0, this.messageItem.isFromMe, false, false, this.messageItem.bubbleStyle);
    }
}
