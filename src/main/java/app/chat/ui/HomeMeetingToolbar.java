package app.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.meeting.dialogs.ConfStarter;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTUI;
import com.brivivel.zoom.R;

/**
 * The meeting bar over the chats list: New meeting, Join, Schedule, Share screen, Call room; under
 * them the account's next listed meeting (the Meetings tab's first row), whose Start or Join runs
 * MeetToolbarAction.
 */
public class HomeMeetingToolbar extends HomeMeetingBar {
   /** The meeting the bar offers, null while none is listed. */
   public MeetingItem2 meeting;
   /** Its row, in panelNextMeeting. */
   public View meetingRow;
   public ViewGroup meetingPanel;
   private final PTUI.SimplePTUIListener meetingListListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         if (event == PTUI.EVENT_MEETING_LIST_CHANGED) {
            refreshMeeting();
         }
      }
   };

   public HomeMeetingToolbar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void initViews(Context context) {
      inflate(context, R.layout.chatui_home_meeting_bar, this);
      startButton = findViewById(R.id.btnStart);
      joinButton = findViewById(R.id.btnJoin);
      scheduleButton = findViewById(R.id.btnSchedule);
      shareScreenButton = findViewById(R.id.btnShareScreen);
      callRoomButton = findViewById(R.id.btnCallRoom);
      meetingPanel = findViewById(R.id.panelNextMeeting);
      startButton.setOnClickListener(this);
      joinButton.setOnClickListener(this);
      scheduleButton.setOnClickListener(this);
      shareScreenButton.setOnClickListener(this);
      callRoomButton.setOnClickListener(this);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      PTUI.getInstance().addPTUIListener(meetingListListener);
      refreshMeeting();
   }

   @Override
   protected void onDetachedFromWindow() {
      PTUI.getInstance().removePTUIListener(meetingListListener);
      super.onDetachedFromWindow();
   }

   /** Shows the first of the listed meetings (of the host the Meetings tab filters by), or none. */
   public void refreshMeeting() {
      MeetingHelper helper = MeetingHelper.getInstance();
      meeting = helper.getFilteredMeetingCount() == 0 ? null : MeetingItem2.fromProto(helper.getFilteredMeetingItemByIndex(0));
      meetingRow = meeting == null ? null : meeting.getView(getContext(), meetingRow, meetingPanel);
      meetingPanel.removeAllViews();
      if (meetingRow != null) {
         MeetingItem2 offered = meeting;
         meetingRow.findViewById(R.id.btnStart).setOnClickListener(v ->
               ConfStarter.confirmAndStart(getContext(), new MeetToolbarAction(this, offered)));
         meetingPanel.addView(meetingRow);
      }
   }
}
