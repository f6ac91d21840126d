package app.chat.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivel.zoom.R;

/** The meeting bar over the chats list: New meeting, Join, Schedule, Share screen, Call room. */
public class HomeMeetingToolbar extends HomeMeetingBar {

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
      startButton.setOnClickListener(this);
      joinButton.setOnClickListener(this);
      scheduleButton.setOnClickListener(this);
      shareScreenButton.setOnClickListener(this);
      callRoomButton.setOnClickListener(this);
   }
}
