/*
 * showDialog puts the request code, type, title and message under TAG; onCreateDialog builds the
 * view from those arguments. The message's html links go to LinkHostUrlClickListener. Agree,
 * Decline and cancel all go through answer(), which hands the request code and result to the
 * activity.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * The consent dialog with a link (privacy policy): agree or decline. The answer goes to the
 * activity, when it is a DialogActionListener, as performDialogAction(requestCode, -1 agree, -2
 * decline) — or 1 when the dialog is cancelled.
 */
public class LinkHost extends ZMDialogFragment {
   /**
    * Shared by showDialog and dismissExisting, so the one that is showing can be found again.
    */
   public static final String TAG = LinkHost.class.getName();
   private static final String ARG_REQUEST_CODE = "requestCode";
   private static final String ARG_TYPE = "type";
   private static final String ARG_TITLE = "title";
   private static final String ARG_MESSAGE = "message";

   /** Shows the dialog; message may hold html links. */
   public static void showDialog(FragmentActivity activity, int requestCode, int type, String title, String message) {
      LinkHost dialog = new LinkHost();
      Bundle args = new Bundle();
      args.putInt(ARG_REQUEST_CODE, requestCode);
      args.putInt(ARG_TYPE, type);
      args.putString(ARG_TITLE, title);
      args.putString(ARG_MESSAGE, message);
      dialog.setArguments(args);
      dialog.show(activity.getSupportFragmentManager(), TAG);
   }

   /** Closes the one that is showing, if any. */
   public static void dismissExisting(FragmentManager fragmentManager) {
      Fragment existing = fragmentManager.findFragmentByTag(TAG);
      // The instanceof check also rules out null when nothing is showing.
      if (existing instanceof LinkHost) {
         ((LinkHost) existing).dismissAllowingStateLoss();
      }
   }

   /**
    * When the activity is not a DialogActionListener, the answer is dropped.
    */
   private void answer(int result) {
      if (getActivity() instanceof DialogActionListener) {
         ((DialogActionListener) getActivity()).performDialogAction(getArguments().getInt(ARG_REQUEST_CODE), result, null);
      }
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = getArguments();
      TextView messageView = new TextView(requireActivity());
      // 16dp in pixels: at density 2.0 this gives 32.
      int padding = (int) (16 * getResources().getDisplayMetrics().density);
      messageView.setPadding(padding, padding, padding, padding);
      // The html message becomes text with clickable spans, and each link click goes to the
      // listener.
      messageView.setText(ZMHtmlUtil.fromHtml(requireActivity(), args.getString(ARG_MESSAGE), new LinkHostUrlClickListener(this)));
      messageView.setMovementMethod(LinkMovementMethod.getInstance());
      AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
      builder.setTitle(args.getString(ARG_TITLE));
      builder.customView = messageView;
      // -1 equals Activity.RESULT_OK, which the listener takes as a confirm.
      builder.setPositiveButton(R.string.zm_btn_agree, (dialog, which) -> answer(-1));
      builder.setNegativeButton(R.string.zm_btn_decline, (dialog, which) -> answer(-2));
      return builder.create();
   }

   @Override
   public void onCancel(android.content.DialogInterface dialog) {
      super.onCancel(dialog);
      // Back or an outside tap cancels the dialog and reports 1, which matches neither button.
      answer(1);
   }
}
