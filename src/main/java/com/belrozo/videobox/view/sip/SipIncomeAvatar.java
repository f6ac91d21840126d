package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.belrozo.videobox.view.AvatarView;

import app.im.util.CallInfo2;
import app.im.util.SipCallManager;

/**
 * The caller's avatar on the incoming-call pop-up: the caller's initials in the middle and two
 * rings (a_4, b_5) that pulse outwards three times when the call starts ringing. The owner starts the rings with
 * d and e in onStart and stops them with f() in onStop.
 */
public class SipIncomeAvatar extends FrameLayout {
   public View a_4;
   public View b_5;
   public Animation d;
   public Animation e;
   public AvatarView avatarView;

   public SipIncomeAvatar(Context context) {
      this(context, null);
   }

   public SipIncomeAvatar(Context context, AttributeSet attrs) {
      super(context, attrs);
      a_4 = ring(context);
      b_5 = ring(context);
      avatarView = new AvatarView(context);
      int size = (int) (getResources().getDisplayMetrics().density * 72);
      addView(avatarView, new LayoutParams(size, size, Gravity.CENTER));
      d = pulse(0L);
      e = pulse(600L);
   }

   private View ring(Context context) {
      View ring = new View(context);
      ring.setBackgroundResource(com.brivivel.zoom.R.drawable.zm_sip_income_ring);
      addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
      return ring;
   }

   private static Animation pulse(long offset) {
      AnimationSet set = new AnimationSet(true);
      set.addAnimation(new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
      set.addAnimation(new AlphaAnimation(1f, 0f));
      set.setDuration(1200L);
      set.setStartOffset(offset);
      for (int i = 0; i < set.getAnimations().size(); i++) {
         set.getAnimations().get(i).setRepeatCount(2);
      }
      return set;
   }

   /** Shows the caller of this call: the initials of its display name, else of its number. */
   public void c(CallInfo2 callItem) {
      if (callItem == null) {
         return;
      }
      String name = SipCallManager.getCallDisplayName(callItem);
      if (name == null || name.isEmpty()) {
         name = callItem.getFrom();
      }
      avatarView.b(new AvatarView.a().a(name, callItem.getFrom()));
   }

   /** Stops the rings. */
   public void f() {
      a_4.clearAnimation();
      b_5.clearAnimation();
   }
}
