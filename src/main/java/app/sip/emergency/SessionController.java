package app.sip.emergency;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps which session a compose panel writes to: the session's title in titleView, the text in
 * editText, and the panel's mode number (a confirm dialog sets it to 2, SessionControllerTask).
 * The edit field takes input only while a session is chosen.
 */
public class SessionController {
   public final TextView titleView;
   public final EditText editText;
   public String sessionId;
   public int mode;

   public SessionController(TextView titleView, EditText editText) {
      this.titleView = titleView;
      this.editText = editText;
   }

   /** Makes the panel write to this session. */
   public void updateSession(String sessionId) {
      this.sessionId = sessionId;
   }

   public void setMode(int mode) {
      this.mode = mode;
      updateState();
   }

   /** Enables the edit field when a session is chosen. */
   public void updateState() {
      editText.setEnabled(!TextUtils.isEmpty(sessionId));
   }
}
