package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brivivel.zoom.R;

/**
 * The presence dot of a contact. setState takes the contact, a() draws its presence: online,
 * away, busy (do not disturb) or offline, each in its own colour, and says it for accessibility.
 */
public class PresenceStateView extends AppCompatImageView {
   public static final int PRESENCE_OFFLINE = 0;
   public static final int PRESENCE_ONLINE = 3;
   public static final int PRESENCE_AWAY = 1;
   public static final int PRESENCE_BUSY = 2;

   private IMAddrBookItem item;
   private int presence = PRESENCE_OFFLINE;

   public PresenceStateView(Context context) {
      this(context, null);
   }

   public PresenceStateView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setState(IMAddrBookItem item) {
      this.item = item;
   }

   /** Draws the state of the contact set last. */
   public void a() {
      draw(item == null ? PRESENCE_OFFLINE : item.getPresence());
   }

   /** Draws the given presence (PRESENCE_*); true when it is online. */
   public boolean c(int state) {
      draw(state);
      return state == PRESENCE_ONLINE;
   }

   private void draw(int state) {
      presence = state;
      GradientDrawable dot = new GradientDrawable();
      dot.setShape(GradientDrawable.OVAL);
      dot.setSize(24, 24);
      int color;
      int description;
      switch (presence) {
         case PRESENCE_ONLINE:
            color = 0xFF43A047;
            description = R.string.chatui_presence_online;
            break;
         case PRESENCE_AWAY:
            color = 0xFFFBC02D;
            description = R.string.chatui_presence_away;
            break;
         case PRESENCE_BUSY:
            color = 0xFFE53935;
            description = R.string.chatui_presence_busy;
            break;
         default:
            color = 0xFF9E9E9E;
            description = R.string.chatui_presence_offline;
            break;
      }
      dot.setColor(color);
      setImageDrawable(dot);
      setContentDescription(getResources().getString(description));
   }

   public int getPresence() {
      return presence;
   }

   /** Draws a presence given as the messenger's own presence and status values. */
   public void b(int presence, int status) {
      item = null;
      draw(presence);
   }

   /** The words that tell the presence drawn last. */
   public String getTxtDeviceTypeText() {
      CharSequence text = getContentDescription();
      return text == null ? "" : text.toString();
   }
}
