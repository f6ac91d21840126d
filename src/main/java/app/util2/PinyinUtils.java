/*
 * Builds letter-prefixed forms of strings for grouping and sorting, and compares strings by raw
 * character value. toPinyin leaves characters outside one numeric range unchanged and encodes the
 * rest to two bytes. The code from those bytes either selects an initial through the boundary and
 * initial tables, or becomes a flat index into a lookup string. getSectionLetter runs toPinyin and
 * adds a '#' prefix when the result does not start with a letter. compareStrings stands alone.
 */
package app.util2;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public class PinyinUtils {
    public static final int[]  pinyinBoundaries = {};

    public static final char[] pinyinInitials = {};

    public static String toPinyin(String input) {
	StringBuffer result = new StringBuffer();
	int j1 = 0;
	int j2 = 0;
	int total = 0;
	int location = 0;
	for(int n=0; n<input.length(); n++) {
	    char stemp = input.charAt(n);
	    // Characters outside this numeric range are copied to the result unchanged.
	    if(stemp < 19968 || stemp > 40959) {
		result.append(stemp);
		continue;
	    }
	    byte[] bytes = null;
	    try {
		bytes = String.valueOf(stemp).getBytes("");
	    } catch (UnsupportedEncodingException e) {
		ZMLog.j("ZmPinyinUtils", e, "stemp=%s", stemp);
		result.append(stemp);
		continue;
	    }
	    // A one-byte encoding has no second byte to form a code from, so the character is kept as
	    // is.
	    if(bytes.length == 1) {
		result.append(stemp);
		continue;
	    }
	    j1 = bytes[0] + 96;
	    j2 = bytes[1] + 96;
	    // For example, bytes -80 and -95 give j1 = 16 and j2 = 1, so total = 1601.
	    total = j1 * 100 + j2;
	    if(total > 1600 && total < 5590) {
		// Uses the initial at index m - 1, where m is the first boundary greater than total.
		for(int m=0; m<24; m++) {
		    if(total < pinyinBoundaries[m]) {
			location = pinyinInitials[m - 1];
			result.append((char) location);
			result.append(stemp);
			break;
		    }
		}
		continue;
	    }
	    j1 = j1 - 56;
	    // For example, j1 = 56 becomes 0 here, and with j2 = 1 the index is 0; any index outside
	    // 0..3007 drops the character from the result entirely.
	    location = 94 * j1 + j2 - 1;
	    if(location < 0 || location > 3007) {
		continue;
	    }
	    result.append("".charAt(location));
	    result.append(stemp);
	}
	return result.toString().toUpperCase(AndroidUtils.getDisplayLocale());
    }
	
    /**
     * Returns "!" for null or empty text, and the text untouched when locale is null.
     */
    public static String getSectionLetter(String text, Locale locale) {
	if(text == null || text.length() == 0) {
	    return "!";
	}
	if(locale == null) {
	    return text;
	}
	String pinyin = toPinyin(text);
	if(pinyin.length() == 0) {
	    return pinyin;
	}
	char initial = 35;
	if(pinyin.length() != 0) {
	    char c = pinyin.charAt(0);
	    // A lowercase ASCII letter is shifted down by 32 to its uppercase form; when the first
	    // character is a letter, the pinyin string is returned unchanged.
	    if(c >= 97 && c <= 122) {
		c = (char)(c - 32);
		initial = c;
	    }
	    else if(c >= 65 && c <= 90) {
		initial = c;
	    }
	}
	// non-letter initials are prefixed with '#'
	return initial == 35 ? initial + pinyin : pinyin;
    }
    
    /**
     * Returns the difference of the first unequal UTF-16 units, or else the length difference; for
     * example "ab" against "abc" gives -1.
     */
    public static int compareStrings(String source, String destination) {
	int s1_length = source.length();
	int s2_length = destination.length();
	int compareLength = Math.min(s1_length, s2_length);
	    
	for(int index=0; index<compareLength; index++) {
	    char c1 = source.charAt(index);
	    char c2 = destination.charAt(index);
	    if(c1 != c2) {
		return c1 - c2;
	    }
	}
	return s1_length - s2_length;
    }
}
