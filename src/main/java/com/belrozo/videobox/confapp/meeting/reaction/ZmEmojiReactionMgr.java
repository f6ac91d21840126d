/*
 * Holds one shared instance, created when the class loads, whose two controllers are made once
 * with it and never replaced, so every caller of getInstance reaches the same video emoji and
 * drawable controllers.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

/** Holds the meeting's emoji reaction controllers. */
public final class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr INSTANCE = new ZmEmojiReactionMgr();
    private final ZmVideoEmojiController videoEmojiCtrl = new ZmVideoEmojiController();
    private final ZmEmojiDrawableController emojiDrawableCtrl = new ZmEmojiDrawableController();

    public static ZmEmojiReactionMgr getInstance() {
        return INSTANCE;
    }

    public ZmVideoEmojiController getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }

    public ZmEmojiDrawableController getEmojiDrawableCtrl() {
        return emojiDrawableCtrl;
    }
}
