/*
 * Builds dialog content views whose text carries clickable links, and adds link spans to a
 * TextView's text for phone numbers, meeting links and web addresses. The view builders inflate a
 * layout under a dialog theme and open a web page through DialogUtils.showWebPage when a link or,
 * with an accessibility service on, the whole text is tapped. The two linkify methods match
 * regular expressions against the current text, skip matches already covered by existing URLSpans,
 * and attach URLSpans whose clicks go to a TextActionListener. highlightLinks instead returns a
 * new SpannableStringBuilder with colored SafeURLSpans over words containing an http or https
 * scheme.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.camera2.AppContext2;
import app.im.util.ChatUtils;
import app.chat.ui.TextActionListener;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMHtmlUtil;

/**
 * Utility for extracting and linking the links from a text.
 */
public final class TextLinkUtil {

    public static final List<String> SCHEME_PREFIXES = Arrays.asList("http://", "https://");

    /**
     * Returns null when activity is null; otherwise the caller owns the returned, still unattached
     * view.
     */
    public static View createLinkView(final ZMActivity activity, CharSequence message,
                                      final String linkName, final String linkURL, boolean makeLink) {
        if (activity == null) {
            return null;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(
                new ContextThemeWrapper(activity, R.style.ZMDialog_Material));
        View view = layoutInflater.inflate(R.layout.zm_link_layout, null);
        TextView txtMsgReturnOrInvalid = (TextView) view.findViewById(R.id.txtMessage);
        TextView btnPolicyName = (TextView) view.findViewById(R.id.btnPolicy);
        // An empty message leaves whatever text the layout already has.
        if (!AppUtils.isEmpty(message)) {
            txtMsgReturnOrInvalid.setText(message);
        }
        // Without the LinkMovementMethod, spans inside the message would show but not react to
        // taps.
        if (makeLink) {
            txtMsgReturnOrInvalid.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (!AppUtils.isEmpty(linkName)) {
            btnPolicyName.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set, which clears anti-aliasing, so setAntiAlias
            // must follow it.
            btnPolicyName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            btnPolicyName.getPaint().setAntiAlias(true);
            btnPolicyName.setText(linkName);
            btnPolicyName.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, linkName));

            // With a name but no URL the link is shown underlined yet has no click listener.
            if (!AppUtils.isEmpty(linkURL)) {
                btnPolicyName.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogUtils.showWebPage(activity, linkURL, linkName);
                    }
                });
            }
        } else {
            // No name hides the link entirely, whatever linkURL holds.
            btnPolicyName.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Extract the phone numbers from the given text and identify them with URLSpan instances. Note
     * that the text is reused by {@link TextView} after this function being called, so do not reuse
     * the text afterward.
     *
     * @param textView the {@link TextView} from which the phone numbers are extracted.
     */
    public static void linkifyPhoneNumbers(TextView textView, TextActionListener listener) {
        // A number fully inside an existing URLSpan keeps that span; one that only partly overlaps
        // it still gets its own span.
        if (textView == null) return;
        CharSequence text = textView.getText();
        // Wraps plain text so spans can be set on it; the wrapped copy is put back into the view
        // only at the end.
        if (!(text instanceof Spannable)) {
            text = new SpannableString(text);
        }
        Spannable spannable = (Spannable) text;

        Pattern phoneSchemaPattern;
        // The alternatives are tried left to right at each position, so a dial string with commas
        // and '#' wins over the shorter forms that follow it.
        phoneSchemaPattern = Pattern.compile(
                "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?" //join by phone
                        + "|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}" // +CC AC PhoneNumber
                        + "|\\(?\\d{3,4}\\)?\\s*\\d{3,4}(?:\\s*|-)\\d{4}" // AC PhoneNumber
                        + "|\\d{3,4}(?:\\s*|-)\\d{4}"              // PhoneNumber
                        + "|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?!\\d)"); // area code phone number

        Matcher m;
        m = phoneSchemaPattern.matcher(text);

        // construct a list of pre-occupied ranges
        URLSpan[] urlSpans = textView.getUrls();
        boolean hasSpans = urlSpans != null && urlSpans.length > 0;

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            // check if it overlaps with occupied ranges
            boolean overlapped = false;
            if (hasSpans) {
                int start1, end1;
                for (int i = 0; i < urlSpans.length; ++i) {
                    start1 = spannable.getSpanStart(urlSpans[i]);
                    end1 = spannable.getSpanEnd(urlSpans[i]);
                    if (start >= start1 && end <= end1) {
                        overlapped = true;
                        break;
                    }
                }
            }
            if (overlapped) {
                continue;
            }

            // pick up the phone number string
            String origPhone = m.group();

            // normalize the phone number
            String normalizedPhone = origPhone.replace("-", "").replace("+", "").replace(" ", "")
                    .replace("(", "").replace(")", "");
            
            // The span's URL keeps the text as shown, but a click hands the listener the digits
            // only: "(415) 555-0100" becomes "4155550100". With no listener, a click does nothing,
            // since super.onClick is not called.
            URLSpan urlSpan = new URLSpan(origPhone) {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRemove(normalizedPhone);
                        return;
                    }
                }
            };

            // Guards against an empty match, which would make a zero-length span.
            if (start >= 0 && end > start) {
                spannable.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Only true when the text was wrapped above; then the new spans reach the view through
        // setText.
        if (spannable != textView.getText()) {
            textView.setText(spannable);
        }
    }
    
    /**
     * Formats resId with url as its argument, so the string resource decides where the address
     * appears. Returns null when activity is null.
     */
    public static View createRealNameView(final ZMActivity activity, int resId, final String url, final String title) {
        if (activity == null)
            return null;

        LayoutInflater layoutInflater = LayoutInflater.from(
                new ContextThemeWrapper(activity, R.style.ZMDialog_Material));
        View view = layoutInflater.inflate(R.layout.zm_real_name_layout, null);
        String text = activity.getString(resId, url);

        TextView txtMsgContent = (TextView) view.findViewById(R.id.txtMsgContent);
        txtMsgContent.setMovementMethod(LinkMovementMethod.getInstance());

        // The listener passed to ZMHtmlUtil.b opens the clicked span's tag as the page address,
        // titled with title.
        txtMsgContent.setText(ZMHtmlUtil.b(activity, text, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View widget, String tag, String spanUrl) {
                DialogUtils.showWebPage(activity, tag, title);
            }
        }));
        txtMsgContent.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, txtMsgContent.getText()));

        // When an accessibility service is active, a tap anywhere on the text opens url; otherwise
        // any earlier listener is cleared and taps go only through the link spans.
        if (AndroidUtils.isAccessibilityServiceActive(activity)) {
            txtMsgContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showWebPage(activity, url, title);
                }
            });
        } else {
            txtMsgContent.setOnClickListener(null);
        }
        return view;
    }

    private static String normalizeUrl(String s) {
        if (AppUtils.isEmpty(s))
            return "";
        for (String prefix : SCHEME_PREFIXES) {
            if (s.toLowerCase().startsWith(prefix)) {
                s = new StringBuilder(prefix).append(s.substring(prefix.length())).toString();
                break;
            }
        }
        return s;
    }

    /**
     * The URL type passed to getURLByType depends on the locale; a null result becomes "" rather
     * than failing.
     */
    public static View createPrivacyPolicyView(final ZMActivity activity, int messageResId) {
        if(activity == null) {
            return null;
        }

        final String url;
        if(AndroidUtils.isChineseLocale()) {
            String temp = PTApp.getInstance().getURLByType(20);
            url = temp == null ? "" : temp;
        } else {
            String temp = PTApp.getInstance().getURLByType(21);
            url = temp == null ? "" : temp;
        }

        final String name = activity.getString(R.string.zm_title_privacy_policy);

        return createRealNameView(activity, messageResId, url, name);
    }

    /**
     * Picks the URL the same way as createPrivacyPolicyView, then lets setLinkText build the spans
     * and click handling.
     */
    public static void setPrivacyPolicyText(final ZMActivity activity, TextView view, int resId) {
        final String url;
        if(AndroidUtils.isChineseLocale()) {
            String temp = PTApp.getInstance().getURLByType(20);
            url = temp == null ? "" : temp;
        } else {
            String temp = PTApp.getInstance().getURLByType(21);
            url = temp == null ? "" : temp;
        }

        final String name = activity.getString(R.string.zm_title_privacy_policy);

        setLinkText(activity, view, resId, name, url);
    }

    /**
     * Does nothing if activity or view is null or resId is 0. resId is formatted with url as its
     * argument before conversion.
     */
    public static void setLinkText(final ZMActivity activity, TextView view, int resId, final String name, final String url) {
        if(activity == null || view == null || resId == 0) {
            return;
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
        String text = activity.getString(resId, url);
        view.setText(ZMHtmlUtil.b(activity, text, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View widget, String tag, String url) {
                DialogUtils.showWebPage(activity, tag, url);
            }
        }));
        view.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, view.getText()));

        // Same accessibility rule as createRealNameView: a whole-view tap opens url under name,
        // else the view's click listener is removed.
        if (AndroidUtils.isAccessibilityServiceActive(activity)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showWebPage(activity, url, name);
                }
            });
            view.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, view.getText()));
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * Deletes, in place, every match lying fully within start..end. After a removal the index is
     * stepped back so the element that slid into slot i is checked too: with matches 5..10 and
     * 12..20 and range 0..11, only 5..10 goes. An empty list or a range with start below 0 or not
     * before end leaves the list untouched.
     */
    private static void removeMatchesInRange(List<PhoneMatch> matches, int start, int end) {
        if(AndroidUtils.isEmptyList(matches)) {
            return;
        }
        if(start < 0 || start >= end) {
            return;
        }
        for(int i = 0; i < matches.size(); ++i) {
            PhoneMatch pm = matches.get(i);
            if(pm.start >= start && pm.end <= end) {
                matches.remove(i);
                --i;
            }
        }
    }

    /**
     * Extract the phone numbers from the given text and identify them with URLSpan instances. Note
     * that the text is reused by {@link TextView} after this function being called, so do not reuse
     * the text afterward.
     *
     * @param textView the {@link TextView} from which the phone numbers are extracted.
     */
    public static void linkifyMeetingLinks(TextView textView, TextActionListener listener) {
        // Dial strings such as "5550100,,123456789#" are found first, so that the shorter phone
        // pattern below does not also link digit runs inside them.
        if (textView == null) return;
        CharSequence text = textView.getText();
        Pattern phoneSchemaPattern;
        phoneSchemaPattern = Pattern.compile(
                "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?"); // join by phone
        Matcher m;
        m = phoneSchemaPattern.matcher(text);

        // find all meeting numbers in text
        List<TextRange> meetingNumberList = new ArrayList<>();
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (start >= 0 && end > start) {
                TextRange range = new TextRange();
                range.start = start;
                range.end = end;
                meetingNumberList.add(range);
            }
        }

        // find all phone numbers in text
        Pattern numberPattern;
        // Lookbehind and lookahead reject digits that are part of a longer run; accepted forms are
        // 9 to 11 bare digits, or three groups split by dashes or by single spaces, as "123 456
        // 7890".
        numberPattern = Pattern.compile(
                "(?<!\\d)(?:([0-9]{9,11}))(?!\\d)|"
                        + "(?<!\\d)(?:([0-9]{3})-([0-9]{3})-([0-9]{3,5}))(?!\\d)|"
                        + "(?<!\\d)(?:([0-9]{3}) ([0-9]{3}) ([0-9]{3,5}))(?!\\d)|"
                        + "(?<!\\d)(?:([0-9]{3})-([0-9]{4})-([0-9]{3,4}))(?!\\d)|"
                        + "(?<!\\d)(?:([0-9]{3}) ([0-9]{4}) ([0-9]{3,4}))(?!\\d)");
        m = numberPattern.matcher(text);
        List<PhoneMatch> phoneMatches = new ArrayList<>();
        while (m.find()) {
            boolean isInMeetingNumber = false;
            for (TextRange meetingNumber : meetingNumberList) {
                if (m.start() >= meetingNumber.start && m.end() <= meetingNumber.end) {
                    isInMeetingNumber = true;
                    break;
                }
            }
            if (isInMeetingNumber) {
                continue;
            }
            PhoneMatch e = new PhoneMatch();
            e.end = m.end();
            e.start = m.start();
            e.text = m.group();
            // Only dashes and spaces are stripped, the only separators the pattern allows:
            // "123-456-7890" gives number "1234567890".
            e.number = e.text.replace("-", "").replace(" ", "");
            phoneMatches.add(e);
        }

        if (phoneMatches.size() > 0) {
            // build a spannable string if the text is not one already
            if (!(text instanceof Spannable)) {
                SpannableString spannable = new SpannableString(text);
                textView.setText(spannable);
                text = spannable;
            }
        }

        // Reached as non-Spannable only when no phone matched; then the view has no URLSpans to
        // rework either.
        if (! (text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;

        // construct a list of pre-occupied ranges
        URLSpan[] urlSpans = textView.getUrls();
        boolean hasSpans = urlSpans != null && urlSpans.length > 0;
        boolean hasPhones = phoneMatches.size() > 0;
        // Nothing to relink and nothing new to add.
        if (!hasSpans && !hasPhones) {
            return;
        }

        // 1). detect links
        if (hasSpans) {
            for (int i = 0; i < urlSpans.length; ++i) {
                URLSpan urlSpan = urlSpans[i];
                // A number inside a link made before (a phone number as linkifyPhoneNumbers marks it,
                // "+1 415 555 0100") gets no second, overlapping link.
                removeMatchesInRange(phoneMatches, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan));
                String url = urlSpan.getURL();
                // remove prefix
                if (url.startsWith("http://https://")) {
                    url = url.substring("http://".length());
                } else if (url.startsWith("http://http://")) {
                    url = url.substring("http://".length());
                } else if (url.startsWith("tel:")) {
                    url = url.substring("tel:".length());
                }

                // A meeting link gets a span whose click passes the link to onCopy; the old span's
                // range and flags are kept.
                if (url.matches("https?://.+\\.zoom\\.us/[j|w]/.+")) {
                    /**
                     * URLSpan target is a meeting link
                     */
                    final String link = url;
                    URLSpan newUrlSpan = new URLSpan(url) {

                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCopy(link);
                            }
                        }
                    };

                    int start = spannable.getSpanStart(urlSpan);
                    int end = spannable.getSpanEnd(urlSpan);
                    int spanFlags = spannable.getSpanFlags(urlSpan);
                    if (start >= 0 && end > start) {
                        spannable.removeSpan(urlSpan);
                        spannable.setSpan(newUrlSpan, start, end, spanFlags);
                    }

                    removeMatchesInRange(phoneMatches, start, end);
                } else if (ChatUtils.isNumericPhoneNumber(url)) {
                    /**
                     * URLSpan target is a phone number
                     */
                    final String link = url;
                    URLSpan newUrlSpan = new URLSpan(url) {

                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onEdit(link);
                            }
                        }
                    };

                    int start = spannable.getSpanStart(urlSpan);
                    int end = spannable.getSpanEnd(urlSpan);
                    int spanFlags = spannable.getSpanFlags(urlSpan);
                    if (start >= 0 && end > start) {
                        spannable.removeSpan(urlSpan);
                        spannable.setSpan(newUrlSpan, start, end, spanFlags);
                    }

                    removeMatchesInRange(phoneMatches, start, end);
                }
            }
        }

        // 2). detect additional phone clips
        if (hasPhones) {
            // Every match still in the list lies outside all earlier link spans; its span URL is
            // the digits-only number, also what onEdit receives.
            for (int i = 0; i < phoneMatches.size(); ++i) {
                final PhoneMatch phoneMatch = phoneMatches.get(i);
                final String number = phoneMatch.number;
                URLSpan urlSpan = new URLSpan(number) {

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onEdit(number);
                        }
                    }
                };

                if (phoneMatch.start >= 0 && phoneMatch.end > phoneMatch.start) {
                    spannable.setSpan(urlSpan, phoneMatch.start, phoneMatch.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }



    private static int lastSchemeIndex(String word) {
        if (TextUtils.isEmpty(word)) {
            return -1;
        }
        int maxSchemeIdx = -1;
        for (String scheme : SCHEME_PREFIXES) {
            int i = word.lastIndexOf(scheme);
            if (i != -1) {
                if (maxSchemeIdx >= 0) {
                    maxSchemeIdx = Math.max(i, maxSchemeIdx);
                } else {
                    maxSchemeIdx = i;
                }
            }
        }
        return maxSchemeIdx;
    }

    public static CharSequence highlightLinks(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String plainText = text.toString().toLowerCase();
        // Splits on any non-ASCII character, newline, comma, space or carriage return, so a URL
        // ends at the first of these.
        String[] paragraphs = plainText.split("[^\\x00-\\x7F]|[\n, \r]");
        if (paragraphs == null) {
            return text;
        }
        List<TextRange> urlRanges = new ArrayList<>();
        int searchFromIdx = 0;
        for (String p : paragraphs) {
            if (TextUtils.isEmpty(p)) {
                continue;
            }
            int schemeIdx = lastSchemeIndex(p);
            if (schemeIdx == -1) {
                continue;
            }

            int paragraphStart = plainText.indexOf(p, searchFromIdx);
            int paragraphEnd = paragraphStart + p.length();

            if (paragraphStart < 0) {
                continue;
            }
            TextRange re = new TextRange();
            re.start = paragraphStart + schemeIdx;
            re.end = paragraphEnd;
            urlRanges.add(re);

            searchFromIdx = paragraphEnd;
        }

        String plain = text.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Each link span gets the same color from app resources so links stand out whatever the
        // theme's link color.
        int linkColor = AppContext2.getInstance().getResources().getColor(R.color.zm_v2_txt_action);
        for (TextRange re : urlRanges) {
            // Skips empty ranges and any that reach past the original text.
            if (re.start >= re.end || re.end > plain.length()) {
                continue;
            }
            String url = plain.substring(re.start, re.end);
            url = normalizeUrl(url);
            SafeURLSpan urlSpan = new SafeURLSpan(url);
            ssb.setSpan(urlSpan, re.start, re.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // each range needs its own span object; reusing one would only move it
            ssb.setSpan(new ForegroundColorSpan(linkColor), re.start, re.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    private static int unusedPlaceholder;

    /**
     * Returns null when the view's activity, as UiUtils.getActivity reports it, is absent or not a
     * ZMActivity.
     */
    public static ZMActivity findActivity(final View v) {
        final Activity a = UiUtils.getActivity(v);
        if (a instanceof ZMActivity) {
            return (ZMActivity) a;
        }
        return null;
    }

    /**
     * A URLSpan whose click opens the URI as usual but ends quietly when no app can handle it,
     * instead of throwing ActivityNotFoundException.
     */
    public static final class SafeURLSpan extends URLSpan {

        public SafeURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                // no activity can handle the URI; ignore the click
            }
        }
    }

    /**
     * A character range with end exclusive, in the same sense as Matcher.end and span ends.
     */
    public static final class TextRange {
        public int start;
        public int end;
    }

    /**
     * A phone match from linkifyMeetingLinks: text is the matched characters, number is text
     * without dashes and spaces, and start and end locate text in the TextView's text.
     */
    public static final class PhoneMatch {
        public String number;
        public String text;
        public int start;
        public int end;
    }
}
