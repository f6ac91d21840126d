package com.belrozo.videobox.util;

/**
 * The user's emoji skin tone, kept in the app's preferences: 1 is the default tone, 2 to 6 the
 * lighter to darker tones. Reactions that come in tones (clap, thumbs up) are sent with it.
 */
public final class EmojiUtil {

   public static final String PREF_SKIN_TONE = MeetingPreferences.KEY_REACTION_SKIN_TONE;
   public static final int DEFAULT_SKIN_TONE = 1;

   private EmojiUtil() {
   }

   public static int getSkinToneIndex() {
      int tone = PreferenceUtil.readIntValue(PREF_SKIN_TONE, DEFAULT_SKIN_TONE);
      return tone >= 1 && tone <= 6 ? tone : DEFAULT_SKIN_TONE;
   }
}
