package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.brivivel.zoom.R;

/**
 * Participant list helpers: a user's Q&A buddy and audio status by node id, and the mic icon for
 * an audio state.
 */
public final class ParticipantListHelper {

   private ParticipantListHelper() {
   }

   /** The Q&A buddy of the user (view-only attendees are known to Q&A only), or null. */
   public static ZoomQABuddy qaBuddy(long nodeId) {
      return BuddyLookup.findBuddy(nodeId);
   }

   /** The audio status of the user, or null for a user not in the meeting. */
   public static ConfAppProtos.CmmAudioStatus audioStatus(long nodeId) {
      CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
      return user == null ? null : user.getAudioStatusObj();
   }

   /**
    * The mic icon: grey in the layout editor, else on/off for computer audio, phone on/off for
    * phone audio (type 1).
    */
   public static int micIcon(boolean grey, boolean audioOn, long audioType, long nodeId) {
      if (grey) {
         return R.drawable.zm_audio_grey;
      }
      if (audioType == 1L) {
         return audioOn ? R.drawable.zm_phone_audio_on : R.drawable.zm_phone_audio_off;
      }
      return audioOn ? R.drawable.zm_audio_on : R.drawable.zm_audio_off;
   }
}
