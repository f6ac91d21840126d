package com.belrozo.videobox.confapp.meeting.reaction;

/** A video that can show a user's emoji reaction over it. */
public interface IVideoEmojiContainer {
    long getEmojiUserId();

    boolean showVideoEmojiReaction(ZmVideoEmojiParam param);

    boolean removeVideoEmojiReaction();
}
