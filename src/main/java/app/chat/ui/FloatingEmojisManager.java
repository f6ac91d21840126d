/*
 * Adds a full-screen FloatingEmojisView over an activity's content and later removes it. Builder
 * requires an activity and at least one drawable before build succeeds. attachEmojiView then finds
 * or creates a wrapper FrameLayout in the content root, adds a new emoji view to it and copies the
 * drawables in. detachEmojiView releases that view and removes the wrapper from the root.
 */
package app.chat.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

public final class FloatingEmojisManager {
    public Builder builder;
    public FloatingEmojisView emojisView;
    public FrameLayout wrapperView;

    public static final class Builder {
        public List<Drawable> emojiDrawables;
        public Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
            this.emojiDrawables = new ArrayList<>();
        }

        public FloatingEmojisManager build() {
            if (this.activity == null) {
                throw new RuntimeException("activity is null!");
            }

            if (this.emojiDrawables == null || this.emojiDrawables.isEmpty()) {
                throw new RuntimeException("no emojis!");
            }

            return new FloatingEmojisManager(this);
        }
    }

    public FloatingEmojisManager(Builder builder) {
        this.builder = builder;
    }

    public FloatingEmojisView attachEmojiView() {
        ViewGroup rootView = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        // Looked up by id, so repeated attaches reuse one wrapper instead of stacking new ones.
        wrapperView = (FrameLayout) builder.activity.findViewById(R.id.floatingEmojisViewWrapper);
        if (wrapperView == null) {
            wrapperView = new FrameLayout(builder.activity);
            wrapperView.setId(R.id.floatingEmojisViewWrapper);
            rootView.addView(wrapperView);
        }
        emojisView = new FloatingEmojisView(builder.activity, null, 0);

        // Brought to the front so the emojis draw above the rest of the content.
        wrapperView.bringToFront();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wrapperView.addView(emojisView, lp);

        // copy emoji drawables
        if (builder != null && builder.emojiDrawables != null) {
            for (Drawable drawable : builder.emojiDrawables) {
                emojisView.emojiDrawables.add(drawable);
            }
        }

        return emojisView;
    }

    public void detachEmojiView() {
        if (emojisView == null || builder == null) {
            return;
        }

        // release runs before the drawables are cleared and the views are removed.
        emojisView.release();
        emojisView.emojiDrawables.clear();
        ViewGroup rootView = (ViewGroup) builder.activity.findViewById(android.R.id.content);
        rootView.removeView(emojisView);
        rootView.removeView(wrapperView);

        // Clearing both fields makes a second detach return early.
        wrapperView = null;
        emojisView = null;
    }
}
