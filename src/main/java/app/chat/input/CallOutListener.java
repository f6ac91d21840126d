package app.chat.input;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * "Invite by phone" of the meeting's participant list: the number to call, the caller ID it is
 * called from (CallerIdSelectSheet: the meeting's call-in numbers or the default number) and Call.
 * The call goes out through the meeting and the page closes.
 */
public class CallOutListener extends ZMDialogFragment implements View.OnClickListener {
   public EditText numberEdit;
   public TextView callerIdView;
   public Button callButton;
   public final Handler handler = new Handler(Looper.getMainLooper());

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_call_out_ci2, container, false);
      numberEdit = v.findViewById(R.id.edtCallOutNumber);
      callerIdView = v.findViewById(R.id.txtCallerId);
      callButton = v.findViewById(R.id.btnCallOut);
      numberEdit.addTextChangedListener(new SearchTextWatcher2(this));
      callerIdView.setOnClickListener(this);
      callButton.setOnClickListener(this);
      refreshSearch();
      onCallerIdSelected();
      return v;
   }

   /** Call is offered once the number has a digit. */
   public void refreshSearch() {
      callButton.setEnabled(numberEdit.getText().toString().matches(".*\\d.*"));
   }

   /** Shows the caller ID now chosen. */
   public void onCallerIdSelected() {
      String callerId = PTApp.getInstance().getCallOutCallerID();
      callerIdView.setText(AppUtils.isEmpty(callerId) ? getString(R.string.zm_invite_by_zoom_phone_default_number_240490) : callerId);
   }

   @Override
   public void onClick(View view) {
      if (view == callerIdView) {
         ZmBaseActionSheet.show(getParentFragmentManager(), new CallerIdSelectSheet(), new Bundle(), CallerIdSelectSheet.class.getName());
      } else if (view == callButton) {
         String number = numberEdit.getText().toString().trim();
         if (ConfMgr.getInstance().callOutUser(number, PTApp.getInstance().getCallOutCallerID())) {
            handler.post(new DismissRunnable(this));
         }
      }
   }

   @Override
   public void dismiss() {
      finishFragment(true);
   }
}
