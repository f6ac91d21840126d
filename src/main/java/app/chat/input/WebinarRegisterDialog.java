/*
 * Collects a screen name and email for webinar registration in a non-cancelable bottom-sheet
 * dialog and reports the result to the hosting ConfActivity through confirmWebinarRegisterInfo.
 * The fields are prefilled from the "screenName" and "email" arguments on first creation. Every
 * text change reruns isFormValid to enable or disable the continue button. Both the keyboard Go
 * action and the button submit through onContinueClick. Tapping the legal question panel swaps the
 * registration panel for the legal notice, and the back button swaps them back, moving
 * accessibility focus to what became visible. The close button cancels the dialog, which reports
 * null values with the cancel flag set.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.panel.ZmLegelNoticeQuestionPanel;

import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;

public final class WebinarRegisterDialog extends ZMDialogFragment
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * These stay null until onCreateView runs, and isFormValid returns false while either is null.
     */
    public EditText screenNameInput = null;
    public EditText emailInput = null;
    
    public View legalNoticePanel;
    public View registerInfoPanel;
    public View closeButton;
    public View backButton;
    public Button continueButton = null;
    public TextView legalNoticeText;
    public ZmLegelNoticeQuestionPanel legalQuestionPanel;
    public View mLegalNoticeTitle;

    /**
     * Back press and outside touches therefore cannot dismiss the dialog; the close button's
     * dlg.cancel() is the only cancel path, and it ends in onCancel.
     */
    public WebinarRegisterDialog() {
        setCancelable(false);
    }

    /**
     * The form is valid when the trimmed name is non-empty and the trimmed email passes
     * AppUtils.isValidEmail. For example, a name of "  " fails regardless of the email.
     */
    public boolean isFormValid() {
        if (emailInput == null || screenNameInput == null) {
            return false;
        }
        final String userMail = CommonUtils.getTrimmedText(emailInput);
        return !AppUtils.isEmpty(screenNameInput.getText().toString().trim())
                && AppUtils.isValidEmail(userMail);
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // This one watcher is registered on both fields, so editing either field refreshes the
        // button state.
        if (continueButton != null) {
            continueButton.setEnabled(isFormValid());
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // The keyboard is hidden first, then the host is told with null name and email and the
        // cancel flag set to true. The cast requires the host activity to be a ConfActivity.
        AndroidUtils.hideSoftInput(getActivity(), continueButton, 0);
        final ConfActivity activity = (ConfActivity) getActivity();
        if (activity != null) {
            activity.confirmWebinarRegisterInfo(null, null, true);
        }
    }

    @Override
    public void onClick(final View v) {
        // Views are matched by identity against the fields found in onCreateView, not by id.
        if (v == closeButton) {
            final Dialog dlg = this.getDialog();
            if (dlg != null) {
                dlg.cancel();
            }
        } else if (v == legalQuestionPanel) {
            if (legalNoticePanel != null) {
                legalNoticePanel.setVisibility(View.VISIBLE);
            }

            if (mLegalNoticeTitle != null) {
                if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                    AndroidUtils.sendAccessibilityEventIfEnabled(mLegalNoticeTitle, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
            if (registerInfoPanel != null) {
                registerInfoPanel.setVisibility(View.INVISIBLE);
            }
        } else if (v == backButton) {
            if (legalNoticePanel != null) {
                legalNoticePanel.setVisibility(View.INVISIBLE);
            }
            if (registerInfoPanel != null) {
                registerInfoPanel.setVisibility(View.VISIBLE);
            }
            if (legalQuestionPanel != null) {
                if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                    AndroidUtils.sendAccessibilityEventIfEnabled(legalQuestionPanel, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        } else if (v == continueButton) {
            // Validity is checked again here so that a click cannot submit an incomplete form.
            if (!isFormValid()) {
                return;
            }
            onContinueClick();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-dialog theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.zm_webinar_register, container, false);
        screenNameInput = (EditText) view.findViewById(R.id.edtScreenName);
        emailInput = (EditText) view.findViewById(R.id.edtEmail);
        if (emailInput != null) {
            emailInput.setImeOptions(EditorInfo.IME_ACTION_GO);
            emailInput.setOnEditorActionListener(this);
            emailInput.addTextChangedListener(this);
        }
        if (screenNameInput != null) {
            screenNameInput.addTextChangedListener(this);
        }

        String screenName = null, email = null;
        final Bundle bundle = getArguments();
        if (bundle != null) {
            screenName = bundle.getString("screenName");
            email = bundle.getString("email");
        }
        // Arguments prefill the fields only on first creation; after recreation the restored text
        // is kept instead of being overwritten.
        if (savedInstanceState == null) {
            if (screenName != null && screenNameInput != null) {
                screenNameInput.setText(screenName);
            }
            if (email != null && emailInput != null) {
                emailInput.setText(email);
            }
        }

        closeButton = view.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        backButton = view.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        continueButton = (Button) view.findViewById(R.id.btnContinue);
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }
        legalNoticePanel = view.findViewById(R.id.panelLegelNotice);
        registerInfoPanel = view.findViewById(R.id.panelRegisterInfo);

        mLegalNoticeTitle = view.findViewById(R.id.txtLegalNoticeTitle);

        if (mLegalNoticeTitle != null) {
            // Accessibility focus is re-sent to the title whenever its vertical bounds change, for
            // example when its top moves from 0 to 120. A change that leaves top and bottom the
            // same, such as a purely horizontal one, is ignored by the check below.
            mLegalNoticeTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    // Logs the new and old bounds on every layout change, before the early return.
                    ZMLog.f("WebinarRegisterDialog",CommonUtils.appendIntAndString( new StringBuilder().append("onLayoutChange() called with: v = [")
                            .append(v)
                            .append("], left = [")
                            .append(left)
                            .append("], top = [")
                            .append(top)
                            .append("], right = [")
                            .append(right)
                            .append("], bottom = [")
                            .append(bottom)
                            .append("], oldLeft = [")
                            .append(oldLeft)
                            .append("], oldTop = [")
                            .append(oldTop)
                            .append("], oldRight = [")
                            .append(oldRight)
                            .append("], oldBottom = ["), oldBottom,  "]"));

                    if (top == oldTop && bottom == oldBottom) {
                        return;
                    }

                    if (mLegalNoticeTitle != null) {
                        if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                            AndroidUtils.sendAccessibilityEventIfEnabled(mLegalNoticeTitle, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }
                }

            });
        }

        legalQuestionPanel = (ZmLegelNoticeQuestionPanel) view.findViewById(R.id.panelLegelNoticeQuesion);
        if (legalQuestionPanel != null) {
            // The question row shows the register legal question text and acts as the button that
            // opens the legal notice.
            legalQuestionPanel.setQuestion(R.string.zm_msg_need_register_legal_question_267766);
            legalQuestionPanel.setOnClickListener(this);
        }

        legalNoticeText = (TextView) view.findViewById(R.id.txtLegalNotice);
        if (legalNoticeText != null) {
            String legalNotice = "";

            String accountPrivacyLink = "";

            // Owner, terms and privacy links come from the conference context. Without a context,
            // all three placeholders in the notice string are filled with empty strings.
            final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            String accountOwnerLink = "";
            if (confContext != null) {
                accountOwnerLink = confContext.getRegisterAccountOwnerLink();
                accountPrivacyLink = confContext.getRegisterPrivacyPolicyLink();
                legalNotice = getString(R.string.zm_msg_need_register_legal_notice_2_267766,
                        accountOwnerLink,
                        confContext.getRegisterTermsLink(),
                        accountPrivacyLink);
            } else {
                legalNotice = getString(R.string.zm_msg_need_register_legal_notice_2_267766,
                        "",
                        "",
                        "");
            }

            // The movement method is required for the link spans in the HTML notice to respond to
            // taps.
            legalNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
            legalNoticeText.setText(ZMHtmlUtil.a(getContext(), legalNotice,
                    new ZMHtmlUtil.OnURLSpanClickListener() {

                        @Override
                        public void onClick(View widget, String url, String urlTitle) {
                            // Before opening the link, the keyboard is hidden for whichever view
                            // has focus in the dialog. The URL then opens in a web page shown by
                            // DialogUtils.
                            final Dialog dlg = WebinarRegisterDialog.this.getDialog();
                            if (dlg != null) {
                                AndroidUtils.hideSoftInput(WebinarRegisterDialog.this.getActivity(), dlg.getCurrentFocus(), 0);
                            }
                            DialogUtils.showWebPage(WebinarRegisterDialog.this, url, urlTitle);
                        }
                    },
                            true));
        }


        return view;
    }

    /**
     * Only IME_ACTION_GO is consumed. This path submits only a complete form with a valid email,
     * as the continue button does.
     */
    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO: {
                if (isFormValid()) {
                    onContinueClick();
                }
                // Go is consumed even when the form is invalid, so nothing is submitted and the
                // keyboard's default Go handling does not run.
                return true;
            }

        }

        // Any other action returns false and falls back to default handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The enabled state is recomputed on resume so that it matches the field contents,
        // including text restored after recreation.
        if (continueButton != null) {
            continueButton.setEnabled(isFormValid());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Context context = getContext();
        if (context != null) {
            // The size flag passed to setDialogSize is true only in landscape outside multi-window
            // mode.
            UiUtils.setDialogSize(getDialog(), !UiUtils.isPortrait(context) && !UiUtils.isInMultiWindow(context));
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    public void onContinueClick() {
        // The keyboard is hidden first. Focus then moves to the first empty trimmed field, with
        // the name checked before the email, and the method returns without submitting. The email
        // is checked here only for emptiness; callers already apply the full isFormValid check.
        AndroidUtils.hideSoftInput(getActivity(), continueButton, 0);

        if (emailInput != null && screenNameInput != null) {
            final String userMail = CommonUtils.getTrimmedText(emailInput);
            final String userName = CommonUtils.getTrimmedText(screenNameInput);

            if (userName.length()==0) {
                screenNameInput.requestFocus();
                return;
            }

            if (userMail.length()==0) {
                emailInput.requestFocus();
                return;
            }

            // The dialog is dismissed before the host is notified, and state loss is allowed so
            // dismissal does not fail if state has already been saved.
            dismissAllowingStateLoss();

            final ConfActivity activity = (ConfActivity) getActivity();
            if (activity != null) {
                activity.confirmWebinarRegisterInfo(userName, userMail, false);
            }
        }
    }
}
