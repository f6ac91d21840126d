/*
 * Builds a new meeting from a topic, a start time in a chosen time zone, an optional personal
 * meeting ID and the option layout. It checks the meeting with the meeting server and, when
 * accepted, schedules it and closes. The start lives in two Calendars, dateField and timeField,
 * which updateDateTime sets together and folds into startTime. onClickSchedule reads startTime,
 * timeZoneId and the checkbox into the meeting proto. A PTUI listener is added in onViewCreated
 * and removed in onDestroyView, and time zone and option-layout results come back through
 * onActivityResult.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.chat.ui.MeetingItem2;
import app.chat.ui.MeetingOptionView;
import app.chat.ui.ScheduleOptionTask;
import app.conf.intent.MeetingSettingsHelper2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.MeetingServer;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout;

import java.util.Calendar;
import java.util.TimeZone;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The schedule screen: topic, start time, "use my personal meeting ID" and the meeting options
 * (ZMScheduleMeetingOptionLayout). Schedule stores the meeting with the engine and hands its
 * number back as the result "meetingNumber". Opened by ScheduleLauncher from the home screen's
 * meeting bar.
 */
public class DialogHost extends ZMDialogFragment implements View.OnClickListener,
      MeetingOptionView.MeetingOptionListener, ZMScheduleMeetingOptionLayout.ScheduleForListener {
   public static final int UNUSED_INT = 0;
   /**
    * The extra carrying the scheduled meeting's number, set on the activity result just before the
    * screen closes.
    */
   public static final String RESULT_MEETING_NUMBER = "meetingNumber";
   /** The request of the time zone picker (TimeZonePickerFragment), which hands back "timezoneId". */
   public static final int REQUEST_TIME_ZONE = 1020;

   public ZMScheduleMeetingOptionLayout optionLayout;
   public CheckBox checkBox;
   public EditText topicEdit;
   public TextView startTimeText;
   public ScrollView scrollView;
   public FrameLayout securityFrame;
   /**
    * Null means the meeting is for the current user; setSchedule fills it when another user is
    * picked.
    */
   public String scheduleForUserId;
   /**
    * Milliseconds of the start, written only by updateDateTime and sent as the meeting's start
    * time.
    */
   public long startTime;
   /** The zone of the start time, kept with the meeting; the device's until one is picked. */
   public String timeZoneId = TimeZone.getDefault().getID();
   public TextView timeZoneText;
   /** The day and the time of the start, as picked (TimeSetHandler). */
   public Calendar dateField;
   public Calendar timeField;
   /** The time picker while it is open (ResetOnDismissListener clears it). */
   public TimePickerDialog timeDialog;
   /**
    * Holds the same dialog as timeDialog once the time picker has been opened.
    */
   public Dialog dialog;
   /** The "discard this meeting?" question while it is open (ClearDialogOnDismissListener2 clears it). */
   public Dialog currentDialog;
   /**
    * Registered in onViewCreated and removed in onDestroyView. When the schedule-for profile
    * becomes ready, it queues a ScheduleOptionTask for the option layout on the event task
    * manager, but only while the hosting activity is a ZMActivity.
    */
   public final PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         if (event == PTUI.EVENT_SCHEDULE_FOR_PROFILE_READY && optionLayout != null
               && getActivity() instanceof ZMActivity) {
            getNonNullEventTaskManagerOrThrowException().push("ScheduleForProfileByIdFromWeb",
                  new ScheduleOptionTask(optionLayout, "ScheduleForProfileByIdFromWeb", (ZMActivity) getActivity()));
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_schedule, container, false);
      topicEdit = view.findViewById(R.id.edtTopic);
      startTimeText = view.findViewById(R.id.txtStartTime);
      timeZoneText = view.findViewById(R.id.txtTimeZone);
      timeZoneText.setOnClickListener(this);
      timeZoneText.setText(app.util2.AppUtils.getTimeZoneDisplayName(timeZoneId));
      checkBox = view.findViewById(R.id.chkUsePMI);
      scrollView = view.findViewById(R.id.scrollView);
      securityFrame = view.findViewById(R.id.securityFrame);
      optionLayout = view.findViewById(R.id.zmMeetingOptions);
      view.findViewById(R.id.btnSchedule).setOnClickListener(this);
      view.findViewById(R.id.btnBack).setOnClickListener(this);
      checkBox.setOnClickListener(this);
      optionLayout.setmMeetingOptionListener(this);
      optionLayout.setScheduleForListener(this);
      // The default start is the next whole hour: at 14:20 it is 15:00, and at 23:40 it is 00:00
      // on the next day, because adding an hour rolls the date.
      Calendar start = Calendar.getInstance();
      start.add(Calendar.HOUR_OF_DAY, 1);
      start.set(Calendar.MINUTE, 0);
      start.set(Calendar.SECOND, 0);
      start.set(Calendar.MILLISECOND, 0);
      dateField = start;
      // A clone, so dateField and timeField are separate objects that updateDateTime can set
      // apart.
      timeField = (Calendar) start.clone();
      updateDateTime(this, false, dateField, timeField, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
      startTimeText.setOnClickListener(this);
      // Checked only when the personal meeting ID may be used and the user has it set as the
      // default.
      checkBox.setChecked(isPmiEnabled() && MeetingHelper.getInstance().usePMIByDefault());
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      optionLayout.setupRetainedFragment();
      refreshOptions();
      optionLayout.restoreState(savedInstanceState);
      PTUI.getInstance().addPTUIListener(ptuiListener);
   }

   @Override
   public void onDestroyView() {
      // The listener is removed first so no engine event reaches the layout while it is torn down;
      // open dialogs are then dismissed so none outlives the view.
      PTUI.getInstance().removePTUIListener(ptuiListener);
      if (timeDialog != null && timeDialog.isShowing()) {
         timeDialog.dismiss();
      }
      if (currentDialog != null && currentDialog.isShowing()) {
         currentDialog.dismiss();
      }
      if (optionLayout != null) {
         optionLayout.releaseSecurityDialogs();
         optionLayout.stopSecurityUpdates();
      }
      super.onDestroyView();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (optionLayout != null) {
         optionLayout.saveState(outState);
      }
   }

   /** The user the meeting is for: the picked one, else myself. */
   public String getHostUserId() {
      return scheduleForUserId != null ? scheduleForUserId : MeetingSettingsHelper2.getCurrentUserId();
   }

   /** Whether the personal meeting ID may be used. */
   public boolean isPmiEnabled() {
      // True when the host may schedule with the personal ID by default, or when a personal
      // meeting item exists.
      return MeetingSettingsHelper2.isPmiDefaultScheduleAllowed(getHostUserId())
            || MeetingHelper.getInstance().getPmiMeetingItem() != null;
   }

   public void setSchedule(String userId) {
      scheduleForUserId = userId;
   }

   /** Binds the options for a new meeting of the current host. */
   public void refreshOptions() {
      optionLayout.bindMeeting(null, false, checkBox.isChecked(), getHostUserId());
      optionLayout.refreshViews();
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btnBack) {
         askToDiscard();
      } else if (id == R.id.txtStartTime) {
         // The picker starts at the time last set, and TimeSetHandler receives this fragment to
         // apply the pick.
         timeDialog = new TimePickerDialog(requireContext(), new TimeSetHandler(this),
               timeField.get(Calendar.HOUR_OF_DAY), timeField.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext()));
         timeDialog.setOnDismissListener(new ResetOnDismissListener(this));
         dialog = timeDialog;
         timeDialog.show();
      } else if (id == R.id.txtTimeZone) {
         app.camera2.ResultActivity.show(this, TimeZonePickerFragment.class.getName(), null, REQUEST_TIME_ZONE);
      } else if (id == R.id.chkUsePMI) {
         // The click has already toggled the box, so isChecked is the new state; unchecking
         // rebinds the options as a plain new meeting.
         if (checkBox.isChecked()) {
            // the personal meeting's own options, the locked ones locked
            getNonNullEventTaskManagerOrThrowException().push("checkbox_change",
                  new ScheduleChangeTask(this, "checkbox_change", "checkbox_change", 0));
         } else {
            refreshOptions();
         }
      } else if (id == R.id.btnSchedule) {
         onClickSchedule();
      }
   }

   /**
    * Sets the picked time (isDate false: n hour, n2 minute) on the day and time fields and shows
    * the start; a start already past moves to the next day.
    */
   public static void updateDateTime(DialogHost host, boolean isDate, Calendar date, Calendar time, int n, int n2) {
      // isDate true sets only month and day, leaving the year; false sets hour and minute on both
      // calendars. Only date moves a day when past, and its day is never reset, so at 16:00
      // picking 09:30 gives tomorrow 09:30, and a later pick of 20:00 stays on that tomorrow.
      if (isDate) {
         date.set(Calendar.MONTH, n);
         date.set(Calendar.DAY_OF_MONTH, n2);
      } else {
         date.set(Calendar.HOUR_OF_DAY, n);
         date.set(Calendar.MINUTE, n2);
         time.set(Calendar.HOUR_OF_DAY, n);
         time.set(Calendar.MINUTE, n2);
      }
      if (date.getTimeInMillis() < System.currentTimeMillis()) {
         date.add(Calendar.DAY_OF_MONTH, 1);
      }
      // startTime and the shown text come from the date calendar, not the time calendar.
      host.startTime = date.getTimeInMillis();
      host.startTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", date));
   }

   /** Back asks before the meeting being set up is dropped. */
   public void askToDiscard() {
      // The negative button has no listener, so it only closes the question and the screen stays.
      currentDialog = new AlertDialog.Builder(requireContext())
            .setMessage(R.string.chatui_schedule_discard)
            .setPositiveButton(R.string.chatui_schedule_discard_yes, new CancelClickListener(this))
            .setNegativeButton(R.string.chatui_cancel, null)
            .create();
      currentDialog.setOnDismissListener(new ClearDialogOnDismissListener2(this));
      currentDialog.show();
   }

   /** Drops the meeting being set up and closes the screen. */
   public void handleCancel() {
      // Closes without setting a result.
      finishFragment(true);
   }

   /** Checks the options, stores the meeting and returns its number; a meeting the service refuses stays on screen. */
   public void onClickSchedule() {
      // Each failed check returns early and leaves the screen open; only the audio check shows its
      // own toast here.
      if (!optionLayout.isThirdPartyAudioValid()) {
         Toast.makeText(getContext(), R.string.chatui_schedule_3rd_party_audio_missing, Toast.LENGTH_SHORT).show();
         return;
      }
      if (!optionLayout.validateTrackingFields(scrollView)) {
         return;
      }
      String topic = topicEdit.getText().toString().trim();
      // A blank topic becomes the default topic built from the user's name.
      if (topic.isEmpty()) {
         topic = getString(R.string.chatui_schedule_default_topic, PTApp.getInstance().getMyName());
      }
      MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
      builder.setTopic(topic);
      builder.setStartTime(startTime);
      builder.setTimeZoneId(timeZoneId);
      // Duration is fixed at 60 here; option values are copied in afterwards by applyToProto.
      builder.setDuration(60);
      builder.setMeetingHostID(getHostUserId());
      // The personal ID is used only when the box is checked and a personal meeting item exists;
      // otherwise no PMI fields are set.
      if (checkBox.isChecked()) {
         MeetingInfoProtos.MeetingInfoProto pmi = MeetingHelper.getInstance().getPmiMeetingItem();
         if (pmi != null) {
            builder.setPmi(pmi.getMeetingNumber());
            builder.setUsePmiAsMeetingID(true);
         }
      }
      optionLayout.applyToProto(builder);
      // A non-zero code from checkSchedule is a refusal; the code and the schedule-for email go to
      // showScheduleError.
      int ret = MeetingServer.getInstance().checkSchedule(builder.build());
      if (ret != 0) {
         // the meeting service refuses the meeting: the screen stays and tells why
         MeetingSettingsHelper2.showScheduleError(ret, getAltHostEmail(), false, getActivity(), null);
         return;
      }
      MeetingInfoProtos.MeetingInfoProto meeting = MeetingHelper.getInstance().scheduleMeeting(builder);
      // The result is set only while attached to an activity; the screen closes either way.
      Activity activity = getActivity();
      if (activity != null) {
         Intent data = new Intent();
         data.putExtra(RESULT_MEETING_NUMBER, meeting.getMeetingNumber());
         activity.setResult(Activity.RESULT_OK, data);
      }
      finishFragment(true);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every result goes to the option layout first; the time zone request is then handled here
      // when it returns a zone id.
      optionLayout.onActivityResult(requestCode, resultCode, data);
      if (requestCode == REQUEST_TIME_ZONE && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("timezoneId") != null) {
         setTimeZone(data.getStringExtra("timezoneId"));
      }
   }

   /** The start keeps its day and time of day, now in the picked zone. */
   public void setTimeZone(String id) {
      timeZoneId = id;
      // Hour and minute are read before the zone changes, because setTimeZone keeps the instant
      // and recomputes the fields, so a 15:00 start read after the switch could show another hour.
      // updateDateTime then puts 15:00 back in the new zone, which moves startTime to a different
      // instant.
      int hour = timeField.get(Calendar.HOUR_OF_DAY);
      int minute = timeField.get(Calendar.MINUTE);
      dateField.setTimeZone(TimeZone.getTimeZone(id));
      timeField.setTimeZone(TimeZone.getTimeZone(id));
      updateDateTime(this, false, dateField, timeField, hour, minute);
      timeZoneText.setText(app.util2.AppUtils.getTimeZoneDisplayName(id));
   }

   // MeetingOptionView.MeetingOptionListener

   @Override
   public void onOptionChanged() {
   }

   @Override
   public Fragment getOptionFragment() {
      return this;
   }

   @Override
   public MeetingItem2 getOptionMeetingItem() {
      // No existing meeting item, so the options describe a new meeting.
      return null;
   }

   @Override
   public FrameLayout getSecurityFrame() {
      return securityFrame;
   }

   @Override
   public String getAltHostEmail() {
      return optionLayout.getScheduleForEmail();
   }

   @Override
   public ScrollView getScrollView() {
      return scrollView;
   }

   // ZMScheduleMeetingOptionLayout.ScheduleForListener

   @Override
   public void onScheduleForSelected(boolean myself, String userId) {
      // Choosing myself queues a ScheduleChangeTask and leaves scheduleForUserId unchanged here.
      // Choosing another user stores that user and rebinds the options for that host.
      if (myself) {
         getNonNullEventTaskManagerOrThrowException().push("schedule_for_change",
               new ScheduleChangeTask(this, "schedule_for_change", "schedule_for_change", 0));
         return;
      }
      setSchedule(userId);
      refreshOptions();
   }

   @Override
   public void onOptionSelected(boolean myself, String userId) {
      // Both callbacks take the same path.
      onScheduleForSelected(myself, userId);
   }
}
