/*
 * Shows a group chat's name and members from the messenger, and lets the user rename it, add or
 * remove members, leave it, end it, edit its description and open its posting and channel-type
 * settings. With no group id (a one-to-one chat given by buddyJid) only inviting applies, and it
 * makes a new group. Engine calls go through runGroupAction, which raises a waiting dialog that
 * stays up until the engine answers or the call is refused. Answers arrive at messengerListener,
 * registered in onCreateView and removed in onDestroyView. It filters them to this groupId and
 * pushes a task for each onto the event task manager, except the make-group answer, which it
 * matches through makingGroup. The invite picker answers under REQUEST_INVITE; the contacts and
 * group members it returns, less current members, go to addMembers.
 */
package app.chat.input;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui2.ContactEntry;
import app.chat.ui2.MemberItem;
import app.chat.ui2.MemberSelectDialog;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Information of a group chat: its name (renamed here), its members (added or removed here), its
 * description (ContactEntry), leaving it and, for its owner, ending it. The engine's answers come back as group actions, handled by tasks.
 */
public class ChatInfoFragment extends ZMDialogFragment implements View.OnClickListener, MMChatBuddiesGridView.Listener {
   /**
    * Argument key; null or missing means a one-to-one chat, which hides the group-only controls.
    */
   public static final String ARG_GROUP_ID = "groupId";
   /**
    * Argument key for the one-to-one contact, also used to pass the member to remove to
    * MemberSelectDialog.
    */
   public static final String ARG_BUDDY_JID = "buddyJid";
   public static int staticCode;

   /**
    * Null for a one-to-one chat; refreshGroupInfo then finds no group and leaves the views as
    * inflated.
    */
   public String groupId;
   /** Posting permissions and Channel type, for who may change the group. */
   public View[] groupSettings;
   /** For a one-to-one chat: the contact; adding people then makes a new group. */
   public String buddyJid;
   /**
    * True only between a makeGroup call that returned non-null and its ACTION_MAKE_GROUP answer;
    * while it is false such answers are ignored.
    */
   public boolean makingGroup;
   public TextView txtGroupName;
   public EditText edtGroupName;
   /** The members grid: a tap opens a member's profile; its Remove cell turns on remove mode, where a member's button removes it. */
   public MMChatBuddiesGridView memberList;
   public View btnDestroy;
   public ProgressDialog waitingDialog;
   /**
    * Jids from the last refreshGroupInfo; used to preselect members in the picker and to drop them
    * from its answer.
    */
   public final List<String> memberJids = new ArrayList<>();
   /** The last error shown: 0 none, else the result code of the failed action. */
   public int lastError;
   /**
    * Set once prepareDestroy has run.
    */
   public boolean destroyed;

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onGroupAction(int result, GroupAction action, String grpId) {
         // Checked before the group-id filter, because a group being made from a one-to-one chat
         // has no groupId to match.
         if (action != null && action.getActionType() == GroupAction.ACTION_MAKE_GROUP && makingGroup) {
            makingGroup = false;
            getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_MAKE_GROUP", new GroupMakeAction(ChatInfoFragment.this, "GroupAction.ACTION_MAKE_GROUP", result, action));
            return;
         }
         // Every other answer must name this group.
         if (action == null || groupId == null || !groupId.equals(action.getGroupId())) {
            return;
         }
         switch (action.getActionType()) {
            case GroupAction.ACTION_ADD_BUDDIES:
               getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_ADD_BUDDIES", new GroupActionResultTask(ChatInfoFragment.this, "GroupAction.ACTION_ADD_BUDDIES", result, action));
               break;
            case GroupAction.ACTION_QUIT_GROUP:
               getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_QUIT_GROUP", new SettingsActionTask(ChatInfoFragment.this, "GroupAction.ACTION_QUIT_GROUP", result, action));
               break;
            case GroupAction.ACTION_MODIFY_NAME:
               getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_MODIFY_NAME", new ModifyGroupNameTask(ChatInfoFragment.this, "GroupAction.ACTION_MODIFY_NAME", result, action));
               break;
            case GroupAction.ACTION_REMOVE_BUDDY:
               if (action.isMeInBuddies()) {
                  // I was removed from the group: the screen closes, as when the group goes
                  getNonNullEventTaskManagerOrThrowException().push("GroupAction.ACTION_REMOVE_BUDDY", new GroupDestroyedCommand(ChatInfoFragment.this, "GroupAction.ACTION_REMOVE_BUDDY"));
                  break;
               }
            case GroupAction.ACTION_MODIFY_PROPERTY:
               getNonNullEventTaskManagerOrThrowException().push("GroupAction.MODIFY", new GroupActionTask2(ChatInfoFragment.this, "GroupAction.MODIFY", result, action));
               break;
            default:
               break;
         }
      }

      @Override
      public void On_DestroyGroup(int result, String reqId, String grpId, String groupName, long time) {
         // The destroy result counts only for this group.
         if (groupId != null && groupId.equals(grpId)) {
            getNonNullEventTaskManagerOrThrowException().push("On_DestroyGroup", new DestroyGroupTask(ChatInfoFragment.this, "On_DestroyGroup", result));
         }
      }

      @Override
      public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info) {
         if (info != null && groupId != null && groupId.equals(info.getGroupID())) {
            getNonNullEventTaskManagerOrThrowException().push("On_NotifyGroupDestroyV2", new GroupDestroyedCommand(ChatInfoFragment.this, "On_NotifyGroupDestroyV2"));
         }
      }
   };

   /**
    * The same arguments go to the quit dialog, the description screen and the remove dialog.
    */
   public static Bundle buildArgs(String groupId) {
      Bundle b = new Bundle();
      b.putString(ARG_GROUP_ID, groupId);
      return b;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_mm_chat_info, container, false);
      // Missing arguments leave both groupId and buddyJid null.
      groupId = getArguments() == null ? null : getArguments().getString(ARG_GROUP_ID);
      buddyJid = getArguments() == null ? null : getArguments().getString(ARG_BUDDY_JID);
      txtGroupName = v.findViewById(R.id.txtGroupName);
      edtGroupName = v.findViewById(R.id.edtGroupName);
      memberList = v.findViewById(R.id.listMembers);
      memberList.setListener(this);
      v.findViewById(R.id.btnDescription).setOnClickListener(this);
      btnDestroy = v.findViewById(R.id.btnDestroyGroup);
      v.findViewById(R.id.btnRename).setOnClickListener(this);
      v.findViewById(R.id.btnAddMembers).setOnClickListener(this);
      v.findViewById(R.id.btnQuitGroup).setOnClickListener(this);
      btnDestroy.setOnClickListener(this);
      // Their visibility follows btnDestroy in refreshGroupInfo, so only someone who may run the
      // group sees them.
      groupSettings = new View[] {v.findViewById(R.id.btnPostingPermissions), v.findViewById(R.id.btnChannelType)};
      for (View setting : groupSettings) {
         setting.setOnClickListener(this);
      }
      // With no group id, the group-only controls are hidden and only adding members is left.
      if (groupId == null) {
         // a one-to-one chat: only "Invite member" (which makes a group) applies
         for (int id : new int[]{R.id.edtGroupName, R.id.btnRename, R.id.btnQuitGroup, R.id.btnDestroyGroup, R.id.btnDescription, R.id.btnPostingPermissions, R.id.btnChannelType}) {
            v.findViewById(id).setVisibility(View.GONE);
         }
      }
      // Registered before the first refresh; onDestroyView removes it, so callbacks stop with the
      // view.
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      refreshGroupInfo();
      return v;
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      dismissWaitingDialog();
      super.onDestroyView();
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btnRename) {
         // rename trims the text and refuses an empty name before any engine call.
         rename(edtGroupName.getText().toString());
      } else if (id == R.id.btnAddMembers) {
         showInvitePicker();
      } else if (id == R.id.btnQuitGroup) {
         // Leaving is only confirmed in DialogHost, which gets the group id.
         app.chat.ui2.DialogHost ask = new app.chat.ui2.DialogHost();
         ask.setArguments(buildArgs(groupId));
         ask.show(getChildFragmentManager(), app.chat.ui2.DialogHost.class.getName());
      } else if (id == R.id.btnDestroyGroup) {
         // Ending the group needs no confirmation here; the waiting dialog stays until the engine
         // answers.
         runGroupAction(messenger -> messenger.destroyGroup(groupId));
      } else if (id == R.id.btnDescription) {
         com.belrozo.videobox.SimpleActivity.show(this, ContactEntry.class.getName(), buildArgs(groupId), 0);
      } else if (id == R.id.btnPostingPermissions || id == R.id.btnChannelType) {
         // The group's settings screens (who may post, public or private).
         ZoomGroup group = PTApp.getInstance().getZoomMessenger().getGroupById(groupId);
         Bundle args = new Bundle();
         args.putString("group_id", groupId);
         // public_channel is false when the group or its property is not found.
         args.putBoolean("public_channel", group != null && group.getGroupProperty() != null && group.getGroupProperty().getIsPublic());
         String screen = id == R.id.btnChannelType ? app.chat.ui2.ChannelTypeFragment.class.getName() : app.chat.ui2.PostingPermissionsFragment.class.getName();
         com.belrozo.videobox.SimpleActivity.show(this, screen, args, 0);
      }
   }

   private interface Action {
      boolean run(ZoomMessenger messenger);
   }

   /** Starts an engine action with the waiting dialog up; a refused action shows an error at once. */
   private void runGroupAction(Action action) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Without a messenger nothing happens and no dialog is shown.
      if (messenger == null) {
         return;
      }
      showWaitingDialog();
      // A false return means the engine refused at once; a true return leaves the dialog up until
      // an answer task takes it down.
      if (!action.run(messenger)) {
         dismissWaitingDialog();
         showError(getString(R.string.zm_mm_msg_group_action_failed));
      }
   }

   public void rename(String name) {
      // Null becomes empty; a name of only spaces such as "   " trims to empty and gets the name
      // error.
      String trimmed = name == null ? "" : name.trim();
      if (TextUtils.isEmpty(trimmed)) {
         showNameErrorDialog();
         return;
      }
      runGroupAction(messenger -> messenger.modifyGroupName(groupId, trimmed));
   }

   /** Adds people to the group; in a one-to-one chat a new group of the contact and them is made. */
   public void addMembers(List<String> jids) {
      // A new group is made of the contact first, then those picked: contact A with picks B and C
      // gives [A, B, C].
      if (groupId == null && buddyJid != null) {
         List<String> members = new ArrayList<>();
         members.add(buddyJid);
         members.addAll(jids);
         runGroupAction(messenger -> {
            // Set before makeGroup so the listener accepts the answer; reset if the call is
            // refused.
            makingGroup = true;
            if (messenger.makeGroup(members, "", false) == null) {
               makingGroup = false;
               return false;
            }
            return true;
         });
         return;
      }
      // In a group the picks are added to it directly.
      runGroupAction(messenger -> messenger.addBuddyToGroup(groupId, jids));
   }

   /**
    * Request code the picker answers under in onActivityResult.
    */
   public static final int REQUEST_INVITE = 1001;

   /** Opens the contacts-and-groups picker (SelectRecentSessionFragment) with the members already in. */
   public void showInvitePicker() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      // A copy, so adding the one-to-one contact does not change memberJids.
      ArrayList<String> current = new ArrayList<>(memberJids);
      if (groupId == null && buddyJid != null) {
         current.add(buddyJid);
      }
      Bundle args = new Bundle();
      args.putStringArrayList("preSelected", current);
      args.putBoolean("preSelectedDisable", true);
      args.putString("groupId", groupId == null ? "" : groupId);
      // Room left in the group: if getGroupLimitCount returns 500 and 3 are present, at most 497
      // can be picked.
      args.putInt("max", messenger.getGroupLimitCount(false) - current.size());
      args.putInt("min", 1);
      args.putBoolean("onlysameorg", false);
      com.belrozo.videobox.SimpleActivity.show(this, SelectRecentSessionFragment.class.getName(), args, REQUEST_INVITE);
   }

   /** The picker's answer: the people picked and the members of the groups picked join this chat. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != REQUEST_INVITE || resultCode != android.app.Activity.RESULT_OK || data == null) {
         return;
      }
      // A LinkedHashSet drops people picked twice (directly and through a group) while keeping
      // contacts first.
      java.util.LinkedHashSet<String> jids = new java.util.LinkedHashSet<>();
      List<String> contacts = data.getStringArrayListExtra("selectedContacts");
      if (contacts != null) {
         jids.addAll(contacts);
      }
      List<String> groups = data.getStringArrayListExtra("selectedGroups");
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      for (int i = 0; groups != null && messenger != null && i < groups.size(); i++) {
         ZoomGroup group = messenger.getGroupById(groups.get(i));
         for (int k = 0; group != null && k < group.getBuddyCount(); k++) {
            ZoomBuddy b = group.getBuddyAt(k);
            if (b != null && b != messenger.getMyself()) {
               jids.add(b.getJid());
            }
         }
      }
      // Current members are removed from the picks; if nobody is left, no engine call is made.
      jids.removeAll(memberJids);
      if (!jids.isEmpty()) {
         addMembers(new ArrayList<>(jids));
      }
   }

   public void showWaitingDialog() {
      // At most one dialog at a time, and none without an activity; it cannot be cancelled, so
      // only a dismiss call ends it.
      if (waitingDialog == null && getActivity() != null) {
         waitingDialog = new ProgressDialog(getActivity());
         waitingDialog.setMessage(getString(R.string.zm_msg_waiting));
         waitingDialog.setCancelable(false);
         waitingDialog.show();
      }
   }

   public void dismissWaitingDialog() {
      // Null-checked, so repeated calls from answer tasks and onDestroyView do no harm.
      if (waitingDialog != null) {
         waitingDialog.dismiss();
         waitingDialog = null;
      }
   }

   public void dismissProgress() {
      dismissWaitingDialog();
   }

   /** Name, members and whether I may end the group, from the engine. */
   public void refreshGroupInfo() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Returns early when there is no messenger, no group with this id, or no view yet.
      ZoomGroup group = messenger == null ? null : messenger.getGroupById(groupId);
      if (group == null || txtGroupName == null) {
         return;
      }
      txtGroupName.setText(group.getGroupName());
      // Rebuilt from scratch so removed members drop out of memberJids.
      memberJids.clear();
      List<MemberItem> members = new ArrayList<>();
      for (int i = 0; i < group.getBuddyCount(); i++) {
         ZoomBuddy b = group.getBuddyAt(i);
         if (b != null) {
            memberJids.add(b.getJid());
            // Each MemberItem gets my jid, or null when the messenger has no myself.
            members.add(new MemberItem(b, messenger.getMyself() == null ? null : messenger.getMyself().getJid()));
         }
      }
      // The operator flag decides whether the grid offers removing, and whether Destroy and the
      // settings show.
      memberList.setMembers(members, group.isGroupOperatorable());
      btnDestroy.setVisibility(group.isGroupOperatorable() ? View.VISIBLE : View.GONE);
      for (View setting : groupSettings) {
         setting.setVisibility(btnDestroy.getVisibility());
      }
   }

   /** The grid's Add cell: the invite picker. */
   @Override
   public void onAddClick() {
      showInvitePicker();
   }

   /** A member tapped: the member's profile. */
   @Override
   public void onMemberClick(MemberItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // A profile opens only when the messenger knows the buddy.
      ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(item.buddyJid);
      if (buddy != null) {
         AddrBookItemType.show(this, IMAddrBookItem.h(buddy));
      }
   }

   /** A member's remove button: MemberSelectDialog confirms and removes the member. */
   @Override
   public void onRemoveClick(MemberItem item) {
      // The dialog gets both the group id and the member's jid.
      Bundle args = buildArgs(groupId);
      args.putString(ARG_BUDDY_JID, item.buddyJid);
      MemberSelectDialog dialog = new MemberSelectDialog();
      dialog.setArguments(args);
      dialog.show(getParentFragmentManager(), MemberSelectDialog.class.getName());
   }

   public void onActionSucceeded() {
      refreshGroupInfo();
   }

   public void onGroupNameUpdated() {
      refreshGroupInfo();
   }

   public void onGroupActionDone() {
      dismissWaitingDialog();
   }

   /** The group is gone: nothing more to do on this screen. */
   public void prepareDestroy() {
      dismissWaitingDialog();
      // Marks the screen as done before the activity finishes.
      destroyed = true;
      // Inside an ActionHost the activity is left open; only the dialog and the flag change.
      if (getActivity() != null && !(getActivity() instanceof app.camera2.ActionHost)) {
         getActivity().finish();
      }
   }

   public void showAddBuddiesError(int result, GroupAction action) {
      // The result code is kept in lastError; the message shown is the same for every code.
      lastError = result;
      showError(getString(R.string.zm_mm_msg_add_buddies_failed));
   }

   public void handleMakeGroupFailed(int result, GroupAction action) {
      lastError = result;
      showError(getString(R.string.zm_mm_msg_group_action_failed));
   }

   public void showNameErrorDialog() {
      showError(getString(R.string.zm_mm_msg_group_name_invalid));
   }

   private void showError(String message) {
      // Without an activity no dialog is shown.
      if (getActivity() == null) {
         return;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
      builder.setMessage(message);
      builder.positiveText = getString(R.string.zm_btn_ok);
      builder.dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog.show();
   }
}
