/*
 * A dialog fragment that joins a meeting through ZMJoinById. onCreateView looks up the fields and
 * routes the three buttons to onClick. onClick switches the input mode, opens the drop-down of
 * saved meetings, or runs join. join checks the entry for the current mode and starts the join
 * scene. It then shows the result in errorView and saves the entry when the result is 0.
 * setInputMode and join use the views found in onCreateView, so they work only after it has run.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.conf.intent.ConfHelper;

import com.brivivel.zoom.R;
import com.belrozo.videobox.CmmSavedMeeting;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The join form of the meeting bar's Join: a meeting number or a personal link name (input mode
 * 0 or 1), the name to show, the meeting's passcode (as on the Meetings tab), and the meetings joined before in a drop-down (SavedMeetingsPopup;
 * a pick fills the form, SavedMeetingClickListener). A join that goes through is kept for the
 * drop-down.
 */
public class JoinMeetingForm extends ZMDialogFragment implements View.OnClickListener {

   /** The drop-down of the meetings joined before. */
   public static class SavedMeetingsPopup extends PopupWindow {
      public interface OnSavedMeetingClickListener {
      }

      public OnSavedMeetingClickListener listener;
      public final LinearLayout rows;

      public SavedMeetingsPopup(Context context, List<CmmSavedMeeting> meetings, OnSavedMeetingClickListener listener) {
         // The content is a new vertical LinearLayout, as wide as the parent and as tall as its
         // rows. The last argument makes the popup focusable.
         super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
         this.listener = listener;
         // rows is the same layout that was passed to super, fetched back so that rows can be
         // added to it.
         rows = (LinearLayout) getContentView();
         rows.setOrientation(LinearLayout.VERTICAL);
         // Opaque white, so the rows do not show through onto the form below.
         rows.setBackgroundColor(0xFFFFFFFF);
         for (CmmSavedMeeting meeting : meetings) {
            TextView row = new TextView(context);
            row.setPadding(24, 24, 24, 24);
            // Shows b, two spaces and then a; when b is null or empty, only a.
            row.setText(meeting.b == null || meeting.b.isEmpty() ? meeting.a : meeting.b + "  " + meeting.a);
            // Each row's listener carries both this popup and the meeting of that row.
            row.setOnClickListener(new SavedMeetingClickListener(this, meeting));
            rows.addView(row);
         }
      }
   }

   /** Fills this form with the saved meeting picked. */
   public static class SavedMeetingPickHandler implements SavedMeetingsPopup.OnSavedMeetingClickListener {
      public final JoinMeetingForm form;

      public SavedMeetingPickHandler(JoinMeetingForm form) {
         this.form = form;
      }
   }

   public EditText meetingNumberInput;
   public EditText personalLinkInput;
   public EditText screenNameInput;
   public EditText passcodeInput;
   /** The field that takes the focus once a meeting is filled in. */
   public EditText nextFocusInput;
   public TextView switchModeButton;
   public TextView errorView;
   /**
    * 0 for the meeting number field, 1 for the personal link name field. Only setInputMode changes
    * it.
    */
   public int inputMode;
   /**
    * A new popup replaces this one on each press of the saved-meetings button.
    */
   public SavedMeetingsPopup savedMeetingsPopup;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.chatui_join_meeting_form, container, false);
      meetingNumberInput = v.findViewById(R.id.edtConfNumber);
      personalLinkInput = v.findViewById(R.id.edtConfVanityUrl);
      screenNameInput = v.findViewById(R.id.edtScreenName);
      passcodeInput = v.findViewById(R.id.edtPasscode);
      switchModeButton = v.findViewById(R.id.btnSwitchInputMode);
      errorView = v.findViewById(R.id.txtJoinFormError);
      // Starts as the name field, which comes after the meeting entry.
      nextFocusInput = screenNameInput;
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      // The name is prefilled only when there is a profile with a non-null user name. Otherwise
      // the field keeps its layout default.
      if (profile != null && profile.getUserName() != null) {
         screenNameInput.setText(profile.getUserName());
      }
      switchModeButton.setOnClickListener(this);
      v.findViewById(R.id.btnSavedMeetings).setOnClickListener(this);
      v.findViewById(R.id.btnJoinForm).setOnClickListener(this);
      // Mode 0 shows the number field and hides the link field. This must come after the views
      // above are found.
      setInputMode(0);
      return v;
   }

   /** 0: the meeting number field, 1: the personal link name field. */
   public void setInputMode(int mode) {
      inputMode = mode;
      meetingNumberInput.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
      personalLinkInput.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
      // The button is labelled with the mode it switches to, not the mode shown now.
      switchModeButton.setText(mode == 0 ? R.string.chatui_join_with_link_name : R.string.chatui_join_with_number);
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btnSwitchInputMode) {
         setInputMode(inputMode == 0 ? 1 : 0);
      } else if (id == R.id.btnSavedMeetings) {
         List<CmmSavedMeeting> saved = PTApp.getInstance().getSavedMeetingList();
         // With no saved meetings, no popup opens and the button does nothing.
         if (!saved.isEmpty()) {
            savedMeetingsPopup = new SavedMeetingsPopup(requireContext(), saved, new SavedMeetingPickHandler(this));
            savedMeetingsPopup.showAsDropDown(v);
         }
      } else if (id == R.id.btnJoinForm) {
         join();
      }
   }

   /** Joins the meeting filled in; returns the join scene's result. */
   public int join() {
      String name = screenNameInput.getText().toString().trim();
      String passcode = passcodeInput.getText().toString();
      // An empty passcode is sent as null rather than an empty string.
      passcode = passcode.isEmpty() ? null : passcode;
      String entry;
      ZMJoinById join;
      if (inputMode == 0) {
         // Spaces and hyphens are removed. For example, "123 456-7890" becomes "1234567890", whose
         // 10 digits pass the check below.
         entry = meetingNumberInput.getText().toString().replaceAll("[\\s-]", "");
         // Only 9 to 11 digits are accepted, so Long.parseLong below cannot fail or overflow.
         // Anything else is reported without starting a join.
         if (!entry.matches("\\d{9,11}")) {
            showError(R.string.zm_msg_join_no_meeting);
            return ZMBaseJoinScene.ERROR_NO_MEETING;
         }
         join = new ZMJoinById(Long.parseLong(entry), name, null, passcode, false, false);
      } else {
         entry = personalLinkInput.getText().toString().trim();
         if (!ConfHelper.isPersonalLinkName(entry)) {
            showError(R.string.zm_msg_join_no_meeting);
            return ZMBaseJoinScene.ERROR_NO_MEETING;
         }
         // In link-name mode the number is 0 and the link name is passed instead.
         join = new ZMJoinById(0L, name, entry, passcode, false, false);
      }
      int result = join.startConfrence(requireActivity());
      // The two known errors get their own messages. Any other result hides the error line.
      if (result == ZMBaseJoinScene.ERROR_NO_MEETING) {
         showError(R.string.zm_msg_join_no_meeting);
      } else if (result == ZMBaseJoinScene.ERROR_IN_MEETING) {
         showError(R.string.zm_msg_join_in_meeting);
      } else {
         errorView.setVisibility(View.GONE);
         // Only a result of 0 saves the entry, whether it is a number or a link name.
         if (result == 0) {
            // a join that went through is kept for the drop-down; its passcode was for it alone
            PTApp.getInstance().saveMeeting(entry, null);
            passcodeInput.setText("");
         }
      }
      return result;
   }

   private void showError(int resId) {
      errorView.setText(resId);
      errorView.setVisibility(View.VISIBLE);
   }
}
