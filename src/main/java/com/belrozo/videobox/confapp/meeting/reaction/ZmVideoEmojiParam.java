package com.belrozo.videobox.confapp.meeting.reaction;

/** One emoji reaction a user sent: the emoji, who sent it, and the text read out for it. */
public class ZmVideoEmojiParam {
    private final long userId;
    private final String emoji;
    private final String accText;

    public ZmVideoEmojiParam(long userId, String emoji, String accText) {
        this.userId = userId;
        this.emoji = emoji;
        this.accText = accText == null ? "" : accText;
    }

    public long getUserId() {
        return userId;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getAccText() {
        return accText;
    }
}
