// Stand-in for the meeting SDK's own meeting screens, for the current meeting only: its chat is the
// meeting client's chat screen (ChatInputDialog, on the engine's chat); Q&A starts the activity that
// answers ACTION_SHOW_QA in this app (the meeting client has no Q&A screen).
package us.zoom.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;

import app.chat.input.ChatInputDialog;
import app.chat.input.SessionFragments;

public class ZoomUIService {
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
      Bundle args = new Bundle();
      // The meeting chat takes 0 for everybody.
      args.putLong(SessionFragments.ARG_USER_ID, Math.max(userId, 0));
      SimpleActivity.show(activity, ChatInputDialog.class.getName(), args, 0);
      return true;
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
