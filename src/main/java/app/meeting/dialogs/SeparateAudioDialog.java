/*
 * Asks for confirmation before separating a telephone user's audio, identified by id, with wording
 * that depends on whether a screen name is given. show packs the id and name into a ZMDialogParam,
 * lets shouldShow decide whether to add the dialog under the SeparateAudioDialog tag, and passes
 * the parameter through the arguments. onCreateDialog unpacks it, picks the own-audio or
 * participant message, and wires confirm to ConfMgr.unbindTelephoneUser with that same id in both
 * cases.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import app.ui.quicksearch.AlertDialogBuilder;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;

import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class SeparateAudioDialog extends ZMDialogFragment {

    public static final int defaultValue = 0;

    /**
     * Set from the arguments each time the dialog is built; it stays null until then or when the
     * parameter is missing.
     */
    public ZMDialogParam dialogParam;

    public static void show(FragmentManager fragmentManager, long userId, String screenName) {
        // The first argument is zero; only the id and screen name change per call.
        ZMDialogParam zMDialogParam = new ZMDialogParam(defaultValue, userId, screenName);
        // The tag and the parameter both go to shouldShow; when it returns false nothing is
        // created.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "SeparateAudioDialog", zMDialogParam)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("dialog_fragment_parameters", zMDialogParam);
        SeparateAudioDialog separateAudioDialog = new SeparateAudioDialog();
        separateAudioDialog.setArguments(bundle);
        separateAudioDialog.showNow(fragmentManager, "SeparateAudioDialog");
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        ZMAlertDialog zMAlertDialog;
        Bundle arguments = getArguments();
        // Missing arguments or a missing parameter give an empty dialog, so no confirmation runs
        // without an id.
        if (arguments == null) {
            return createEmptyDialog();
        }
        ZMDialogParam zMDialogParam = arguments.getParcelable("dialog_fragment_parameters");
        this.dialogParam = zMDialogParam;
        if (zMDialogParam == null) {
            return createEmptyDialog();
        }
        // An empty text selects the own-audio wording; any other text is put into the participant
        // message.
        String screenName = zMDialogParam.text;
        // Final so both confirm listeners can read it after this method returns.
        final long userId = zMDialogParam.id;
        if (AppUtils.isEmpty(screenName)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(R.string.zm_mi_separate_audio_116180);
            builder.setMessage(R.string.am_alert_separate_my_audio_message_116180);
            // Cancel gets no listener and runs no action of its own.
            builder.setNegativeButton(R.string.zm_btn_cancel, null);
            // Both branches use the same confirm text and action; only the message differs.
            builder.setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int i) {
                    ConfMgr.getInstance().unbindTelephoneUser(userId);
                }
            });
            zMAlertDialog = builder.build();
        } else {
            // Long participant names are shortened to 20 characters.
            if (screenName.length() > 20) {
                // Example: a 25-character name keeps characters 0 to 19 and becomes 23 characters
                // with the ellipsis; a name of exactly 20 characters stays as it is.
                screenName = screenName.substring(defaultValue, 20) + "...";
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(R.string.zm_mi_separate_audio_116180);
            String message = getString(R.string.am_alert_separate_participant_audio_message_116180, screenName);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.zm_btn_cancel, null);
            builder.setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int i) {
                    ConfMgr.getInstance().unbindTelephoneUser(userId);
                }
            });
            zMAlertDialog = builder.build();
        }
        return zMAlertDialog;
    }
}
