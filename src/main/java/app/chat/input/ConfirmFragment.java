package app.chat.input;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * Asks the user to confirm (args "message", HTML; a link in it and the help button open the help
 * page, web type 19). Confirm hands {@link #RESULT_CONFIRMED} to the screen that showed it (a
 * fragment result under {@link #REQUEST_KEY}); Cancel does nothing.
 */
public class ConfirmFragment extends ZMDialogFragment {
   public static final String REQUEST_KEY = "ConfirmFragment";
   public static final String RESULT_CONFIRMED = "confirmed";

   /** Confirm was pressed: the result goes to the screen that showed the dialog. */
   public static void handleConfirm(ConfirmFragment owner) {
      Bundle result = new Bundle();
      result.putBoolean(RESULT_CONFIRMED, true);
      if (owner.isAdded()) {
         owner.getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
      }
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      String html = getArguments() == null ? "" : getArguments().getString("message", "");
      TextView message = new TextView(requireActivity());
      int pad = (int) (16 * getResources().getDisplayMetrics().density);
      message.setPadding(pad, pad, pad, pad);
      message.setText(ZMHtmlUtil.fromHtml(requireActivity(), html, new UrlClickListener(this)));
      message.setMovementMethod(LinkMovementMethod.getInstance());
      TextView help = new TextView(requireActivity());
      help.setPadding(pad, 0, pad, pad);
      help.setText(R.string.zm_btn_help_ci3);
      help.setOnClickListener(new HelpClickListener(this));
      android.widget.LinearLayout content = new android.widget.LinearLayout(requireActivity());
      content.setOrientation(android.widget.LinearLayout.VERTICAL);
      content.addView(message);
      content.addView(help);
      return new AlertDialog.Builder(requireActivity()).setView(content)
            .setPositiveButton(R.string.zm_btn_ok, new ConfirmClickListener(this))
            .setNegativeButton(R.string.zm_btn_cancel, new NoOpDialogClickListener(this)).create();
   }
}
