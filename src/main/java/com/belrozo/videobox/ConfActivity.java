package com.belrozo.videobox;

import conf.contextgroup.ConfViewMode;
import conf.contextgroup.ContextGroupSessionMgr;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.qa.item.QuestionItem;
import conf.ui.userdialog.qa.QaDisplayHelper;
import conf.ui.userdialog.qa.QaListAdapter;
import android.widget.TextView;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopLeftFloatBar;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.meeting.dialog.RequestPermissionDialog;
import app.meeting.dialog.ShareUrlDialog;
import app.share.annotation.ShareType;
import app.meeting.dialogs.CannotUnmuteDialog;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The meeting screen: title bar, the toolbar (audio, video, participants, chat, Q&A, leave) and
 * the panel that the toolbar opens. It shows the meeting that ConfMgr holds and closes when there
 * is none.
 */
public class ConfActivity extends ZMActivity {

   public static final int PANEL_NONE = 0;
   public static final int PANEL_PLIST = 1;
   public static final int PANEL_CHAT = 2;
   public static final int PANEL_QA = 3;

   public static final int REQUEST_CONF_PERMISSIONS = 1001;
   /** What the meeting needs to send audio and video. */
   public static final String[] CONF_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

   private int panel = PANEL_NONE;
   private boolean toolbarShown = true;
   private boolean unmuteAfterPermission;
   private final RetainedState retained = new RetainedState();
   private ZMConfEnumViewMode viewMode = ZMConfEnumViewMode.CONF_VIEW;

   /** What the screen keeps while it waits to be let into the meeting. */
   public static class RetainedState {
      public boolean waitingToJoin;
   }

   public RetainedState getRetainedFragment() {
      return retained;
   }

   /** Shows the meeting, or the silent view of a user on hold; the meeting view ends the wait to join. */
   public void switchViewTo(ZMConfEnumViewMode mode) {
      viewMode = mode;
      if (mode == ZMConfEnumViewMode.CONF_VIEW) {
         retained.waitingToJoin = false;
      }
      refresh();
   }

   public int getLayout() {
      return R.layout.zm_conf_main_screen;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (isSensorOrientationEnabled()) {
         setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      }
      setContentView(getLayout());
      if (!ConfMgr.getInstance().isConfConnected()) {
         finish(true);
         return;
      }
      // the meeting's sessions (dialogs, tips, immersive scene, floating thumbnail) follow this screen
      ContextGroupSessionMgr.instance.onActivityCreate(this, ConfViewMode.CONF_MAIN);
      // over the meeting view: another participant's request to control my camera, then "Stop camera control"
      // (made once the sessions are there, which it joins)
      ((android.view.ViewGroup) findViewById(R.id.confViewContentLayout)).addView(
            new com.belrozo.videobox.confapp.meeting.confhelper.ZmStopCameraCtrlView(this));
      findViewById(R.id.btnAudio).setOnClickListener(v -> onClickAudio());
      findViewById(R.id.btnVideo).setOnClickListener(v -> onClickVideo());
      findViewById(R.id.btnPList).setOnClickListener(v -> onClickPList());
      findViewById(R.id.btnChat).setOnClickListener(v -> {
         // in the waiting room (silent mode) the chat is the waiting-room chat dialog
         CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
         if (confContext != null && confContext.inSilentMode()) {
            new app.chat.input.WaitingRoomChatFragment().show(getSupportFragmentManager(), app.chat.input.WaitingRoomChatFragment.class.getName());
            return;
         }
         showPanel(panel == PANEL_CHAT ? PANEL_NONE : PANEL_CHAT);
      });
      findViewById(R.id.btnQA).setOnClickListener(v -> showPanel(panel == PANEL_QA ? PANEL_NONE : PANEL_QA));
      findViewById(R.id.btnLeave).setOnClickListener(v -> onClickLeave());
      findViewById(R.id.btnShare).setOnClickListener(v -> onClickShare());
      findViewById(R.id.btnReactions).setOnClickListener(v -> onClickReactions());
      findViewById(R.id.btnSettingsMeetdlg).setOnClickListener(v -> InMeetingSettingsActivity.show(this));
      findViewById(R.id.btnConfMore).setOnClickListener(v -> com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet.show(getSupportFragmentManager()));
      findViewById(R.id.btnSend).setOnClickListener(v -> onClickSend());
      findViewById(R.id.btnAudioSource).setOnClickListener(v -> switchAudioSource());
      findViewById(R.id.confViewContentLayout).setOnClickListener(v -> switchToolbar());
      initVideoScenes();
      // the title bar: encryption icon, and a tap opens the meeting info sheet (the number stays its text)
      app.conf.intent.MeetingUtils.bindMeetingInfoView(this, findViewById(R.id.topBar), null, true, false);
      refresh();
      meeting.api.ConfNotificationHelper.showConfNotification(this, false);
      // with my phone saved for the meeting's audio, the meeting calls it once (AutoCallingDialog)
      app.conf.intent.MeetingUtils.tryAutoCallMyPhone(this);
      if (savedInstanceState == null && !getMissingPermissions().isEmpty()) {
         // explain first; the dialog then asks the system
         new RequestPermissionDialog().show(getSupportFragmentManager(), RequestPermissionDialog.class.getName());
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      ContextGroupSessionMgr.instance.onActivityStart(this);
      if (videoSceneMgr != null) {
         videoSceneMgr.onStart();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      ContextGroupSessionMgr.instance.onActivityResume(this);
      ZMConfComponentMgr.getInstance().onScreenResumed();
      refresh();
   }

   @Override
   protected void onPause() {
      ContextGroupSessionMgr.instance.onActivityPause(this);
      ZMConfComponentMgr.getInstance().onScreenPaused();
      super.onPause();
   }

   @Override
   protected void onStop() {
      ContextGroupSessionMgr.instance.onActivityStop(this);
      if (videoSceneMgr != null) {
         videoSceneMgr.onStop();
      }
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      ContextGroupSessionMgr.instance.onActivityDestroy(this);
      if (videoSceneMgr != null) {
         videoSceneMgr.release();
         if (ZMConfComponentMgr.getInstance().getVideoSceneMgr() == videoSceneMgr) {
            ZMConfComponentMgr.getInstance().setVideoSceneMgr(null);
         }
      }
      super.onDestroy();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      ContextGroupSessionMgr.instance.onSaveInstance(this, outState);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      ContextGroupSessionMgr.instance.onActivityResult(this, requestCode, resultCode, data);
      ZMConfComponentMgr.getInstance().onShareActivityResult(this, requestCode, resultCode, data);
   }

   /** Mutes or unmutes myself, as the engine decides. */
   public void onClickAudio() {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUser myself = confMgr.getMyself();
      AudioSessionMgr audio = confMgr.getAudioObj();
      if (myself == null || audio == null) {
         return;
      }
      if (myself.getAudioStatusObj().getIsMuted()) {
         if (app.conf.intent.MeetingUtils.isViewOnlyCannotTalk()) {
            return; // a webinar's view-only attendee only listens
         }
         audio.setMutebySelfFlag(false);
         if (!confMgr.handleUserCmd(57, 0L)) {
            // the host does not let attendees unmute themselves
            audio.setMutebySelfFlag(true);
            new CannotUnmuteDialog().show(getSupportFragmentManager(), CannotUnmuteDialog.class.getName());
         }
      } else {
         audio.setMutebySelfFlag(true);
         audio.stopAudio();
      }
      refresh();
   }

   /** Starts or stops sending my video; a view-only meeting's attendee shows none. */
   public void onClickVideo() {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUser myself = confMgr.getMyself();
      VideoSessionMgr video = confMgr.getVideoObj();
      if (myself == null || video == null) {
         return;
      }
      int refused = app.conf.intent.MeetingUtils.getDisableSendVideoReason();
      if (myself.getVideoStatusObj().getIsSending()) {
         video.stopMyVideo();
      } else if (refused != 0) {
         // the engine refuses my video: the dialog tells why, or offers to add the background the meeting forces
         Bundle args = new Bundle();
         args.putParcelable("dialog_fragment_parameters", new us.zoom.androidlib.app.ZMDialogFragment.ZMDialogParam(refused, 0L, null));
         app.meeting.dialogs.VirtualBackgroundDialog dialog = new app.meeting.dialogs.VirtualBackgroundDialog();
         dialog.setArguments(args);
         dialog.show(getSupportFragmentManager(), app.meeting.dialogs.VirtualBackgroundDialog.class.getName());
      } else if (!confMgr.isViewOnlyMeeting()) {
         video.startMyVideo();
      }
      refresh();
   }

   /** Opens or closes the reactions: emojis on my video, nonverbal feedback, raise hand. */
   public void onClickReactions() {
      com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel reactions = findViewById(R.id.reactionPanel);
      if (reactions.getVisibility() == View.VISIBLE) {
         reactions.setVisibility(View.GONE);
         return;
      }
      reactions.setListener(new com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel.OnSelectListener() {
         @Override
         public void onSelectVideoEmojiReaction(String emojiLabel) {
            ConfMgr.getInstance().sendEmojiReaction(emojiLabel);
         }

         @Override
         public void onSelectVideoEmojiReaction(int emojiType, int skinTone, boolean isFeedback) {
            if (isFeedback) {
               ConfMgr.getInstance().sendNonVerbalFeedback(emojiType);
            } else {
               ConfMgr.getInstance().sendVideoEmojiReaction(emojiType, skinTone);
               reactions.setVisibility(View.GONE);
            }
         }

         @Override
         public void onMoreEmojiClick() {
            reactions.setVisibility(View.GONE);
            com.belrozo.videobox.confapp.meeting.reaction.ZmFullEmojiSheet.show(getSupportFragmentManager());
         }

         @Override
         public boolean onRaiseHand(boolean raise) {
            CmmUser me = ConfMgr.getInstance().getMyself();
            return me != null && ConfMgr.getInstance().handleUserCmd(raise ? 41 : 42, me.getNodeId());
         }
      });
      reactions.updateCurrentStatus();
      reactions.setVisibility(View.VISIBLE);
   }

   /** Stops what I share, or asks what to share (a web page, a whiteboard or a photo). */
   public void onClickShare() {
      ZMConfComponentMgr share = ZMConfComponentMgr.getInstance();
      if (share.getShareType() != ShareType.UnKnown) {
         share.stopShare();
         onStopShare();
      } else {
         share.showShareChooser(this);
      }
      refresh();
   }

   /** The host ends the meeting for all; anyone else leaves it. */
   public void onClickLeave() {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUser myself = confMgr.getMyself();
      // a host who may hand the meeting on chooses in the leave tip (end for all, or assign and leave)
      if (app.conf.intent.ConfLeaveUtils.canAssignNewHost()) {
         com.belrozo.videobox.confapp.ZmAssignHostMgr.getInstance().setmLeaveMeetingParams(new com.belrozo.videobox.view.panel.a(
               app.conf.intent.MeetingUtils.isInBOMeeting() ? app.chat.ui.LeaveType.BO_MEETING_LEAVE : app.chat.ui.LeaveType.NORMAL_MEETING_LEAVE));
         new app.chat.ui.LeaveMeetingTipFragment().show(getSupportFragmentManager(), "LeaveMeetingTip");
         return;
      }
      ZMConfComponentMgr.getInstance().stopShare();
      confMgr.notifyConfLeaveReason("1", true);
      androidx.core.app.NotificationManagerCompat.from(this).cancel(4);
      if (myself != null && myself.isHost()) {
         confMgr.endConference();
      } else {
         confMgr.leaveConference();
      }
      finish(true);
   }

   /** Sends the typed text to everyone (chat) or asks it as a question (Q&A). */
   public void onClickSend() {
      EditText edit = findViewById(R.id.edtMessage);
      String text = edit.getText().toString();
      boolean sent = false;
      if (panel == PANEL_CHAT) {
         sent = app.conf.intent.MeetingUtils.canSendChat() && ConfMgr.getInstance().sendChatMessageTo(0L, text, 0);
      } else if (panel == PANEL_QA) {
         ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
         sent = qa != null && qa.addQuestion(text, false) != null;
      }
      if (sent) {
         edit.setText("");
      }
      refresh();
   }

   /** The toolbar's Participants: here the list panel; ConfActivityNormal opens the participants screen. */
   public void onClickPList() {
      showPanel(panel == PANEL_PLIST ? PANEL_NONE : PANEL_PLIST);
   }

   public void showPanel(int which) {
      panel = which;
      refresh();
   }

   /** Whether the chat panel shows (a chat message then needs no tip). */
   public boolean isChatShown() {
      return panel == PANEL_CHAT;
   }

   public void refresh() {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmConfContext context = confMgr.getConfContext();
      CmmUser myself = confMgr.getMyself();
      if (context == null || myself == null) {
         return;
      }
      // the same topic as the meeting info sheet gives
      ((TextView) findViewById(R.id.txtTopic)).setText(app.conf.intent.MeetingUtils.getMeetingTopic());
      ((TextView) findViewById(R.id.txtMeetingNumber)).setText(String.valueOf(context.getConfNumber()));
      ((TextView) findViewById(R.id.btnAudio)).setText(myself.getAudioStatusObj().getIsMuted()
            ? R.string.zm_btn_unmute : R.string.zm_btn_mute);
      ((TextView) findViewById(R.id.btnVideo)).setText(myself.getVideoStatusObj().getIsSending()
            ? R.string.zm_btn_stop_video : R.string.zm_btn_start_video);
      ((TextView) findViewById(R.id.btnShare)).setText(ZMConfComponentMgr.getInstance().getShareType() != ShareType.UnKnown
            ? R.string.zm_btn_stop_share : R.string.zm_btn_share);
      // a webinar's view-only attendee shares nothing, shows no video and talks only when let
      findViewById(R.id.btnShare).setVisibility(confMgr.isViewOnlyMeeting() ? View.GONE : View.VISIBLE);
      findViewById(R.id.btnVideo).setVisibility(confMgr.isViewOnlyMeeting() ? View.GONE : View.VISIBLE);
      findViewById(R.id.btnAudio).setVisibility(app.conf.intent.MeetingUtils.isViewOnlyCannotTalk() ? View.GONE : View.VISIBLE);
      ((TextView) findViewById(R.id.btnLeave)).setText(myself.isHost() ? R.string.zm_btn_end_meeting : R.string.zm_btn_leave_meeting);
      boolean inConfView = viewMode == ZMConfEnumViewMode.CONF_VIEW;
      findViewById(R.id.btnAudioSource).setVisibility(canSwitchAudioSource() ? View.VISIBLE : View.GONE);
      findViewById(R.id.confViewContentLayout).setVisibility(inConfView ? View.VISIBLE : View.INVISIBLE);
      findViewById(R.id.confToolbar).setVisibility(toolbarShown && inConfView ? View.VISIBLE : View.GONE);
      findViewById(R.id.panel).setVisibility(panel == PANEL_NONE ? View.GONE : View.VISIBLE);
      // the chat is read only for one who may not send to everyone
      findViewById(R.id.inputBar).setVisibility(panel == PANEL_CHAT && app.conf.intent.MeetingUtils.canSendChat()
            || panel == PANEL_QA ? View.VISIBLE : View.GONE);
      List<String> rows = new ArrayList<>();
      if (panel == PANEL_PLIST) {
         for (int i = 0; i < confMgr.getUserList().getUserCount(); i++) {
            CmmUser user = confMgr.getUserList().getUserAt(i);
            rows.add(getString(R.string.zm_plist_row, user.getScreenName(),
                  getString(user.getAudioStatusObj().getIsMuted() ? R.string.zm_lbl_muted : R.string.zm_lbl_unmuted)));
         }
      } else if (panel == PANEL_CHAT) {
         for (ConfChatMessage msg : confMgr.chatMessages) {
            rows.add(msg.getSenderDisplayName() + ": " + msg.getContent());
         }
      }
      if (panel == PANEL_QA) {
         // the questions with their answers; a tap on a question's upvote area upvotes it
         QaListAdapter qaAdapter = new QaListAdapter(QaDisplayHelper.buildItems(confMgr.getQAComponent()), true);
         qaAdapter.setOnChildClickListener((adapter, view, position) -> {
            ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
            if (qa != null && view.getId() == R.id.llUpvote) {
               qa.upvoteQuestion(((QuestionItem) adapter.getItem(position)).question);
               refresh();
            } else if (qa != null && view.getId() == R.id.btnAnswer) {
               // the host answers the question with the text typed below the list
               EditText edit = findViewById(R.id.edtMessage);
               if (edit.length() > 0 && qa.answerQuestion(((QuestionItem) adapter.getItem(position)).question, edit.getText().toString(), false) != null) {
                  edit.setText("");
                  refresh();
               }
            }
         });
         ((ListView) findViewById(R.id.panelList)).setAdapter(qaAdapter);
      } else {
         ((ListView) findViewById(R.id.panelList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
      }
      if (videoSceneMgr != null) {
         videoSceneMgr.onUserListChanged(new ArrayList<>(confMgr.users.keySet()));
      }
      ((ZmConfTopLeftFloatBar) findViewById(R.id.viewConfTopIndicatorBar)).refresh();
      ((ZmConfTopFloatBar) findViewById(R.id.panelPrompt)).refresh();
      // a webinar's practice session: the card to start the webinar, until it starts
      androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
      if (!fm.isStateSaved() && app.conf.intent.MeetingUtils.isPracticeSessionActive() != app.chat.ui.WebinarCardTip.isTipShowing(fm)) {
         if (app.conf.intent.MeetingUtils.isPracticeSessionActive()) {
            new app.chat.ui.WebinarCardTip().show(fm, app.chat.ui.WebinarCardTip.TAG);
         } else {
            app.chat.ui.WebinarCardTip.dismissTip(fm);
         }
      }
   }

   public void showToolbar(boolean show, boolean animate) {
      toolbarShown = show;
      ContextGroupSessionMgr.instance.sendInnerMsg(this, new app.conf.message.ConfInnerMsg<>(app.conf.message.ConfUiEvent.TOOLBAR_VISIBILITY_CHANGED, show));
      ZMConfComponentMgr.getInstance().onToolbarVisibilityChanged(show);
      refresh();
   }

   public void switchToolbar() {
      showToolbar(!toolbarShown, false);
   }

   public void hideToolbarDefaultDelayed() {
      findViewById(R.id.confToolbar).postDelayed(() -> showToolbar(false, true), 5000);
   }

   public int getToolbarVisibleHeight() {
      View toolbar = findViewById(R.id.confToolbar);
      return toolbar.getVisibility() == View.VISIBLE ? toolbar.getHeight() : 0;
   }

   public int getTopBarVisibleHeight() {
      return findViewById(R.id.topBar).getHeight();
   }

   public void refreshUnreadChatCount() {
      refresh();
   }

   /** Closes the screen; with true it also leaves the task so that the screen is not returned to. */
   public void finish(boolean removeTask) {
      if (removeTask && isTaskRoot()) {
         finishAndRemoveTask();
      } else {
         finish();
      }
   }

   /**
    * Leaves this meeting and joins (or starts) the one the link names; the screen closes, and the
    * join opens the meeting screen again. False when the link names no meeting, and this one goes on.
    */
   public boolean switchCall(String url, String screenName, boolean confidence) {
      ConfMgr confMgr = ConfMgr.getInstance();
      ZMJoinById join = new ZMJoinById(screenName, url, null, true, "switch_call");
      // during a meeting the join only tells whether the link names one
      if (confMgr.isConfConnected() && join.startConfrence(this) == ZMJoinById.ERROR_NO_MEETING) {
         return false;
      }
      confMgr.notifyConfLeaveReason("1", true);
      confMgr.leaveConference();
      finish(false);
      return join.startConfrence(this) == 0;
   }

   /** The meeting permissions not granted yet. */
   public List<String> getMissingPermissions() {
      List<String> missing = new ArrayList<>();
      for (String permission : CONF_PERMISSIONS) {
         if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            missing.add(permission);
         }
      }
      return missing;
   }

   /** Asks the system for the meeting permissions that are missing. */
   public void doRequestPermission() {
      List<String> missing = getMissingPermissions();
      if (!missing.isEmpty()) {
         zm_requestPermissions(missing.toArray(new String[0]), REQUEST_CONF_PERMISSIONS);
      }
   }

   /** The host asked me to unmute and I agreed: unmutes me, asking for the microphone first when needed. */
   public void checkPermissionAndDoUnmuteByRequest() {
      if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
         unmuteAfterPermission = true;
         zm_requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, REQUEST_CONF_PERMISSIONS);
         return;
      }
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me != null && me.getAudioStatusObj().getIsMuted()) {
         onClickAudio();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == REQUEST_CONF_PERMISSIONS && unmuteAfterPermission) {
         unmuteAfterPermission = false;
         if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            checkPermissionAndDoUnmuteByRequest();
         }
      }
   }

   /** The state of one permission (PackageManager.PERMISSION_GRANTED or DENIED). */
   public int zm_checkSelfPermission(String permission) {
      return checkSelfPermission(permission);
   }

   /** Asks the system for one permission, at once or after the delay in milliseconds. */
   public void requestPermission(String permission, int requestCode, long delayMillis) {
      Runnable ask = () -> zm_requestPermissions(new String[] {permission}, requestCode);
      if (delayMillis > 0) {
         getWindow().getDecorView().postDelayed(ask, delayMillis);
      } else {
         ask.run();
      }
   }

   /** Whether my meeting audio can go to another output now: I am in with computer audio. */
   public boolean canSwitchAudioSource() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      return me != null && me.getAudioStatusObj() != null && me.getAudioStatusObj().getAudiotype() == 0L;
   }

   /** The top bar's speaker button: where my meeting sound goes (ConfMainActivity asks with the route dialog). */
   public void switchAudioSource() {
      app.conf.intent.MeetingUtils.showAudioRouteDialog(this);
   }

   /** Closes the short tips shown over the meeting. */
   public void dismissTempTips() {
      androidx.fragment.app.Fragment tip = getSupportFragmentManager().findFragmentByTag(app.chat.ui.TipToastDialog.TAG);
      if (tip instanceof androidx.fragment.app.DialogFragment) {
         ((androidx.fragment.app.DialogFragment) tip).dismissAllowingStateLoss();
      }
   }

   /** Whether the meeting hides the system bars; this screen keeps them. */
   public boolean isImmersedModeEnabled() {
      return false;
   }

   /** Whether the screen turns with the device (set in onCreate); this one keeps the app's orientation. */
   public boolean isSensorOrientationEnabled() {
      return false;
   }

   /** Called when I start sharing from this screen. */
   public void onStartShare() {
   }

   /** Called when I stop sharing from this screen. */
   public void onStopShare() {
   }

   /**
    * The webinar's registration form (WebinarRegisterDialog) was answered: a cancel leaves the
    * webinar; otherwise I take part under the name given.
    */
   public void confirmWebinarRegisterInfo(String name, String email, boolean cancel) {
      com.belrozo.videobox.confapp.ConfMgr confMgr = com.belrozo.videobox.confapp.ConfMgr.getInstance();
      if (cancel) {
         confMgr.leaveConference();
         finish();
         return;
      }
      com.belrozo.videobox.confapp.CmmUser myself = confMgr.getMyself();
      if (myself != null && name != null && !name.isEmpty()) {
         confMgr.changeUserNameByID(name, myself.getNodeId());
      }
      refresh();
   }

   private com.belrozo.videobox.confapp.meeting.confhelper.BOComponent boComponent;

   /** The breakout rooms part of this screen. */
   public com.belrozo.videobox.confapp.meeting.confhelper.BOComponent getmBOComponent() {
      if (boComponent == null) {
         boComponent = new com.belrozo.videobox.confapp.meeting.confhelper.BOComponent(this);
      }
      return boComponent;
   }

   /**
    * Accepts a meeting invitation while hosting: the host role goes to the first participant who
    * can take it (make host, command 34), then this meeting is left for the invited one.
    */
   public void onClickAccept(com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem item) {
      com.belrozo.videobox.confapp.bo.BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
      com.belrozo.videobox.conference.jni.CmmMasterUserList users = boMgr == null ? null : boMgr.getMasterConfUserList();
      if (users != null) {
         for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (app.conf.intent.ConfLeaveUtils.isAssignableHostCandidate(user)) {
               ConfMgr.getInstance().handleUserCmd(34, user.getNodeId());
               break;
            }
         }
      }
      com.belrozo.videobox.IntegrationActivity.o(this, item);
      app.conf.intent.MeetingUtils.leaveConf(this);
   }

   /** The video area: the speaker scene, the gallery pages and the share, with their gestures. */
   public app.video.scene.VideoSceneMgr videoSceneMgr;

   private void initVideoScenes() {
      videoSceneMgr = new app.video.scene.VideoSceneMgr(app.camera2.AppContext2.getInstance());
      ZMConfComponentMgr.getInstance().setVideoSceneMgr(videoSceneMgr);
      View videoView = findViewById(R.id.videoView);
      android.view.GestureDetector gestures = new android.view.GestureDetector(this, new android.view.GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onDown(android.view.MotionEvent e) {
            return true;
         }

         @Override
         public boolean onSingleTapConfirmed(android.view.MotionEvent e) {
            switchToolbar();
            return true;
         }

         @Override
         public boolean onDoubleTap(android.view.MotionEvent e) {
            videoSceneMgr.onDoubleTap(e);
            return true;
         }

         @Override
         public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2, float dx, float dy) {
            // the finger moving left (dx > 0) pulls in the next scene
            videoSceneMgr.onDrag(dx, dy);
            return true;
         }

         @Override
         public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float vx, float vy) {
            videoSceneMgr.onFling(vx, vy);
            return true;
         }
      });
      videoView.setOnTouchListener((v, event) -> {
         if (videoSceneMgr.isReleased()) {
            return false;
         }
         boolean handled = videoSceneMgr.onTouchEvent(event);
         return gestures.onTouchEvent(event) || handled;
      });
      findViewById(R.id.btnSwitchScene).setOnClickListener(v -> onClickSwitchScene());
      videoSceneMgr.attach(this, videoView);
   }

   /** Speaker view <-> the first gallery page. */
   public void onClickSwitchScene() {
      if (videoSceneMgr == null) {
         return;
      }
      if (videoSceneMgr.isInDefaultScene()) {
         videoSceneMgr.switchToPage(app.video.scene.VideoSceneMgr.getSceneOffset());
      } else {
         videoSceneMgr.switchToDefaultScene();
      }
   }

   /** The video area switched scene or page (or their count changed): the switch button follows. */
   public void onVideoSceneChanged(com.belrozo.videobox.view.video.VideoSceneManager sceneManager) {
      if (sceneManager != videoSceneMgr || videoSceneMgr == null) {
         return;
      }
      TextView button = findViewById(R.id.btnSwitchScene);
      boolean inDefault = videoSceneMgr.isInDefaultScene();
      button.setText(inDefault ? R.string.zm_btn_switch_to_gallery_view : R.string.zm_btn_switch_to_speaker_view);
      button.setVisibility(!inDefault || videoSceneMgr.getSceneCount() > 1 ? View.VISIBLE : View.GONE);
   }
}
