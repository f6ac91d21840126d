/*
 * Shows the outcome of re-sending an email on a BirthFragment: a failure alert for a nonzero
 * result code, or a restyled snackbar confirming the send. In both branches the fragment's
 * emailSentState is set to 1 and its updateUi is called last, so the fragment redraws after the
 * alert or snackbar is set up. The constructor keeps only the result code; the fragment arrives
 * later as the run callback.
 */
package app.chat.input;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.mm.ZMSnackbarView;

import app.chat.ui2.ChatSnackbar;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;
import app.util2.UiUtils;

public final class EmailSentResultTask extends UiTask {
    /**
     * Result of the send; only its low 32 bits are tested in run.
     */
    public final long resultCode;


    /**
     * The fragment argument is not stored; run works on whatever callback it is given.
     */
    public EmailSentResultTask(final BirthFragment fragment, final long resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public final void run(@NonNull final ShareCallback callback) {
        final BirthFragment dialog = (BirthFragment) callback;
        // The cast keeps the low 32 bits, so for example 4294967296 (2^32) becomes 0 and takes the
        // success branch, while 1 or -1 shows the failure alert.
        if ((int) resultCode != 0) {
            dialog.emailSentState = 1;
            AndroidUtils.createAlertDialog(dialog.getActivity(), 0, R.string.zm_msg_send_active_email_failed);
        } else {
            dialog.emailSentState = 1;
            // Snackbar anchored to the fragment's anchorView and built with a duration value of 0;
            // the blocks below restyle it before show is called.
            final ChatSnackbar snackbar = ChatSnackbar.make(
                    dialog.anchorView,
                    dialog.anchorView.getResources().getText(R.string.zm_msg_another_email_has_been_sent_224978),
                    0
            );
            snackbar.setSnackbarWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each styling block looks up the inner snackbar view again and skips its changes when
            // that view is absent.
            ZMSnackbarView zmSnackbarView = snackbar.getView().findViewById(R.id.zm_snackbar_view);
            if (zmSnackbarView != null) {
                ViewGroup massageRootView = zmSnackbarView.findViewById(R.id.snackbar_root);
                massageRootView.setBackgroundResource(R.drawable.zm_v2_bg_email_toast);
                massageRootView.setVisibility(View.VISIBLE);
            }
            Resources res = dialog.getResources();
            // White resource color, applied to the message text below.
            int bgColor = res.getColor(R.color.zm_v1_white);
            ZMSnackbarView zmSnackbarViewTextColor = snackbar.getView().findViewById(R.id.zm_snackbar_view);
            if (zmSnackbarViewTextColor != null) {
                TextView massageView = zmSnackbarViewTextColor.findViewById(R.id.snackbar_message);
                massageView.setTextColor(bgColor);
                massageView.setVisibility(View.VISIBLE);
            }
            ZMSnackbarView zmSnackbarViewTextSize = snackbar.getView().findViewById(R.id.zm_snackbar_view);
            if (zmSnackbarViewTextSize != null) {
                TextView massageView = (TextView)zmSnackbarViewTextSize.findViewById(R.id.snackbar_message);
                if (massageView != null) {
                    // TextView.setTextSize(float) takes scaled pixels, so the message is set to
                    // 13sp.
                    massageView.setTextSize(13.0F);
                    massageView.setVisibility(View.VISIBLE);
                }
            }
            // Fixed height for the snackbar root, converted from 36 dp to pixels for the current
            // screen.
            int toastDefaultHeight = UiUtils.dpToPx(dialog.getContext(), 36.0F);
            ZMSnackbarView zmSnackbarViewHeight = snackbar.getView().findViewById(R.id.zm_snackbar_view);
            if (zmSnackbarViewHeight != null) {
                ViewGroup toastRootView = zmSnackbarViewHeight.findViewById(R.id.snackbar_root);
                if (toastRootView != null) {
                    ViewGroup.LayoutParams toastParams = toastRootView.getLayoutParams();
                    toastParams.height = toastDefaultHeight;
                    toastRootView.setLayoutParams(toastParams);
                    toastRootView.setVisibility(View.VISIBLE);
                }
            }

            ZMSnackbarView zmSnackbarViewIcon = snackbar.getView().findViewById(R.id.zm_snackbar_view);
            if (zmSnackbarViewIcon != null) {
                ImageView toastIcon = zmSnackbarViewIcon.findViewById(R.id.snackbar_icon);
                toastIcon.setImageResource(R.drawable.zm_icon_confirm);
                toastIcon.setVisibility(View.VISIBLE);
            }

            snackbar.show();
        }
        dialog.updateUi();
    }
}
