/*
 * Dialog fragment that edits the current user's signature text. onCreateView fills the edit field
 * from the messenger's own buddy and routes the clear, cancel and save buttons and editor actions
 * to onClick or saveSignature. saveSignature sends the text only while the connection is good and
 * otherwise shows a disconnected toast. While the dialog is resumed, a listener reloads the field
 * when vCard info for the user's own jid arrives, and onPause removes that listener.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.AppToast;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class CustomStatusDialog extends ZMDialogFragment implements View.OnClickListener {
    public static final int NO_VALUE = 0;

    public EditText mEdtCustomStatus;
    public Button mBtnSave;
    public ImageView mImgClear;

    /**
     * Created on the first resume and reused after that, so onPause removes the same instance that
     * onResume added.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener mZoomMessengerUIListener;

    public CustomStatusDialog() {
    }

    @Override
    public void dismiss() {
        // The cast expects the host activity to be a ZMActivity. The keyboard is hidden before the
        // fragment finishes.
        AndroidUtils.hideKeyboard((ZMActivity) getActivity());
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, and ids other than the three handled here do nothing.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.imgClear) {
                // Emptying the text also fires afterTextChanged, which hides the clear icon
                // because the length becomes zero.
                this.mEdtCustomStatus.setText("");
                ZoomLogEventTracking.eventTrackClearPersonalNote();
            } else if (id == R.id.btnCancel) {
                dismiss();
            } else if (id == R.id.btnSave) {
                saveSignature();
            }
        }
    }

    /**
     * With no messenger, nothing happens. With a good connection, the text goes to
     * setUserSignature, and the dialog closes only if the returned string is non-empty. The
     * tracking event fires either way. With a bad connection, a long toast is shown if an activity
     * is attached, and the dialog stays open.
     */
    public final void saveSignature() {
        String newSignature = this.mEdtCustomStatus.getText().toString();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            if (zoomMessenger.isConnectionGood()) {
                if (!AppUtils.isEmpty(zoomMessenger.setUserSignature(newSignature))) {
                    dismiss();
                }
                ZoomLogEventTracking.eventTrackSetPersonalNote();
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AppToast.show(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_custom_status, container, false);
        this.mEdtCustomStatus = (EditText) v.findViewById(R.id.edtCustomStatus);
        this.mBtnSave = (Button) v.findViewById(R.id.btnSave);
        this.mImgClear = (ImageView) v.findViewById(R.id.imgClear);
        // The watcher is attached before the initial setText, so loading the saved signature
        // already sets the clear icon's visibility.
        this.mEdtCustomStatus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout when the text is
                // empty.
                CustomStatusDialog.this.mImgClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            ZoomBuddy buddy = messenger.getMyself();
            if (buddy != null) {
                this.mEdtCustomStatus.setText(buddy.getSignature());
                if (!TextUtils.isEmpty(buddy.getSignature())) {
                    // Puts the cursor after the loaded text. For example, a 5-character signature
                    // gives selection 5.
                    this.mEdtCustomStatus.setSelection(buddy.getSignature().length());
                }
            }
        }
        this.mImgClear.setOnClickListener(this);
        v.findViewById(R.id.btnCancel).setOnClickListener(this);
        this.mBtnSave.setOnClickListener(this);

        this.mEdtCustomStatus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action saves, whatever its actionId. Returning true marks the action
                // as handled.
                saveSignature();
                return true;
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        ZoomMessengerUI.getInstance().removeListener(this.mZoomMessengerUIListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mZoomMessengerUIListener == null) {
            this.mZoomMessengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void Indicate_VCardInfoReady(String requestId) {
                    ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                    if (messenger != null) {
                        ZoomBuddy buddy = messenger.getMyself();
                        // Only replies whose requestId equals the user's own jid reload the field.
                        // This replaces any text typed since the dialog opened.
                        if (buddy != null && AppUtils.stringEquals(buddy.getJid(), requestId)) {
                            CustomStatusDialog.this.mEdtCustomStatus.setText(buddy.getSignature());
                            if (!TextUtils.isEmpty(buddy.getSignature())) {
                                CustomStatusDialog.this.mEdtCustomStatus.setSelection(buddy.getSignature().length());
                            }
                        }
                    }
                }
            };
        }
        // The listener is added on every resume and removed on every pause, so it is registered
        // only while the dialog is resumed.
        ZoomMessengerUI.getInstance().addListener(this.mZoomMessengerUIListener);
    }
}
