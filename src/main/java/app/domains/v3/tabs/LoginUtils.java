/*
 * Static helpers for the login screens. They map login error codes to localized messages, start
 * the password login screen, return to login after a web-launched logoff, guess whether the device
 * is in mainland China, encode typed text as UTF-8, and classify numeric login types. Messages
 * come either from string resources or from PTApp's readable error. getAccountName and the type
 * checks agree on the same numeric codes; for example, 21, 22 and 23 are the social types.
 */
package app.domains.v3.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import app.camera2.AppContext2;
import app.camera2.ConfActivity3;
import app.domains.core.TransferConfirmListener;
import app.domains.v3.ActivityUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;

public final class LoginUtils {
	
	/**
	 * Returns an empty string for a null context or when PTApp has no readable error; the context
	 * is used only for that null check.
	 */
	public static String getLoginErrorMessage(Context ctx) {
		
		String message = "";
		if (ctx == null) {
			return message;
		}
		
		if (PTApp.getInstance().getLoginReadableError() != null) {
			message = PTApp.getInstance().getLoginReadableError();
		}
		return message;
	}

	public static String getErrorMessage(Context ctx, long errorCode, int loginType) {
		// The long code is narrowed to int, so values outside the int range wrap: for example,
		// 4294968302 becomes 1006 and gets the token-failure text.
		int mark = (int) errorCode;
		switch (mark) {
			case 1006:
				return ctx.getResources().getString(R.string.zm_alert_auth_token_failed_msg);
			case 1000:
			case 1001:
			case 1002:
				// For codes 1000 to 1002, login type 11 gets its own message and every other type
				// gets the generic one.
				if (loginType == 11) {
					return ctx.getResources().getString(R.string.zm_alert_auth_zoom_phone_failed_msg_137212);
				}
				return ctx.getResources().getString(R.string.zm_alert_auth_zoom_failed_msg);
			case 1003:
				return ctx.getResources().getString(R.string.zm_alert_account_inactive_or_locked_126436);
			case 2025:
			case 2026:
				return ctx.getResources().getString(R.string.zm_alert_login_disable_19086);
			// For example, code 1042 with type 0 returns the meetings-feature-not-enabled text
			// from case 2006.
			case 1042:
				if (loginType == 11) {
					return ctx.getResources().getString(R.string.zm_alert_disable_sign_up_sms_block_154471);
				} else if (loginType == 21) {
					return ctx.getResources().getString(R.string.zm_alert_disable_sign_up_wechat_block_154471);
				} else if (loginType == 23) {
					return ctx.getResources().getString(R.string.zm_alert_disable_sign_up_alipay_block_154471);
				}
				// falls through for other login types
			case 2006:
				return ctx.getString(R.string.zm_rc_alert_meetings_feature_is_not_enabled);
			case 1019:
				return ctx.getResources().getString(R.string.zm_alert_account_locked);
			case 1041:
				return ctx.getResources().getString(R.string.zm_input_illegal_sign_in_msg_148333);
			case 1049:
				return ctx.getResources().getString(R.string.zm_alert_auth_device_not_approved_180209);
			case 2029:
				return ctx.getResources().getString(R.string.zm_alert_disable_signed_in_142165);
			default:
				String errMsg = getLoginErrorMessage(ctx);
				if (AppUtils.isEmpty(errMsg)) {
					// Used only when PTApp has no readable error; the numeric code is formatted
					// into the message.
					return ctx.getResources().getString(R.string.zm_alert_auth_error_code_msg, errorCode);
				}
				return errMsg;
		}
	}

	public static void openPasswordLogin(Context context, boolean needBackLogin) {
		// A non-null context that is not a ZMActivity makes this cast throw; only null returns
		// early.
		ZMActivity activity = (ZMActivity) context; 
		if (activity == null) {
			return;
		}

		ActivityUtils.prepareActivity(activity);
		if (needBackLogin) {
			String key = ConfActivity3.EXTRA_KEY;
			Bundle args = new Bundle();
			args.putBoolean("ARG_USE_PASSWD", true);
			ConfActivity3.startLoginWithArgs(activity, false, null, args);
		} else {
			ConfActivity3.startLogin(activity);
		}
		// The calling activity is finished after the next login screen starts, then the slide-left
		// transition is applied.
		activity.finish();
		activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}

	/**
	 * Builds logoff info of type 4 from the param's SSO vanity URL and SNS type, closes
	 * activities, then passes the info to TransferConfirmListener.
	 */
	public static void logoffToLogin(PTAppProtos.WebLaunchedToLoginParam result) {
		AutoLogoffChecker.AutoLogoffInfo info = new AutoLogoffChecker.AutoLogoffInfo();
		info.type = 4;
		info.ssoVanityURL = result.getSsoVanityURL();
		info.snsType = result.getSnsType();

		// Close every in-process activity except the meeting screen
		int count = ZMActivity.getInProcessActivityCountInStack();
		if (count > 0) {
			// Walks the stack from top to bottom, skipping null entries and ConfActivityNormal
			// instances.
			for (int i = count - 1; i >= 0; i--) {
				Activity activity = ZMActivity.getInProcessActivityInStackAt(i);
				boolean isConfActivity = activity instanceof ConfActivityNormal;
				if (!isConfActivity && activity != null) {
					activity.finish();
				}
			}
		}

		TransferConfirmListener.show(AppContext2.getActivity(), false, info);
	}
	
	/**
	 * Roaming with a SIM returns true whatever the locale. Otherwise it needs a display locale
	 * with country CN in any case plus an East Asia timezone; for example, CN with another
	 * timezone returns false.
	 */
	public static boolean isChinaMainland() {
		AppContext2 context = AppContext2.getInstance();
        boolean hasSimCard = AndroidUtils.hasSimCard(context);
        if (hasSimCard && AndroidUtils.isRoaming(context)) {
            return true;
        }
        Locale locale = AndroidUtils.getDisplayLocale();
        if (locale != null) {
            String countryCode = locale.getCountry();
            if (countryCode != null && countryCode.equalsIgnoreCase("CN")
                    && AppUtils.isEastAsiaTimezone()) {
                return true;
            }
        }
        return false;
	}
	
	/**
	 * Returns null for null or empty input. The text goes into a char array rather than a String,
	 * and both that array and the encoder buffer are zero-filled afterwards. For example, "é"
	 * yields two bytes.
	 */
	public static byte[] encodeTextUtf8(EditText editText) {
        if (editText == null || editText.length() == 0) {
        	return null;
        }

        char[] chars = new char[editText.length()];
        editText.getText().getChars(0, editText.length(), chars, 0);
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(charBuffer);
        // The backing array may be longer than the encoded bytes
        byte[] bytes = Arrays.copyOfRange(encoded.array(), encoded.position(), encoded.limit());
        // The zero-fills must come after copyOfRange, which reads the encoded bytes first.
        Arrays.fill(encoded.array(), (byte) 0);
        Arrays.fill(chars, (char) 0);
        return bytes;
	}
	
	/**
	 * Get the OAuth nickname for login types 21, 22 and 23, otherwise the e-mail.
	 * Returns an empty string if there is no profile or value.
	 * @param type login type
	 */
	public static String getAccountName(int type) {
		PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
		if (profile == null) {
			return "";
		}
		
		String accountName = "";
		if (type == 23 || type == 21 || type == 22) {
			accountName = profile.getOauthNickname();
			
		} else {
			accountName = profile.getEmail();
		}
		
		return accountName == null ? "" : accountName ;
	}

	/**
	 * Types 100, 11, 21, 22, 23 and 24 count as third-party; 0, 2 and 101 are supported but not
	 * third-party.
	 */
	public static boolean isThirdPartyLogin(int type) {
		if (type == 100 || type == 11 || type == 22 
				|| type == 21 || type == 23 || type == 24) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * A subset of isThirdPartyLogin: exactly the types for which getAccountName returns the OAuth
	 * nickname.
	 */
	public static boolean isSocialLogin(int type) {
		if (type == 22 || type == 21 || type == 23) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Whether the login type is supported.
	 * @param type login type
	 */
	public static boolean isSupportedLoginType(int type) {
		// Every third-party type plus 0, 2 and 101; for example, 2, which the Google path reports
		// on success, is supported but not third-party.
		return type == 100 || type == 0 
				|| type == 2 || type == 101 
				|| type == 11 || type == 22 
				|| type == 21 || type == 23 
				|| type == 24;
	}

}
