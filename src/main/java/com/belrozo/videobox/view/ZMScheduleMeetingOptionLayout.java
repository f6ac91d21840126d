package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.chat.ui.MeetingOptionView;
import app.chat.ui.ScheduleProfileClickListener;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The options of the schedule screen: the "schedule for" row (myself or a user who lets me
 * schedule for them) over the meeting options of MeetingOptionView.
 */
public class ZMScheduleMeetingOptionLayout extends MeetingOptionView {

   /** A "schedule for" choice: action 0 is myself, 1 another user (userId, email). */
   public static class ScheduleForItem extends MenuItem2 {
      public final String userId;
      public final String email;

      public ScheduleForItem(int action, String label, String userId, String email) {
         super(action, label);
         this.userId = userId;
         this.email = email;
      }
   }

   /** The screen that hosts the options hears which user the meeting is scheduled for. */
   public interface ScheduleForListener {
      void onScheduleForSelected(boolean myself, String userId);

      void onOptionSelected(boolean myself, String userId);
   }

   /** The "schedule for" label. */
   public TextView scheduleForText;
   /** User id, label and e-mail of the user the meeting is scheduled for; null for myself. */
   public String scheduleForUserId;
   public ScheduleForItem pickedScheduleFor;
   public String scheduleForEmail;
   public String scheduleForLabel;
   public ScheduleForListener scheduleForListener;
   /** Reset when another "schedule for" user is picked (ScheduleProfileClickListener); nothing else reads them. */
   public static int d1;
   public int p1;
   public boolean q1;
   public boolean v1;
   public boolean w1;
   public boolean x1;
   public java.util.ArrayList<Object> A1 = new java.util.ArrayList<>();
   public Object z1;
   /** The meeting template picked (SelectTemplateActivity), null for none; its row and label. */
   public com.belrozo.videobox.ptapp.TemplateItem template;
   public View templateOption;
   public TextView templateText;

   public ZMScheduleMeetingOptionLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      scheduleForText = findViewById(R.id.txtScheduleFor);
      View scheduleFor = findViewById(R.id.optionScheduleFor);
      if (scheduleFor != null) {
         scheduleFor.setOnClickListener(this);
      }
      templateOption = findViewById(R.id.optionTemplate);
      templateText = findViewById(R.id.txtTemplate);
      templateOption.setOnClickListener(this);
   }

   /** The template row shows where the account has meeting templates. */
   @Override
   public void bindMeeting(app.chat.ui.MeetingItem2 meetingItem, boolean editMeeting, boolean usePmi, String userId) {
      super.bindMeeting(meetingItem, editMeeting, usePmi, userId);
      boolean hasTemplates = !app.conf.intent.MeetingSettingsHelper2.getMeetingTemplateItems(userId).isEmpty();
      templateOption.setVisibility(hasTemplates ? VISIBLE : GONE);
   }

   /** 2012: the template picked. */
   @Override
   public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      if (requestCode == 2012) {
         if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            template = data.getParcelableExtra(app.camera2.SelectTemplateActivity.ARG_SELECT_TEMPLATE_ITEM);
            templateText.setText(template == null ? "" : template.getTemplateName());
         }
         return;
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void applyToProto(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto.Builder meetingOptions) {
      super.applyToProto(meetingOptions);
      if (template != null && templateOption.getVisibility() == VISIBLE) {
         meetingOptions.setTemplateId(template.getTemplateId());
      }
   }

   @Override
   public int getLayout() {
      return R.layout.zm_schedule_meeting_options;
   }

   public void setScheduleForListener(ScheduleForListener listener) {
      scheduleForListener = listener;
   }

   /** The e-mail of the user the meeting is scheduled for; null for myself. */
   public String getScheduleForEmail() {
      return scheduleForEmail;
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.optionScheduleFor) {
         showScheduleForDialog();
         return;
      }
      if (v.getId() == R.id.optionTemplate) {
         androidx.fragment.app.Fragment fragment = listener == null ? null : listener.getOptionFragment();
         if (fragment != null && fragment.getActivity() != null) {
            android.content.Intent intent = new android.content.Intent(fragment.getActivity(), app.camera2.SelectTemplateActivity.class);
            intent.putExtra(app.camera2.SelectTemplateActivity.ARG_SELECT_TEMPLATE_ITEM, template);
            intent.putExtra(app.camera2.SelectTemplateActivity.ARG_USER_ID, userId);
            fragment.startActivityForResult(intent, 2012);
         }
         return;
      }
      super.onClick(v);
   }

   /** Myself, then each user who lets me schedule for them. */
   public void showScheduleForDialog() {
      Context context = getContext();
      ItemList<ScheduleForItem> adapter = new ItemList<>(context, false);
      adapter.items.add(new ScheduleForItem(0, context.getString(R.string.zm_lbl_schedule_for_myself), null, null));
      PTApp ptApp = PTApp.getInstance();
      for (int index = 0; index < ptApp.getScheduleForProfileCount(); index++) {
         PTApp.ScheduleForProfile profile = ptApp.getScheduleForProfileAt(index);
         adapter.items.add(new ScheduleForItem(1, profile.name, profile.userId, profile.email));
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.title = context.getString(R.string.chatui_schedule_for);
      builder.contentType = 2;
      builder.adapter = adapter;
      builder.itemClickListener = new ScheduleProfileClickListener(this, adapter);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
   }
}
