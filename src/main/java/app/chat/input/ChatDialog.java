package app.chat.input;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.view.PListView;

import app.conf.message.ConfEvent;
import app.meeting.participants.base.ParticipantActionListener;

/**
 * The meeting's participant list as a dialog of the meeting screen (tag: the class name): the
 * list of ConfirmDialogOwner, where a tap on a user opens that participant's actions (ParticipantMenuDialog);
 * actionListener carries out the promote/downgrade the menu asks for.
 */
public class ChatDialog extends ConfirmDialogOwner {
   /** The UI commands the list follows. */
   public static final HashSet<ConfEvent> monitoredCommands = new HashSet<>();

   static {
      monitoredCommands.add(ConfEvent.USER_EVENTS);
   }

   public ParticipantActionListener actionListener;
   public View contentView;
   /** While set, user events (UserEventTask) update listView's rows; else they go to userEventListener. */
   public boolean userListMode;
   public ZMConfPListUserEventPolicy userEventListener = new ZMConfPListUserEventPolicy();
   public PListView listView;
   public View emptyView;
   public final Handler handler = new Handler(Looper.getMainLooper());

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      contentView = super.onCreateView(inflater, container, savedInstanceState);
      actionListener = new ParticipantActionListener(getActivity());
      listView = (PListView) contentView;
      // below the rows: shown once the list is long (UserEventTask)
      emptyView = contentView.findViewById(com.brivivel.zoom.R.id.btnInviteByPhone);
      return contentView;
   }

   /** Who joins, leaves or changes reaches the open list (UserEventTask). */
   public final app.conf.handler.WeakConfUIHandler<ChatDialog> userEvents = new app.conf.handler.WeakConfUIHandler<ChatDialog>(this) {
      @Override
      public boolean onUserEvents(boolean isLargeGroup, int eventType, java.util.List<conf.contextgroup.ConfUserEventInfo> events) {
         ChatDialog list = mRef.get();
         if (list == null) {
            return false;
         }
         list.getNonNullEventTaskManagerOrThrowException().push(null, new UserEventTask(list, eventType, events));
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

   /** Lays the list out for the current users. */
   public void updateLayout() {
      refresh();
   }
}
