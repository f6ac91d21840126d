/*
 * Forwards every touch event on an emoji panel cell to the adapter's touchListener, with the
 * cell's emoji text view as the target view.
 */
package b.t.c.g4.emoji;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.brivivel.zoom.R;

public final class EmojiItemTouchListener implements View.OnTouchListener {
    public final EmojiPanelAdapter adapter;

    public EmojiItemTouchListener(EmojiPanelAdapter emojiPanelAdapter) {
        this.adapter = emojiPanelAdapter;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.adapter.touchListener != null) {
            return this.adapter.touchListener.onTouch(view.findViewById(R.id.emojiTextView), motionEvent);
        }
        // Without a touchListener the event is not consumed, and the cell's normal click and
        // long-click handling goes on.
        return false;
    }
}
