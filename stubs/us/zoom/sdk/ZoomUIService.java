// Stand-in for the meeting SDK's own meeting screens, for the current meeting only: its chat is the
// meeting client's chat screen (ChatInputDialog, on the engine's chat); a webinar's Q&A is the meeting
// client's Q&A panel of an attendee (ViewOnlyFragment: the questions asked, and a box to ask one).
package us.zoom.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;

import app.chat.input.ChatInputDialog;
import app.chat.input.SessionFragments;
import conf.ui.userdialog.qa.ViewOnlyFragment;

public class ZoomUIService {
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
      SimpleActivity.show(activity, ViewOnlyFragment.class.getName(), new Bundle(), 0);
      return true;
   }
}
