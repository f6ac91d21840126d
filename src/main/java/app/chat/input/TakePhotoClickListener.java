package app.chat.input;

import android.view.View;

/** Click handler to forward click events to the fragment */
public final class TakePhotoClickListener implements View.OnClickListener {
    /**
     * Whatever view was clicked, the click starts photo capture through the target's permission
     * check.
     */
    public final ChatInputFragment target;

    public TakePhotoClickListener(ChatInputFragment fragment) {
        this.target = fragment;
    }

    @Override public final void onClick(View v) {
        ChatInputFragment.takePhotoWithPermission(target);
    }
}
