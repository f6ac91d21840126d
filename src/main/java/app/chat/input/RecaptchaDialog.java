/*
 * A bottom-anchored dialog that shows a captcha image, plays its audio, and sends the typed answer
 * or a cancel to PTApp. onViewCreated reads the image path, the audio path and an error flag,
 * first from saved state and then from arguments. It wires the buttons to onClick, and the
 * TextWatcher keeps submit enabled only for non-blank input. At most one MediaPlayer exists at a
 * time, because stopAudio releases the old one before audio playback, refresh and dismiss. onStart
 * and configuration changes resize the window.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.Objects;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class RecaptchaDialog extends ZMDialogFragment implements TextWatcher, View.OnClickListener {
    public ImageButton audioButton;
    public ImageButton refreshButton;
    public Button submitButton;
    public Button cancelButton;
    public ImageView captchaImage;
    public EditText inputField;
    /**
     * Empty until onViewCreated fills it; passed to Uri.parse for the image, while the audio path
     * goes to setDataSource.
     */
    public String captchaImagePath = "";
    public String captchaAudioPath = "";
    /**
     * When true, errorView is shown and the input gets the error background.
     */
    public boolean lastStatus = false;
    public ProgressBar loadingBar;
    public TextView errorView;
    /**
     * Null when no player exists, including after stopAudio.
     */
    public MediaPlayer audioPlayer = null;

    /**
     * Each edit re-evaluates whether submit is enabled.
     */
    public void afterTextChanged(Editable editable) {
        updateSubmitState();
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * With half true the width is half the screen, so a 2400 px wide screen gives 1200. Otherwise
     * the window matches the parent. Height always wraps content, and the window sits at the
     * bottom, centered horizontally.
     */
    public final void resizeDialog(boolean half) {
        int width;
        int height;
        int gravity;
        try {
            // requireNonNull throws when no dialog exists yet; the catch below handles it, and the
            // window is left unchanged.
            Window window = ((Dialog) Objects.requireNonNull(getDialog())).getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                Context ctx = getContext();
                if (ctx != null) {
                    int screenWidth = UiUtils.getScreenWidth(ctx);
                    if (half) {
                        width = screenWidth / 2;
                    } else {
                        width = WindowManager.LayoutParams.MATCH_PARENT;
                    }
                    height = WindowManager.LayoutParams.WRAP_CONTENT;
                    gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
                    layoutParams.height = height;
                    layoutParams.gravity = gravity;
                    layoutParams.width = width;
                    window.setAttributes(layoutParams);
                }
            }
        } catch (Exception e) {
            ZMLog.a("RecaptchaDialog", "onStart: e " + e);
        }
    }

    public final void updateSubmitState() {
        if (submitButton != null) {
            // Submit is enabled only for non-empty trimmed input, so "   " keeps it disabled;
            // onViewCreated also calls this once to set the initial state.
            submitButton.setEnabled(!AppUtils.isEmpty(inputField.getText().toString().trim()));
        }
    }

    /**
     * Submit and cancel both end here, so answering also finishes the hosting activity when one is
     * attached.
     */
    public void dismiss() {
        stopAudio();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        super.dismiss();
    }

    public final void stopAudio() {
        Exception exception;
        if (this.audioPlayer != null) {
            try {
                // MediaPlayer.stop throws in some player states; catching it lets release still
                // run.
                this.audioPlayer.stop();
            } catch (Exception e) {
                exception = e;
                ZMLog.b("RecaptchaDialog", exception,"stopPlayAudioMessage exception");
            }
            this.audioPlayer.release();
            // Nulled even when stop threw, so the next tap creates a fresh player.
            this.audioPlayer = null;
        }
    }

    public void onClick(final View view) {
        int eventType = view.getId();
        // Each tap discards any earlier player and builds a new one, so repeated taps restart the
        // audio from the beginning.
        if (eventType == R.id.audio) {
            stopAudio();
            this.audioPlayer = new MediaPlayer();
            this.audioPlayer.setOnCompletionListener(new AudioCompletionListener(this));
            try {
                this.audioPlayer.setDataSource(this.captchaAudioPath);
                // prepare is synchronous, so start follows directly. On failure the unprepared
                // player stays in audioPlayer until the next stopAudio releases it.
                this.audioPlayer.prepare();
                this.audioPlayer.start();
                return;
            } catch (Exception e) {
                ZMLog.j("RecaptchaDialog",e, "can't open file");
                return;
            }
        }
        if (eventType == R.id.refresh) {
            // Refresh asks PTApp for a new challenge, swaps the refresh button for the progress
            // bar, and stops any audio of the current challenge.
            PTApp.getInstance().refreshRecaptcha();
            if (refreshButton != null) {
                refreshButton.setVisibility(View.INVISIBLE);
            }
            if (loadingBar != null) {
                loadingBar.setVisibility(View.VISIBLE);
            }
            stopAudio();
            return;
        }
        if (eventType == R.id.submit) {
            // Submit sends the trimmed text with false as the second argument, whereas cancel
            // sends an empty string with true.
            PTApp.getInstance().confirmRecaptchaChallenge(inputField.getText().toString().trim(), false);
            dismiss();
            return;
        }
        if (eventType == R.id.cancel) {
            PTApp.getInstance().confirmRecaptchaChallenge("", true);
            dismiss();
        }
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context ctx = getContext();
        if (ctx != null) {
            boolean isPortrait = UiUtils.isPortrait(ctx);
            boolean isInMultiWindow = UiUtils.isInMultiWindow(ctx);
            // Half width is used only in landscape outside multi-window; portrait or split screen
            // gets the full width.
            resizeDialog(!isPortrait && !isInMultiWindow);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, themed with the bottom dialog style.
        setStyle(0, R.style.ZMBottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_recaptcha_dialog, container, false);
    }

    @Override
    public void onResume() {
        if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
            // With an accessibility service active, the hint joins the title and hint strings with
            // a comma so both are exposed as one hint.
            inputField.setHint(getString(R.string.zm_text_recaptcha_title_172955) + "," + getString(R.string.zm_text_recaptcha_edit_hint_172955));
        } else {
            inputField.setHint(R.string.zm_text_recaptcha_edit_hint_172955);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are read back in onViewCreated.
        outState.putString("captchaImagePath", this.captchaImagePath);
        outState.putString("captchaAudioPath", this.captchaAudioPath);
        outState.putBoolean("captchaLastStatus", this.lastStatus);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context ctx = getContext();
        if (ctx != null) {
            boolean isPortrait = UiUtils.isPortrait(ctx);
            boolean isInMultiWindow = UiUtils.isInMultiWindow(ctx);
            resizeDialog(!isPortrait && !isInMultiWindow);
        }
    }


    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Saved values load first, but a non-null arguments bundle then overwrites all three,
            // so argument values win when both exist.
            this.captchaImagePath = savedInstanceState.getString("captchaImagePath");
            this.captchaAudioPath = savedInstanceState.getString("captchaAudioPath");
            this.lastStatus = savedInstanceState.getBoolean("captchaLastStatus");
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.captchaImagePath = arguments.getString("image");
            this.captchaAudioPath = arguments.getString("audio");
            // A missing "last_status" key defaults to false.
            this.lastStatus = arguments.getBoolean("last_status", false);
        }
        audioButton = view.findViewById(R.id.audio);
        refreshButton = view.findViewById(R.id.refresh);
        submitButton = view.findViewById(R.id.submit);
        cancelButton = view.findViewById(R.id.cancel);
        captchaImage = view.findViewById(R.id.recaptcha);
        inputField = view.findViewById(R.id.input);
        loadingBar = view.findViewById(R.id.loading);
        errorView = view.findViewById(R.id.errorMsg);
        audioButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        inputField.addTextChangedListener(this);
        captchaImage.setImageURI(Uri.parse(this.captchaImagePath));
        updateSubmitState();
        boolean lastStatus = this.lastStatus;
        if (this.errorView != null) {
            // errorView shows only when lastStatus is true.
            this.errorView.setVisibility(!lastStatus ? View.GONE : View.VISIBLE);
        }

        if (inputField != null) {
            Context ctx = getContext();
            if (ctx != null) {
                if (lastStatus) {
                    // The error drawable pairs with the visible errorView; the normal drawable is
                    // used otherwise.
                    inputField.setBackgroundDrawable(ctx.getDrawable(R.drawable.zm_textview_verify_code_error));
                } else {
                    inputField.setBackgroundDrawable(ctx.getDrawable(R.drawable.zm_textview_verify_code_normal));
                }
            }
        }
        // Focus goes to the input so typing can begin at once.
        inputField.requestFocus();
    }
}
