/*
 * Shows a dialog for editing a meeting participant's screen name and passes the trimmed text to
 * ConfMgr. The arguments pick the target: "type" 1 uses the long "userId" with changeUserNameByID,
 * and "type" 2 uses the string "userJid" with changeAttendeeNamebyJID. onCreateDialog builds the
 * view with a placeholder OK listener. onResume then takes over the OK button and fills in the
 * current name. Tapping OK with non-blank text and pressing the keyboard's Go action both lead to
 * submitScreenName.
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
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ChangeScreenNameDialog extends ZMDialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    public EditText screenNameEdit = null;
    public Button okButton = null;

    /**
     * A back press or an outside tap closes the dialog without renaming anyone.
     */
    public ChangeScreenNameDialog() {
        setCancelable(true);
    }

    /**
     * The text listener registered in onCreateDialog takes no action on any change.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * The dialog is dismissed before the arguments are read. It therefore closes even when there
     * are no arguments or the type is neither 1 nor 2, and in those cases no rename is sent.
     */
    public final void submitScreenName() {
        AndroidUtils.hideSoftInput(getActivity(), okButton, 0);
        String screenName = screenNameEdit.getText().toString().trim();
        dismissAllowingStateLoss();

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        int type = args.getInt("type");
        if (type == 1) {
            // A missing id falls back to 0.
            long userId = args.getLong("userId", 0);
            ConfMgr.getInstance().changeUserNameByID(screenName, userId);
        } else if (type == 2) {
            String userJid = args.getString("userJid", "");
            ConfMgr.getInstance().changeAttendeeNamebyJID(screenName, userJid);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_change_screen_name, null, false);
        screenNameEdit = view.findViewById(R.id.edtScreenName);
        screenNameEdit.addTextChangedListener(this);
        screenNameEdit.setOnEditorActionListener(this);

        FragmentActivity activity = getActivity();
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
        alertDialog.customView = view;
        alertDialog.dialogType = 5;
        alertDialog.showTitle = false;
        alertDialog.negativeText = alertDialog.context.getString(R.string.zm_btn_cancel);
        alertDialog.negativeListener = (dialog, which) -> {
        };
        // the positive button's click handling is set in onResume
        alertDialog.positiveListener = (dialog, which) -> {
        };
        alertDialog.positiveText = alertDialog.context.getString(R.string.zm_btn_ok);
        ZMAlertDialog dialog = new ZMAlertDialog(alertDialog, alertDialog.theme);
        alertDialog.dialog = dialog;
        dialog.setCancelable(alertDialog.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertDialog.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMAlertDialog alertDialog = (ZMAlertDialog) getDialog();

        okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setOnClickListener(v -> {
                // A blank entry returns here and leaves the dialog open. Otherwise
                // submitScreenName dismisses it.
                if (CommonUtils.isBlankText(screenNameEdit)) return;
                submitScreenName();
            });
        }

        // This runs on every resume, so coming back to the dialog resets the field to the stored
        // name and drops any unsaved typing.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        int type = args.getInt("type");
        if (type == 1) {
            long userId = args.getLong("userId", 0);
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user != null) {
                screenNameEdit.setText(user.getScreenName());
            }
        } else if (type == 2) {
            String userJid = args.getString("userJid", "");
            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            // Without a jid or a QA component there is no name to look up, so the field keeps its
            // current text.
            if (AppUtils.isEmpty(userJid) || (qaComponent == null)) {
                return;
            }
            ZoomQABuddy qaBuddy = qaComponent.getBuddyByID(userJid);
            if (qaBuddy != null) {
                screenNameEdit.setText(qaBuddy.getName());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host activity is cast to ZMActivity, so this dialog must be shown from one.
        AndroidUtils.hideKeyboard((ZMActivity) getActivity());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Go action submits. Returning false for any other action leaves it to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitScreenName();
            return true;
        }
        return false;
    }
}
