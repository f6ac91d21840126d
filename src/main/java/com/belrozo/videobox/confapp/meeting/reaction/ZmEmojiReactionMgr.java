package com.belrozo.videobox.confapp.meeting.reaction;

/** Holds the meeting's emoji reaction controllers. */
public final class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr INSTANCE = new ZmEmojiReactionMgr();
    private final ZmVideoEmojiController videoEmojiCtrl = new ZmVideoEmojiController();

    public static ZmEmojiReactionMgr getInstance() {
        return INSTANCE;
    }

    public ZmVideoEmojiController getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }
}
