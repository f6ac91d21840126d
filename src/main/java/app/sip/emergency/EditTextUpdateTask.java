/*
 * Runnable that switches the controller to a session, writes the title, moves the edit-text cursor
 * to the end and then updates the controller's state.
 */
package app.sip.emergency;

import android.widget.EditText;

public final class EditTextUpdateTask implements Runnable {
    public final SessionController controller;
    public final String sessionId;
    public final String title;

    @Override
    public final void run() {
        SessionController sessionController = this.controller;
        String id = this.sessionId;
        sessionController.updateSession(id);
        this.controller.titleView.setText(this.title);
        EditText editText = this.controller.editText;
        // The cursor goes to the end of the current text, so typing continues after it.
        editText.setSelection(editText.getText().length());
        this.controller.updateState();
    }

    public EditTextUpdateTask(SessionController controller, String sessionId, String title) {
        this.controller = controller;
        this.sessionId = sessionId;
        this.title = title;
    }
}
