package app.domains.v3;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.brivivel.zoom.R;

import java.util.Calendar;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The age gate: asks for the user's birth date. Before sign-up (type 102) the date is checked by
 * the sign-in service and the result comes back as an app event (AgeCheckSink); for other types it
 * is confirmed at once (BirthDateSetListener).
 */
public class BirthDateFragment extends ZMDialogFragment {
   public static final String ARG_AGE_GATING_TYPE = "ageGatingType";
   public static int defaultMode = 0;

   public Calendar calendar = Calendar.getInstance();
   public TextView dateText;
   public ProgressBar progress;
   public String birthDate;
   public int ageGatingType = 102;
   /** Message 1 closes the dialog (the next page is open by then). */
   public Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         if (msg.what == 1 && isAdded()) {
            dismissAllowingStateLoss();
         }
      }
   };

   private final PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         if (event == PTApp.EVENT_AGE_GATING_RESULT) {
            getNonNullEventTaskManagerOrThrowException().push("sinkCheckAgeGating",
                  new AgeCheckSink(BirthDateFragment.this, "sinkCheckAgeGating", result), false);
         }
      }
   };

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      // Opened without arguments (FragmentLaunchAction), it is the gate the engine asks for.
      ageGatingType = args != null ? args.getInt(ARG_AGE_GATING_TYPE, ageGatingType) : PTApp.getInstance().getAgeGatingType();
      PTUI.getInstance().addPTUIListener(ptuiListener);
   }

   @Override
   public void onDestroy() {
      PTUI.getInstance().removePTUIListener(ptuiListener);
      handler.removeCallbacksAndMessages(null);
      super.onDestroy();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      LinearLayout content = new LinearLayout(getActivity());
      content.setOrientation(LinearLayout.VERTICAL);
      int pad = (int) (16 * getResources().getDisplayMetrics().density);
      content.setPadding(pad, pad, pad, pad);
      dateText = new TextView(getActivity());
      dateText.setId(R.id.txtBirthDate);
      dateText.setHint(R.string.zm_hint_birth_date_shell);
      dateText.setPadding(0, pad / 2, 0, pad / 2);
      dateText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showDatePicker();
         }
      });
      progress = new ProgressBar(getActivity());
      progress.setVisibility(View.GONE);
      content.addView(dateText);
      content.addView(progress);
      return new AlertDialog.Builder(getActivity())
            .setTitle(R.string.zm_title_birth_date_shell)
            .setView(content)
            .create();
   }

   /** Back on the gate gives up the sign-in that waits for it (the engine signs out). */
   @Override
   public void onCancel(DialogInterface dialog) {
      super.onCancel(dialog);
      PTApp.getInstance().confirmAgeGating(true, ageGatingType, null);
   }

   public void showDatePicker() {
      new DatePickerDialog(getActivity(), new BirthDateSetListener(this), calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
   }

   /** While the check runs the date cannot be changed and a progress shows. */
   public void setWaiting(boolean waiting) {
      if (progress != null) {
         progress.setVisibility(waiting ? View.VISIBLE : View.GONE);
      }
      if (dateText != null) {
         dateText.setEnabled(!waiting);
      }
   }

   public void showFailedDialog(int titleResId, int messageResId) {
      if (getActivity() == null) {
         return;
      }
      new AlertDialog.Builder(getActivity())
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.zm_btn_ok, null)
            .show();
   }
}
