/*
 * Single sign-on screen that asks for a company domain prefix or, after a toggle, for an e-mail
 * address, and turns that input into an SSO start or a vanity URL check. The uiMode field decides
 * which input is live. onClick, handleBack and onCreateView switch the mode and the layouts
 * together, and onSaveInstanceState keeps the mode across recreation. In add-vanity mode,
 * continueLogin stores vanityUrl, shows a waiting dialog and asks the app to check the URL.
 * onCheckyVanityUrl later dismisses that dialog and acts on the same vanityUrl. The fragment
 * registers for that callback in onCreateView and unregisters in onDestroyView.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import app.camera2.AppContext2;
import app.camera2.LoginActivity;
import app.domains.v3.DomainsFragment;
import app.domains.v3.LoginErrorDialog;
import app.chat.v3.sso.SsoLoginHandler;
import app.domains.v3.tabs.InternationalMultiLogin;
import app.domains.v3.tabs.LoginBaseFragment;
import app.domains.v3.tabs.SessionManager;
import app.chat.v3.tabs.SsoLoginListener;
import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import app.ui.BaseRetainFragment;
import app.util2.AppUtils;
import app.util2.NetworkUtil;
import app.ui.quicksearch.AppToast;
import us.belrozo.mdm.MdmPolicy;
import us.zoom.androidlib.app.ZMActivity;

public class SsoLoginFragment extends BaseRetainFragment implements View.OnClickListener, PTUI.ICheckVanityUrlListener {

	public TextView titleText;
	public View domainInputLayout;
	public View domainErrorLine;
	public View domainNormalLine;
	public TextView domainErrorHint;
	public View domainHintNormal;

	public View emailInputLayout;
	public TextView emailErrorHint;
	public View emailHintNormal;

	public Button unknownDomainButton;
	public View backButton;

	public View ssoDomainLayout;
	public View downArrowImage;

	public Button continueButton;
	public EditText domainInput;
	public EditText emailInput;
	public TextView ssoDomainText;

	/**
	 * Holds either UI_MODE_ENTER_DOMAIN or UI_MODE_ENTER_EMAIL. It is saved under the key uiMode
	 * and restored in onCreateView.
	 */
	public int uiMode = UI_MODE_ENTER_DOMAIN;

	public static final int DEFAULT_VALUE = 0;
	private static final int UI_MODE_ENTER_DOMAIN = 1;
	private static final int UI_MODE_ENTER_EMAIL = 2;

	/**
	 * Written by continueLogin just before the asynchronous check and read again by
	 * onCheckyVanityUrl, which adds and switches to whatever value is held at that time.
	 */
	public String vanityUrl;
	/**
	 * True when the screen adds a new vanity URL instead of starting SSO directly. It is taken
	 * from the isAddVanityURL argument.
	 */
	public boolean addVanityUrl = false;

	public SsoLoginFragment() {
	}

	/**
	 * A null manager is ignored. The fragment is added over android.R.id.content under the tag
	 * MMSSOLoginFragment, which removeLoginFragment uses to find it again. No back stack entry is
	 * added.
	 */
	public static void show(FragmentManager fragmentManager, boolean addVanity) {
		if (fragmentManager == null) {
			return;
		}
		Fragment fragment = new SsoLoginFragment();
		Bundle args = new Bundle();
		args.putBoolean("isAddVanityURL", addVanity);
		fragment.setArguments(args);
		androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(android.R.id.content, fragment, "MMSSOLoginFragment");
		transaction.commit();

	}

	/**
	 * Shows either the error line and hint or the normal line and hint, never both. Passing true
	 * shows the normal pair.
	 */
	public final void updateDomainErrorState(boolean valid) {
		domainErrorLine.setVisibility(valid ? View.GONE : View.VISIBLE);
		domainErrorHint.setVisibility(valid ? View.GONE : View.VISIBLE);
		domainNormalLine.setVisibility(valid ? View.VISIBLE : View.GONE);
		domainHintNormal.setVisibility(valid ? View.VISIBLE : View.GONE);
	}

	/**
	 * Only error code 2014 gets the no-matching-domain text, and any other code, including 0, gets
	 * the network retry text. The hint text is left unchanged when the input is valid.
	 */
	public final void updateEmailErrorState(boolean valid, int errorCode) {
		emailErrorHint.setVisibility(valid ? View.GONE : View.VISIBLE);
		emailHintNormal.setVisibility(valid ? View.VISIBLE : View.GONE);
		if (!valid) {
			if (errorCode == 2014) {
				emailErrorHint.setText(R.string.zm_mm_lbl_no_match_domain);
			} else {
				emailErrorHint.setText(R.string.zm_mm_lbl_net_error_try_again);
			}
		}
	}

	/**
	 * Marks the input of the current mode as failed and disables continue in either mode.
	 */
	public final void updateErrorState(int errorCode) {
		if (uiMode == UI_MODE_ENTER_DOMAIN) {
			updateDomainErrorState(false);
		} else {
			updateEmailErrorState(false, errorCode);
		}
		continueButton.setEnabled(false);
	}

	/**
	 * Returns early while the views are not yet inflated, which is the case before onCreateView.
	 */
	public final void populateWorkspaceInfo() {
		if (domainInput == null || ssoDomainText == null || continueButton == null) {
			return;
		}
		domainInput.setEnabled(true);
		ssoDomainText.setEnabled(true);
		PTAppProtos.ZoomWorkSpace activeZoomWorkspace = PTApp.getInstance().getActiveZoomWorkspace();
		// With no active workspace the fields stay enabled without workspace data, and the
		// continue button keeps its previous state.
		if (activeZoomWorkspace == null) {
			return;
		}
		String prefix = activeZoomWorkspace.getPrefix();
		domainInput.setText(prefix == null ? "" : prefix);
		// A device policy lock stops editing of the prefix, so only the filled-in value can be
		// used.
		if (MdmPolicy.isDomainInputLocked()) {
			domainInput.setEnabled(false);
		} else {
			domainInput.setEnabled(true);
		}

		ssoDomainText.setText(activeZoomWorkspace.getPostfix());
		// Continue is enabled only for a non-blank prefix: "  " trims to length 0 and leaves the
		// button disabled.
		continueButton.setEnabled(domainInput.getText().toString().trim().length() > 0);
	}

	/**
	 * Any editor action on either input, whatever its actionId, hides the keyboard and runs
	 * continueLogin. Returning true consumes the action.
	 */
	public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			AndroidUtils.hideSoftInput(getActivity(), v, DEFAULT_VALUE);
			continueLogin();
			return true;
		}

	};

	/**
	 * Undoes what show and onCreateView did: it removes the tagged fragment and restores
	 * accessibility for the activity root view. Nothing happens outside LoginActivity.
	 */
	public final void removeLoginFragment() {
		FragmentActivity activity = getActivity();
		if (activity instanceof LoginActivity) {
			LoginActivity zmLoginNewHomeActivity = (LoginActivity) activity;
			FragmentManager fragmentManager = zmLoginNewHomeActivity.getSupportFragmentManager();
			Fragment fragment = fragmentManager.findFragmentByTag("MMSSOLoginFragment");
			if (fragment != null) {
				androidx.fragment.app.FragmentTransaction backStackTransaction = fragmentManager.beginTransaction();
				backStackTransaction.remove(fragment);
				// Allowing state loss lets the removal go through even when it runs after the
				// activity has saved its state.
				backStackTransaction.commitAllowingStateLoss();
			}
			View mainView = zmLoginNewHomeActivity.rootView;
			if (mainView != null) {
				mainView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}
	}

	/**
	 * The network is checked first. With no connection only an error dialog appears, and the
	 * keyboard is left open.
	 */
	public final void continueLogin() {
		if (!NetworkUtil.isNetworkAvailable(AppContext2.getContext())) {
			String message = this.getResources().getString(R.string.zm_alert_network_disconnected);
			ZMActivity activity = (ZMActivity) getActivity();
			if (activity != null) {
				LoginErrorDialog.showErrorDialog(activity, message);
			}
			return;
		}

		AndroidUtils.hideSoftInput(getActivity(), domainInput, DEFAULT_VALUE);
		if (uiMode == UI_MODE_ENTER_DOMAIN) {
			// Both parts are trimmed and lowercased, so " MyCo " becomes "myco".
			String vanityURLPrefix = domainInput.getText().toString().trim().toLowerCase();
			String vanityURLPostfix = ssoDomainText.getText().toString().trim().toLowerCase();
			if (addVanityUrl) {
				vanityUrl = CommonUtils.concatStrings(vanityURLPrefix, vanityURLPostfix);
				// The waiting dialog uses the tag MMSSOLoginFragmentwaiting, which
				// onCheckyVanityUrl and onDestroyView dismiss. The result arrives later through
				// that callback.
				AndroidUtils.showFragmentDialog(getFragmentManager(), R.string.zm_msg_connecting, "MMSSOLoginFragmentwaiting", false);
				PTApp.getInstance().checkVanityUrl(vanityUrl);
			} else {
				String ssoUrl = CommonUtils.joinThree("https://", vanityURLPrefix, vanityURLPostfix);
				// Without a registered SSO handler the tap has no effect.
				LoginBaseFragment loginBaseFragment = SessionManager.instance.ssoHandler;
				if (loginBaseFragment != null) {
					loginBaseFragment.startSsoLogin(ssoUrl);
				}
			}
			return;
		}
		// An invalid e-mail is ignored here and no error hint is shown.
		if (uiMode == UI_MODE_ENTER_EMAIL) {
			String email = emailInput.getText().toString();
			if (AppUtils.isValidEmail(email)) {
				// Inside the condition, the queried URL is assigned to the handler's ssoVanityUrl
				// before the emptiness test. The handler therefore keeps the result even when it
				// is empty, while the listener is told only about a non-empty one.
				InternationalMultiLogin multiLoginNewHomeFragment = SessionManager.instance.ssoHandler;
				// Look up the SSO vanity URL for the e-mail and notify the listener once one is found
				if (multiLoginNewHomeFragment != null && !TextUtils.isEmpty(email) && AppUtils.isValidEmail(email)
						&& !TextUtils.isEmpty(multiLoginNewHomeFragment.ssoVanityUrl = PTApp.getInstance().querySSOVanityURL(email))) {
					SsoLoginListener listener = multiLoginNewHomeFragment.listener;
					if (listener != null) {
						((SsoLoginHandler) listener).onVanityUrlResolved(true);
					}
				}
			}
		}
	}

	@Override
	public void onCheckyVanityUrl(boolean isvalid, int errorCode) {
		AndroidUtils.dismissDialogFragment(getFragmentManager(), "MMSSOLoginFragmentwaiting");
		if (isvalid) {
			PTApp.getInstance().addVanityUrl(vanityUrl);
			PTApp.getInstance().switchZoomWorkspace(vanityUrl);
			FragmentActivity activity = getActivity();
			if (activity instanceof LoginActivity) {
				LoginActivity loginHomeActivity = (LoginActivity) activity;
				loginHomeActivity.onWorkspaceChanged();
			}
			LoginBaseFragment loginBaseFragment = SessionManager.instance.ssoHandler;
			if (loginBaseFragment != null) {
				String ssoUrl = "https://" + vanityUrl;
				loginBaseFragment.startSsoLogin(ssoUrl);
			}
		} else {
			AppToast.show(getActivity(), R.string.zm_sso_vanity_url_invalid_216537, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The unknown-domain button toggles between the two modes unless device policy locks domain
	 * input. Each switch moves focus and the keyboard to the new field and sets continue from that
	 * field's current content.
	 */
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		int id = v.getId();
		if (id == R.id.btnUnknowCompanyDomain) {
			if (!MdmPolicy.isDomainInputLocked()) {
				if (uiMode == UI_MODE_ENTER_DOMAIN) {
					uiMode = UI_MODE_ENTER_EMAIL;
					unknownDomainButton.setText(R.string.zm_sso_signin_email_hint_216537);
					domainInputLayout.setVisibility(View.GONE);
					emailInputLayout.setVisibility(View.VISIBLE);
					emailInput.requestFocus();

					AndroidUtils.showSoftInput(getActivity(), emailInput, DEFAULT_VALUE);
					continueButton.setEnabled(AppUtils.isValidEmail(emailInput.getText().toString()));
				} else {
					uiMode = UI_MODE_ENTER_DOMAIN;
					unknownDomainButton.setText(R.string.zm_msg_unknow_company_domain);
					domainInputLayout.setVisibility(View.VISIBLE);
					emailInputLayout.setVisibility(View.GONE);
					domainInput.requestFocus();
					AndroidUtils.showSoftInput(getActivity(), domainInput, DEFAULT_VALUE);
					continueButton.setEnabled(domainInput.getText().toString().trim().length() > 0);
				}
			}
		} else if (id == R.id.btnContinue) {
			continueLogin();
		} else if (id == R.id.llSsoDomain) {
			// The domain list opens only with a non-null context and when workspace switching is
			// enabled.
			ZMActivity zMActivity = (ZMActivity) getContext();
			if (zMActivity != null && PTApp.getInstance().enableWorkspaceSwitch(false)) {
				DomainsFragment.show(zMActivity.getSupportFragmentManager(), false);
			}
		} else if (id == R.id.btnBack) {
			handleBack();
		}
	}

	/**
	 * Under the exit-on-back policy, back goes straight to the activity whatever the mode.
	 * Otherwise, e-mail mode returns to domain mode by repeating the toggle steps from onClick.
	 * Domain mode removes this fragment, but only while the activity is active.
	 */
	public final void handleBack() {
		if (MdmPolicy.shouldExitOnBack()) {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.onBackPressed();
			}
			return;
		}

		if (uiMode == UI_MODE_ENTER_DOMAIN) {
			if (getActivity() != null && ((ZMActivity) getActivity()).isActive()) {
				removeLoginFragment();
			}

		} else if (uiMode == UI_MODE_ENTER_EMAIL) {
			uiMode = UI_MODE_ENTER_DOMAIN;
			unknownDomainButton.setText(R.string.zm_msg_unknow_company_domain);
			domainInputLayout.setVisibility(View.VISIBLE);
			emailInputLayout.setVisibility(View.GONE);
			domainInput.requestFocus();
			AndroidUtils.showSoftInput(getActivity(), domainInput, DEFAULT_VALUE);
			continueButton.setEnabled(domainInput.getText().toString().trim().length() > 0);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state restores the mode and the flag. The arguments are read after it, so when
		// they exist their isAddVanityURL value wins.
		if (savedInstanceState != null) {
			uiMode = savedInstanceState.getInt("uiMode");
			addVanityUrl = savedInstanceState.getBoolean("isAddVanityURL");
		}
		View mainView = inflater.inflate(R.layout.zm_mm_login_sso, container, false);
		// Swallow touches so they don't reach views underneath
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		FragmentActivity activity = getActivity();
		// Hides the activity content behind this overlay from accessibility services;
		// removeLoginFragment restores it.
		if (activity instanceof LoginActivity) {
			View rootView = ((LoginActivity) activity).rootView;
			if (rootView != null) {
				rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			}
		}
		if (getArguments() != null) {
			addVanityUrl = getArguments().getBoolean("isAddVanityURL", false);
		}
		titleText = (TextView) mainView.findViewById(R.id.txtTitle);
		domainInputLayout = mainView.findViewById(R.id.layoutInputDomain);
		domainErrorLine = mainView.findViewById(R.id.viewLineDomainError);
		domainNormalLine = mainView.findViewById(R.id.viewLineDomainNormal);
		domainErrorHint = (TextView) mainView.findViewById(R.id.viewHintDomainError);
		domainHintNormal = mainView.findViewById(R.id.viewHintDomainNormal);

		emailInputLayout = mainView.findViewById(R.id.layoutInputEmail);
		emailErrorHint = (TextView) mainView.findViewById(R.id.viewHintEmailError);
		emailHintNormal = mainView.findViewById(R.id.viewHintEmailNormal);

		unknownDomainButton = (Button) mainView.findViewById(R.id.btnUnknowCompanyDomain);
		ssoDomainLayout = mainView.findViewById(R.id.llSsoDomain);
		domainInput = (EditText) mainView.findViewById(R.id.edtDomail);
		emailInput = (EditText) mainView.findViewById(R.id.edtEmail);
		continueButton = (Button) mainView.findViewById(R.id.btnContinue);

		ssoDomainText = (TextView) mainView.findViewById(R.id.txtSsoDomain);
		backButton = mainView.findViewById(R.id.btnBack);
		downArrowImage = mainView.findViewById(R.id.imgDownArrow);

		titleText.setText(addVanityUrl ? R.string.zm_domains_add_url_200642 : R.string.zm_sso_signin_title_216537);
		downArrowImage.setVisibility(View.VISIBLE);
		downArrowImage.setVisibility(PTApp.getInstance().enableWorkspaceSwitch(false) ? View.VISIBLE : View.GONE);
		ssoDomainLayout.setOnClickListener(this);
		// Runs before the e-mail mode restore, so the domain field is filled even while the e-mail
		// layout is shown.
		populateWorkspaceInfo();
		if (uiMode == UI_MODE_ENTER_EMAIL) {
			unknownDomainButton.setText(R.string.zm_sso_signin_email_hint_216537);
			domainInputLayout.setVisibility(View.GONE);
			emailInputLayout.setVisibility(View.VISIBLE);
			continueButton.setEnabled(AppUtils.isValidEmail(emailInput.getText().toString()));
		}
		unknownDomainButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		domainInput.setOnEditorActionListener(editorActionListener);
		emailInput.setOnEditorActionListener(editorActionListener);

		domainInput.addTextChangedListener(new DomainTextWatcher(this));
		emailInput.addTextChangedListener(new EmailTextWatcher(this));
		// Paired with the removal in onDestroyView, so the callback reaches this fragment only
		// while it has a view.
		PTUI.getInstance().addCheckVanityUrlListener(this);
		return mainView;
	}

	@Override
	public void onDestroyView() {
		PTUI.getInstance().removeCheckVanityUrlListener(this);
		// Also dismisses a waiting dialog that is still showing when the view goes away before the
		// check returns.
		AndroidUtils.dismissDialogFragment(getFragmentManager(), "MMSSOLoginFragmentwaiting");
		super.onDestroyView();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreateView.
		outState.putInt("uiMode", uiMode);
		outState.putBoolean("isAddVanityURL", addVanityUrl);
	}
}
