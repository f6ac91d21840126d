/*
 * Forwards a click on whatever view it is attached to into
 * ChatInputFragment.takePhotoWithPermission for the owning fragment.
 */
package app.chat.input;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final ChatInputFragment owner;

    public ActionClickListener2(ChatInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ChatInputFragment.takePhotoWithPermission(owner);
    }
}
