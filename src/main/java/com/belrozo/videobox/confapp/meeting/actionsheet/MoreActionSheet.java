package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.input.HostKeyDialog;
import app.chat.ui.MoreMenuItem;
import app.chat.ui.SuspendMeetingSheet;
import app.meeting.dialog.InMeetingSecurityDialog;
import app.meeting.dialog.LiveTranscriptRequestDialog;
import app.meeting.dialogs.StartAttentionModeDialog;
import app.conf.intent.MeetingUtils;
import app.ui.BaseBottomSheet;

/**
 * The meeting toolbar's "More" action sheet: a participant who is not host may claim the host role
 * with the host key (HostKeyDialog) or ask for live transcription; one who may start the cloud
 * recording records the meeting; the host suspends participant activities, changes the security
 * options and starts attention mode.
 * Other sheets opened from it close it.
 */
public final class MoreActionSheet extends ZmBaseActionSheet {

   public static final String TAG = "MoreActionSheet";

   /** The menu action of "Claim host" (MoreMenuItem's ICON_MORE_CLAIM_HOST_ROLE). */
   public static final int ACTION_CLAIM_HOST = 44;
   /** The menu action of "Record" (MoreMenuItem's ICON_MORE_SRAT_RECORD). */
   public static final int ACTION_RECORD = 35;
   /** The host's "Suspend participant activities", "Start attention mode"; the host's or a co-host's "Security"; a participant's "Request live transcription". */
   public static final int ACTION_SUSPEND = 101;
   public static final int ACTION_SECURITY = 102;
   public static final int ACTION_ATTENTION_MODE = 103;
   public static final int ACTION_REQUEST_TRANSCRIPT = 104;

   public static void show(FragmentManager fragmentManager) {
      ZmBaseActionSheet.show(fragmentManager, new MoreActionSheet(), new Bundle(), TAG);
   }

   /** Closes the sheet if it is shown; false when it was not. */
   public static boolean dismiss(FragmentManager fragmentManager) {
      return BaseBottomSheet.dismiss(fragmentManager, TAG);
   }

   @Override
   public void initDataSet() {
      Context context = getContext();
      if (context != null) {
         mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
         setData(context);
      }
   }

   @Override
   public void setData(Context context) {
      List<MoreMenuItem> items = new ArrayList<>();
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me != null && !me.isHost()) {
         items.add(new MoreMenuItem(context.getString(R.string.zm_mi_claim_host), ACTION_CLAIM_HOST, null, 0));
      }
      RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
      if (recordMgr != null && recordMgr.canStartCMR()) {
         items.add(new MoreMenuItem(context.getString(R.string.zm_mi_record), ACTION_RECORD, null, 0));
      }
      if (me != null && me.isHost()) {
         items.add(new MoreMenuItem(context.getString(R.string.zm_mi_suspend_participant_activities), ACTION_SUSPEND, null, 0));
      }
      if (MeetingUtils.isHostOrCoHost()) {
         items.add(new MoreMenuItem(context.getString(R.string.zm_mi_security), ACTION_SECURITY, null, 0));
      }
      VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
      if (me != null && me.isHost() && video != null && !video.isInVideoAttentionMode()) {
         items.add(new MoreMenuItem(context.getString(R.string.zm_mi_start_attention_mode), ACTION_ATTENTION_MODE, null, 0));
      }
      if (me != null && !me.isHost()) {
         items.add(new MoreMenuItem(context.getString(R.string.zm_mi_request_live_transcription), ACTION_REQUEST_TRANSCRIPT, null, 0));
      }
      mMenuAdapter.setData(items);
   }

   @Override
   public void onItemClick(View view, int position) {
      onActionClick(mMenuAdapter.getDataAtPosition(position));
      dismiss();
   }

   @Override
   public boolean onActionClick(MoreMenuItem item) {
      if (item != null && item.getAction() == ACTION_RECORD && getActivity() instanceof ConfActivity) {
         // the account's notice first where it asks for one, else the recording starts; the indicator shows it
         MeetingUtils.showRecordingDisclaimer((ConfActivity) getActivity());
         ((ConfActivity) getActivity()).refresh();
         return true;
      }
      if (item != null && getActivity() != null) {
         androidx.fragment.app.DialogFragment sheet = item.getAction() == ACTION_SUSPEND ? new SuspendMeetingSheet()
               : item.getAction() == ACTION_SECURITY ? new InMeetingSecurityDialog()
               : item.getAction() == ACTION_ATTENTION_MODE ? new StartAttentionModeDialog()
               : item.getAction() == ACTION_REQUEST_TRANSCRIPT ? new LiveTranscriptRequestDialog() : null;
         if (sheet != null) {
            sheet.show(getActivity().getSupportFragmentManager(), sheet.getClass().getName());
            return true;
         }
      }
      if (item == null || item.getAction() != ACTION_CLAIM_HOST || getActivity() == null) {
         return false;
      }
      Bundle args = new Bundle();
      args.putString("arg_host_name", MeetingUtils.getMeetingHostName());
      HostKeyDialog dialog = new HostKeyDialog();
      dialog.setArguments(args);
      dialog.show(getActivity().getSupportFragmentManager(), HostKeyDialog.class.getName());
      return true;
   }

   @Override
   public int onGetlayout() {
      return R.layout.zm_plist_invite_action_sheet;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((TextView) view.findViewById(R.id.header)).setText(R.string.zm_btn_more_meeting);
   }
}
