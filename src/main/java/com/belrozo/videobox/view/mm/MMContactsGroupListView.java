package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui2.ContactGroup;
import app.chat.ui2.ContactsGroupActionListener;
import app.chat.ui2.GroupListAdapter;
import app.chat.ui2.GroupItem;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The user's chat groups and channels (GroupListAdapter). A long press offers a meeting with the group: with video
 * (action 0) or without (action 1), unless a meeting is already running.
 */
public class MMContactsGroupListView extends ListView {
   /** The list shows all groups. */
   public static final int a = 0;

   /** The groups and channels, starred channels first (GroupListAdapter). */
   public final GroupListAdapter adapter;
   /** The meeting last started from the list, or null. */
   public ZMStartGroupCall lastCall;

   /** An entry of a group's action menu. */
   public static class GroupActionItem extends MenuItem2 {
      public GroupActionItem(int action, String label) {
         super(action, label);
      }
   }

   public MMContactsGroupListView(Context context) {
      this(context, null);
   }

   public MMContactsGroupListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new GroupListAdapter(context);
      setAdapter(adapter);
      setOnItemLongClickListener((parent, view, position, id) -> {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         Object row = adapter.getItem(position);
         if (messenger == null || !(row instanceof ContactGroup)) {
            return false;
         }
         showActions(GroupItem.fromZoomGroup(messenger.getGroupById(((ContactGroup) row).getGroupId())));
         return true;
      });
      reload();
   }

   /** Reads the groups from the messenger again, each muted as its notification setting says. */
   public void reload() {
      adapter.groups.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      NotificationSettingMgr settings = PTApp.getInstance().getNotificationSettingMgr();
      for (int i = 0; messenger != null && i < messenger.getGroupCount(); i++) {
         ContactGroup group = ContactGroup.fromZoomGroup(messenger.getGroupAt(i));
         if (group != null) {
            group.setMuted(settings != null && settings.isMutedSession(group.getGroupId()));
            adapter.addGroup(group);
         }
      }
      adapter.notifyDataSetChanged();
   }

   /** The group's action menu; a pick goes to ContactsGroupActionListener. */
   public ZMAlertDialog showActions(GroupItem group) {
      Context context = getContext();
      ItemList<GroupActionItem> actions = new ItemList<>(context, false);
      actions.addItem(new GroupActionItem(0, context.getString(R.string.zm_btn_meet_109011)));
      actions.addItem(new GroupActionItem(1, context.getString(R.string.zm_btn_meet_audio_only)));
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.title = group.getName();
      builder.adapter = actions;
      builder.itemClickListener = new ContactsGroupActionListener(this, actions, group);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.show();
      return dialog;
   }

   /** Starts a meeting named after the group, with video (call type 3) or without (6), and invites the group's members (into the group's chat). */
   public boolean b(GroupItem group, int callType) {
      ZMStartGroupCall call = new ZMStartGroupCall(group.getName(), callType, null);
      if (call.startConfrence(getContext()) != 0) {
         return false;
      }
      int result = com.belrozo.videobox.ptapp.delegate.PTAppDelegation.getInstance().inviteBuddiesToConf(new String[] {group.getGroupId()}, null, null,
            call.getMeetingNumber(), getContext().getString(R.string.zm_msg_invitation_message_template));
      if (result != 0 && getContext() instanceof ZMActivity) {
         app.chat.input.InviteBuddiesTask.showFailure((ZMActivity) getContext(), ((ZMActivity) getContext()).getSupportFragmentManager(), result);
      }
      lastCall = call;
      return true;
   }
}
