/*
 * Lists the signed-in user's contacts, without pending ones and without the user, as a
 * multiple-choice list, and asks the messenger to make a group from the checked ones. jids and
 * names are parallel lists filled together, so list row i stands for jids.get(i). Create shows a
 * waiting dialog and then calls makeGroup. A null return closes that dialog at once and shows the
 * failure alert, while a later make-group event reaches the fragment through messengerListener,
 * which is registered in onCreateView and removed in onDestroyView.
 */
package app.chat.input;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.camera2.ChatOpener2;
import app.util2.FileUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MfaProgressDialogFragment;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * New group chat: a name and the contacts to add. Create asks the engine to make the group with a
 * waiting dialog; its answer (MakeGroupResultTask) opens the new group's chat, or tells the error.
 */
public class MakeGroupFragment extends ZMDialogFragment implements View.OnClickListener {
   /**
    * The tag lets onClick find the waiting dialog again and dismiss it.
    */
   public static final String WAITING_DIALOG_TAG = "WaitingMakeGroupDialog";

   public EditText inputView;
   public ListView membersList;
   public View createButton;
   /**
    * Same order and length as names: index i in both lists is the same contact and the same list
    * row.
    */
   public final List<String> jids = new ArrayList<>();
   public final List<String> names = new ArrayList<>();
   public String createdGroupId;

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onGroupAction(int actionType, GroupAction action, String groupId) {
         // Only make-group events are forwarded; other group actions are ignored.
         if (actionType == GroupAction.ACTION_MAKE_GROUP) {
            getNonNullEventTaskManagerOrThrowException().push("onGroupAction", new MakeGroupResultTask(MakeGroupFragment.this, actionType, action));
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_make_group, container, false);
      inputView = v.findViewById(R.id.edtGroupName);
      membersList = v.findViewById(R.id.listMembers);
      createButton = v.findViewById(R.id.btnCreateGroup);
      createButton.setOnClickListener(this);
      inputView.setOnFocusChangeListener(new SearchFocusListener3(this));
      membersList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      // onCreateView can run again for the same fragment when its view is recreated; clearing
      // first keeps contacts from being listed twice.
      jids.clear();
      names.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         ZoomBuddy myself = messenger.getMyself();
         for (int i = 0; i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            // A null myself excludes nobody. For example, with buddies [me, A (pending), B], only
            // B is kept.
            if (buddy != null && !buddy.isPending() && (myself == null || !buddy.getJid().equals(myself.getJid()))) {
               jids.add(buddy.getJid());
               names.add(BuddyNameUtil.getBuddyDisplayName(buddy, null));
            }
         }
      }
      // The adapter shows names directly, so its row positions match the jids indexes.
      membersList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, names));
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      return v;
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      super.onDestroyView();
   }

   /** The name field got the focus: the list scrolls so that it stays in sight. */
   public void onFocusedInput() {
      membersList.setSelection(0);
   }

   public List<String> getSelectedJids() {
      List<String> out = new ArrayList<>();
      SparseBooleanArray checked = membersList.getCheckedItemPositions();
      // Walks the jids indexes and keeps the checked ones. For example, jids [a, b, c] with rows 0
      // and 2 checked gives [a, c].
      for (int i = 0; i < jids.size(); i++) {
         if (checked != null && checked.get(i)) {
            out.add(jids.get(i));
         }
      }
      return out;
   }

   @Override
   public void onClick(View view) {
      List<String> members = getSelectedJids();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Nothing happens when no contact is checked. The group name may be empty after trimming.
      if (members.isEmpty() || messenger == null) {
         return;
      }
      // showNow commits at once, so findFragmentByTag below can already find the dialog.
      MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting).showNow(getParentFragmentManager(), WAITING_DIALOG_TAG);
      if (messenger.makeGroup(members, inputView.getText().toString().trim(), false) == null) {
         ZMDialogFragment waiting = (ZMDialogFragment) getParentFragmentManager().findFragmentByTag(WAITING_DIALOG_TAG);
         if (waiting != null) {
            // Allowing state loss keeps the dismiss from failing if the state was already saved.
            waiting.dismissAllowingStateLoss();
         }
         showGroupError(-1, null);
      }
   }

   /** The group is made: what another app shared goes into it and its chat opens in place of this screen. */
   public void onGroupCreated(String groupId) {
      createdGroupId = groupId;
      // The shared content is sent before the chat opens and the fragment finishes.
      sendShared(PTApp.getInstance().getZoomMessenger().getSessionById(groupId));
      ChatOpener2.openGroupChat(getActivity(), groupId);
      finishFragment(true);
   }

   /** The text and the file of ShareIntentActivity's "actionSendIntent" are sent once: the share leaves the arguments. */
   private void sendShared(ZoomChatSession session) {
      Intent shared = getArguments() == null ? null : (Intent) getArguments().getParcelable("actionSendIntent");
      if (shared == null || session == null) {
         return;
      }
      // Removing the intent from the arguments means a second call finds nothing and sends nothing
      // again.
      getArguments().remove("actionSendIntent");
      String text = shared.getStringExtra(Intent.EXTRA_TEXT);
      if (!TextUtils.isEmpty(text)) {
         session.sendTextMessage(text);
      }
      Uri file = shared.getParcelableExtra(Intent.EXTRA_STREAM);
      if (file != null && file.getPath() != null) {
         String mime = FileUtils.getMimeType(getContext(), file);
         // The file goes under its last path segment and is flagged as an image only when its MIME
         // type starts with "image/".
         session.sendFileMessage(file.getLastPathSegment(), file.getPath(), mime != null && mime.startsWith("image/"));
      }
   }

   public void showGroupError(int result, GroupAction action) {
      // The alert needs an activity, so nothing is shown once the fragment is detached.
      if (getActivity() == null) {
         return;
      }
      showMakeGroupFailed(getActivity());
   }

   /** Tells the user that the group was not made (also the contacts tab's "New group"). */
   public static void showMakeGroupFailed(android.app.Activity activity) {
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.message = activity.getString(R.string.zm_mm_msg_make_group_failed);
      builder.positiveText = activity.getString(R.string.zm_btn_ok);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      // The builder keeps a reference to the dialog it produced.
      builder.dialog = dialog;
      dialog.show();
   }
}
