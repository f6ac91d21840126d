/*
 * Shows a dialog that asks the user whether to trust a certificate that failed verification.
 * newInstance stores the main event and any extra events in the arguments, and onCreateDialog
 * reads them back. onCreateDialog then builds a three-button alert whose clicks all go to
 * CertPresenter, and it links the presenter to this fragment until onDestroyView unlinks it.
 * Cancelling reports a false result, and dismissing finishes the whole host activity. The extra
 * events are written to saved state, so they survive recreation.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;

import app.camera2.CallController;
import app.ui.quicksearch.AlertDialogBuilder;
import app.cert.callback.CertDialogCallback;
import app.cert.presenter.CertPresenter;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class CertDialogFragment extends ZMDialogFragment implements CertDialogCallback {
    /**
     * Handles all three button clicks. It gets this fragment as its callback and the event only
     * when onCreateDialog builds a real dialog.
     */
    public final CertPresenter certPresenter = new CertPresenter(PTApp.getInstance());
    public VerifyCertEvent certEvent;

    /**
     * Starts empty. It is replaced by a non-null list from the arguments, and then by one from
     * saved state.
     */
    public ArrayList<VerifyCertEvent> extCertEvents = new ArrayList<>();

    public static CertDialogFragment newInstance(
            VerifyCertEvent event, ArrayList<VerifyCertEvent> events) {

        CertDialogFragment fragment = new CertDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("verifyCertEvent", event);
        if (events != null) {
            bundle.putSerializable("extVerifyCertEvents", events);
        }
        bundle.putBoolean("finishActivityOnDismiss", true);

        fragment.setArguments(bundle);

        return fragment;
    }
    /**
     * Constructor of certificate dialog fragment
     */
    public CertDialogFragment() {
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        // Does not call super. Closing the dialog ends the host activity instead, and nothing
        // happens when no activity is attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling counts as not trusting the certificate. When the user is not web-signed-on,
        // it also sets the cancelled flag on the CallController instance, if one exists.
        certPresenter.setResult(false);
        if (!PTApp.getInstance().isWebSignedOn()) {
            CallController controller = CallController.instance;
            if (controller != null) {
                controller.cancelled = true;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            certEvent = (VerifyCertEvent) arguments.getSerializable("verifyCertEvent");
            ArrayList<VerifyCertEvent> events = (ArrayList<VerifyCertEvent>) arguments.getSerializable("extVerifyCertEvents");
            if (events != null) {
                extCertEvents = events;
            }
        }

        // Saved state is read after the arguments, so after recreation the saved list replaces the
        // one from the arguments.
        if (savedInstanceState != null) {
            ArrayList<VerifyCertEvent> events = (ArrayList<VerifyCertEvent>) savedInstanceState.getSerializable("mExtEvents");
            if (events != null) {
                extCertEvents = events;
            }
        }

        FragmentActivity parentCtx = getActivity();
        // Without an activity or an event there is nothing to show, so the method falls through to
        // createEmptyDialog.
        if (parentCtx != null && certEvent != null) {
            // The message is filled with the host name and error code from the event's certificate
            // item.
            String message = getString(R.string.zm_certificate_dialog_message_253547,
                    certEvent.cert_item_.host_name_, certEvent.cert_item_.error_code_);

            AlertDialogBuilder builder = new AlertDialogBuilder(parentCtx);
            builder.title = builder.context.getString(R.string.zm_certificate_dialog_title_253547);
            builder.setMessage(message);
            builder.needCloseDialog = true;
            builder.dividerVisible = false;
            builder.negativeListener = certPresenter;
            builder.negativeText = builder.context.getString(R.string.zm_certificate_dialog_dont_trust_253547);
            builder.positiveText = builder.context.getString(R.string.zm_certificate_dialog_trust_anyway_253547);
            builder.positiveListener = certPresenter;
            builder.neutralText = builder.context.getString(R.string.zm_certificate_dialog_view_certificates_253547);
            builder.neutralListener = certPresenter;

            // Build the dialog from the builder's settings
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Touches outside the dialog never cancel it. Whether the back key cancels it follows
            // builder.cancelable.
            dialog.setCanceledOnTouchOutside(false);

            certPresenter.callback = this;
            certPresenter.certEvent = certEvent;
            return dialog;
        }

        return createEmptyDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlinked here so the presenter stops calling back into a fragment whose view is gone.
        certPresenter.callback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mExtEvents", extCertEvents);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing is skipped while a fragment tagged with the CertificateViewerFragment class name
        // is present. A null manager goes straight to super.show.
        if (manager != null) {
            String name = CertificateViewerFragment.class.getName();
            if (((ZMDialogFragment) manager.findFragmentByTag(name)) != null) {
                return;
            }
        }
        super.show(manager, tag);
    }
}
