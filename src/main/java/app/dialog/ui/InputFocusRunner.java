/*
 * When run, moves focus to the dialog's input field, then asks the input method service to show
 * the soft keyboard for that field.
 */
package app.dialog.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

public final class InputFocusRunner implements Runnable {
    public final MaterialDialog dialog;
    public final MaterialDialog.Builder builder;

    public InputFocusRunner(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dialog.getInputEditText().requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) this.builder.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service the keyboard request is skipped, but focus has already been
        // requested.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.dialog.getInputEditText(), 1);
        }
    }
}
