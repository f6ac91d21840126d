package com.belrozo.videobox.confapp.meeting.reaction;

/**
 * The emojis offered for reactions in a meeting, written one after the other; the meeting's emoji
 * panel shows only these (and their skin-tone variants).
 */
public final class ZmConfEmojiSet {
   public static final CharSequence emojis =
         "\uD83D\uDC4F\uD83D\uDC4D\u2764\uFE0F\uD83D\uDE02\uD83D\uDE2E\uD83C\uDF89\uD83D\uDE00\uD83D\uDE0A"
         + "\uD83D\uDE0D\uD83E\uDD14\uD83D\uDE4F\uD83D\uDC4B\uD83D\uDC4C\uD83D\uDE4C\uD83D\uDD25\u2705";

   private ZmConfEmojiSet() {
   }
}
