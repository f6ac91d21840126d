/*
 * Offers to download an emoji pack and uses one stored preference value to decide whether the
 * offer appears again. showIfNeeded checks that value, then queues a UI task on the activity's
 * event task manager. The task checks the value again and that no dialog with this class's tag is
 * showing before it shows the dialog. onCreateDialog hides the "don't show again" box the first
 * time (value 0) and stores 1. Tapping download, or closing with the box checked, stores -1, which
 * stops all later showings.
 */
package app.chat.ui2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import app.camera2.AppHandlers;
import app.emoji.CommonEmojiHelper;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class UnsupportedEmojiDialog extends ZMDialogFragment {

    public CheckBox noMoreShowCheckBox;

    /**
     * The dialog is always shown with its class name as tag, so this lookup finds a showing
     * instance.
     */
    public static UnsupportedEmojiDialog findInstance(ZMActivity activity) {
        return (UnsupportedEmojiDialog) activity.getSupportFragmentManager().findFragmentByTag(
                UnsupportedEmojiDialog.class.getName()
        );
    }

    public static void showIfNeeded(final ZMActivity activity) {
        int value = PreferenceUtil.readIntValue(
                "un_support_emoji_dialog_show_times",
                0
        );
        // A negative value means the user opted out or downloaded, so nothing is queued.
        if (value < 0) {
            // no need to show it anymore.
            return;
        }

        if (activity == null) {
            return;
        }

        final EventTaskManager eventTaskManager = activity.getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }

        eventTaskManager.push(
                UnsupportedEmojiDialog.class.getName(),
                new UiTask() {
                    @Override
                    public void run(ShareCallback obj) {
                        // The task may run after a delay with whatever the task manager passes in;
                        // only a ZMActivity target can show the dialog.
                        if (obj instanceof ZMActivity) {
                            final ZMActivity activity1 = (ZMActivity) obj;
                            UnsupportedEmojiDialog dialog = findInstance(activity1);
                            if (dialog != null) {
                                return;
                            }
                            // The value is read again because it may have changed between queuing
                            // and running, for example if another instance was closed with the box
                            // checked.
                            int value = PreferenceUtil.readIntValue(
                                    "un_support_emoji_dialog_show_times",
                                    0
                            );
                            if (value < 0) {
                                // no need to show it anymore.
                                return;
                            }
                            dialog = new UnsupportedEmojiDialog();
                            dialog.setArguments(new Bundle());
                            dialog.show(
                                    activity1.getSupportFragmentManager(),
                                    UnsupportedEmojiDialog.class.getName()
                            );
                        } else {
                            Handler handler = AppHandlers.mainHandler;
                            if (PTApp.isEnableFullLog) {
                                // With full logging on, a target that is not an activity raises an
                                // exception; otherwise the task does nothing.
                                throw new NullPointerException("UnSupportEmojiDialog :: show");
                            }
                        }
                    }
                }, false
        );

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.zm_mm_unsupport_emoji_dialog_view, null);

        int times = PreferenceUtil.readIntValue(
                "un_support_emoji_dialog_show_times",
                0
        );

        // Kept in a field so onDismiss can read the box state after the dialog closes.
        CheckBox checkBox = noMoreShowCheckBox = (CheckBox) view.findViewById(R.id.chkNoMoreShow);

        // On the first showing (value 0) there is no opt-out box; from the second showing on it is
        // visible.
        if (times == 0) {
            checkBox.setVisibility(View.GONE);
        }

        // Storing 1 marks the dialog as shown once; it overwrites 1 with 1 on later showings and
        // is not reached once the value is -1.
        PreferenceUtil.saveIntValue(
                "un_support_emoji_dialog_show_times",
                1
        );

        FragmentActivity context = requireActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.view = view;
        builder.messageColor = 5;
        builder.messageColorDisable = false;
        builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
        // The cancel button only closes the dialog and leaves the value at 1, so the offer can
        // appear again.
        builder.negativeListener = null;
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Downloading opts out of further prompts before the install starts.
                PreferenceUtil.saveIntValue(
                        "un_support_emoji_dialog_show_times",
                        -1
                );
                // download emoji pack.
                CommonEmojiHelper.getInstance().installEmoji();
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_download);
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (noMoreShowCheckBox != null) {
            // Any dismissal (download, cancel or back) with the box ticked stores -1; the null
            // check covers a dismiss before the view was built.
            if (noMoreShowCheckBox.isChecked()) {
                PreferenceUtil.saveIntValue(
                        "un_support_emoji_dialog_show_times",
                        -1
                );
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
