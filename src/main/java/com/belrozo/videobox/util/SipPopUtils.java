package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;

import app.im.util.CallInfo2;
import app.sip.emergency.SipIncomePopActivity;

/** Pops up the incoming phone call of a push (SipIncomePopActivity). */
public final class SipPopUtils {
   private SipPopUtils() {
   }

   /** Nothing for a null call. */
   public static void show(Context context, CallInfo2 call) {
      if (context == null || call == null) {
         return;
      }
      Intent intent = new Intent(context, SipIncomePopActivity.class);
      intent.putExtra("ARG_NOS_SIP_CALL_ITEM", call);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
   }
}
