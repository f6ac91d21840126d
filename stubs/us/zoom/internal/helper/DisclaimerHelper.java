// Stand-in for the meeting SDK's disclaimer prompts (archive, recording, live stream, panelist,
// promote, unmute request): it keeps the prompts asked for, in order, and tells each in a plain dialog
// over the screen whose context asks (a context that is no screen's, as the floating window's, only keeps it).
package us.zoom.internal.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DisclaimerHelper {
   private static final List<String> shown = new ArrayList<>();

   private static synchronized void show(String kind, Context context, String message) {
      if (context != null) {
         shown.add(kind);
      }
      while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
         context = ((android.content.ContextWrapper) context).getBaseContext();
      }
      if (context instanceof android.app.Activity && !((android.app.Activity) context).isFinishing()) {
         new android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
      }
   }

   /** The prompts shown so far. */
   public static synchronized List<String> getShown() {
      return new ArrayList<>(shown);
   }

   public static void showArchiveDisclaimer(Context context) { show("archive", context, "This meeting is archived."); }
   public static void showRecordingReminder(Context context) { show("recordingReminder", context, "This meeting is being recorded."); }
   public static void showRecordingDisclaimer(Context context) { show("recording", context, "This meeting is being recorded."); }
   public static void showLiveStreamDisclaimer(Context context) { show("liveStream", context, "This meeting is streamed live."); }
   public static void showPanelistDisclaimer(Context context) { show("panelist", context, "You join this webinar as a panelist: others can see and hear you."); }
   public static void showAttendeePromoteReminder(Context context) { show("attendeePromote", context, "The host may make you a panelist: others would then see and hear you."); }
   public static void showUnmuteRequestDisclaimer(Context context) { show("unmuteRequest", context, "You are a co-host now: you may ask others to unmute."); }
}
