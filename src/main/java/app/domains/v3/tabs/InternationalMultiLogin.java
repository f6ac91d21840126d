/*
 * Drives Google, Apple and Facebook sign-in for a login fragment, and turns a few server error
 * codes into logout and dialogs. Each loginWith* method first checks the network. It then tries a
 * locally stored token through PTApp. If that fails, it logs out and, unless LoginUtil shows a
 * restricted-login error, starts a web sign-in through ThirdPartyLoginFactory on the activity held
 * by SessionManager.instance. The web results arrive in the PTUI callbacks, which complete the
 * login with the returned codes or tokens. Every outcome is reported through the shared errorView,
 * cast to LoginErrorView.
 */
package app.domains.v3.tabs;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;
import app.meeting.dialogs.IncompatibleClientDialog;
import app.client.core.util.ThemeUtils;
import app.domains.v3.ForceRedirectDialog;
import app.login.mfa.LoginErrorView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.FBAuthHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.LoginUtil;

import app.util2.AppUtils;
import app.util2.NetworkUtil;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.thirdparty.login.LoginType;
import us.zoom.thirdparty.login.ThirdPartyLoginFactory;

/**
 * Receives the international auth callbacks; each callback below unregisters this handler first,
 * so one registration yields at most one handled result, and each Google sign-in registers it again.
 */
public final class InternationalMultiLogin extends LoginBaseFragment
		implements PTUI.IAuthInternationalHandlerListener {
	// Log id tag
	private static final String TAG = "ZmInternationalMultiLogin";

	/**
	 * Returns true whenever the code is 2012, 1133, 1037 or 1038, even if the error view is
	 * detached and nothing else happens. Returns false for any other code, and also when the base
	 * class has already handled the code.
	 */
	@Override
	public final boolean handleErrorCode(long errorCode) {
		if (super.handleErrorCode(errorCode)) {
			return false;
		}

		if (errorCode == 2012L) {
			// Each branch acts only while the error view is attached, so a detached fragment just
			// consumes the code.
			if (errorView != null && ((LoginErrorView) errorView).isAttached()) {
				PTApp.getInstance().logout(0);
				((LoginErrorView) errorView).setLoginEnabled(false);
				FragmentActivity sourceActivity = SessionManager.instance.activity;
				if (sourceActivity != null) {
					int requestCode = ForceRedirectDialog.REQUEST_CODE;
					Bundle bundle = new Bundle();
					bundle.putInt("mode", 1);
					ForceRedirectDialog dialog = new ForceRedirectDialog();
					dialog.setArguments(bundle);
					dialog.setCancelable(true);
					// The redirect dialog opens in mode 1 over the SessionManager activity;
					// without an activity, the logout and disabled login still take effect.
					dialog.show(sourceActivity.getSupportFragmentManager(), ForceRedirectDialog.class.getName());
				}
			}
			return true;
		} else if (errorCode == 1133L) {
			if (errorView != null && ((LoginErrorView) errorView).isAttached()) {
				PTApp.getInstance().setRencentJid("");
				PTApp.getInstance().logout(0);
			}
			return true;
		} else if (errorCode == 1037L || errorCode == 1038L) {
			if (errorView != null && ((LoginErrorView) errorView).isAttached()) {
				PTApp.getInstance().setRencentJid("");
				PTApp.getInstance().logout(0);
				((LoginErrorView) errorView).setLoginEnabled(false);
				FragmentActivity activity = SessionManager.instance.activity;
				if (activity != null) {
					FragmentManager fragmentManager = activity.getSupportFragmentManager();
					int dialogType = IncompatibleClientDialog.DIALOG_TYPE;
					ZMDialogFragment.ZMDialogParam param = new ZMDialogFragment.ZMDialogParam(Integer.MIN_VALUE,
							errorCode, "{[(void)]}");
					if (ZMDialogFragment.shouldShow(fragmentManager, "IncompatibleClientDialog", param)) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("dialog_fragment_parameters", param);
						IncompatibleClientDialog dialog = new IncompatibleClientDialog();
						dialog.setArguments(bundle);
						// showNow commits the fragment transaction at once, unlike the show call
						// used for the redirect dialog.
						dialog.showNow(fragmentManager, "IncompatibleClientDialog");
					}
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Tries the stored Google token first and falls back to the web sign-in flow.
	 */
	public final void loginWithGoogle() {
		// Registration happens before the network check, so the handler stays registered even on
		// that early return; onPKCEGoogleAuthReturn removes it again.
		PTUI.getInstance().addAuthInternationalHandler(this);
		if (errorView != null) {
			((LoginErrorView) errorView).showLoading();
		}
		ZMLog.f(TAG, "onClickLoginGoogleButton");
		if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
			showNetworkError();
			return;
		}
		PTApp ptApp = PTApp.getInstance();

		// Starts non-zero so an expired token skips the local attempt: for example,
		// isTokenExpired() true leaves result at 1, which leads to logout and then
		// startGoogleLogin unless a restricted-login error was shown.
		int result = 1;
		if (!ptApp.isTokenExpired()) {
			result = ptApp.loginGoogleWithLocalToken();
		}

		// Zero means the local token worked; the Google paths pass 2 to onLoginSuccess.
		if (result == 0) {
			if (errorView != null) {
				((LoginErrorView) errorView).onLoginSuccess(2);
			}
		} else {
			PTApp.getInstance().logout(0);
			if (!LoginUtil.showRestrictedLoginError(result, false)) {
				startGoogleLogin();
			}
		}
	}

	/**
	 * Static so the web flow can start without an instance; it does nothing when the auth helper,
	 * the URL or the activity is missing, and any loading state shown earlier stays as it is.
	 */
	public static void startGoogleLogin() {
		FBAuthHelper fbAuthHelper = PTApp.getInstance()
				.getFBAuthHelper();
		if (fbAuthHelper == null) {
			return;
		}
		String loginURL = fbAuthHelper.generateGoogleLoginURL();
		ZMActivity activity = SessionManager.instance.activity;
		if (loginURL != null && activity != null) {
			ThirdPartyLoginFactory
					.build(LoginType.Google, ThirdPartyLoginFactory
							.buildGoogleBundle(loginURL))
					.login(activity, ThemeUtils.getLoginHandler());
		}
	}

	/**
	 * Tries the stored Apple token first and falls back to the web sign-in flow.
	 */
	public final void loginWithApple() {
		ZMLog.f(TAG, "doLoginWithApple");
		if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
			showNetworkError();
			return;
		}
		PTApp ptApp = PTApp.getInstance();

		// Unlike Google and Facebook, there is no expiry check here; the stored token for type 24
		// is tried directly, and 24 is also the only type onOAuthTokenReturn accepts.
		int ret = ptApp.loginZoomWithLocalTokenForType(24);
		if (ret == 0) {
			if (errorView != null) {
				((LoginErrorView) errorView).onLoginSuccess(24);
			}
		} else {
			PTApp.getInstance().logout(0);
			if (!LoginUtil.showRestrictedLoginError(ret, false)) {
				FBAuthHelper fbAuthHelper = PTApp.getInstance().getFBAuthHelper();
				if (fbAuthHelper != null) {
					String loginURL = fbAuthHelper.generateAppleLoginURL();
					ZMActivity activity = SessionManager.instance.activity;
					if (loginURL != null && activity != null) {
						ThirdPartyLoginFactory.build(LoginType.Apple, ThirdPartyLoginFactory.buildAppleBundle(loginURL))
								.login(activity, ThemeUtils.getLoginHandler());
					}
				}
			}
		}
	}

	/**
	 * Tries the stored Facebook token first and falls back to the web sign-in flow.
	 */
	public final void loginWithFacebook() {
		if (errorView != null) {
			((LoginErrorView) errorView).showLoading();
		}
		ZMLog.f(TAG, "onClickLoginFacebookButton");
		if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
			showNetworkError();
			return;
		}
		PTApp ptApp = PTApp.getInstance();

		// Same fallback as Google: 1 forces logout and the Facebook web flow when the token has
		// expired, and success reports type 0.
		int result = 1;
		if (!ptApp.isTokenExpired()) {
			result = ptApp.loginFacebookWithLocalToken();
		}

		if (result == 0) {
			if (errorView != null) {
				((LoginErrorView) errorView).onLoginSuccess(0);
			}
		} else {
			PTApp.getInstance().logout(0);
			if (!LoginUtil.showRestrictedLoginError(result, false)) {
				startFacebookLogin();
			}
		}
	}

	public static void startFacebookLogin() {
		FBAuthHelper fbAuthHelper = PTApp.getInstance()
				.getFBAuthHelper();
		if (fbAuthHelper == null) {
			return;
		}
		String loginURL = fbAuthHelper.generateFBLoginURL();
		ZMActivity activity = SessionManager.instance.activity;
		if (loginURL != null && activity != null) {
			ThirdPartyLoginFactory
					.build(LoginType.Facebook, ThirdPartyLoginFactory
							.buildFacebookBundle(loginURL, 100))
					.login(activity, ThemeUtils.getLoginHandler());
		}
	}

	@Override
	public final void onPKCEFacebookAuthReturn(String token, String nickName, long requestID,
										 long result, String errMsg) {
		PTUI.getInstance().removeAuthInternationalHandler(this);
		if (result == 0) {
			// A success result with an empty token or nickname only logs, leaving the error view
			// in whatever state it was.
			if (AppUtils.isEmpty(token) || AppUtils.isEmpty(nickName)) {
				ZMLog.i(TAG, "startFBIMAuth, why token is empty");
			} else {
				PTApp.getInstance().loginWithFacebookWithToken(token, nickName, requestID);
				if (errorView != null) {
					((LoginErrorView) errorView).onLoginSuccess(0);
				}
			}
		} else {
			showErrorMessage(R.string.zm_alert_web_auth_failed_33814);
		}
	}

	@Override
	public final void onOAuthTokenReturn(int type, long result, String apiKey, String apiSecret,
								   String accessToken, String eventId, String str, String errMsg,
								   long timeStamp) {
		PTUI.getInstance().removeAuthInternationalHandler(this);
		// A success for any type other than 24 is reported as a web auth failure, the same as a
		// non-zero result.
		if (result == 0 && type == 24) {
			int ret = PTApp.getInstance().loginApple(type, apiSecret, accessToken, eventId, str, errMsg);
			if (ret == 0) {
				if (errorView != null) {
					((LoginErrorView) errorView).onLoginSuccess(24);
				}
			} else if (!LoginUtil.showRestrictedLoginError(ret, false)) {
				if (errorView != null) {
					((LoginErrorView) errorView).showError(null);
				}
			}
		} else {
			showErrorMessage(R.string.zm_alert_web_auth_failed_33814);
		}
	}

	@Override
	public final void onPKCEGoogleAuthReturn(String authCode, String idToken, long result, String errMsg) {
		PTUI.getInstance().removeAuthInternationalHandler(this);
		if (result == 0) {
			if (AppUtils.isEmpty(authCode)
					|| AppUtils.isEmpty(idToken)) {
				ZMLog.i(TAG, "startGoogleIMAuth, why token is empty");
			} else {
				int ret = PTApp.getInstance().loginGoogleWithCodes(authCode, idToken);
				if (ret == 0) {
					if (errorView != null) {
						((LoginErrorView) errorView).onLoginSuccess(2);
					}
				} else if (ret == 6000) {
					FragmentActivity activity = SessionManager.instance.activity;
					if (activity != null) {
						if (errorView != null) {
							String showError = activity.getResources().getString(R.string.zm_alert_web_auth_failed_33814);
							((LoginErrorView) errorView).showError(showError);
						}
					}
				} else if (!LoginUtil.showRestrictedLoginError(ret, false)) {
					if (errorView != null) {
						((LoginErrorView) errorView).showError(null);
					}
				}
			}
		} else {
			showErrorMessage(R.string.zm_alert_web_auth_failed_33814);
		}
	}

}
