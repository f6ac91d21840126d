/*
 * Message row view that inflates zm_mm_message_system into itself and shows only the text of a
 * MessageItem in txtMessage. It reports no backing chat item and ignores updates.
 */
package app.chat.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.brivivel.zoom.R;

/**
 * Shows a system message in a chat.
 */
public class SystemMessageView extends MessageItemView 
{
    
    public TextView messageView;

    public SystemMessageView(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.zm_mm_message_system, this);
        messageView = (TextView) findViewById(R.id.txtMessage);
    }

    /**
     * A null text shows an empty string, so old text does not linger when the view is reused.
     */
    private void setMessage(CharSequence text) {
        TextView textView = messageView;
        if (textView != null) {
            if (text != null) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // Built from the top-left screen point plus the view's size, e.g. at (40, 300) with size
        // 200x50 this gives Rect(40, 300, 240, 350).
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    @Override
    public ChatSession getMessageItem() {
        // Always null for system messages.
        return null;
    }

    @Override
    public void setMessageItem(MessageItem item) {
        // A null item leaves the previous text in place.
        if (item != null) {
            setMessage(item.text);
        }
    }

    /**
     * Updates are ignored, so the text changes only through setMessageItem.
     */
    @Override
    public final void updateMessage(MessageItem item, boolean z) {
    }
}
