// Stand-in for the meeting SDK's own meeting screens: opening chat or Q&A starts the activity that
// answers ACTION_SHOW_CHAT / ACTION_SHOW_QA in this app, for the current meeting only.
package us.zoom.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class ZoomUIService {
   public static final String ACTION_SHOW_CHAT = "us.zoom.sdk.action.SHOW_CHAT";
   public static final String ACTION_SHOW_QA = "us.zoom.sdk.action.SHOW_QA";
   /** Extra: the user to chat with, -1 for everybody. */
   public static final String EXTRA_USER_ID = "userId";

   private final ZoomSDK sdk;

   ZoomUIService(ZoomSDK sdk) {
      this.sdk = sdk;
   }

   public boolean showZoomChatUI(Activity activity, long userId) {
      InMeetingService service = sdk.getInMeetingService();
      if (service == null || service.myself() == null || service.getInMeetingChatController().isChatDisabled()) {
         return false;
      }
      return show(activity, ACTION_SHOW_CHAT, userId);
   }

   public boolean showZoomQAUI(Activity activity, long userId) {
      InMeetingService service = sdk.getInMeetingService();
      if (service == null || service.myself() == null || !service.isWebinarMeeting()) return false;
      return show(activity, ACTION_SHOW_QA, userId);
   }

   private boolean show(Activity activity, String action, long userId) {
      Intent intent = new Intent(action).setPackage(activity.getPackageName()).putExtra(EXTRA_USER_ID, userId);
      try {
         activity.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException e) {
         return false;
      }
   }
}
