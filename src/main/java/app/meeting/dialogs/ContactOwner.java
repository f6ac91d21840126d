package app.meeting.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.DialogUtils;
import com.brivivel.zoom.R;

import java.util.HashSet;

import app.conf.message.ConfEvent;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The real-name check of a meeting that asks for it ("ZMRealNameAuthDialog"): the request with a
 * link to the privacy policy; Verify opens the page where the user binds a phone, Leave leaves
 * the meeting.
 */
public class ContactOwner extends ZMDialogFragment {

   /** The meeting events this dialog answers to (the join verification). */
   public static final HashSet<ConfEvent> confEvents = new HashSet<>();

   static {
      confEvents.add(ConfEvent.JB_CONFIRM_VERIFY_MEETING_INFO);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = requireActivity();
      SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.zm_msg_real_name_auth_meeting));
      text.append(' ');
      int start = text.length();
      text.append(getString(R.string.zm_title_privacy_policy));
      text.setSpan(new PrivacyLinkSpan(this), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      TextView message = new TextView(activity);
      message.setPadding(48, 32, 48, 0);
      message.setText(text);
      message.setMovementMethod(LinkMovementMethod.getInstance());
      setCancelable(false);
      return new AlertDialog.Builder(activity)
            .setView(message)
            .setPositiveButton(R.string.zm_btn_verify_real_name, (dialog, which) -> verify())
            .setNegativeButton(R.string.zm_btn_leave_meeting, (dialog, which) -> leave())
            .create();
   }

   /** Opens the page to bind a phone; false when the meeting gave none. */
   public boolean verify() {
      String url = ConfMgr.getInstance().getBindPhoneUrlForRealNameAuth();
      return url != null && !url.isEmpty() && DialogUtils.showWebPage(this, url, getString(R.string.zm_btn_verify_real_name));
   }

   public void leave() {
      ConfMgr.getInstance().notifyConfLeaveReason("1", true);
      ConfMgr.getInstance().leaveConference();
      FragmentActivity activity = getActivity();
      if (activity != null) {
         activity.finish();
      }
   }
}
