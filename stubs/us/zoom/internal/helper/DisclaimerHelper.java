// Stand-in for the meeting SDK's disclaimer prompts (archive, recording, live stream, panelist,
// promote, unmute request): it keeps the prompts asked for, in order, and shows no SDK UI.
package us.zoom.internal.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DisclaimerHelper {
   private static final List<String> shown = new ArrayList<>();

   private static synchronized void show(String kind, Context context) {
      if (context != null) {
         shown.add(kind);
      }
   }

   /** The prompts shown so far. */
   public static synchronized List<String> getShown() {
      return new ArrayList<>(shown);
   }

   public static void showArchiveDisclaimer(Context context) { show("archive", context); }
   public static void showRecordingReminder(Context context) { show("recordingReminder", context); }
   public static void showRecordingDisclaimer(Context context) { show("recording", context); }
   public static void showLiveStreamDisclaimer(Context context) { show("liveStream", context); }
   public static void showPanelistDisclaimer(Context context) { show("panelist", context); }
   public static void showAttendeePromoteReminder(Context context) { show("attendeePromote", context); }
   public static void showUnmuteRequestDisclaimer(Context context) { show("unmuteRequest", context); }
}
