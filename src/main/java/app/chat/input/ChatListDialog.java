package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrozo.videobox.view.WebinarRaiseHandListView;

import java.util.HashSet;

import app.conf.message.ConfEvent;
import app.meeting.participants.base.ParticipantActionListener;

/**
 * The webinar's attendee list as a dialog of the meeting screen (tag: the class name): the list
 * of AttendeeListFragment, under the raised hands (raiseHandListView, RaiseHandRefreshTask);
 * actionListener (the list's promoteHandler) carries out the promote/downgrade that the attendee's
 * actions or the participant menu ask for, and gets the engine's answer (ValueCallbackTask).
 */
public class ChatListDialog extends AttendeeListFragment {
   /** The UI commands the list follows. */
   public static final HashSet<ConfEvent> monitoredCommands = new HashSet<>();

   static {
      monitoredCommands.add(ConfEvent.USER_EVENTS);
      monitoredCommands.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
   }

   public ParticipantActionListener actionListener;
   public WebinarRaiseHandListView raiseHandListView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      actionListener = promoteHandler; // the attendee list's promote, whose answer comes back here
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      raiseHandListView = new WebinarRaiseHandListView(inflater.getContext());
      raiseHandListView.a();
      root.addView(raiseHandListView);
      root.addView(view);
      return root;
   }

   /**
    * A hand raised or lowered (the engine's user change events), or an attendee let talk or no longer (one who may talk
    * joins or leaves the users), reloads the raised hands and the attendees (RaiseHandRefreshTask).
    */
   public final app.conf.handler.WeakConfUIHandler<ChatListDialog> userEvents = new app.conf.handler.WeakConfUIHandler<ChatListDialog>(this) {
      @Override
      public boolean onUserEvents(boolean isLargeGroup, int eventType, java.util.List<conf.contextgroup.ConfUserEventInfo> events) {
         ChatListDialog list = mRef.get();
         if (list == null) {
            return false;
         }
         list.getNonNullEventTaskManagerOrThrowException().push("refreshRaiseHands", new RaiseHandRefreshTask(list, "refreshRaiseHands"));
         return true;
      }

      /** The engine's answer to a promote or downgrade (cmd 61) goes to actionListener (ValueCallbackTask); the attendees are shown anew. */
      @Override
      public <T> boolean handleUICommand(com.belrozo.videobox.conference.model.message.ConfUICommand<T> cmd) {
         ChatListDialog list = mRef.get();
         if (list == null || !(cmd.data instanceof com.belrozo.videobox.conference.model.data.CmdResult)
               || ((com.belrozo.videobox.conference.model.data.CmdResult) cmd.data).mCmd != 61) {
            return false;
         }
         list.getNonNullEventTaskManagerOrThrowException().push("onPromoteResult",
               new ValueCallbackTask(list, "onPromoteResult", ((com.belrozo.videobox.conference.model.data.CmdResult) cmd.data).mResult));
         list.refreshView();
         return true;
      }
   };

   @Override
   public void onResume() {
      super.onResume();
      app.conf.intent.ConfUiHelper.addConfUICommands(this, conf.contextgroup.ConfWindowType.Dialog, userEvents, monitoredCommands);
   }

   @Override
   public void onPause() {
      super.onPause();
      app.conf.intent.ConfUiHelper.removeConfUICommands(this, conf.contextgroup.ConfWindowType.Dialog, userEvents, monitoredCommands, true);
   }

   /** Shows the attendees as they are now. */
   public void refreshView() {
      refresh();
   }
}
