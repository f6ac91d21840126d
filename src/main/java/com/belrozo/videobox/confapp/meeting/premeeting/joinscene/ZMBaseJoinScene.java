package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.content.Context;

import app.broadcast.PtBroadcastReceiver;

import com.belrozo.videobox.broadcast.model.leave.LeaveBroadcast;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.ptapp.MeetingServer;
import com.brivivel.zoom.R;

/**
 * One way into a meeting (start, join by number or link). startConfrence enters the meeting on
 * the engine and opens the meeting screen; it returns 0, or an error code when nothing started.
 */
public abstract class ZMBaseJoinScene extends ZMConfIntentWrapper {

   /** A meeting is already running. */
   public static final int ERROR_IN_MEETING = 1;
   /** No meeting number or link to join. */
   public static final int ERROR_NO_MEETING = 2;
   /** The meeting service knows no meeting of this number. */
   public static final int ERROR_MEETING_NOT_EXIST = 3;
   /** The passcode given is not the meeting's. */
   public static final int ERROR_WRONG_PASSCODE = 4;

   public abstract long getMeetingNumber();

   /** The meeting's topic; null unless the scene names one. */
   public String getTopic() {
      return null;
   }

   /** The meeting's passcode as the user gave it; null unless the scene has one. */
   public String getPassword() {
      return null;
   }

   /** The personal link name the user joins by; null unless the scene has one. */
   public String getPersonalLinkName() {
      return null;
   }

   /** The name I join under; null unless the scene names one. */
   public String getScreenName() {
      return null;
   }

   /** A fresh 10-digit number, for a meeting started now. */
   protected static long newMeetingNumber() {
      return 1000000000L + (System.nanoTime() & 0x7fffffffL) % 8999999999L;
   }

   public abstract boolean isHost();

   /** Whether my video starts with the meeting; off unless the scene asks for it. */
   public boolean isVideoOn() {
      return false;
   }

   public int startConfrence(Context context) {
      ConfMgr confMgr = ConfMgr.getInstance();
      long number = getMeetingNumber();
      // the service finds a personal link name's meeting; one that several meetings carry is asked about
      String linkName = number > 0 ? null : getPersonalLinkName();
      java.util.List<com.belrozo.videobox.confapp.ConfAppProtos.VanityURLInfo> links = linkName == null
            ? java.util.Collections.emptyList() : MeetingServer.getInstance().getPersonalLinks(linkName);
      // what names no meeting is told so during a meeting too
      if (number <= 0 && links.isEmpty()) {
         return ERROR_NO_MEETING;
      }
      if (confMgr.isConfConnected()) {
         return ERROR_IN_MEETING;
      }
      if (links.size() > 1) {
         confMgr.joinByPersonalLink(linkName, links, getScreenName());
         context.startActivity(createIntent(context).putExtra("confintent", this));
         return 0;
      }
      number = links.isEmpty() ? number : links.get(0).getMeetingNO();
      if (number <= 0) {
         return ERROR_NO_MEETING;
      }
      // a participant joins only a meeting the service knows, with its passcode (a wrong one is refused,
      // none is asked for at the join); the failure is reported as the meeting side reports a failed
      // join (JoinMeetingFailActivity). The meeting's host (one the service knows as mine) joins as host.
      boolean host = isHost() || MeetingServer.getInstance().isMyMeeting(number);
      int refused = host ? 0 : MeetingServer.getInstance().checkJoin(number, getPassword());
      if (refused == MeetingServer.WRONG_PASSCODE && (getPassword() == null || getPassword().isEmpty())) {
         refused = 0; // none given: the engine asks for it at the join
      }
      if (refused != 0) {
         String reason = refused == MeetingServer.WRONG_PASSCODE ? context.getString(R.string.zoom_dialog_incorrect_password_message) : null;
         PtBroadcastReceiver.dispatchToPt(16, new LeaveBroadcast(false, refused, reason));
         return refused == MeetingServer.WRONG_PASSCODE ? ERROR_WRONG_PASSCODE : ERROR_MEETING_NOT_EXIST;
      }
      confMgr.joinMeeting(number, getTopic(), getScreenName(), host, getPassword());
      if (isVideoOn()) {
         confMgr.getVideoObj().startMyVideo();
      }
      // nothing of the meeting before carries over (my phone may be called again)
      com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper.getInstance().clearData();
      context.startActivity(createIntent(context).putExtra("confintent", this));
      return 0;
   }

   /** The passcode a join link carries ("pwd"), or null. */
   public static String passwordFromUrl(String url) {
      java.util.regex.Matcher m = url == null ? null : java.util.regex.Pattern.compile("[?&]pwd=([^&#]*)").matcher(url);
      return m != null && m.find() ? android.net.Uri.decode(m.group(1)) : null;
   }

   /** The meeting number in a link such as https://host/j/123456789?pwd=x, or 0. */
   public static long numberFromUrl(String url) {
      if (url == null) {
         return 0;
      }
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("/[jsw]/(\\d{9,11})").matcher(url);
      if (m.find()) {
         return Long.parseLong(m.group(1));
      }
      m = java.util.regex.Pattern.compile("[?&]confno=(\\d{9,11})").matcher(url);
      return m.find() ? Long.parseLong(m.group(1)) : 0;
   }
}
