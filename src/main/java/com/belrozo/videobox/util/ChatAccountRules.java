package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** Chat account rules asked by the contact-request rows. */
public final class ChatAccountRules {

   private ChatAccountRules() {
   }

   /**
    * Whether the user's presence is shown to contacts outside the organisation, so a request from
    * outside (extension 1) gets the notice bar about it.
    */
   public static boolean showsPresenceToExternalContacts() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null && messenger.isShowPresenceToExternalContacts();
   }

   /**
    * The meetings to offer for an invitation now: those of the engine's list (not hidden) that
    * start within ten minutes of now, before or after, the nearest first.
    */
   public static java.util.List<app.chat.ui.MeetingItem2> meetingsToInvite() {
      java.util.List<app.chat.ui.MeetingItem2> out = new java.util.ArrayList<>();
      com.belrozo.videobox.ptapp.MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
      if (helper == null) {
         return out;
      }
      final long now = System.currentTimeMillis();
      for (int i = 0; i < helper.getFilteredMeetingCount(); i++) {
         com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto proto = helper.getFilteredMeetingItemByIndex(i);
         if (proto == null) {
            continue;
         }
         app.chat.ui.MeetingItem2 item = app.chat.ui.MeetingItem2.fromProto(proto);
         if (!item.isHidden() && Math.abs(item.getStartTime() - now) <= 600000L) {
            out.add(item);
         }
      }
      java.util.Collections.sort(out, new java.util.Comparator<app.chat.ui.MeetingItem2>() {
         @Override
         public int compare(app.chat.ui.MeetingItem2 x, app.chat.ui.MeetingItem2 y) {
            return Long.compare(Math.abs(x.getStartTime() - now), Math.abs(y.getStartTime() - now));
         }
      });
      return out;
   }
}
