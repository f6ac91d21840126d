// Stand-in for the engine's controller of emoji reactions shown on videos and in the list.
package com.belrozo.videobox.confapp.meeting.reaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ZmVideoEmojiController {
   private boolean nvfEnabled = true;
   private boolean normalEnabled = true;

   public boolean isNVFVideoEmojiReactionEnable() {
      return nvfEnabled;
   }

   public boolean isNormalVideoEmojiReactionEnable() {
      return normalEnabled;
   }

   public void setReactionsEnabled(boolean nvf, boolean normal) {
      nvfEnabled = nvf;
      normalEnabled = normal;
   }

   /** Shows the user's reaction: the unicode text when there is one, else the drawable of its type; hidden for none. */
   public void setEmojiView(ImageView image, TextView text, String unicode, int type, int skinTone) {
      boolean hasText = normalEnabled && unicode != null && !unicode.isEmpty();
      android.graphics.drawable.Drawable d = !hasText && normalEnabled
            ? ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(type, skinTone) : null;
      if (text != null) {
         text.setText(hasText ? unicode : "");
         text.setVisibility(hasText ? View.VISIBLE : View.GONE);
      }
      if (image != null) {
         image.setImageDrawable(d);
         image.setVisibility(d != null ? View.VISIBLE : View.GONE);
      }
   }
}
