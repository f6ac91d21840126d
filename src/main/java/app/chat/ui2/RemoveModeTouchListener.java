/*
 * Touch listener for MMChatBuddiesGridView that leaves remove mode when the user touches empty
 * grid space. While remove mode is on, each event other than a down is hit-tested against the
 * grid's child views. A miss turns remove mode off and consumes the event; a hit returns false so
 * the grid handles the touch as usual.
 */
package app.chat.ui2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;

public final class RemoveModeTouchListener implements View.OnTouchListener {
    public final MMChatBuddiesGridView gridView;

    public RemoveModeTouchListener(MMChatBuddiesGridView mMChatBuddiesGridView) {
        this.gridView = mMChatBuddiesGridView;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN (0) always passes through, as does every event while remove mode is off.
        if (!this.gridView.adapter.removeMode || motionEvent.getAction() == 0) {
            return false;
        }
        GridView gridView = this.gridView;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int i = 0;
        // Bounds are exclusive, so a touch exactly on a child's edge counts as a miss. Only the
        // views the grid currently holds as children are tested.
        for (int i2 = 0; i2 < gridView.getChildCount(); i2++) {
            View childAt = gridView.getChildAt(i2);
            int top = childAt.getTop();
            int left = childAt.getLeft();
            int right = childAt.getRight();
            int bottom = childAt.getBottom();
            if (x > ((float) left) && x < ((float) right) && y > ((float) top) && y < ((float) bottom)) {
                i = 1;
                break;
            }
        }
        // A touch outside every child leaves remove mode.
        if (i == 0) {
            this.gridView.setIsRemoveMode(false);
            return true;
        }
        return false;
    }
}
