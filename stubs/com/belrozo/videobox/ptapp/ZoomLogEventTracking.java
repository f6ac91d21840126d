// Stand-in for the engine's usage-event tracker: each tracked event is kept in memory (name and
// its values) instead of being sent to the analytics service.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZoomLogEventTracking {
   private static final List<String> events = new ArrayList<>();

   private static synchronized void track(String name, Object... values) {
      events.add(values.length == 0 ? name : name + Arrays.toString(values));
   }

   /** The events tracked so far, oldest first ("name" or "name[values]"). */
   public static synchronized List<String> getTrackedEvents() {
      return new ArrayList<>(events);
   }

   public static synchronized void clear() {
      events.clear();
   }

   public static void eventTrackDeleteMessage(boolean eventFlag, String msgType, String fileExt) {
      track("DeleteMessage", eventFlag, msgType, fileExt);
   }

   public static void eventTrackOpenSearchedContent() {
      track("OpenSearchedContent");
   }

   public static void eventTrackHomeTabMeetingBar(int button) {
      track("HomeTabMeetingBar", button);
   }

   public static void eventTrackSaveImage(String sessionId) {
      track("SaveImage", sessionId);
   }

   public static void eventTrackAddBuddy(boolean fromSearch) {
      track("AddBuddy", fromSearch);
   }

   public static void eventTrackSelectEmoji(String emoji) {
      track("SelectEmoji", emoji);
   }

   public static void eventTrackJoinGroup() {
      track("JoinGroup");
   }

   public static void eventTrackOpenFile(boolean isGroup) {
      track("OpenFile", isGroup);
   }

   public static void eventTrackFileUpload(String source, boolean isGroup) {
      track("FileUpload", source, isGroup);
   }

   public static void eventTrackClearPersonalNote() {
      track("ClearPersonalNote");
   }

   public static void eventTrackSetPersonalNote() {
      track("SetPersonalNote");
   }

   public static void eventTrackContactProfileAudioCall() {
      track("ContactProfileAudioCall");
   }

   public static void eventTrackContactProfileVideoCall() {
      track("ContactProfileVideoCall");
   }

   public static void eventTrackMMChat() {
      track("MMChat");
   }

   public static void eventTrackCancelDownload(boolean isGroup) {
      track("CancelDownload", isGroup);
   }

   public static void eventTrackAddToContactsList() {
      track("AddToContactsList");
   }

   public static void eventTrackForceSignIn() {
      track("ForceSignIn");
   }

   public static void eventTrackHostEndMeeting(int reason) {
      track("HostEndMeeting", reason);
   }
}
