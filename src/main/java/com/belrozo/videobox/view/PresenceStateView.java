package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;

/**
 * The presence of a contact: a dot (b_5) and its label (a_4, hidden unless shown by a row). setState
 * takes the contact and draws its presence (a() draws it again): online, away, busy (do not disturb) or offline, each in
 * its own colour, and says it for accessibility. f_4: drawn on a dark background.
 */
public class PresenceStateView extends LinearLayout {
   public static final int PRESENCE_OFFLINE = 0;
   public static final int PRESENCE_ONLINE = 3;
   public static final int PRESENCE_AWAY = 1;
   public static final int PRESENCE_BUSY = 2;

   private IMAddrBookItem item;
   private int presence = PRESENCE_OFFLINE;
   public final ImageView b_5;
   public final TextView a_4;
   public boolean f_4;

   public PresenceStateView(Context context) {
      this(context, null);
   }

   public PresenceStateView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
      b_5 = new ImageView(context);
      a_4 = new TextView(context);
      a_4.setVisibility(GONE);
      addView(b_5);
      addView(a_4);
   }

   public void setState(IMAddrBookItem item) {
      this.item = item;
      a();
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
      b_5.setImageDrawable(dot);
      b_5.setContentDescription(getResources().getString(description));
      a_4.setText(description);
      a_4.setTextColor(color);
   }

   /** What the dot says for accessibility. */
   public String getPresenceDescription() {
      CharSequence description = b_5.getContentDescription();
      return description == null ? null : description.toString();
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
      CharSequence text = b_5.getContentDescription();
      return text == null ? "" : text.toString();
   }
}
