/*
 * Collects a numeric key in an alert dialog and submits it to ConfMgr for verification. Each text
 * change re-runs isHostKeyValid to enable or disable the confirm button, and both the keyboard Go
 * action and the button submit only a valid key. onCreateDialog builds the input view and the
 * dialog; onResume later takes the positive button and replaces its click handling, so the dialog
 * closes only through submitHostKey. A failed verification shows HostKeyErrorDialog, and a
 * successful one asks the hosting ConfActivityNormal to show its verification dialog.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

import app.common.util.CommonUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;

/**
 * A dialog that allows user to enter host key
 */
public class HostKeyDialog extends ZMDialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    public static final int actionFlag = 0;
    /**
     * Stays null until onResume assigns it, so code that touches it earlier must check for null as
     * afterTextChanged does.
     */
    public Button confirmButton = null;
    public EditText hostKeyInput;

    /**
     * A key is valid when, after trimming, it is 6 to 10 digits and parses as a long. "123456"
     * passes; "12345" and "12a456" fail. A leading sign is rejected, so "-12345" fails. Ten
     * digits always fit in a long.
     */
    public final boolean isHostKeyValid() {

        // Null before onCreateDialog has run, or when the layout has no txtHostKey view.
        if (hostKeyInput == null) {
            return false;
        }

        String hostKey = CommonUtils.getTrimmedText(hostKeyInput);
        // The length bounds are inclusive: "1234567890" (10 digits) passes this check, while
        // "12345678901" (11 digits) returns false.
        if (AppUtils.isEmpty(hostKey) || hostKey.length() < 6 || hostKey.length() > 10) {
            return false;
        }
        try {
            if (!hostKey.matches("[0-9]+")) {
                return false;
            }
            Long.parseLong(hostKey);
        } catch (NumberFormatException ne) {
            return false;
        }

        return true;
    }

    public final void updateConfirmState() {
        if (isHostKeyValid()) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }


    /**
     * Runs after every edit, so the button's enabled state follows the text keystroke by
     * keystroke.
     */
    public void afterTextChanged(Editable s) {
        if (confirmButton != null) {
            updateConfirmState();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only empty text is rejected here. The IME Go path and the button path both check
     * isHostKeyValid first. The trimmed text is what gets verified.
     */
    public final void submitHostKey() {
        String hostKey = CommonUtils.getTrimmedText(hostKeyInput);
        if (AppUtils.isEmpty(hostKey)) {
            return;
        }

        // Dismissing first closes the dialog whatever the verification result, and the
        // AllowingStateLoss variant does not throw if the activity has already saved its state.
        dismissAllowingStateLoss();

        if (ConfMgr.getInstance().verifyHostKey(hostKey) == false) {
            HostKeyErrorDialog.show(getFragmentManager());
            return;
        }

        // Requires the host activity to be a ConfActivityNormal; any other host makes this cast
        // throw ClassCastException.
        ConfActivityNormal cn = (ConfActivityNormal) getActivity();
        if (cn != null) {
            cn.showVerifyHostKeyDialog();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.zm_enter_hostkey, null, false);

        hostKeyInput = (EditText) v.findViewById(R.id.txtHostKey);
        if (hostKeyInput != null) {
            // IME_ACTION_GO makes the keyboard's action key report actionId 2, which
            // onEditorAction treats as a submit.
            hostKeyInput.setImeOptions(EditorInfo.IME_ACTION_GO);
            hostKeyInput.setOnEditorActionListener(this);
            hostKeyInput.addTextChangedListener(this);
            hostKeyInput.requestFocus();
        }

        FragmentActivity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.cancelable = true;
        builder.title = builder.context.getString(R.string.zm_title_enter_hostkey);
        builder.customView = v;
        builder.style = 5;
        builder.needCloseDialog = false;
        // No-op; the positive button's click is handled in onResume()
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_claim);

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() rather than dismiss(), so cancel listeners run just as they would for a
                // back press.
                dialog.cancel();
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeListener = cancelListener;

        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Returning true consumes the Go action even for an invalid key, so nothing is
            // submitted and the keyboard's default handling is skipped. Any other action returns
            // false.
            case 2: // IME_ACTION_GO
                if (isHostKeyValid()) {
                    submitHostKey();
                }
                return true;

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        confirmButton = ((ZMAlertDialog) getDialog()).b(DialogInterface.BUTTON_POSITIVE);
        if (confirmButton != null) {
            // This listener is set on the button view itself, so an invalid key just returns and
            // the dialog stays open.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int flag = HostKeyDialog.actionFlag;
                    if (!isHostKeyValid()) {
                        return;
                    }
                    submitHostKey();
                }
            });
        }
        // Sets the initial enabled state from whatever text is already present, since
        // afterTextChanged fires only on later edits.
        updateConfirmState();
    }
}
