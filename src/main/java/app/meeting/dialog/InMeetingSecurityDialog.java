/*
 * Shows the meeting's security options and keeps them in step with the meeting. onCreateView
 * builds a panel of two checkboxes plus a host-only note, then picks the host view
 * (updateSecurityPanels) or the other view (updateSecurityUi) from the current role. Each checkbox
 * click sends its enable or disable command to ConfMgr and redraws the checks from ConfMgr.
 * Between onResume and onPause a SecurityUiListener, holding the dialog through mRef, is
 * registered for subscribedEvents and queues refresh tasks on the dialog's event task manager.
 */
package app.meeting.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import java.util.HashSet;

import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import conf.contextgroup.ConfWindowType;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting's security options (tag: the class name): the host or a co-host lets participants
 * unmute themselves (commands 91/92) and chat (123/124); anyone else sees that only they may
 * change them. A change of the meeting's commands or of a user's role refreshes it
 * (SecuritySettingsUpdateTask, SettingsUpdateTask).
 */
public class InMeetingSecurityDialog extends ZMDialogFragment {
   /** The UI commands the dialog follows between onResume and onPause. */
   public static final HashSet<ConfEvent> subscribedEvents = new HashSet<>();

   static {
      // Of these, handleUICommand queues work only for CONF_CMD_STATUS_CHANGED and returns false
      // for the others; user changes are handled in onUserStatusChanged instead.
      subscribedEvents.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
      subscribedEvents.add(ConfEvent.USER_STATUS_CHANGED);
      subscribedEvents.add(ConfEvent.USERS_STATUS_CHANGED);
   }

   public View securityPanel;
   public CheckBox allowUnmuteCheck;
   public CheckBox allowChatCheck;
   public TextView hostOnlyText;
   public SecurityUiListener uiListener;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LinearLayout root = new LinearLayout(inflater.getContext());
      root.setOrientation(LinearLayout.VERTICAL);
      LinearLayout panel = new LinearLayout(inflater.getContext());
      panel.setOrientation(LinearLayout.VERTICAL);
      allowUnmuteCheck = new CheckBox(inflater.getContext());
      allowUnmuteCheck.setText(R.string.zm_lbl_allow_unmute_themselves_meeting);
      allowUnmuteCheck.setOnClickListener(v -> {
         // The box has already toggled when the click arrives, so checked sends 91 and unchecked
         // 92; the redraw after it re-reads both boxes from ConfMgr, so the checks follow the
         // meeting's state rather than the tap.
         ConfMgr.getInstance().handleConfCmd(allowUnmuteCheck.isChecked() ? 91 : 92);
         updateSecurityPanels();
      });
      allowChatCheck = new CheckBox(inflater.getContext());
      allowChatCheck.setText(R.string.zm_mi_allow_participants_chat_75334);
      allowChatCheck.setOnClickListener(v -> {
         ConfMgr.getInstance().handleConfCmd(allowChatCheck.isChecked() ? 123 : 124);
         updateSecurityPanels();
      });
      panel.addView(allowUnmuteCheck);
      panel.addView(allowChatCheck);
      securityPanel = panel;
      hostOnlyText = new TextView(inflater.getContext());
      hostOnlyText.setText(R.string.zm_lbl_security_host_only_meeting);
      root.addView(panel);
      root.addView(hostOnlyText);
      // The role is read only here; a later role change refreshes the dialog through the
      // listener's SettingsUpdateTask.
      if (MeetingUtils.isHostOrCoHost()) {
         updateSecurityPanels();
      } else {
         updateSecurityUi();
      }
      return root;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The listener is kept across pauses, so a later onResume reuses it and only points it at
      // this dialog again.
      if (uiListener == null) {
         uiListener = new SecurityUiListener(this);
      } else {
         uiListener.setTarget(this);
      }
      // Each registration here is matched by the removal in onPause, using the same listener and
      // event set.
      ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, uiListener, subscribedEvents);
   }

   @Override
   public void onPause() {
      super.onPause();
      if (uiListener != null) {
         // While paused no command or role change queues a refresh; uiListener itself is kept for
         // the next onResume.
         ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, uiListener, subscribedEvents, false);
      }
   }

   /** The host's view: the options, checked as the meeting has them now. */
   public void updateSecurityPanels() {
      // The views exist only after onCreateView, so an earlier call returns without touching
      // anything.
      if (securityPanel == null) {
         return;
      }
      ConfMgr confMgr = ConfMgr.getInstance();
      securityPanel.setVisibility(View.VISIBLE);
      hostOnlyText.setVisibility(View.GONE);
      // The box means "may unmute", the inverse of ConfMgr's disabled flag: disabled true shows
      // unchecked.
      allowUnmuteCheck.setChecked(!confMgr.disabledAttendeeUnmuteSelf());
      allowChatCheck.setChecked(confMgr.isAllowAttendeeChat());
   }

   /** Anyone else's view: no options, only the note that the host changes them. */
   public void updateSecurityUi() {
      if (securityPanel == null) {
         return;
      }
      securityPanel.setVisibility(View.GONE);
      hostOnlyText.setVisibility(View.VISIBLE);
   }

   /** Queues the refresh on the dialog's task manager: a command change or a role change. */
   public static final class SecurityUiListener extends WeakConfUIHandler<InMeetingSecurityDialog> {
      public SecurityUiListener(InMeetingSecurityDialog dialog) {
         super(dialog);
      }

      @Override
      public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
         // The dialog is reached only through mRef; once it is gone or mRef is null the command is
         // left unhandled and false is returned.
         InMeetingSecurityDialog dialog = mRef == null ? null : mRef.get();
         if (dialog == null || cmd.type != ConfEvent.CONF_CMD_STATUS_CHANGED) {
            return false;
         }
         // The refresh is pushed as a task on the dialog's event task manager rather than run
         // inside this callback.
         dialog.getNonNullEventTaskManagerOrThrowException().push(null,
               new SecuritySettingsUpdateTask(dialog, "sinkUpdateSecurity"), true);
         return true;
      }

      @Override
      public boolean onUserStatusChanged(int confInstType, int eventType, long userId, int status) {
         InMeetingSecurityDialog dialog = mRef == null ? null : mRef.get();
         if (dialog == null) {
            return false;
         }
         // Any user status change, whatever its eventType or userId, queues the role-based
         // refresh.
         dialog.getNonNullEventTaskManagerOrThrowException().push(null,
               new SettingsUpdateTask(dialog, "sinkUpdateSecurityRole"), true);
         return true;
      }
   }
}
