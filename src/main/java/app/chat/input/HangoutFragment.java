/*
 * Join-by-number page. onCreateView prefills the number from the arguments and the name from the
 * signed-in profile. onClick turns the three fields into a ZMJoinById, starts it and shows its
 * result. A link and a number use different constructors; success finishes the hosting activity,
 * and any nonzero result stays on the page with a message.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Join a meeting by its number (or link): the number given as "hangoutNumber" is filled in, the
 * name is the signed-in user's, the meeting's passcode is typed (as on the Meetings tab). Joining opens the meeting and closes this page; a bad number or
 * a meeting already running is told on the page.
 */
public class HangoutFragment extends ZMDialogFragment implements View.OnClickListener {
   public EditText numberInput;
   public EditText nameInput;
   public EditText passcodeInput;
   public Button joinButton;
   public TextView errorView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_hangout_shell, container, false);
      numberInput = view.findViewById(R.id.edtMeetingNumber);
      nameInput = view.findViewById(R.id.edtScreenName);
      passcodeInput = view.findViewById(R.id.edtPasscode);
      joinButton = view.findViewById(R.id.btnJoin);
      errorView = view.findViewById(R.id.txtJoinError);
      // Arguments are optional; a missing bundle or an empty number leaves the field as the layout
      // has it.
      Bundle args = getArguments();
      String number = args == null ? null : args.getString("hangoutNumber");
      if (!TextUtils.isEmpty(number)) {
         numberInput.setText(number);
      }
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      // With no profile, the name field is left as inflated.
      if (profile != null) {
         nameInput.setText(profile.getUserName());
      }
      joinButton.setOnClickListener(this);
      return view;
   }

   @Override
   public void onClick(View view) {
      if (view != joinButton) {
         return;
      }
      String input = numberInput.getText().toString().trim();
      String name = nameInput.getText().toString().trim();
      String passcode = passcodeInput.getText().toString();
      // An empty passcode is passed as null.
      passcode = passcode.isEmpty() ? null : passcode;
      ZMJoinById join;
      // Text containing a slash is passed whole as a link, with the link flag set; anything else
      // is read as a number.
      if (input.contains("/")) {
         join = new ZMJoinById(name, input, passcode, true, "hangout");
      } else {
         long number;
         try {
            // Spaces and dashes are removed first, so "123 456-7890" becomes 1234567890. Text that
            // is still not a valid long, e.g. empty or too long, becomes 0.
            number = Long.parseLong(input.replace(" ", "").replace("-", ""));
         } catch (NumberFormatException e) {
            number = 0;
         }
         join = new ZMJoinById(number, name, null, passcode, false, false);
      }
      int result = join.startConfrence(getActivity());
      // 0 means started: the error is hidden and the activity finished.
      if (result == 0) {
         errorView.setVisibility(View.GONE);
         if (getActivity() != null) {
            getActivity().finish();
         }
      } else {
         // Only the in-meeting and wrong-passcode codes get their own text; every other nonzero
         // code shows the invalid-number message.
         errorView.setText(result == ZMBaseJoinScene.ERROR_IN_MEETING ? R.string.zm_msg_already_in_meeting_shell
               : result == ZMBaseJoinScene.ERROR_WRONG_PASSCODE ? R.string.zoom_dialog_incorrect_password_message
               : R.string.zm_msg_invalid_meeting_number_shell);
         errorView.setVisibility(View.VISIBLE);
      }
   }
}
