package com.belrozo.videobox.util;

/**
 * The user's meeting preferences kept on the device: the auto-connect audio choice (policy 293, as
 * the auto-connect screen stores it), the skin tone of meeting reactions (1 default .. 6 dark) and
 * the video aspect ratio.
 */
public final class MeetingPreferences {
   public static final String KEY_REACTION_SKIN_TONE = "meeting_reaction_skin_tone";
   public static final String KEY_VIDEO_ASPECT_RATIO = "meeting_video_aspect_ratio";

   private MeetingPreferences() {
   }

   /** The auto-connect audio choice (0 off until set). */
   public static int getAutoConnectAudio() {
      return ZMPolicyDataHelper.getInstance().queryIntPolicy(293, 0);
   }

   /** Saves the reactions' skin tone. */
   public static void saveReactionSkinTone(int skinTone) {
      PreferenceUtil.saveIntValue(KEY_REACTION_SKIN_TONE, skinTone);
   }

   /** The reactions' skin tone, 1 (the default) when never chosen. */
   public static int getReactionSkinTone() {
      return EmojiUtil.getSkinToneIndex();
   }

   /** Saves the video aspect ratio choice. */
   public static void saveVideoAspectRatio(int aspectRatio) {
      PreferenceUtil.saveIntValue(KEY_VIDEO_ASPECT_RATIO, aspectRatio);
   }

   /** The video aspect ratio choice, 0 when never chosen. */
   public static int getVideoAspectRatio() {
      return PreferenceUtil.readIntValue(KEY_VIDEO_ASPECT_RATIO, 0);
   }
}
