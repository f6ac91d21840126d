/*
 * Static helpers for an Android app. They format times, dates, durations, GMT offsets and phone
 * numbers, test and join strings, build span-aware text, check runtime permissions, and build
 * intents that open URLs, dial numbers or test screen capture. The class has no fields, so the
 * methods share no state and depend on each other only through direct calls. The relative-date
 * formatters form a chain: formatSmartDate chooses a today, yesterday, same-week or same-year form
 * using isSameDay and formatTimeOnly, and formatDateAndTime, formatDayOrDate and
 * formatDateTimeWithDay wrap it. openUrlInBrowser can route through createCustomChooserIntent,
 * which builds one intent per handler returned by queryBrowsableActivities. Times are read in the
 * device's default time zone, except in parseDate, which parses in GMT.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class AppUtils {

    public static String formatTime(Context context, Calendar calendar) {
        // With no context it falls back to java.text's default-locale time format; otherwise it
        // uses the platform format, which follows the device's 12/24-hour setting.
        return formatCalendar(context == null ? DateFormat.getTimeInstance() : android.text.format.DateFormat.getTimeFormat(context), calendar);
    }

    public static boolean isYesterday(long time) {
        // "Yesterday" means the calendar day of the instant exactly 24 hours before now, in the
        // default time zone.
        return isSameDay(time, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
    }

    public static String formatDateTimeMedium(Context context, long millis) {
        final int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT;
        return DateUtils.formatDateTime(context, millis, flags);
    }

    public static String formatClock(long milliseconds) {
        Date data = new Date(milliseconds);
        // Uses a 24-hour pattern in the default time zone, so 3661000 ms gives "01:01:01" only
        // when the default zone is UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(data);
    }

    /**
     * duration seconds convert to date string
     *
     * @return String
     */
    @NonNull
    public static String formatDuration(long durationSeconds) {
        final long A_DAY_SECONDS = 24 * 3600;
        final StringBuilder sb = new StringBuilder();
        long duration = durationSeconds;
        // Fields are emitted from largest to smallest, and a field is skipped while the remainder
        // is below its size. So 45 gives "00:45", 3725 gives "01:02:05", and 90061 gives
        // "1:01:01:01", with the day count left unpadded.
        if (duration >= A_DAY_SECONDS) {
            sb.append(duration / A_DAY_SECONDS);
            sb.append(":");
            duration %= A_DAY_SECONDS;
        }
        if (duration >= 3600) {
            sb.append(String.format("%02d", duration / 3600));
            sb.append(":");
            duration %= 3600;
        }
        if (duration >= 60) {
            sb.append(String.format("%02d", duration / 60));
            sb.append(":");
            duration %= 60;
        } else {
            // Minutes are always present, so the output has at least the "mm:ss" form.
            sb.append("00:");
        }
        sb.append(String.format("%02d", (int) duration));
        return sb.toString();
    }

    @Nullable
    public static Intent createCustomChooserIntent(@NonNull Context context, Intent sourceIntent, List<String> blackListAppPackageNames, Uri sourceUri) {
        //get all the package name
        final List<Intent> intentList = new ArrayList<>();
        // Returns null when no browsable handler is installed, so callers must handle a missing
        // chooser.
        List<ResolveInfo> resInfos = queryBrowsableActivities(context);
        if (resInfos.isEmpty()) {
            return null;
        }
        for (ResolveInfo resInfo : resInfos) {
            if (resInfo == null || resInfo.activityInfo == null) {
                continue;
            }
            ZMLog.f("ZmIntentUtils", "generateCustomChooserIntent, resolveInfo: " + resInfo);
            String packageName = resInfo.activityInfo.packageName;
            // Each handler gets its own clone with an explicit package and class, and the URI set
            // here replaces whatever data the source intent carried.
            Intent intent = (Intent) sourceIntent.clone();
            intent.setPackage(packageName);
            intent.setClassName(packageName, resInfo.activityInfo.name);
            intent.setData(sourceUri);
            intentList.add(intent);
        }
        if (!intentList.isEmpty()) {
            // the last intent is the chooser target, the others are offered as initial intents
            Intent chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), null);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
            return chooserIntent;
        }
        return null;
    }

    public static long getLocalDayStart(long timeInMillis) {
        final long MILLI_PER_DAY = 86400000L;
        final long tmp = TimeZone.getDefault().getRawOffset();
        // Only the raw offset is applied, so daylight saving is ignored. With an offset of +8h
        // (28800000), time 1000 gives (28801000 / 86400000) * 86400000 - 28800000 = -28800000,
        // which is local midnight at UTC+8.
        return ((timeInMillis + tmp) / MILLI_PER_DAY) * MILLI_PER_DAY - tmp;
    }

    public static int getFirstNumber(@Nullable final String value) {
        if (AppUtils.isEmpty(value)) {
            return -1;
        }
        // Only the first run of digits counts, so "a12b34" gives 12.
        final Matcher matcher = Pattern.compile("[0-9]+").matcher(value);
        if (!matcher.find()) {
            return -1;
        }
        int result = -1;
        try {
            // A digit run too large for an int makes parseInt throw, and the method then returns
            // -1, the same as when no digits are found.
            result = Integer.parseInt(matcher.group());
        } catch (Exception e) {
            ZMLog.a("ZmStringUtils", "getFirstNumberInString: Exception " + e);
        }
        return result;
    }

    public static String getTimeZoneDisplayName(String timeZoneId) {
        if (isEmpty(timeZoneId)) {
            return "";
        }

        // TimeZone.getTimeZone returns GMT for an unknown id, so an unknown id yields a GMT label
        // rather than an empty string.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        if (timeZone == null) {
            return "";
        }
        return getGmtOffsetForZone(timeZoneId) + ", " + timeZone.getDisplayName();
    }

    /**
     * format a GMT offset given in milliseconds
     * eg GMT+8:00
     *
     * @param offset offset in milliseconds
     * @return offset
     */
    public static String formatGmtOffset(int offset) {
        final int absOffset = Math.abs(offset);
        final StringBuilder result = CommonUtils.newBuilderWithString("GMT");
        if (offset < 0) {
            result.append('-');
        } else {
            result.append('+');
        }
        // Whole hours are written without padding and minutes are padded to two digits. For
        // example, 19800000 gives "GMT+5:30" and -3600000 gives "GMT-1:00".
        result.append(absOffset / 3600000);
        result.append(':');

        final int min = (absOffset / 60000) % 60;
        if (min < 10) {
            result.append('0');
        }
        result.append(min);
        return result.toString();
    }

    /**
     * get GMT offset with the specified time zone id
     * eg GMT+8:00
     *
     * @param timeZoneId timeZoneId
     * @return GMT offset
     */
    public static String getGmtOffsetForZone(String timeZoneId) {
        long currentMills = Calendar.getInstance().getTimeInMillis();
        // The offset is taken at the current instant, so it includes daylight saving if the zone
        // observes it now.
        return formatGmtOffset(TimeZone.getTimeZone(timeZoneId).getOffset(currentMills));
    }

    @Nullable
    public static <T> T[] getSortedSpans(@Nullable Spanned spanned, @NonNull Class<T> cls) {
        if (spanned != null) {
            final T[] result = spanned.getSpans(0, spanned.length(), cls);
            // The platform returns spans in no guaranteed order, so they are sorted here with
            // SpanComparator over the same Spanned.
            Arrays.sort(result, new SpanComparator(spanned));
            return result;
        }
        return null;
    }

    public static CharSequence fillPlaceholders(@NonNull Context context, @StringRes int resString, @NonNull CharSequence... values) {
        // Returns "" when there are no values, when the template is empty, or when the number of
        // placeholders does not match the number of values.
        if (values.length == 0) {
            return "";
        }
        final CharSequence template = context.getText(resString);
        if (isEmpty(template)) {
            return "";
        }

        //%s or %10$s
        final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(%([1-9][0-9]?\\$)?s)");

        final ArrayList<String> placeholders = new ArrayList<>();
        final Matcher matcher = PLACEHOLDER_PATTERN.matcher(template);
        while (matcher.find()) {
            // The pattern always has two groups, so every match is recorded. Group 1 is the whole
            // placeholder, such as "%s" or "%2$s".
            if (matcher.groupCount() > 1) {
                placeholders.add(matcher.group(1));
            }
        }

        if (placeholders.size() != values.length) {
            return "";
        }

        for (int i = 0; i < values.length; i++) {
            // Writes back into the varargs array, so a caller passing its own array sees nulls
            // replaced by "null".
            values[i] = values[i] != null ? values[i] : "null";
        }

        // This replaces all occurrences at once
        return TextUtils.replace(template, placeholders.toArray(new String[placeholders.size()]), values);
    }

    @Nullable
    public static List<String> extractUrls(@Nullable CharSequence s) {
        if (s == null) {
            return null;
        }

        final List<String> result = new ArrayList<>();

        // Http url regex
        final String httpRegex = "\\b(https?://|www\\.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(httpRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            result.add(matcher.group());
        }

        return result;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // Below API 23, permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (!AndroidUtils.isApiAtLeast23()) {
            //the permission is ok in System before Android 6.0
            return true;
        }
        try {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isLatin1Only(String str) {
        for (char ch : str.toCharArray()) {
            // Passes only if every char is in U+0000–U+00FF.
            if (ch > 0xff) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(@Nullable String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlankString(@Nullable String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isSameMonth(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    public static boolean isEastAsiaTimezone() {
        // Matched as prefixes of formatGmtOffset output, so "GMT+5:30" matches "GMT+5", while
        // "GMT+10:00" matches none of the entries.
        final String EAST_ASIA_TIMEZONE_PREFIX[] = new String[]{"GMT+9", "GMT+8", "GMT+7", "GMT+6", "GMT+5"};
        final TimeZone timeZone = TimeZone.getDefault();
        try {
            final String gmtOffset = getGmtOffsetForZone(timeZone.getID());
            for (String valid : EAST_ASIA_TIMEZONE_PREFIX) {
                if (gmtOffset.startsWith(valid)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
        }
        // If the offset lookup throws, the device is treated as being in East Asia.
        return true;
    }

    public static boolean isSameDay(long time1, long time2) {
        Date timeFirstDate = new Date(time1);
        Date timeSecondDate = new Date(time2);
        // Uses Date's getters, which read the calendar fields in the default time zone.
        return timeFirstDate.getYear() == timeSecondDate.getYear()
                && timeFirstDate.getMonth() == timeSecondDate.getMonth()
                && timeFirstDate.getDate() == timeSecondDate.getDate();
    }

    public static boolean stringEquals(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null && str2 == null) {
            return false;
        } else if (str1 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    public static boolean areNonEmptyEqual(String str1, String str2) {
        // Unlike stringEquals, two null or two empty strings count as not equal here.
        return !isEmpty(str1) && !isEmpty(str2) && str1.equals(str2);
    }

    public static boolean canCaptureScreen(Context context) {
        MediaProjectionManager projectionManager = (MediaProjectionManager) context.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE
        );
        Intent in = null;
        if (projectionManager != null) {
            in = projectionManager.createScreenCaptureIntent();
        }
        // Returns false unless the projection service exists and its capture intent passes
        // ClipboardUtil.canResolveIntent.
        if (in == null || !ClipboardUtil.canResolveIntent(context, in)) {
            return false;
        }

        // Below API 24, or when overlay drawing is already allowed, capture counts as possible
        // without further checks.
        if (!AndroidUtils.isApiAtLeast24() || Settings.canDrawOverlays(context))
            return true;

        // Otherwise capture counts as possible only if the overlay-permission settings screen for
        // this package passes the same check.
        Uri packageUri = Uri.parse("package:" + AndroidUtils.getHostAppPackageName(context));
        Intent systemIn = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                packageUri
        );
        return ClipboardUtil.canResolveIntent(context, systemIn);
    }

    public static boolean isValidEmail(@Nullable String email) {
        if (email == null) {
            return false;
        }
        return email.matches("^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
    }

    /**
     * Appends a map with keys id, name, gmt and offset. The offset is in milliseconds at the
     * current instant, so it includes daylight saving.
     */
    public static void addTimeZoneEntry(@NonNull List list, @NonNull String tzid, @NonNull String displayName) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("id", tzid);
        entry.put("name", displayName);

        long currentMills = Calendar.getInstance().getTimeInMillis();
        final TimeZone tz = TimeZone.getTimeZone(tzid);
        final int offset = tz.getOffset(currentMills);

        entry.put("gmt", formatGmtOffset(offset));
        entry.put("offset", offset);
        list.add(entry);
    }

    @NonNull
    public static CharSequence joinCharSequences(@NonNull CharSequence separator, @NonNull Iterable<CharSequence> sequences) {
        Iterator<CharSequence> i = sequences.iterator();
        if (!i.hasNext()) {
            return "";
        }
        // A SpannableStringBuilder keeps the spans of each part and of the separator.
        SpannableStringBuilder b = new SpannableStringBuilder();
        b.append(i.next());
        while (i.hasNext()) {
            b.append(separator);
            b.append(i.next());
        }
        return b;
    }

    public static CharSequence makeBold(@Nullable CharSequence input) {
        if (input == null) {
            return null;
        }
        Spannable spannable = new SpannableString(input);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either end of the result is not
        // bold.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                input.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    public static String formatDateShort(Context context, long timeInMillis) {
        final int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    public static void dialPhoneNumber(@NonNull ZMActivity activity, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        Uri callUri;
        // On devices whose manufacturer name contains "moto", only '#' and ',' are
        // percent-encoded, so "12#" becomes "tel:12%23". Other devices form-encode the whole
        // number with URLEncoder, which also turns '+' into "%2B".
        if (null != manufacturer && manufacturer.toLowerCase().contains("moto")) {
            // manufacture motorola
            String encodeNumber = "tel:" + phoneNumber.replaceAll("#", URLEncoder.encode("#"))
                    .replaceAll(",", URLEncoder.encode(","));
            callUri = Uri.parse(encodeNumber);
        } else {
            callUri = Uri.parse("tel:" + URLEncoder.encode(phoneNumber));
        }

        Intent intent = new Intent(Intent.ACTION_CALL, callUri);
        try {
            // ACTION_CALL places the call directly. A failure such as a missing handler or a
            // denied permission is logged and then ignored.
            activity.startActivity(intent);
        } catch (Exception e) {
            ZMLog.b("ZmIntentUtils", e, null);
        }
    }

    public static String formatMonthDay(Context context, long timeInMillis) {
        final int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    public static boolean checkFragmentPermission(@NonNull Fragment fragment, @NonNull String permission, int requestCode) {
        final Activity activity = fragment.getActivity();
        // Hosts other than ZMActivity get false without a permission request.
        if (!(activity instanceof ZMActivity)) {
            return false;
        }
        if (!AndroidUtils.isApiAtLeast23() || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returns false after starting the request. The grant arrives later through the fragment's
        // permission-result callback under the given requestCode.
        AndroidUtils.requestFragmentPermissions(fragment, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean openUrl(Context context, String urlString) {
        return openUrlInBrowser(context, urlString, false);
    }

    public static boolean checkActivityPermission(@NonNull ZMActivity activity, @NonNull String permission, int requestCode) {
        // Returns true immediately when the permission is already held or the API is below 23.
        // Otherwise it requests the permission through zm_requestPermissions and returns false.
        if (AndroidUtils.isApiAtLeast23() && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.zm_requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    public static boolean openUrlInBrowser(Context context, String urlString, boolean customChooser) {
        if (AppUtils.isEmpty(urlString) || context == null) {
            return false;
        }
        try {
            String scheme = Uri.parse(urlString).getScheme();
            if (isEmpty(scheme)) {
                scheme = "https://";
                urlString = scheme + urlString;
            } else {
                urlString = scheme.toLowerCase() + urlString.substring(scheme.length());
            }
            Uri uri = Uri.parse(urlString);
            Intent intent = new Intent();
            // NEW_TASK allows starting the activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (!customChooser) {
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                intent.setData(Uri.parse(scheme));
                // createCustomChooserIntent gives each clone the full URI, replacing the data set
                // on the line above.
                Intent chooserIntent = createCustomChooserIntent(context, intent, null, uri);
                if (chooserIntent == null) {
                    return false;
                } else {
                    context.startActivity(chooserIntent);
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity to handle the intent, is logged and reported as
            // false.
            ZMLog.i("ZmIntentUtils", "cannot open URL url=%s", urlString);
        }
        return false;
    }

    public static CharSequence normalizeLineBreaks(CharSequence s) {
        // Each replacement swaps one char for one char, so indices in s and b stay aligned
        // throughout the loop. For example, "a\rb" becomes "a\nb", while "a\r\nb" is left
        // unchanged.
        SpannableStringBuilder b = new SpannableStringBuilder(s);
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == 0x2028) { //line separator
                b.replace(i, i + 1, "\n");
            } else if (c == '\r' && (i == s.length() - 1 || s.charAt(i + 1) != '\n')) {
                b.replace(i, i + 1, "\n");
            }
        }
        return b;
    }

    public static <T> String joinList(@Nullable List<T> list, String delimiter) {
        if (AndroidUtils.isEmptyList(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean isEmpty = true;
        for (T element : list) {
            sb.append(element)
                    .append(delimiter);
            isEmpty = false;
        }

        if (!isEmpty) {
            // Every element is followed by the delimiter, so the final one is cut off. For
            // example, [1,2,3] with "," gives "1,2,3".
            return sb.substring(0, sb.length() - delimiter.length());
        } else {
            return "";
        }
    }

    public static boolean hasMultiByteChars(String value) {
        if (value == null) {
            return false;
        }
        // Any non-ASCII char takes two or more UTF-8 bytes, so the byte count exceeds the char
        // count. For example, "é" is 1 char and 2 bytes.
        return value.length() != value.getBytes(StandardCharsets.UTF_8).length;
    }

    @NonNull
    public static List<ResolveInfo> queryBrowsableActivities(Context context) {
        // Create the intent, we just need the URL scheme
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Only the scheme matters for the query, so any browsable https handler matches.
        intent.setData(Uri.parse("https://"));
        List<ResolveInfo> result;
        if (AndroidUtils.isApiAtLeast23()) {
            // query without the platform's filtering of the results
            result = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        } else {
            result = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }
        // A null result from the query is turned into an empty list, so callers can rely on a
        // non-null list.
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public static int getDaysBetween(long date1, long date2) {
        long local1 = getLocalDayStart(date1);
        long local2 = getLocalDayStart(date2);
        // Counts local calendar days by subtracting the two day starts. The result is positive
        // when date1 is later, and times on the same local day give 0.
        return (int) ((local1 - local2) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * parse a date in GMT with the first format that matches
     *
     * @param strDate    the date text
     * @param strFormats the formats to try in order
     * @return parse result, -1 indicate error
     */
    public static long parseDate(String strDate, String... strFormats) {
        if (isEmpty(strDate)) {
            return -1L;
        }
        Date date = null;
        // Formats are tried in order and the first that parses wins. SimpleDateFormat.parse
        // accepts a matching prefix, so a shorter format listed first can succeed before a more
        // exact one.
        for (String format : strFormats) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                date = dateFormat.parse(strDate);
                break;
            } catch (ParseException e) {

            }
        }
        // An empty format list, or input that no format parses, gives -1.
        return (null != date) ? date.getTime() : -1L;
    }

    /**
     * join string array, appending fill after every element but the last that has only digits
     *
     * @param array the elements
     * @param fill  the text appended after digit-only elements
     * @return the joined string
     */
    public static String joinAfterDigits(String[] array, String fill) {
        if (null == array) {
            return "";
        }
        final int lastIdx = array.length - 1;
        if (lastIdx == -1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        while (true) {
            // The fill follows each digit-only element except the last. For example,
            // ["1","a","2","3"] with fill "x" gives "1xa2x3".
            sb.append(array[idx]);
            if (idx == lastIdx) {
                break;
            }
            if (TextUtils.isDigitsOnly(array[idx])) {
                sb.append(fill);
            }
            idx++;
        }
        return sb.toString();
    }

    public static int countCharsInBytes(@Nullable String text, int maxBytes) {
        if (isEmpty(text) || maxBytes == 0) {
            return 0;
        }
        try {
            final byte[] src = text.getBytes(StandardCharsets.UTF_8);
            // Cuts the UTF-8 bytes at maxBytes and decodes them. A multi-byte char split at the
            // cut decodes as one replacement char, so "aé" with 2 bytes counts as 2.
            final byte[] dest = new byte[Math.min(maxBytes, src.length)];
            System.arraycopy(src, 0, dest, 0, dest.length);
            return new String(dest, StandardCharsets.UTF_8).length();
        } catch (Exception ignored) {
        }
        // A negative maxBytes makes the array allocation throw, which is caught and gives 0.
        return 0;
    }

    @Nullable
    public static String maskEmail(@NonNull String email) {
        if (email.length() > 2) {
            if (isValidEmail(email)) {
                return email.substring(0, 2) + "**@" + "**";
            }
        }
        return "";
    }

    public static int getYearsBetween(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);
        // Compares calendar years only, so Dec 31 of one year and Jan 1 of the next differ by 1.
        // The result is negative when time2 falls in an earlier year.
        return calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR);
    }

    public static String ellipsize(@NonNull String text, int width, @NonNull TextPaint paint) {
        String ellipsis = "...";
        // Each pass drops 4 chars and appends "...", so the visible text shrinks by one char per
        // pass. For example, "abcdefgh" becomes "abcd..." and then "abc...". Text of 3 chars or
        // fewer is returned even if it is still too wide.
        while (paint.measureText(text) > width) {
            if (text.length() <= 3) {
                return text;
            }
            text = CommonUtils.concatStrings(text.substring(0, text.length() - 4), ellipsis);
        }
        return text;
    }

    @Nullable
    public static String formatCalendar(@Nullable DateFormat formatter, @Nullable Calendar calendar) {
        if (formatter == null || calendar == null) {
            return null;
        }
        // Sets the calendar on the passed formatter, so it keeps the calendar's time zone after
        // this call.
        formatter.setCalendar(calendar);
        return formatter.format(calendar.getTime());
    }

    /**
     * Formats a number of 9 or more digits in three blocks separated by spaces,
     * shorter numbers stay unchanged
     * Example: 8005553535 -> "800 555 3535"
     *
     * @param number Phone number to format
     * @return Formatted string
     */
    public static String formatWithSpaces(long number) {
        return formatWithSpaces(number, 0);
    }

    public static String formatWithSeparator(long number, char separator) {
        return formatWithSeparator(number, separator, 0);
    }

    public static String formatWithSeparator(long number, char separator, int method) {
        String str = String.valueOf(number);
        StringBuilder sb = new StringBuilder(str);
        // Numbers under 9 digits, counting a minus sign, are returned unchanged.
        if (sb.length() < 9) {
            // shorter numbers stay unchanged
        } else switch (method) {
            default:
                if (sb.length() <= 10) {
                    // The later index is inserted first so the earlier insert does not shift it.
                    // For example, 8005553535 gives "800 555 3535" and an 11-digit number gives a
                    // 3-4-4 split.
                    sb.insert(6, separator);
                    sb.insert(3, separator);
                } else {
                    sb.insert(7, separator);
                    sb.insert(3, separator);
                }
                break;
            case 1:
                // Method 1 always splits 3-4-rest, and method 2 splits 4-3-rest.
                sb.insert(7, separator);
                sb.insert(3, separator);
                break;
            case 2:
                sb.insert(7, separator);
                sb.insert(4, separator);
                break;
        }

        return sb.toString();
    }

    public static String formatWithSpaces(long number, int method) {
        return formatWithSeparator(number, ' ', method);
    }

    public static String formatDateFull(Context context, long timeInMillis) {
        final int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    public static String formatDate(Context context, Calendar calendar) {
        return formatCalendar(context == null ? DateFormat.getDateInstance() : android.text.format.DateFormat.getDateFormat(context), calendar);
    }

    public static String formatDateLong(Context context, long timeInMillis) {
        final int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    /**
     * return the corresponding string, name order has been processed
     *
     * @param name       first part of the name
     * @param secondName second part of the name
     * @param country    country code that decides the name order
     */
    public static String joinNameParts(String name, String secondName, String country) {
        String trimmedName = ((null != name) ? name : "").trim();
        String trimmedSecondName = ((null != secondName) ? secondName : "").trim();
        if (trimmedSecondName.length() == 0) {
            return trimmedName;
        }

        if (trimmedName.length() == 0) {
            return trimmedSecondName;
        }

        // For country "CN": when neither part has non-ASCII chars, the result is "name second".
        // When the second part's last char and the name's first char are single-byte, the result
        // is "second name". Otherwise the two parts are joined with no space, second part first.
        if (Locale.CHINA.getCountry().equalsIgnoreCase(country)) {
            if (!hasMultiByteChars(trimmedName) && !hasMultiByteChars(trimmedSecondName)) {
                return CommonUtils.concatThree(trimmedName, " ", trimmedSecondName);
            }

            // checks the untrimmed originals
            if (!hasMultiByteChars(secondName.substring(secondName.length() - 1)) && !hasMultiByteChars(name.substring(0, 1))) {
                return CommonUtils.concatThree(trimmedSecondName, " ", trimmedName);
            }

            return CommonUtils.concatStrings(trimmedSecondName, trimmedName);
        } else {
            return CommonUtils.concatThree(trimmedName, " ", trimmedSecondName);
        }

    }

    public static String formatSmartDate(Context context, long time) {
        long currentTime = System.currentTimeMillis();
        long yesterdayTime = currentTime - DateUtils.DAY_IN_MILLIS;
        String result;
        // The cases are checked in order: today gives the time only, yesterday gives the label,
        // the same week gives the weekday, the same year gives an abbreviated month and day, and
        // anything older adds the year.
        if (isSameDay(time, currentTime)) {
            result = formatTimeOnly(context, time);
        } else if (isSameDay(time, yesterdayTime)) {
            result = context.getString(R.string.zm_lbl_yesterday_196942);
        } else {
            // the year and the week of year are compared here
            Calendar nowWeekCalendar = Calendar.getInstance();
            Calendar timeWeekCalendar = Calendar.getInstance();
            nowWeekCalendar.setTime(new Date(System.currentTimeMillis()));
            timeWeekCalendar.setTime(new Date(time));
            // WEEK_OF_YEAR depends on the locale's first day of the week, and at a year boundary,
            // matching years and week numbers may not mean the same week.
            if (nowWeekCalendar.get(Calendar.YEAR) == timeWeekCalendar.get(Calendar.YEAR)
                    && nowWeekCalendar.get(Calendar.WEEK_OF_YEAR) == timeWeekCalendar.get(Calendar.WEEK_OF_YEAR)) {
                result = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
            } else {
                Calendar nowYearCalendar = Calendar.getInstance();
                Calendar timeYearCalendar = Calendar.getInstance();
                nowYearCalendar.setTime(new Date(System.currentTimeMillis()));
                timeYearCalendar.setTime(new Date(time));
                if (nowYearCalendar.get(Calendar.YEAR) == timeYearCalendar.get(Calendar.YEAR)) {
                    result = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
                } else {
                    result = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
                }
            }
        }
        return result;
    }

    public static String formatDateAndTime(Context context, long time) {
        // Today's times show only the clock time. Any other day shows formatSmartDate's label
        // together with the time.
        if (isSameDay(time, System.currentTimeMillis())) {
            return formatTimeOnly(context, time);
        }
        return context.getString(R.string.zm_lbl_date_and_time_196942,
                formatSmartDate(context, time),
                formatTimeOnly(context, time)
        );
    }

    public static String formatDayOrDate(Context context, long time) {
        if (isSameDay(time, System.currentTimeMillis())) {
            return context.getString(R.string.zm_lbl_today_196942);
        }
        return formatSmartDate(context, time);
    }

    public static String formatDateTimeWithDay(Context context, long time) {
        // Unlike formatDateAndTime, this always includes the day part, using the "today" label for
        // the current day.
        return context.getString(R.string.zm_lbl_date_and_time_196942,
                formatDayOrDate(context, time),
                formatTimeOnly(context, time)
        );
    }

    public static String formatDateTimeFull(Context context, long timeInMillis) {
        final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT;
        return DateUtils.formatDateTime(context, timeInMillis, flags);
    }

    public static String formatTimeOnly(Context context, long milliseconds) {
        return DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT);
    }

    /** A jid that names nobody: empty, or without its "@" domain part. */
    public static boolean isEmptyJid(@Nullable String jid) {
        // A jid with no '@', or with '@' as its first char such as "@host", counts as empty, while
        // "a@host" does not.
        return isEmpty(jid) || jid.indexOf('@') <= 0;
    }

    /**
     * Tips show as a Snackbar on API 30 and later, where a toast can no longer carry its own
     * colours and position; earlier versions use a toast.
     */
    public static boolean shouldUseSnackbar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }

    /**
     * Whether a contact group id is none of the engine's: the contacts directory's own sections
     * (starred, company, phone contacts...) have no id.
     */
    public static boolean isSpecialGroupId(String groupId) {
        return android.text.TextUtils.isEmpty(groupId);
    }
}
