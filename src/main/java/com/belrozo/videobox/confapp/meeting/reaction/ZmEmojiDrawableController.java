package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The pictures of raised hands and non-verbal feedback in the participant list: each is its emoji
 * (in the user's skin tone where the emoji has tones) drawn as a drawable.
 */
public class ZmEmojiDrawableController {
    /** Feedback index (CmmFeedbackMgr) to its emoji: none, raise hand, yes, no, slower, faster, away. */
    private static final String[] NVF_EMOJIS = {null, "\u270B", "\u2705", "\u274C", "\u23EA", "\u23E9", "\u2615"};
    /** Skin tone 2..6 to the emoji modifier (0 and 1, the default, have none). */
    private static final String[] SKIN_TONES = {"", "", "\uD83C\uDFFB", "\uD83C\uDFFC", "\uD83C\uDFFD", "\uD83C\uDFFE", "\uD83C\uDFFF"};

    public Drawable getRaiseHandVideoReactionDrawable(int skinTone) {
        return new EmojiDrawable(NVF_EMOJIS[1] + tone(skinTone));
    }

    /** null for no feedback or an unknown index. */
    public Drawable getNVFVideoReactionDrawable(int feedback, int skinTone) {
        if (feedback <= 0 || feedback >= NVF_EMOJIS.length) {
            return null;
        }
        return new EmojiDrawable(feedback == 1 ? NVF_EMOJIS[1] + tone(skinTone) : NVF_EMOJIS[feedback]);
    }

    /** Standard reaction type (1 clap, 2 thumbs up, 3 heart) to its emoji. */
    private static final String[] NORMAL_EMOJIS = {null, "\uD83D\uDC4F", "\uD83D\uDC4D", "\u2764"};

    /** null for no reaction or an unknown type; clap and thumbs up take the skin tone. */
    public Drawable getNormalVideoReactionDrawable(int type, int skinTone) {
        if (type <= 0 || type >= NORMAL_EMOJIS.length) {
            return null;
        }
        return new EmojiDrawable(type <= 2 ? NORMAL_EMOJIS[type] + tone(skinTone) : NORMAL_EMOJIS[type]);
    }

    private static String tone(int skinTone) {
        return skinTone > 0 && skinTone < SKIN_TONES.length ? SKIN_TONES[skinTone] : "";
    }

    /** One emoji drawn centred in the drawable's bounds. */
    public static final class EmojiDrawable extends Drawable {
        public final String emoji;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public EmojiDrawable(String emoji) {
            this.emoji = emoji;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setTextSize(b.height() * 0.8f);
            canvas.drawText(emoji, b.exactCenterX(), b.top + b.height() * 0.8f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
