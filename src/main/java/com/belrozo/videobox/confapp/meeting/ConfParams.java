package com.belrozo.videobox.confapp.meeting;

import android.os.Bundle;

/**
 * How the app that starts a meeting wants the meeting screen: the options come with the start
 * (as extras) and hold for the whole meeting.
 */
public class ConfParams {

   /** Extra: do not offer calling my phone. */
   public static final String CONF_PARAM_NO_DIAL_OUT = "no_dial_out_to_phone";
   /** Extra: hide the meeting number in the title bar. */
   public static final String CONF_PARAM_NO_MEETING_ID_TEXT = "no_meeting_id_text";
   /** Extra: unmute at once when the host asks, without asking me. */
   public static final String CONF_PARAM_NO_UNMUTE_CONFIRM = "no_unmute_confirm_dialog";

   private final boolean meetingIdTextDisabled;
   private final boolean showUnmuteConfirm;

   public ConfParams(Bundle extras) {
      meetingIdTextDisabled = extras != null && extras.getBoolean(CONF_PARAM_NO_MEETING_ID_TEXT, false);
      showUnmuteConfirm = extras == null || !extras.getBoolean(CONF_PARAM_NO_UNMUTE_CONFIRM, false);
   }

   public boolean isMeetingIdTextDisabled() {
      return meetingIdTextDisabled;
   }

   public boolean isShowUnmuteConfirm() {
      return showUnmuteConfirm;
   }
}
