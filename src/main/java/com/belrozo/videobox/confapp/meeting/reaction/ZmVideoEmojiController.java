package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps each user's current emoji reaction and the videos that can show it: a video registered
 * later shows its user's reaction still on.
 */
public class ZmVideoEmojiController {
    private final List<IVideoEmojiContainer> containers = new ArrayList<>();
    private final HashMap<Long, ZmVideoEmojiParam> current = new HashMap<>();

    public void registerContainer(IVideoEmojiContainer container) {
        if (!containers.contains(container)) {
            containers.add(container);
        }
    }

    public void unregisterContainer(IVideoEmojiContainer container) {
        containers.remove(container);
    }

    public void checkShowVideoEmojiReaction(IVideoEmojiContainer container) {
        ZmVideoEmojiParam param = current.get(container.getEmojiUserId());
        if (param != null) {
            container.showVideoEmojiReaction(param);
        }
    }

    /** A user sent a reaction: it is that user's current one, shown on each registered video of the user. */
    public void onEmojiReaction(long userId, ZmVideoEmojiParam param) {
        current.put(userId, param);
        for (IVideoEmojiContainer c : new ArrayList<>(containers)) {
            if (c.getEmojiUserId() == userId) {
                c.showVideoEmojiReaction(param);
            }
        }
    }

    /** The emoji drawn square, a quarter of the shorter side of the video (null for none). */
    public Bitmap getVideoEmojiReactionBitmap(ZmVideoEmojiParam param, int width, int height, boolean large) {
        if (param == null || param.getEmoji() == null || width <= 0 || height <= 0) {
            return null;
        }
        int size = Math.max(1, Math.min(width, height) / (large ? 2 : 4));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText(param.getEmoji(), size / 2f, size * 0.8f, paint);
        return bitmap;
    }

    private boolean nvfVideoEmojiReactionEnable = true;

    /** Whether non-verbal feedback shows as a reaction on videos and in the participant list. */
    public boolean isNVFVideoEmojiReactionEnable() {
        return nvfVideoEmojiReactionEnable;
    }

    private boolean normalVideoEmojiReactionEnable = true;

    /** Whether the standard reactions (clap, thumbs up, ...) can be sent and shown on videos. */
    public boolean isNormalVideoEmojiReactionEnable() {
        return normalVideoEmojiReactionEnable;
    }

    /** Shows a user's current reaction in a participant row: the emoji text, or nothing. */
    public void setEmojiView(android.widget.ImageView imageView, android.widget.TextView textView, String unicode, int type, int skinTone) {
        if (imageView != null) {
            imageView.setVisibility(android.view.View.GONE);
        }
        if (textView == null) {
            return;
        }
        if (unicode == null || unicode.isEmpty()) {
            textView.setText("");
            textView.setVisibility(android.view.View.GONE);
        } else {
            textView.setText(unicode);
            textView.setVisibility(android.view.View.VISIBLE);
        }
    }

    // The main video moved or changed size, so each video showing a
    // reaction places it again.
    public void refreshMainVideoEmojiPos() {
        for (IVideoEmojiContainer c : new ArrayList<>(containers)) {
            checkShowVideoEmojiReaction(c);
        }
    }
}
