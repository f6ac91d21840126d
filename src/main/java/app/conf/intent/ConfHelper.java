/*
 * Static helpers for a conferencing and phone-calling app. Share-state checks read the active
 * ShareSessionMgr from ConfInstManager, camera helpers pick a camera id and rotation from
 * ConfMgr's VideoSessionMgr, and phone helpers clean dial strings with extractDialDigits before
 * passing them to LibPNWrapper. Chat rich text round-trips between Android spans and
 * IMProtos.FontStyle items: collectSpanItems stores inclusive end positions and applyFontStyle
 * adds one back when it rebuilds spans. Other groups cover rectangle fitting and Size or number
 * clamping that treat -1 or null as unset, ICE and TLS name lookups, certificate key extraction,
 * byte-array utilities and toasts. The only shared mutable state is cachedDisplayScale, which
 * getCachedDisplayScale fills lazily.
 */
package app.conf.intent;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.camera2.AppContext2;
import app.conf.audio.ConfInstManager;
import app.im.util.SipCallManager;
import app.meeting.call.PhoneSearchHelper;
import app.model.ShareInfo;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomLayoutAlignment;
import com.belrozo.videobox.confapp.meeting.vb.ZmEraseBackgroundMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.ConfIPCHelper;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.util.LibPNWrapper;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import fm.liveswitch.Size;

import rtc.core.AlgorithmIdentifier;
import rtc.core.CertificateHolder;
import rtc.core.CipherSuite;
import rtc.core.EcKeyParameters;
import rtc.core.EcNamedCurves;
import rtc.core.IceCandidateType;
import rtc.core.IceConnectionState;
import rtc.core.KeyAlgorithm;
import rtc.core.RsaKeyParameters;
import rtc.core.TransportType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import security.crypto.core.params.AsymmetricKeyParams;
import security.crypto.core.params.EcPublicKeyParams;
import security.crypto.core.params.RsaPublicKeyParams;
import security.crypto.core.tls.Asn1Extension;
import security.crypto.core.tls.Asn1Object;
import security.crypto.core.tls.Asn1Utils;

import us.belrozo.mdm.MdmPolicy;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Holds only static members and is never instantiated here; all conference state comes from
 * singletons such as ConfMgr and ConfInstManager.
 */
public final class ConfHelper {

    /**
     * Lazy cache for getCachedDisplayScale: 0 means not yet computed, and any other value is
     * returned as is. Because the field is public, setting it back to 0 forces a recompute.
     */
    public static int cachedDisplayScale;


    /**
     * Two checks must both pass: the provider must not be switched off and must be on in the
     * meeting, and the provider's share URL must be non-empty. Option types not listed in the
     * switches leave canShare false, so they always return false.
     */
    public static boolean isShareTypeReady(ShareOptionType shareOptionType) {

        // Without a conference context there is nothing to query, so the answer is false rather
        // than an exception.
        CmmConfContext cmm = ConfMgr.getInstance().getConfContext();
        if (cmm == null) {
            return false;
        }
        boolean canShare = false;
        switch (shareOptionType) {
            case SHARE_GOOGLE_DRIVE:
                canShare = !cmm.isShareGoogleDriveOFF() && cmm.isGoogleDriveInMeeting(0);
                break;
            case SHARE_ONE_DRIVE:
                canShare = !cmm.isShareOneDriveOFF() && cmm.isOneDriveInMeetingOn(0);
                break;
            case SHARE_DROPBOX:
                canShare = !cmm.isShareDropBoxOFF() && cmm.isDropBoxInMeetingOn(0);
                break;
            case SHARE_BOX:
                canShare = !cmm.isShareBoxComOFF() && cmm.isBoxInMeetingOn(0);
                break;
        }
        if (!canShare) {
            return false;
        }
        // The URL lookup runs only after the on/off gate, so an enabled provider with an empty URL
        // still reports not ready.
        String shareLink = null;
        switch (shareOptionType) {
            case SHARE_GOOGLE_DRIVE:
                shareLink = cmm.getShareGoogleDriveFileInASUrl();
                break;
            case SHARE_ONE_DRIVE:
                shareLink = cmm.getShareOneDriveFileInASUrl();
                break;
            case SHARE_DROPBOX:
                shareLink = cmm.getShareDropboxFileInASUrl();
                break;
            case SHARE_BOX:
                shareLink = cmm.getShareBoxFileInASUrl();
                break;
        }
        if (AppUtils.isEmpty(shareLink)) {
            return false;
        }
        return true;
    }


    /**
     * Delegates to ArrayList.add(index, element), which throws IndexOutOfBoundsException when
     * index is negative or greater than the list size.
     */
    public static <T> void addAtIndex(ArrayList<T> list, int index, T element) {
        list.add(index, element);
    }


    /**
     * An MDM mirror policy wins when it is configured. Otherwise the front-camera rule in
     * shouldMirrorFrontCamera decides.
     */
    public static boolean isMirrorCameraEnabled(String cameraId) {
        boolean isMdmMirror = MdmPolicy.isMirrorPolicyEnabled();
        boolean isMirror = isMdmMirror;
        if (!MdmPolicy.isMirrorPolicyConfigured()) {
            isMirror = shouldMirrorFrontCamera(cameraId);
        }
        // When the computed answer differs from the MDM value, it is stored through
        // ZMPolicyDataHelper so the two stay in step. With a configured policy they are equal and
        // nothing is written.
        if (isMdmMirror != isMirror) {
            ZMPolicyDataHelper.getInstance().setBooleanValue(72, isMirror);
        }
        return isMirror;
    }

    /**
     * Removes slash, plus, parentheses, dot, hyphen and whitespace. Unlike extractDialDigits it
     * also drops '+' and keeps letters, so "+1 (555) 12-34" becomes "15551234". Null and empty
     * input are returned unchanged.
     */
    public static String stripPhoneSeparators(String num) {
        if (!TextUtils.isEmpty(num)) {
            return num.replaceAll("[/+().\\-\\s]", "");
        }
        return num;
    }


    /**
     * A number found in the IM address book is never dialable. Otherwise it needs type 0 and a
     * status other than 2 or 3; for example type 0 with status 1 is dialable.
     */
    public static boolean isDialable(String number, int type, int status) {
        if (isSpecialCode(number)) {
            return false;
        }
        return status != 3 && status != 2 && type == 0;
    }


    /**
     * True only when the active share object reports status 3; the same test as isSharingScreen.
     */
    public static boolean isSharing() {
        ShareSessionMgr sharObj = ConfInstManager.getInstance().getActiveShareObj();
        if (sharObj == null) {
            return false;
        }
        return 3 == sharObj.getShareStatus();
    }

    /**
     * Identical strings match at once, including two nulls. Otherwise both sides are reduced to
     * dial characters, and a side that becomes empty, for example one containing letters, makes
     * the result false before LibPNWrapper is asked. A return of 0 from isNumberMatched counts as
     * a match.
     */
    public static boolean isSameNumber(String num1, String num2, boolean withoutCountryCode) {
        if (TextUtils.equals(num1, num2)) {
            return true;
        }
        num1 = extractDialDigits(num1);
        num2 = extractDialDigits(num2);
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2)) {
            return false;
        }
        return LibPNWrapper.isNumberMatched(num1, num2, withoutCountryCode) == 0;
    }

    /**
     * Requires an active share at status 3 and a known local user; the privilege is then checked
     * for that user's node id.
     */
    public static boolean hasRemoteControlPrivilege() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        if (shareObj.getShareStatus() != 3) {
            return false;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr.getMyself() == null) {
            return false;
        }
        return shareObj.hasRemoteControlPrivilegeWithUserId(confMgr.getMyself().getNodeId());
    }

    /**
     * Linear scan that returns on the first option whose bit equals the requested value. A null or
     * empty list is false.
     */
    public static boolean hasFeatureOptionBit(List<PTAppProtos.CmmPBXFeatureOptionBit> options, long bit) {
        if (options == null || options.size() == 0) {
            return false;
        }
        Iterator<PTAppProtos.CmmPBXFeatureOptionBit> it = options.iterator();
        while (it.hasNext()) {
            if (bit == it.next().getBit()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Rebuilds spans from stored style items. Stored end positions are inclusive, so they are
     * converted to exclusive ends. Items with type 0 or below, or with positions outside the text,
     * are skipped silently. When fontStyle or text is null the input is returned as is, which may
     * not be a SpannableString.
     */
    public static CharSequence applyFontStyle(CharSequence text, IMProtos.FontStyle fontStyle) {
        if (fontStyle == null || text == null) {
            return text;
        }
        int count = fontStyle.getItemCount();
        SpannableString spanTxt = new SpannableString(text);
        for (int i = 0; i < count; i++) {
            IMProtos.FontStyleItem item = fontStyle.getItem(i);
            long type = item.getType();
            if (type > 0) {
                int s = item.getStartpos();
                int e = item.getEndpos();
                int textLen = text.length();
                // e may equal textLen here; after the +1 below it is clamped back to textLen.
                // Example: text "hello" with start 0 and end 4 gives a span over 0..5, the whole
                // word.
                boolean outOfBoundary = s < 0 || e < 0 || s > e || (s >= textLen) || (e > textLen);
                if (!outOfBoundary) {
                    e += 1;
                    if (e > text.length()) {
                        e = text.length();
                    }
                    if (1L == type) {
                        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else if (2L == type) {
                        spanTxt.setSpan(new StyleSpan(Typeface.ITALIC), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else if (3L == type) {
                        spanTxt.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else if (8L == type) {
                        // Bullets are applied per line. Example: text "ab\ncd" with start 0 and
                        // end 4 splits into "ab" and "cd". The spans run 0..1 and 3..4, and
                        // beginIndex steps over each line plus its newline. Empty lines get no
                        // bullet but still advance beginIndex by 1.
                        String[] arrStr = text.subSequence(s, e).toString().split("\n");
                        int beginIndex = s;
                        for (int j = 0; j < arrStr.length; j++) {
                            if (arrStr[j].length() != 0) {
                                spanTxt.setSpan(new BulletSpan(20), beginIndex, beginIndex + arrStr[j].length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            beginIndex = beginIndex + arrStr[j].length() + 1;
                        }
                    } else if (4L == type) {
                        spanTxt.setSpan(new StrikethroughSpan(), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else if ((type < 1048576L || type > 549755813888L)
                            && (type < 1099511627776L || type > 576460752303423488L)) {
                        Context ctx = AppContext2.getForegroundContext();
                        if (ctx != null) {
                            int px = UiUtils.dpToPx(ctx, 20);
                            Drawable d = ctx.getResources().getDrawable(R.drawable.question);
                            d.setBounds(0, 0, px, px);
                            spanTxt.setSpan(new ImageSpan(d), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return spanTxt;
    }

    /**
     * Converts the bullet, strikethrough and style spans of text, plus any image items, into one
     * FontStyle. A plain String carries no spans, so it yields null. Any other non-Spanned
     * CharSequence would fail the cast below. It also returns null when no span and no image item
     * is found.
     */
    public static IMProtos.FontStyle buildFontStyle(CharSequence text, ArrayList<IMProtos.FontStyleItem> imageFontStyles) {
        if (text == null) {
            return null;
        }
        if (text instanceof String) {
            return null;
        }
        int len = text.length();
        StyleSpan[] arrStyle = ((Spanned) text).getSpans(0, len, StyleSpan.class);
        BulletSpan[] arrBullet = ((Spanned) text).getSpans(0, len, BulletSpan.class);
        StrikethroughSpan[] arrStrike = ((Spanned) text).getSpans(0, len, StrikethroughSpan.class);
        ArrayList<IMProtos.FontStyleItem> items = new ArrayList<>();
        Spanned str = (Spanned) text;
        // Style spans are added first, then bullets, then strikethroughs, then image items, so the
        // item order follows span kind rather than text position.
        collectSpanItems(arrStyle, str, items);
        collectSpanItems(arrBullet, str, items);
        collectSpanItems(arrStrike, str, items);
        if(!AndroidUtils.isEmptyCollection(imageFontStyles)){
            items.addAll(imageFontStyles);
        }
        if (AndroidUtils.isEmptyCollection(items)) {
            return null;
        }
        return IMProtos.FontStyle.newBuilder().addAllItem(items).build();
    }


    /**
     * "Special" here means the number resolves to an entry in the IM address book through
     * PhoneSearchHelper. Empty or null input is never special.
     */
    public static boolean isSpecialCode(String number) {
        if (AppUtils.isEmpty(number)) {
            return false;
        }
        return PhoneSearchHelper.INSTANCE.getIMAddrBookItemByNumber(number) != null;
    }


    /**
     * split("") breaks the string into single characters, for example "123" into "1","2","3",
     * before joinAfterDigits joins them with commas. Empty or null input gives "".
     */
    public static String splitCharsWithComma(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String[] chars = str.split("");
        return AppUtils.joinAfterDigits(chars, ",");
    }


    /**
     * Compares the front activity's full class name with className and then requires the activity
     * to be active. No front activity means false.
     */
    public static boolean isFrontActivity(String className) {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity == null) {
            return false;
        }
        if (!frontActivity.getClass().getName().equals(className)) {
            return false;
        }
        return frontActivity.isActive();
    }


    /**
     * Case-insensitive match against the zm_config_vendor_name string resource. A null s throws.
     */
    public static boolean isVendorName(String s) {
        return s.equalsIgnoreCase(AppContext2.getInstance().getString(R.string.zm_config_vendor_name));
    }

    /**
     * Negative values count as unset, so the other value wins whatever its sign. Examples: (-1, 5)
     * gives 5, (3, -2) gives 3, (-1, -2) gives -2.
     */
    public static double maxDoubleIgnoringNegative(double a, double b) {
        if (a < 0) {
            return b;
        }
        if (b < 0) {
            return a;
        }
        return Math.max(a, b);
    }

    /**
     * Same negative-as-unset rule as the max version. Example: (-1, 5) gives 5, and (4, 7) gives
     * 4.
     */
    public static double minDoubleIgnoringNegative(double a, double b) {
        if (a < 0) {
            return b;
        }
        if (b < 0) {
            return a;
        }
        return Math.min(a, b);
    }

    /**
     * Logs the number and returns it unchanged; the SipCallManager calls do not affect the result.
     */
    public static String formatE164Number(String name) {
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumberAsE164] number:%s", name);
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();

        ZMLog.i("ZmPbxUtils", "[formatPhoneNumberAsE164] pbx is null,  number:%s", name);
        return name;
    }


    /**
     * True only for 5 to 40 characters whose first character is an ASCII lowercase letter.
     * Example: "alice" is true, "Alice" and "abcd" are false. Later characters are not checked.
     */
    public static boolean isLowercaseStart(String name) {

        if (name == null || name.length() > 40 || name.length() < 5) {
            return false;
        }
        char firstLetter = name.charAt(0);
        if (firstLetter > 'z' || firstLetter < 'a') {
            return false;
        }
        return true;
    }


    /**
     * Integer form of the negative-as-unset max. It is used field by field by maxSize and
     * clampSize.
     */
    public static int maxIntIgnoringNegative(int a, int b) {
        if (a < 0) {
            return b;
        }
        if (b < 0) {
            return a;
        }
        return Math.max(a, b);
    }


    /**
     * Integer form of the negative-as-unset min. It is used field by field by minSize and
     * clampSize.
     */
    public static int minIntIgnoringNegative(int a, int b) {
        if (a < 0) {
            return b;
        }
        if (b < 0) {
            return a;
        }
        return Math.min(a, b);
    }

    /**
     * Turns a visible duration label such as "1:02:03" into spoken units. Hidden or missing views
     * and empty text give "". Text without ':' is returned after removing '-'.
     */
    public static String getAccessibleDuration(TextView textView) {
        String duration = "";
        if (textView == null) {
            return duration;
        }
        int visibility = textView.getVisibility();
        if (visibility != View.VISIBLE) {
            return duration;
        }
        CharSequence text = textView.getText();
        String durationText = text.toString();
        Context context = textView.getContext();
        if (!TextUtils.isEmpty(durationText)) {
            if (durationText.contains("-")) {
                durationText = durationText.replaceAll("-", "");
            }
            if (durationText.contains(":")) {
                // Every segment except the last must be digits only. If one is not, the dash-free
                // text is returned as is instead of a unit phrase.
                String[] split = durationText.split(":");
                boolean hasAlphaChar = false;
                int len = split.length - 1;
                for (int i = 0; i < len; i++) {
                    if (!TextUtils.isDigitsOnly(split[i])) {
                        hasAlphaChar = true;
                        break;
                    }
                }
                if (hasAlphaChar) {
                    return durationText;
                }
                // Segments are reversed so index 0 is the last field. Example: "1:02:03" becomes
                // ["03","02","1"].
                String[] orderArray = new String[split.length];
                for (int i = 0; i < split.length; i++) {
                    orderArray[i] = split[split.length - i - 1];
                }
                StringBuilder builder = new StringBuilder();
                // The cases fall through on purpose: 4 segments add day and hour, 3 add hour, and
                // all reach the minutes/seconds case. Example: "1:02:03" gives "1" hour "02"
                // minute "03" second, and "00:45" gives just "45" second. One segment, as from
                // "12:", or more than four reaches only default and yields "".
                switch (orderArray.length) {
                    case 4:
                        builder.append(orderArray[3]);
                        builder.append(context.getString(R.string.zm_sip_accessbility_day_67408));
                    case 3:
                        builder.append(orderArray[2]);
                        builder.append(context.getString(R.string.zm_sip_accessbility_hour_67408));
                    case 2:
                        if ("00".equals(orderArray[1])) {
                            builder.append(orderArray[0]);
                            builder.append(context.getString(R.string.zm_sip_accessbility_second_67408));
                        } else {
                            builder.append(orderArray[1]);
                            builder.append(context.getString(R.string.zm_sip_accessbility_minute_67408));
                            builder.append(orderArray[0]);
                            builder.append(context.getString(R.string.zm_sip_accessbility_second_67408));
                        }
                    default:
                        duration = builder.toString();
                        break;
                }
            } else {
                duration = durationText;
            }
        }
        return duration;
    }

    /**
     * A null argument returns the other one, which may itself be null. Otherwise the c fields and
     * the b fields are combined separately with the negative-as-unset max.
     */
    public static Size maxSize(Size a, Size b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new Size(maxIntIgnoringNegative(a.c, b.c), maxIntIgnoringNegative(a.b, b.b));
    }

    /**
     * Mirror of maxSize using minIntIgnoringNegative on the c fields and the b fields separately.
     */
    public static Size minSize(Size a, Size b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new Size(minIntIgnoringNegative(a.c, b.c), minIntIgnoringNegative(a.b, b.b));
    }

    /**
     * originalNumber must be non-null because startsWith is called on it directly. The formatter
     * sees only the cleaned dial characters, yet the original text comes back whenever the number
     * is special or the formatter returns empty.
     */
    public static String formatE123Number(String originalNumber, String regionId, String prefixCode) {
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumberAsE123] number:%s", originalNumber);
        // 极端特殊号码，统一不转
        if (originalNumber.startsWith("*")) {
            return originalNumber;
        }
        String number = extractDialDigits(originalNumber);
        if (ZMPhoneNumberHelper.isSpecialNumber(number)) {
            return originalNumber;
        }
        String display = LibPNWrapper.formatE123(number, regionId, prefixCode);
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumberAsE123] number:%s, format:%s", originalNumber, display);
        return TextUtils.isEmpty(display) ? originalNumber : display;
    }

    /**
     * Same gates and fallback as formatE123Number, but formats as E.164. Input containing letters
     * cleans to "", and LibPNWrapper then gets an empty number.
     */
    public static String formatE164NumberForRegion(String originalNumber, String regionId, String prefixCode) {
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumberAsE164] number:%s", originalNumber);
        if (originalNumber.startsWith("*")) {
            return originalNumber;
        }
        String number = extractDialDigits(originalNumber);
        if (ZMPhoneNumberHelper.isSpecialNumber(number)) {
            return originalNumber;
        }
        String formatted = LibPNWrapper.formatE164(number, regionId, prefixCode);
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumberAsE164] number:%s, format:%s", originalNumber, formatted);
        return TextUtils.isEmpty(formatted) ? originalNumber : formatted;
    }

    /**
     * With asE164 the number is first normalized to E.164 and then formatted for display as E.123.
     * Without it, only numbers that already start with '+' are formatted. Example: "5551234" with
     * asE164 false is returned as typed. Null gives "".
     */
    public static String formatPhoneNumber(String number, String regionId, String prefixCode, boolean asE164) {
        if (number == null) {
            return "";
        }
        if (number.startsWith("*")) {
            return number;
        }
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumber] number:%s", number);
        if (ZMPhoneNumberHelper.isSpecialNumber(number)) {
            return number;
        }
        String e164Number;
        if (asE164) {
            e164Number = formatE164NumberForRegion(number, regionId, prefixCode);
        } else {
            if (!number.startsWith("+")) {
                return number;
            }
            e164Number = number;
        }
        String display = formatE123Number(e164Number, regionId, prefixCode);
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumber] number:%s, format:%s", number, display);
        return TextUtils.isEmpty(display) ? number : display;
    }


    /**
     * After the null and '*' checks the number is returned as given; formatDisplay does not change
     * the result.
     */
    public static String formatPbxNumber(final String number, boolean formatDisplay) {
        if (number == null) {
            return "";
        }
        if (number.startsWith("*")) {
            return number;
        }

        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();

        ZMLog.i("ZmPbxUtils", "[formatPhoneNumber] pbx is null,  number:%s", number);

        return number;
    }


    /**
     * Returns the same list instance unchanged, including null or empty input.
     */
    public static List<String> formatPbxNumbers(List<String> numbers) {
        if (AndroidUtils.isEmptyList(numbers)) {
            return numbers;
        }
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();
        ZMLog.i("ZmPbxUtils", "[formatPhoneNumbers] pbx is null");

        return numbers;
    }


    /**
     * Keeps digits, '*' and '+', drops the separators ( ) - . / and space, and rejects anything
     * else by returning "". Example: "(555) 123-4567" gives "5551234567", while "555-CALL" gives
     * "". Null or empty input comes back as is.
     */
    public static String extractDialDigits(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        StringBuilder newNum = new StringBuilder();
        int len = number.length();
        for (int i = 0; i < len; i++) {
            char ch = number.charAt(i);
            switch (ch) {
                case '(':
                case ')':
                case '-':
                case '.':
                case '/':
                case ' ':
                    break;
                default:
                    if ((ch >= '0' && ch <= '9') || ch == '*' || ch == '+') {
                        newNum.append(ch);
                    } else {
                        return "";
                    }
            }
        }
        return newNum.toString();
    }


    /**
     * True only when an active share exists and reports that it is viewing pure computer audio.
     */
    public static boolean isViewingPureAudio() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj != null && shareObj.isViewingPureComputerAudio()) {
            return true;
        }
        return false;
    }

    /**
     * True when either field of a exceeds the same field of b, with both sides non-negative for
     * that field. Example: a(c=10,b=5) against b(c=8,b=9) is true because of c. A null on either
     * side is false.
     */
    public static boolean isLarger(Size a, Size b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.c >= 0 && b.c >= 0 && a.c > b.c) {
            return true;
        }
        if (a.b >= 0 && b.b >= 0 && a.b > b.b) {
            return true;
        }
        return false;
    }

    /**
     * Only front cameras mirror, and even then not when the virtual background manager asks for
     * mirroring to be disabled. A null id is false.
     */
    public static boolean shouldMirrorFrontCamera(String curId) {
        if (curId == null) {
            return false;
        }

        if (!ZMCameraMgr.isFrontCamera(curId)) {
            return false;
        }

        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();

        return !vbMgr.needDisableMirrorBecauseOfVB();
    }


    /**
     * Returns -1 for null, which the negative-as-unset helpers treat as missing.
     */
    public static int getSizeHeight(Size s) {
        if (s == null) {
            return -1;
        }
        return s.b;
    }


    /**
     * Returns -1 for null, in the same way as getSizeHeight.
     */
    public static int getSizeWidth(Size s) {
        if (s == null) {
            return -1;
        }
        return s.c;
    }

    /**
     * Converts each span to a FontStyleItem. The end is stored as end - 1, which makes it
     * inclusive, and applyFontStyle undoes this. StyleSpans whose style is not 1, 2 or 3 get type
     * -1, and applyFontStyle later skips those. The version comes from ZoomMessenger and is 0 when
     * none is available.
     */
    public static void collectSpanItems(ParcelableSpan[] spans, Spanned spannable, ArrayList<IMProtos.FontStyleItem> fontStyleItems) {
        if (spans != null) {
            for (ParcelableSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);

                long type = -1L;
                if (span instanceof StyleSpan) {
                    StyleSpan styleSpan = (StyleSpan) span;
                    if (1 == styleSpan.getStyle()) {
                        type = 1L;
                    } else if (2 == styleSpan.getStyle()) {
                        type = 2L;
                    } else if (3 == styleSpan.getStyle()) {
                        type = 3L;
                    }
                } else if (span instanceof BulletSpan) {
                    type = 8L;
                } else if (span instanceof StrikethroughSpan) {
                    type = 4L;
                }
                long version = 0;
                ZoomMessenger zoomMgr = PTApp.getInstance().getZoomMessenger();
                if (zoomMgr != null) {
                    version = zoomMgr.getFontStyleVersion();
                }
                fontStyleItems.add(IMProtos.FontStyleItem.newBuilder()
                        .setType(type)
                        .setStartpos(start)
                        .setEndpos(end - 1)
                        .setVersion(version)
                        .build());
            }
        }
    }

    /**
     * Status 3 or 2 counts as running. Status 1 does not, unlike isShareStartingOrRunning.
     */
    public static boolean isShareRunning() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }

        int shareStatus = shareObj.getShareStatus();
        if (shareStatus == 3 || shareStatus == 2) {
            return true;
        }
        return false;
    }

    /**
     * Lower-case transport label; any value not listed, including null, gives "unknown".
     */
    public static String transportName(TransportType tt) {
        if (tt == TransportType.Udp) {
            return "udp";
        } else if (tt == TransportType.Tcp) {
            return "tcp";
        } else if (tt == TransportType.Tls) {
            return "tls";
        } else {
            return "unknown";
        }
    }

    /**
     * Unlike the other name lookups, an unmatched state returns null rather than "unknown", so
     * callers must handle null.
     */
    public static String iceConnectionStateName(IceConnectionState state) {
        if (state == IceConnectionState.New) {
            return "new";
        } else if (state == IceConnectionState.Waiting) {
            return "waiting";
        } else if (state == IceConnectionState.InProgress) {
            return "inProgress";
        } else if (state == IceConnectionState.Succeeded) {
            return "succeeded";
        } else if (state == IceConnectionState.Failed) {
            return "failed";
        } else if (state == IceConnectionState.Closed) {
            return "closed";
        } else if (state == IceConnectionState.ConnectivityLost) {
            return "connectivityLost";
        } else {
            return null;
        }
    }

    /**
     * Maps candidate types to their short labels. Unmatched values, including null, give
     * "unknown".
     */
    public static String candidateTypeName(IceCandidateType type) {
        if (type == IceCandidateType.Host) {
            return "host";
        } else if (type == IceCandidateType.ServerReflexive) {
            return "srflx";
        } else if (type == IceCandidateType.Relayed) {
            return "relay";
        } else if (type == IceCandidateType.PeerReflexive) {
            return "prflx";
        } else {
            return "unknown";
        }
    }

    /**
     * False when no share object is active. Otherwise the result of ShareSessionMgr.startShare is
     * passed back.
     */
    public static boolean startShareSession() {
        ZMLog.i("ZmShareUtils", "startShareSession");

        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.startShare();
    }


    /**
     * Throws IllegalStateException naming the expected type. typeClass must be non-null even when
     * t is set, because it is only read on failure.
     */
    public static <T> void checkNotNull(
            T t,
            Class<T> typeClass
    ) {
        if (t == null) {
            throw new IllegalStateException(typeClass.getCanonicalName() + " must be set");
        }
    }

    /**
     * Reads from the "zoom_phone" preference file; a key that was never saved reads as true.
     */
    public static boolean readZoomPhonePref(String key) {
        String prefFileName = PreferenceUtil.getPreferenceName("zoom_phone");
        return PreferenceUtil.readBooleanValue(prefFileName, key, true);
    }


    /**
     * Maps each listed suite to its numeric code; any other suite, including null, gives -1.
     */
    public static int cipherSuiteCode(CipherSuite cs) {
        if (cs == CipherSuite.RsaAes128Sha) {
            return 0x2f;
        } else if (cs == CipherSuite.EcdheRsaAes128Sha) {
            return 0xc013;
        } else if (cs == CipherSuite.EcdheEcdsaAes128Sha) {
            return 0xc009;
        } else if (cs == CipherSuite.RsaAes128GcmSha256) {
            return 0x9c;
        } else if (cs == CipherSuite.EcdheRsaAes128GcmSha256) {
            return 0xc02f;
        } else if (cs == CipherSuite.EcdheEcdsaAes128GcmSha256) {
            return 0xc02b;
        } else if (cs == CipherSuite.RsaAes128CbcSha256) {
            return 0x3c;
        } else if (cs == CipherSuite.EcdheRsaAes128CbcSha256) {
            return 0xc027;
        } else if (cs == CipherSuite.EcdheEcdsaAes128CbcSha256) {
            return 0xc023;
        } else {
            return -1;
        }
    }

    /**
     * Only ECDSA certificates produce parameters; others give null. The algorithm identifier
     * object itself is cast to EcKeyParameters. BigInteger(1, bytes) reads the key bytes as an
     * unsigned magnitude, so {0xFF} becomes 255, not -1.
     */
    public static AsymmetricKeyParams getEcPublicKeyParams(CertificateHolder certificate) {
        AlgorithmIdentifier algoIds = certificate.algorithm;
        if (algoIds.getKeyAlgorithm() == KeyAlgorithm.Ecdsa) {
            EcKeyParameters params = (EcKeyParameters) algoIds;
            return new EcPublicKeyParams(new BigInteger(1, params.keyData),
                    EcNamedCurves.getParameters(params.curve));
        } else {
            return null;
        }
    }

    /**
     * Writes two ASN.1 lengths, data.length + 3 and then data.length, ahead of the encoded
     * certificate and parses the result back with Asn1Object.fromStream. Any failure is rethrown
     * unchecked as a RuntimeException.
     */
    public static Asn1Object toAsn1Object(CertificateHolder certificate) {
        try {
            byte[] data = certificate.getEncoded();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Asn1Utils.writeLength(data.length + 3, outputStream);
            Asn1Utils.writeLength(data.length, outputStream);
            outputStream.write(data, 0, data.length);
            return Asn1Object.fromStream(new ByteArrayInputStream(outputStream.toByteArray()));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Copies the array elements in order into a new list sized to the array; a null array throws.
     */
    public static <T> ArrayList<T> asArrayList(T[] arr) {
        ArrayList<T> list = new ArrayList<>(arr.length);
        for (T item : arr) {
            list.add(item);
        }
        return list;
    }

    /**
     * Copies len elements starting at offset into a new list. offset + len must not exceed the
     * source size, or get throws.
     */
    public static <T> ArrayList<T> subList(ArrayList<T> arr, int offset, int len) {
        ArrayList<T> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(arr.get(offset + i));
        }
        return list;
    }

    /**
     * Appends every item from iter to arr, in the iterator's order.
     */
    public static <T> void addAllFrom(ArrayList<T> arr, Iterable<T> iter) {
        for (T item : iter) {
            arr.add(item);
        }
    }

    /**
     * Appends every array element to arr, in order.
     */
    public static <T> void addAllArray(ArrayList<T> arr, T[] arrItems) {
        for (T item : arrItems) {
            arr.add(item);
        }
    }

    public static <T> int sizeOf(ArrayList<T> arr) {
        return arr.size();
    }

    /**
     * Only RSA certificates produce parameters; others give null. Each component is read as an
     * unsigned big-endian magnitude through BigInteger(1, ...).
     */
    public static AsymmetricKeyParams getRsaPublicKeyParams(CertificateHolder certificate) {
        AlgorithmIdentifier algoIds = certificate.algorithm;
        if(algoIds.getKeyAlgorithm() == KeyAlgorithm.Rsa){
             RsaKeyParameters params = (RsaKeyParameters)algoIds;
             return new RsaPublicKeyParams(
                     new BigInteger(1, params.modulus),
                     new BigInteger(1, params.publicExponent),
                     new BigInteger(1, params.privateExponent),
                     new BigInteger(1, params.prime1),
                     new BigInteger(1, params.prime2),
                     new BigInteger(1, params.exponent1),
                     new BigInteger(1, params.exponent2),
                     new BigInteger(1, params.coefficient)
             );
        } else {
            return null;
        }
    }

    /**
     * Status 2 alone counts here; statuses 1 and 3 do not.
     */
    public static boolean isShareSuspended() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }

        int shareStatus = shareObj.getShareStatus();
        if (shareStatus == 2) {
            return true;
        }
        return false;
    }

    /**
     * Checks the local front activity first. If it is not an active ConfActivity, the answer comes
     * from ConfIPCHelper.isInFront instead.
     */
    public static boolean isConfActivityVisible() {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();

        if (frontActivity instanceof ConfActivity) {
            if (frontActivity.isActive()) {
                return true;
            }
        }
        ConfIPCHelper.getInstance();
        return ConfIPCHelper.isInFront();
    }

    /**
     * Requires a share session of type 5 whose status is 1 or 2.
     */
    public static boolean isShareSessionType5Active() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        int status = shareObj.getShareStatus();
        if (shareObj.getShareSessionType() == 5
                && (status == 2 || status == 1)) {
            return true;
        }
        return false;
    }

    /**
     * Error toast with the snackbar error background and dark text colours, built through
     * makeToast.
     */
    public static Toast makeErrorToast(Context ctx, CharSequence msg, int duration) {
        return makeToast(ctx, msg, duration, ctx.getResources().getColor(R.color.zm_snackbar_error_bkg),
                ctx.getResources().getColor(R.color.zm_ui_kit_color_black_232333));
    }

    /**
     * On API 30 and above only the plain text is set, so bgColor and msgColor are not applied.
     * Below that a custom snackbar layout is inflated, coloured and stretched to the full screen
     * width before it becomes the toast's view.
     */
    public static Toast makeToast(Context ctx, CharSequence msg, int duration, int bgColor, int msgColor) {
        Toast toast = new Toast(ctx);
        if (AndroidUtils.isApiAtLeast30()) {
            toast.setText(msg);
        } else {
            LayoutInflater inflater =
                    (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(R.layout.zm_snackbar_toast, null);
            root.setBackgroundColor(bgColor);
            TextView tv = (TextView) root.findViewById(android.R.id.message);
            tv.setTextColor(msgColor);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.width = ctx.getResources().getDisplayMetrics().widthPixels;
            tv.setText(msg);
            toast.setView(root);
        }
        toast.setDuration(duration);
        return toast;
    }

    /**
     * Status 2 or 1 counts; status 3 does not.
     */
    public static boolean isShareStartingOrRunning() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        int shareStatus = shareObj.getShareStatus();
        if (shareStatus == 2 || shareStatus == 1) {
            return true;
        }
        return false;
    }

    /**
     * Raises a base size whose width is under 60dp to at least 60dp on both sides, keeping the
     * aspect ratio, then centres it in the area. Example with 60dp as 180px: 90x45 becomes h=90,
     * which is under 180, so w=360 and h=180; 90x180 becomes 180x360. baseWidth must be above 0
     * when it is below the minimum, or the division throws. Wide enough bases keep their height,
     * however small.
     */
    public static Rect getThumbnailRect(int areaWidth, int areaHeight, int baseWidth, int baseHeight) {
        int maxBaseSize = UiUtils.dpToPx(AppContext2.getInstance(), 60);
        int w = baseWidth;
        int h = baseHeight;
        if (w < maxBaseSize) {
            h = (h * maxBaseSize) / w;
            if (h < maxBaseSize) {
                w = (maxBaseSize * maxBaseSize) / h;
                h = maxBaseSize;
            } else {
                w = maxBaseSize;
            }
        }
        // centered horizontally and vertically
        return computeAlignedRect(areaWidth, areaHeight, w, h, 262148);
    }

    /**
     * First shrinks the base size to fit the area while keeping its ratio, width first and then
     * height. Example: base 800x400 in a 400x300 area becomes 400x200. With centred x (4) and y
     * (262144) that gives Rect(0, 50, 400, 250). An x value not listed gives l = r = 0, and a y
     * value not listed gives t = b = 0.
     */
    public static Rect computeAlignedRect(int areaWidth, int areaHeight, int baseWidth, int baseHeight, int alignment) {
        int w = baseWidth;
        int h = baseHeight;
        if (w > areaWidth) {
            h = (h * areaWidth) / w;
            w = areaWidth;
        }
        if (h > areaHeight) {
            w = (w * areaHeight) / h;
            h = areaHeight;
        }
        int l = 0, t = 0, r, b;
        switch (CustomLayoutAlignment.getXAlignment(alignment)) {
            case 1:
                l += 0;
                r = l + w;
                break;
            case 2:
                r = areaWidth;
                l = r - w;
                break;
            case 4:
                l = (areaWidth - w) / 2;
                r = l + w;
                break;
            default:
                l = 0;
                r = 0;
                break;
        }
        switch (CustomLayoutAlignment.getYAlignment(alignment)) {
            case 65536:
                t = 0;
                b = t + h;
                break;
            case 131072:
                b = areaHeight;
                t = b - h;
                break;
            case 262144:
                t = (areaHeight - h) / 2;
                b = t + h;
                break;
            default:
                b = 0;
                break;
        }
        return new Rect(l, t, r, b);
    }

    /**
     * Computed once from the screen size and then returned from cachedDisplayScale. A zero
     * dimension stores -99999. Otherwise the value is -2 times the larger side, so 1080x2400 gives
     * -4800.
     */
    public static int getCachedDisplayScale() {
        if (cachedDisplayScale == 0) {
            int width = UiUtils.getScreenWidth(AppContext2.getInstance());
            int height = UiUtils.getScreenHeight(AppContext2.getInstance());
            if (width == 0 || height == 0) {
                cachedDisplayScale = -99999;
            } else {
                int maxSize = Math.max(width, height);
                cachedDisplayScale = maxSize * -2;
            }
        }
        return cachedDisplayScale;
    }

    /**
     * Picks a camera id from the video session's default device, but only when that device is in
     * the current camera list. Otherwise ZMCameraMgr's default is used. Returns null when there is
     * no video session.
     */
    public static String chooseCameraId(boolean forceDefault) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return null;
        }
        int launchReason = 0;
        CmmConfContext confCtx = ConfMgr.getInstance().getConfContext();
        if (confCtx != null) {
            launchReason = confCtx.getLaunchReason();
        }
        String fallbackId = null;
        // In the normal path the last used device is kept only if it is not an internal camera.
        // When forceDefault is set or the launch reason is 5, 6, 10, 11 or 12, the default device
        // is taken whatever it is.
        if (!forceDefault && launchReason != 6 && launchReason != 5 && launchReason != 10 && launchReason != 11 && launchReason != 12) {
            String id = videoObj.getDefaultDevice();
            if (!ZMCameraMgr.isInternalCameraId(id)) {
                fallbackId = id;
                ZMLog.i("ZmVideoUtils", "getDefaultCameraToUse, last used camera is not internal camera, camId=%s", fallbackId);
            }
        } else {
            fallbackId = videoObj.getDefaultDevice();
            if (!AppUtils.isEmpty(fallbackId)) {
                ZMLog.i("ZmVideoUtils", "getDefaultCameraToUse, failover, camId=%s", fallbackId);
            }
        }
        if (!AppUtils.isEmpty(fallbackId)) {
            List<MediaDevice> camList = videoObj.getCamList();
            if (camList != null && camList.size() > 0) {
                for (int i = 0; i < camList.size(); i++) {
                    MediaDevice mediaDevice = camList.get(i);
                    if (mediaDevice != null && fallbackId.equals(mediaDevice.getDeviceId())) {
                        return fallbackId;
                    }
                }
            }
        }
        return ZMCameraMgr.getDefaultCameraId();
    }

    /**
     * The erase-background check runs first; when checkApplyEB returns true, the virtual
     * background is not applied to the render.
     */
    public static void checkVirtualBackground(long renderHandle) {
        ZmEraseBackgroundMgr ebMgr = ZmEraseBackgroundMgr.getInstance();
        if (ebMgr.checkApplyEB()) {
            return;
        }
        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();
        vbMgr.checkApplyVBOnRender(renderHandle);
    }

    /**
     * Writes to the same "zoom_phone" preference file that readZoomPhonePref reads.
     */
    public static void saveBooleanPref(String key, boolean value) {
        String prefFileName = PreferenceUtil.getPreferenceName("zoom_phone");
        PreferenceUtil.saveBooleanValue(prefFileName, key, value);
    }

    /**
     * Places the verified icon after the name text, sized to the given dimension resource, and
     * appends the verified label to the content description. A null context or view does nothing.
     */
    public static void setVerifiedIcon(Context ctx, TextView tvName, int icSizeResId) {
        if (ctx == null || tvName == null) {
            return;
        }
        Resources res = ctx.getResources();
        Drawable drawable = res.getDrawable(R.drawable.zm_ic_sip_verified);
        int size = res.getDimensionPixelSize(icSizeResId);
        drawable.setBounds(0, 0, size, size);
        tvName.setCompoundDrawablesRelative(null, null, drawable, null);
        tvName.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.zm_dimen_smallest));
        tvName.setContentDescription(tvName.getText().toString()
                + " "
                + res.getString(R.string.zm_phone_caller_verified_261041));
    }


    /**
     * Falls back to FACING_FRONT when no current camera id can be found.
     */
    public static int getCameraFacing(boolean forceDefault) {
        String camId = ConfHelper.getCurrentCameraId(forceDefault);
        if(AppUtils.isEmpty(camId))
            return ZMCameraCharacteristic.FACING_FRONT;
        return ZMCameraMgr.getCameraFacing(camId);
    }

    /**
     * Returns 0 for a null context; otherwise gets the rotation of the camera chosen by
     * getCurrentCameraId.
     */
    public static int getCurrentVideoRotation(Context ctx, boolean forceDefault) {
        if (ctx == null) {
            return 0;
        }
        return getVideoRotation(ctx, getCurrentCameraId(forceDefault));
    }

    /**
     * Maps 0, 90, 180 and 270 degrees to 0 to 3; any other angle gives 0.
     */
    public static int degreesToRotationIndex(int degree) {
        int r = 0;
        switch (degree) {
            case 0:
                break;
            case 90:
                r = 1;
                break;
            case 180:
                r = 2;
                break;
            case 270:
                r = 3;
                break;
            default:
                r = 0;
        }
        return r;
    }

    /**
     * Display rotations 90 and 270 are swapped to 270 and 90 degrees, while 0 and 180 map to
     * themselves. NydusUtil then combines that angle with the camera. A null context or empty id
     * returns 0 without reading the display.
     */
    public static int getVideoRotation(Context ctx, String camId) {
        if (ctx == null) {
            return 0;
        }
        if (AppUtils.isEmpty(camId)) {
            return 0;
        }
        ZMLog.i("ZmVideoUtils", "getCurrentMyVideoRotation: thread=%s", Thread.currentThread().getName());
        int deg = 0;
        switch (((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation()) {
            default:
            case Surface.ROTATION_0:
                deg = 0;
                break;
            case Surface.ROTATION_90:
                deg = 270;
                break;
            case Surface.ROTATION_180:
                deg = 180;
                break;
            case Surface.ROTATION_270:
                deg = 90;
                break;
        }
        return NydusUtil.getRotation(camId, deg);
    }

    /**
     * When a video session exists, its default device is used if forced, if video or preview is
     * running, or if a type-5 share is active. An empty result falls back to
     * chooseCameraId(false). Without a session the front camera id is returned.
     */
    public static String getCurrentCameraId(boolean forceDefault) {
        String sCurrentCameraId = null;
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            if (forceDefault || videoObj.isVideoStarted() || videoObj.isPreviewing() || isShareSessionType5Active()) {
                sCurrentCameraId = videoObj.getDefaultDevice();
            }
            if (AppUtils.isEmpty(sCurrentCameraId)) {
                sCurrentCameraId = chooseCameraId(false);
            }
        } else {
            sCurrentCameraId = ZMCameraMgr.getFrontCameraId();
        }
        return sCurrentCameraId;
    }

    /**
     * Accepts statuses 2 and 1, the same pair as isShareStartingOrRunning.
     */
    public static boolean isShareLive() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }

        int shareStatus = shareObj.getShareStatus();
        if (2 == shareStatus || 1 == shareStatus) {
            return true;
        }
        return false;
    }

    /**
     * True only when the active share reports status 3.
     */
    public static boolean isSharingScreen() {
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.getShareStatus() == 3;
    }

    /**
     * Returns 2 for numbers starting with '+', and 0 for all others including null or empty.
     */
    public static int getPhonePrefixType(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return 0;
        } else if (phoneNum.startsWith("+")) {
            return 2;
        }
        return 0;
    }

    /**
     * The number is cleaned with extractDialDigits first, so any letter makes it "" before
     * validation. Region and prefix are passed empty.
     */
    public static boolean isValidPhone(String finalNum) {
        return LibPNWrapper.isValidPhoneNumber(extractDialDigits(finalNum), "", "");
    }

    /**
     * With a helper present, a 0 in its a field makes the answer false; otherwise the helper
     * decides. Without a helper a rough check is used: a leading '+' and more than six characters,
     * so "+123456" passes and "+12345" fails.
     */
    public static boolean isE164Format(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        ZMPhoneNumberHelper helper = PTApp.getInstance().getZMPhoneNumberHelper();
        if (helper != null) {
            long nativeHandle = helper.a;
            return nativeHandle != 0L && helper.isE164FormatImpl(nativeHandle, number == null ? "" : number);
        }
        return number.startsWith("+") && number.length() > 6;
    }

    /**
     * Empty input gives null, and a missing helper returns the input unformatted.
     */
    public static String formatWithNumberHelper(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        ZMPhoneNumberHelper helper = PTApp.getInstance().getZMPhoneNumberHelper();
        return helper != null ? helper.formatPhoneNumber(number) : number;
    }

    /**
     * Splits the view's text into single characters and joins them with joinAfterDigits. A null
     * view or empty text gives "".
     */
    public static String getCommaSeparatedText(TextView textView) {
        if (textView == null) {
            return "";
        }
        textView.getContext();
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return AppUtils.joinAfterDigits(text.split(""), ",");
    }

    /**
     * Does nothing unless SIP calling is enabled; otherwise refreshes the call state before
     * placing the call to text.
     */
    public static void sendPhoneRequest(final String text, final String type) {
        AppContext2 ctx = AppContext2.getInstance();
        SipCallManager callMgr = SipCallManager.getInstance();
        if (!SipCallManager.isSipCallEnabled()) {
            return;
        }
        callMgr.refreshCallState();
        callMgr.callPeer(text);
    }

    public static boolean stopShareSession() {
        ZMLog.i("ZmShareUtils", "stopShareSession");
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.stopShare();
    }

    /**
     * isUpdate opens an insert-or-edit screen for an existing contact and records a tracking
     * event. Otherwise a new raw contact is inserted. The phone extra is added only when a number
     * is given, and the mobile phone type is always set.
     */
    public static void addContact(Context context, String relatephoneNum, boolean isUpdate) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent();
        if (!AppUtils.isEmpty(relatephoneNum)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, relatephoneNum);
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        if (isUpdate) {
            intent.setAction(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            ZoomLogEventTracking.eventTrackAddToContactsList();
        } else {
            intent.setAction(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        }
        // Start failures are caught and logged so a missing contacts app cannot crash the caller.
        try {
            ActivityStartHelper.startActivitySafe(context, intent);
        } catch (Exception e) {
            ZMLog.e("ZmPbxUtils", "startActivity exception");
        }
    }

    /**
     * Rotates the captured bitmap by the session's video action and scales it down when it is too
     * large. It then saves a JPEG copy in the cache directory and hands the bitmap to the
     * conference component for camera-picture sharing. Without a video session nothing happens.
     */
    public static void onShareBitmap(Bitmap bitmap, int w, int h) {
        ZMLog.i("ZmShareUtils", "onShareBitmap start");
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }

        int degree = 0;
        int action = videoSessionMgr.getMcVideoAction();
        switch (action) {
            case 0:
                degree = 0;
                break;
            case 1:
                degree = 90;
                break;
            case 2:
                degree = 180;
                break;
            case 3:
                degree = 270;
                break;
        }

        Point point = ZMCameraMgr.getBasePoint(w, h);
        // The base area is capped at 4096 squared divided by 1.3 squared, roughly 9.9 million
        // pixels. ratioSqrt is the linear factor by which the bitmap exceeds that area.
        int baseArea = (int) Math.min(point.x * point.y, (Math.pow(4096, 2) / Math.pow(1.3f, 2)));
        double ratio = bitmap.getHeight() * bitmap.getWidth() * 1.0f / baseArea;

        ZMLog.i("ZmShareUtils", "onShareBitmap ratio=%f ratio sqrt=%f rotation =%d baseArea = %d, bitmap width=%d, height=%d", ratio, Math.sqrt(ratio), degree, baseArea, bitmap.getWidth(), bitmap.getHeight());

        float ratioSqrt = (float) Math.sqrt(ratio);
        Bitmap destBitmap = null;

        // The source is reused only when no rotation is needed and it is at most 30% over the base
        // area. Example: with a 1920x1080 base, a 4000x3000 bitmap has ratio about 5.79 and sqrt
        // about 2.41. It is therefore scaled by about 0.416, to roughly 1663x1247.
        if (degree == 0 && ratioSqrt - 1 <= 0.3f) {
            destBitmap = bitmap;
        } else {
            Matrix matrix = new Matrix();
            if (degree != 0) {
                matrix.postRotate(degree);
            }
            if (ratioSqrt - 1 > 0.3f) {
                float scale = 1 / ratioSqrt;
                matrix.postScale(scale,scale);
            }
            // The source bitmap is recycled only after a new one is created. On OutOfMemoryError
            // destBitmap stays null and the method returns without sharing.
            try {
                destBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
            } catch (OutOfMemoryError e) {
            }
        }

        if (destBitmap == null) {
            return;
        }

        ZMLog.i("ZmShareUtils", "onShareBitmap destBitmap width=%d, height=%d", destBitmap.getWidth(), destBitmap.getHeight());

        // The file name is fixed, so each call overwrites the previous cached picture.
        String filePath = FileUtils.getCacheDirectory(AppContext2.getInstance());
        File targetFile = new File(filePath, "123.jpeg");

        ZMLog.i("ZmShareUtils", "processImage destFile=%s ",
                targetFile.getAbsolutePath());

        //通过Bitmap保存图片
        ImageUtil.saveBitmapAsJpeg(destBitmap, targetFile.getAbsolutePath(), 60);
        ZMConfComponentMgr.getInstance().switchToShareCameraPicture(destBitmap);

        ZMLog.i("ZmShareUtils", "onShareBitmap end");
    }


    /**
     * Returns the array's length; a null array throws.
     */
    public static int lengthOf(Object[] arrData) {
        return arrData.length;
    }

    /**
     * Reads only the image bounds, not the pixels, and then checks the EXIF orientation. For 90 or
     * 270 degree rotation, width and height are swapped so the stored size matches the image as
     * displayed. An unreadable EXIF block is logged and treated as normal orientation.
     */
    public static void setImageSizeFromExif(String imgPath, IMProtos.FontStyleItem.Builder builder) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            ZMLog.i("FontStyleHelper", e.getMessage());
        }
        boolean isRotate = orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270;
        int imgWidth = isRotate ? options.outHeight : options.outWidth;
        int imgHeight = isRotate ? options.outWidth : options.outHeight;
        builder.setImageSize(IMProtos.zImageSize.newBuilder().
                setCx(imgWidth).
                setCy(imgHeight).build());
    }

    /**
     * Creates one image item per existing file, each at a single position starting at startIndex.
     * Example: startIndex 3 with three paths where the second does not exist gives positions 3 and
     * 4. The preview list wins over the raw list; when both are empty nothing is added.
     */
    public static void buildImageFontStyleItems(ArrayList<IMProtos.FontStyleItem> imageFontStyleItems,
                                          List<String> previewImageList,
                                          List<String> rawPreviewImageList,
                                          int startIndex) {
        boolean isSendOriginalFile;
        List<String> extraImageList = null;
        int index = startIndex;
        if (!AndroidUtils.isEmptyCollection(previewImageList)) {
            isSendOriginalFile = true;
            extraImageList = previewImageList;
        } else if (!AndroidUtils.isEmptyCollection(rawPreviewImageList)) {
            isSendOriginalFile = false;
            extraImageList = rawPreviewImageList;
        } else {
            return;
        }
        for(String imgPath : extraImageList) {
            boolean isFileExist = false;
            long fileSize = 0;
            String contentType = "";
            // Content URIs are treated as existing. Their size is read from ShareInfo.timestamp
            // and their type from ShareInfo.imageUrl.
            if (imgPath.startsWith("content://")) {
                isFileExist = true;
                Uri uri = Uri.parse(imgPath);
                ShareInfo shareInfo = FileUtils.getShareInfoFromUri(AppContext2.getInstance(), uri);
                if (shareInfo != null) {
                    fileSize = shareInfo.timestamp;
                    contentType = shareInfo.imageUrl;
                }
            } else {
                File file = new File(imgPath);
                isFileExist = file.exists();
                fileSize = file.length();
                ClipboardUtil.FileTypeInfo fileTypeInfo = ClipboardUtil.getFileTypeInfo(imgPath);
                if (fileTypeInfo != null) {
                    contentType = fileTypeInfo.mimeType;
                }
            }
            if (isFileExist) {
                IMProtos.FontStyleItem.Builder fontStyleBuilder = IMProtos.FontStyleItem.newBuilder();

                // Only files from the preview list with a known GIF, PNG or JPEG type get a
                // specific type and an image size. Everything else gets type 33554432 and no size.
                if(!AppUtils.isEmpty(contentType) && isSendOriginalFile) {
                    if ("image/gif".equals(contentType)) {
                        fontStyleBuilder.setType(16777216L);
                        setImageSizeFromExif(imgPath, fontStyleBuilder);
                    } else if ("image/png".equals(contentType)) {
                        fontStyleBuilder.setType(8388608L);
                        setImageSizeFromExif(imgPath, fontStyleBuilder);
                    } else if ("image/jpeg".equals(contentType)) {
                        fontStyleBuilder.setType(1048576L);
                        setImageSizeFromExif(imgPath, fontStyleBuilder);
                    } else {
                        fontStyleBuilder.setType(33554432L);
                    }
                } else {
                    fontStyleBuilder.setType(33554432L);
                }
                fontStyleBuilder.setFilePath(imgPath).setFileSize(fileSize);

                ZoomMessenger zoomMgr = PTApp.getInstance().getZoomMessenger();
                if (zoomMgr != null) {
                    fontStyleBuilder.setVersion(zoomMgr.getFontStyleVersion());
                }
                imageFontStyleItems.add(fontStyleBuilder
                        .setStartpos(index)
                        .setEndpos(index)
                        .build());
                index++;
            }
        }
    }

    /**
     * Two null arrays are equal whatever the offsets. One null array, or a range that runs past
     * either array's end, gives false. Negative offsets are not rejected before indexing.
     */
    public static boolean regionEquals(byte[] a, int aOff, byte[] b, int bOff, int len) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null || a.length < aOff + len || b.length < bOff + len) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (a[aOff + i] != b[bOff + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * A negative value on either side makes the answer false, so (5, -1) is false even though 5 >
     * -1.
     */
    public static boolean isGreaterDouble(double a, double b) {
        if (a < 0 || b < 0) {
            return false;
        }
        return a > b;
    }

    /**
     * Same rule as isGreaterDouble: either value negative gives false.
     */
    public static boolean isGreaterInt(int a, int b) {
        if (a < 0 || b < 0) {
            return false;
        }
        return a > b;
    }


    /**
     * Reads a signed byte as unsigned, so -1 becomes 255 and -128 becomes 128.
     */
    public static long toUnsignedLong(byte b) {
        if (b < 0) {
            return b + 256;
        }
        return b;
    }

    /**
     * Fills the range from startIndex up to startIndex + len with the low 8 bits of filler;
     * Arrays.fill throws if the range leaves the array.
     */
    public static void fillBytes(byte[] arr, int startIndex, int len, int filler) {
        Arrays.fill(arr, startIndex, startIndex + len, (byte)filler);
    }

    /**
     * Swaps bytes in place from both ends toward the middle; in an odd-length array the middle
     * byte stays put.
     */
    public static void reverseBytes(byte[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            byte temp = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = arr[i];
            arr[i] = temp;
        }
    }

    /**
     * Reads two hex digits per byte, high digit first, so "0aff" gives {0x0a, (byte)0xff}. The
     * string length must be even, or charAt(i + 1) runs past the end.
     */
    public static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] =
                    (byte)((Character.digit(str.charAt(i), 16) << 4)
                            + Character.digit(str.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Masks each byte to 0..255 and pads single digits with '0', so {0x05, (byte)0xff} gives
     * "05ff".
     */
    public static String bytesToHex(byte[] arr, int start, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + len; i++) {
            String hex = Integer.toHexString(0xFF & arr[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Copies len bytes starting at start into a new array; the range must lie within arr.
     */
    public static byte[] copyRange(byte[] arr, int start, int len) {
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            ret[i] = arr[start + i];
        }
        return ret;
    }

    /**
     * -1 means unset for value, min and max. Both limits unset leaves value as it is. Example:
     * (50, 10, 30) gives 30, and (-1, 10, 30) gives 10. (-1, -1, 30) gives 30, but (-1, 10, -1)
     * stays -1.
     */
    public static double clampDouble(double value, double min, double max) {

        if (min != -1 || max != -1) {
            if (max == -1) {
                if (value != -1) {
                    value = Math.max(value, min);
                }
            } else if (min == -1) {
                if (value == -1) {
                    value = max;
                } else {
                    value = Math.min(value, max);
                }
            } else {
                if (value == -1) {
                    value = min;
                } else {
                    value = Math.min(Math.max(value, min), max);
                }
            }
        }
        return value;
    }

    /**
     * Integer form of clampDouble with the same -1-as-unset rules. Example: clampInt(5, 10, -1)
     * gives 10.
     */
    public static int clampInt(int value, int min, int max) {
        if (min != -1 || max != -1) {
            if (max == -1) {
                if (value != -1) {
                    value = Math.max(value, min);
                }
            } else if (min == -1) {
                if (value == -1) {
                    value = max;
                } else {
                    value = Math.min(value, max);
                }
            } else {
                if (value == -1) {
                    value = min;
                } else {
                    value = Math.min(Math.max(value, min), max);
                }
            }
        }
        return value;
    }


    /**
     * null means unset for value, min and max. Fields are limited with the negative-as-unset
     * helpers, so a negative limit field leaves that field of value alone. A null value takes min
     * when it is set, and max when only max is set.
     */
    public static Size clampSize(Size value, Size min, Size max) {

        if (min != null || max != null) {
            if (max == null) {
                if (value != null) {
                    value = new Size(maxIntIgnoringNegative(value.c, min.c),
                            maxIntIgnoringNegative(value.b, min.b));
                }
            } else if (min == null) {
                if (value == null) {
                    value = max;
                } else {
                    value = new Size(minIntIgnoringNegative(value.c, max.c),
                            minIntIgnoringNegative(value.b, max.b));
                }
            } else {
                if (value == null) {
                    value = min;
                } else {
                    value = new Size(
                            minIntIgnoringNegative(maxIntIgnoringNegative(value.c, min.c), max.c),
                            minIntIgnoringNegative(maxIntIgnoringNegative(value.b, min.b), max.b));
                }
            }
        }
        return value;
    }
    public static boolean isDigitChar(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * First strips every non-digit. While more than 11 characters remain, it deletes the character
     * just before the cursor. It then adds spaces after the prefix.
     */
    public static void formatPhoneInput(Editable editable, int phoneNumberType) {
        if (editable == null) {
            return;
        }

        for (int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            if (!isDigitChar(c)) {
                try {
                    editable.delete(i, i + 1);
                    i--;
                } catch (Exception e) {
                    return;
                }
            }
        }

        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // Each pass removes from start - 1 to end and moves the selection back by one. It stops on
        // an invalid selection, which can leave more than 11 digits.
        while (editable.length() > 11) {
            int length = editable.length();
            int deleteStart = start - 1;
            if (deleteStart < 0 || end < 0 || end < deleteStart || deleteStart > length || end > length) {
                break;
            }
            editable.delete(deleteStart, end);
            start--;
            end--;
        }

        // Type 2 puts the first space after 4 digits; other types put it after 3. The second space
        // goes after position 8, or after position 7 when the type is not 1 or 2 and fewer than 11
        // digits remain. Example: type 0 "13812345678" becomes "138 1234 5678", and "1381234567"
        // becomes "138 123 4567".
        int firstDivider = 3;
        if (phoneNumberType == 2) {
            firstDivider = 4;
        }
        int secondDivider = 8;
        if (phoneNumberType != 1 && phoneNumberType != 2 && editable.length() < 11) {
            secondDivider = 7;
        }

        for (int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            // A non-digit in the last position, such as a trailing space, is removed and
            // formatting stops there.
            if (i == editable.length() - 1 && !isDigitChar(c)) {
                editable.delete(i, i + 1);
                return;
            }
            if (i == firstDivider || i == secondDivider) {
                if (isDigitChar(c)) {
                    editable.insert(i, " ");
                } else {
                    if (c != ' ') {
                        editable.replace(i, i + 1, " ");
                    }
                }
            } else {
                if (!isDigitChar(c)) {
                    editable.delete(i, i + 1);
                    i--;
                }
            }
        }
    }

    /**
     * Each slash-separated part is followed by "\r\n", including the last, so "a/b" gives
     * "a\r\nb\r\n". Text without a slash is returned unchanged. String.split drops trailing empty
     * parts.
     */
    public static CharSequence splitLinesBySlash(String text) {
        if (text == null) {
            return "";
        }
        if (!text.contains("/")) {
            return text;
        }
        String[] parts = text.split("/");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            builder.append(parts[i]);
            builder.append("\r\n");
        }
        return builder.toString();
    }

    /**
     * Returns the first extension whose type matches, scanning in Vector order; a null vector or
     * no match gives null.
     */
    public static Asn1Extension findByType(Vector extensions, short type) {
        if (extensions != null) {
            Iterator it = extensions.iterator();
            while (it.hasNext()) {
                Asn1Extension ext = (Asn1Extension) it.next();
                if (ext.type == type) {
                    return ext;
                }
            }
        }
        return null;
    }

    // For the parked-call row and the emergency screen.
    /** The view's text read character by character, comma separated (for screen readers). */
    public static String getCharsWithComma(android.widget.TextView view) {
        // A null view or empty text gives "" before the characters are split and joined.
        CharSequence text = view == null ? null : view.getText();
        return text == null || text.length() == 0 ? "" : app.util2.AppUtils.joinAfterDigits(text.toString().split(""), ",");
    }

    /** An address written with slashes between its parts, one part a line; "" for none. */
    public static String splitSlashLines(String address) {
        // Parts are trimmed and empty parts skipped, and lines are joined with '\n' without a
        // trailing break. For example " a / /b " gives "a\nb".
        if (address == null) {
            return "";
        }
        StringBuilder lines = new StringBuilder();
        for (String part : address.split("/")) {
            String line = part.trim();
            if (!line.isEmpty()) {
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(line);
            }
        }
        return lines.toString();
    }

    /**
     * Whether a join form entry is a personal link name (letters first, then letters, digits or
     * dots, 5 to 40 in all) rather than a meeting number.
     */
    public static boolean isPersonalLinkName(String entry) {
        // The whole entry must match, so "12345" and "abcd" are false while "john.doe" is true.
        return entry != null && entry.matches("[A-Za-z][A-Za-z0-9.]{4,39}");
    }
}
