package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.meeting.dialog.InMeetingSettingsDialog;
import us.zoom.androidlib.app.ZMActivity;

/** The meeting's settings screen: it hosts InMeetingSettingsDialog, which ends it when the meeting is gone. */
public class InMeetingSettingsActivity extends ZMActivity {

   public static void show(Activity from) {
      // category 0: the general settings, with the annotation options of a share
      from.startActivity(new Intent(from, InMeetingSettingsActivity.class).putExtra("InMeetingSettingsActivity_extra_setting_category", 0));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction()
               .add(android.R.id.content, new InMeetingSettingsDialog(), InMeetingSettingsDialog.class.getName())
               .commitNow();
      }
   }
}
