package app.meeting.dialogs;

import android.os.Bundle;

/**
 * Told what the user answered in a dialog: the request it was opened for, the result code
 * (Activity.RESULT_OK on confirm) and any data.
 */
public interface DialogActionListener {
    void performDialogAction(int requestCode, int resultCode, Bundle data);
}
