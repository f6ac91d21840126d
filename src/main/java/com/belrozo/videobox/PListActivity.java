package com.belrozo.videobox;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import app.chat.input.ChatDialog;
import app.chat.input.AttendeeListFragment;
import app.chat.input.ChatListDialog;
import conf.contextgroup.ConfViewMode;
import conf.contextgroup.ContextGroupSessionMgr;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The meeting's participant list on a screen of its own (ChatDialog, on ConfirmDialogOwner); in a
 * webinar the attendees follow under their raised hands (ChatListDialog, on AttendeeListFragment:
 * a tap opens the attendee's actions, whose promote finds it by the AttendeeListFragment tag); the
 * host also mutes all or removes several participants at once, and in a webinar opens the raised
 * hands (WebinarRaiseHandFragment). The
 * participant menu's Change role finds the participant list by its tag. The report's result dialog
 * may show over it. The meeting's sessions follow it in their participant
 * list mode (ConfViewMode.CONF_PLIST: dialogs, and the "invitations sent" tip on an invite's result).
 */
public class PListActivity extends ZMActivity {
   /** The host's Mute all and Remove participants (and a webinar's Raised hands); null for anyone else. */
   public android.widget.Button muteAllButton;
   public android.widget.Button removeButton;
   public android.widget.Button raisedHandsButton;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout root = new LinearLayout(this);
      root.setOrientation(LinearLayout.VERTICAL);
      FrameLayout participants = new FrameLayout(this);
      participants.setId(View.generateViewId());
      FrameLayout attendees = new FrameLayout(this);
      attendees.setId(View.generateViewId());
      root.addView(participants, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
      root.addView(attendees, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
      // Invite: its result (request 3001) is the "invitations sent" tip of InvitationSession.
      android.widget.Button invite = new android.widget.Button(this);
      invite.setId(com.brivivel.zoom.R.id.btnInvite);
      invite.setText(com.brivivel.zoom.R.string.zm_btn_invite);
      invite.setOnClickListener(v -> app.camera2.MeetingInviteActivity.launch(this, false, 3001));
      root.addView(invite);
      if (app.conf.intent.MeetingUtils.isHostOrCoHost()) {
         // the host mutes everyone (MuteAllDialog) or removes several participants at once (RemoveParticipantFragment)
         muteAllButton = new android.widget.Button(this);
         muteAllButton.setText(com.brivivel.zoom.R.string.zm_ci_btn_mute_all);
         muteAllButton.setOnClickListener(v -> new app.chat.input.MuteAllDialog().show(getSupportFragmentManager(), app.chat.input.MuteAllDialog.class.getName()));
         root.addView(muteAllButton);
         removeButton = new android.widget.Button(this);
         removeButton.setText(com.brivivel.zoom.R.string.zm_btn_remove_participants);
         removeButton.setOnClickListener(v -> new app.chat.input.RemoveParticipantFragment().show(getSupportFragmentManager(),
               app.chat.input.RemoveParticipantFragment.class.getName()));
         root.addView(removeButton);
         CmmConfContext webinar = ConfMgr.getInstance().getConfContext();
         if (webinar != null && webinar.isWebinar()) {
            // the webinar's raised hands, panelists and attendees, on their own page (WebinarRaiseHandFragment)
            raisedHandsButton = new android.widget.Button(this);
            raisedHandsButton.setText(com.brivivel.zoom.R.string.zm_btn_raised_hands_meeting);
            raisedHandsButton.setOnClickListener(v -> new app.chat.input.WebinarRaiseHandFragment().show(getSupportFragmentManager(),
                  app.chat.input.WebinarRaiseHandFragment.class.getName()));
            root.addView(raisedHandsButton);
         }
      }
      setContentView(root);
      ContextGroupSessionMgr.instance.onActivityCreate(this, ConfViewMode.CONF_PLIST);
      if (savedInstanceState == null) {
         ChatDialog list = new ChatDialog();
         list.setShowsDialog(false);
         getSupportFragmentManager().beginTransaction().add(participants.getId(), list, ChatDialog.class.getName()).commit();
         CmmConfContext context = ConfMgr.getInstance().getConfContext();
         if (context != null && context.isWebinar()) {
            ChatListDialog attendeeList = new ChatListDialog();
            attendeeList.setShowsDialog(false);
            getSupportFragmentManager().beginTransaction().add(attendees.getId(), attendeeList, AttendeeListFragment.class.getName()).commit();
         }
      }
   }

   @Override
   protected void onDestroy() {
      ContextGroupSessionMgr.instance.onActivityDestroy(this);
      super.onDestroy();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      ContextGroupSessionMgr.instance.onActivityResult(this, requestCode, resultCode, data);
   }
}
