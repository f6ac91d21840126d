// Stand-in for the engine's emoji reaction manager: its controller of reactions on videos and
// the drawables of the reactions.
package com.belrozo.videobox.confapp.meeting.reaction;

public class ZmEmojiReactionMgr {
   private static final ZmEmojiReactionMgr instance = new ZmEmojiReactionMgr();

   private final ZmVideoEmojiController videoEmojiCtrl = new ZmVideoEmojiController();
   private final EmojiDrawableCtrl emojiDrawableCtrl = new EmojiDrawableCtrl();

   public static ZmEmojiReactionMgr getInstance() {
      return instance;
   }

   public ZmVideoEmojiController getVideoEmojiCtrl() {
      return videoEmojiCtrl;
   }

   public EmojiDrawableCtrl getEmojiDrawableCtrl() {
      return emojiDrawableCtrl;
   }

   /** The drawables of reactions: a coloured dot per kind and skin tone (no emoji art here). */
   public static class EmojiDrawableCtrl {
      private static final int[] TONES = {0xFFFFC83D, 0xFFF7DECE, 0xFFF3D2A2, 0xFFD5AB88, 0xFFAF7E57, 0xFF7C533E};

      private static android.graphics.drawable.Drawable dot(int color) {
         android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
         d.setShape(android.graphics.drawable.GradientDrawable.OVAL);
         d.setColor(color);
         d.setSize(24, 24);
         return d;
      }

      private static int tone(int skinTone) {
         return TONES[Math.max(0, Math.min(TONES.length - 1, skinTone))];
      }

      public android.graphics.drawable.Drawable getRaiseHandVideoReactionDrawable(int skinTone) {
         return dot(tone(skinTone));
      }

      /** Null for no feedback (index 0 or below). */
      public android.graphics.drawable.Drawable getNVFVideoReactionDrawable(int feedbackIndex, int skinTone) {
         return feedbackIndex <= 0 ? null : dot(tone(skinTone));
      }

      public android.graphics.drawable.Drawable getNormalVideoReactionDrawable(int type, int skinTone) {
         return type <= 0 ? null : dot(tone(skinTone));
      }
   }
}
