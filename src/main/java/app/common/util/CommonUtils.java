/*
 * Static helpers, each a single short expression: string concatenation and StringBuilder appends
 * that build log or diagnostic text, small integer and float arithmetic, end-relative list access,
 * Bundle, map and set fills, layout inflation, resource lookups, and a few calls into the
 * conference and phone runtime singletons. The methods keep no state and never call one another,
 * so they can be used in any order. None catches exceptions, so null arguments or bad indexes
 * surface as the usual runtime exceptions. Many builder helpers both change the caller's
 * StringBuilder and return its entire text so far.
 */
package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;



import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import app.conf.audio.ConfInstManager;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPCallAPI;




import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import kotlin.text.StringsKt;


import org.threeten.bp.temporal.TemporalAccessor;
import org.xmlpull.v1.XmlPullParser;


import us.zoom.androidlib.util.ZMLog;

public class CommonUtils {
    /**
     * titleRes and contentRes are text resource ids read through the builder's own context; okText is passed on
     * unchanged.
     */
    public static void applyDialogTexts(MaterialDialog.Builder builder, int titleRes, int contentRes, int okText) {
        // getText returns a CharSequence, so any styling in the string resource is kept in the
        // title and content.
        builder.title(builder.context.getText(titleRes));
        builder.content(builder.context.getText(contentRes));
        // okText becomes the negative button's label.
        builder.negativeText(okText);
    }

    /**
     * For example, concatWithCapacity(16, "id=", 7) returns "id=7".
     */
    public static String concatWithCapacity(int capacity, String str, int value) {
        // capacity only sets the starting capacity. The result is the same for any non-negative
        // capacity; a negative one throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(str).append(value).toString();
    }

    /**
     * Returns a new mutable ArrayList on each call; a null str gives a one-element list holding
     * null.
     */
    public static ArrayList singletonList(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        return arrayList;
    }

    /**
     * Integer division truncates toward zero before the offset is added: (25, 5, 6, 1) gives 20/6
     * = 3, then 4. A divisor of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int value, int base, int divisor, int offset) {
        return ((value - base) / divisor) + offset;
    }

    /**
     * Throws when list is null, with str as the expression name in the message; otherwise the
     * result is a new empty ArrayList that does not hold list's elements.
     */
    public static ArrayList checkListCopy(List list, String str) {
        Intrinsics.checkNotNullExpressionValue(list, str);
        return new ArrayList();
    }

    /**
     * trim drops leading and trailing characters at or below the space character.
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Only the entry count is written here; the entries reach the parcel only if the caller writes
     * them while walking the returned iterator.
     */
    public static Iterator writeMapAndGetIterator(Map map, Parcel parcel) {
        parcel.writeInt(map.size());
        return map.entrySet().iterator();
    }

    /**
     * Each part is converted with toString, so a missing adapter or layout manager shows up as
     * "null".
     */
    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    /**
     * cls, name, signature and flags go into the Kotlin property reference unchanged; the result
     * comes from Kotlin's Reflection factory.
     */
    public static KProperty1 createPropertyReference(Class cls, String name, String signature, int flags) {
        return Reflection.property1(new PropertyReference1Impl(cls, name, signature, flags));
    }

    /**
     * Returns the builder's whole contents, not only the part appended here.
     */
    public static String appendContentTypeId(SwitcherParams switcherParams, StringBuilder sb, char c) {
        sb.append(switcherParams.getContentTypeId());
        sb.append(c);
        return sb.toString();
    }

    /**
     * getDimensionPixelSize converts the dimension to a whole pixel count for the view's current
     * display metrics.
     */
    public static int getDimensionPixelSize2(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * getName gives the binary name, so a nested class appears as Outer$Inner.
     */
    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }


    public static String appendClassNameWithSuffix(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
        return sb.toString();
    }


    /**
     * getSimpleName drops the package and outer class names, so a nested class appears as Inner.
     */
    public static String appendSimpleClassName(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getSimpleName());
        sb.append(str);
        return sb.toString();
    }


    /**
     * A null message is appended as "null".
     */
    public static String appendExceptionMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }


    /**
     * concatWithChar("a", 'b') gives "ab"; a null str gives "nullb".
     */
    public static String concatWithChar(String str, char c) {
        return str + c;
    }

    public static void logWarningMessage(int capacity, String first, String second, String tag) {
        // The message is first followed by second, and capacity only sets the builder's
        // starting capacity.
        Log.w(tag, new StringBuilder(capacity).append(first).append(second).toString());
    }

    /**
     * The int is appended in decimal: ("n=", -3) gives "n=-3".
     */
    public static String concatWithInt(String str, int value) {
        return str + value;
    }

    public static void logWarningConcat(int capacity, String msg1, String msg2, String msg3, String tag) {
        // capacity only sets the builder's starting size; the message is msg1, msg2 and msg3 in
        // order.
        Log.w(tag, new StringBuilder(capacity).append(msg1).append(msg2).append(msg3).toString());
    }

    /**
     * The start index is i3 and the end is length + i + i2. For "abcdef" with i = -1, i2 = -1 and
     * i3 = 1 the range is 1 to 4, giving "bcd". An end below the start or past the length throws.
     */
    public static String substringRange(String str, int i, int i2, int i3) {
        return str.substring(i3, str.length() + i + i2);
    }

    /**
     * toHexString is lowercase and unsigned: 255 gives "ff" and -1 gives "ffffffff". Nothing is
     * returned, so callers read the builder.
     */
    public static void appendHex(int value, StringBuilder sb, String str) {
        sb.append(Integer.toHexString(value));
        sb.append(str);
    }

    /**
     * Multiplication comes before division: (7, 3, 2, 1) gives 21/2 = 10, then 11. An overflowing
     * product wraps silently.
     */
    public static int multiplyDivideAdd(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    /**
     * The ints are boxed to Integer; when keys repeat, the value put last (in key1 to key4 order)
     * wins.
     */
    public static void putFourEntries(int value1, HashMap hashMap, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        hashMap.put(key3, value3);
        hashMap.put(key4, value4);
    }

    public static String concatIntBetween(String str, int value, String str2) {
        return str + value + str2;
    }


    /**
     * ("v", 1, ".", 2) gives "v1.2".
     */
    public static String concatTwoInts(String str, int value1, String value2, int value3) {
        return str + value1 + value2 + value3;
    }

    public static void setContentDescriptionRes(ImageView imageView, int stringRes) {
        // The text is read from the image view's own resources and set as its accessibility
        // description.
        imageView.setContentDescription(imageView.getResources().getString(stringRes));
    }

    public static String concatFiveParts(String str, int value1, String value2, int value3, String value4) {
        return str + value1 + value2 + value3 + value4;
    }

    public static int lengthPlus(String str, int value) {
        // String.valueOf turns null into "null", so lengthPlus(null, 1) gives 5 instead of
        // throwing.
        return String.valueOf(str).length() + value;
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    public static String concatLongBetween(String str, long value, String str2) {
        return str + value + str2;
    }

    public static void setPackageAndExtra(Context owner, Intent intent, String extraName, int extraValue) {
        // setPackage limits the intent to components in owner's own package.
        intent.setPackage(owner.getPackageName());
        intent.putExtra(extraName, extraValue);
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        // The fragment is added through its toString.
        return str + fragment + str2;
    }

    public static void appendClassNameThen(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static void appendSubstring(String str, int beginIndex, int endIndex, StringBuilder sb, String suffix) {
        // endIndex is exclusive: ("hello", 1, 3, sb, "!") appends "el!".
        sb.append(str.substring(beginIndex, endIndex));
        sb.append(suffix);
    }

    public static String joinThree(String str, String str2, String str3) {
        // new StringBuilder(str) throws NullPointerException for a null str, while concatThree
        // below turns a null into "null".
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static void logWarningWithIndex(String message, int index, String tag) {
        // The message is message followed by index.
        Log.w(tag, message + index);
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }


    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static void logWarningPair(String first, String second, String tag) {
        // The message is first followed directly by second, with no separator.
        Log.w(tag, first + second);
    }


    public static void appendSeparated(StringBuilder sb, String first, char separator, String second) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
    }

    public static String concatWithBuilder(String str, StringBuilder sb) {
        // Concatenation takes a snapshot of sb's current text; later appends to sb do not change
        // the result.
        return str + sb;
    }

    public static void addFourToSet(HashSet hashSet, String str, String str2, String str3, String str4) {
        // Duplicate strings collapse, so adding "a", "a", "b" and "c" leaves three elements.
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }

    public static String concatWithObject(String str, Object value) {
        return str + value;
    }


    public static float interpolate(float f, float f2, float f3, float f4) {
        // (5, 2, 0.5, 1) gives 3 * 0.5 + 1 = 2.5.
        return ((f - f2) * f3) + f4;
    }

    public static String appendIntAndChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static int sumFour(int a, int b, int c, int d) {
        // The sum wraps silently on int overflow.
        return a + b + c + d;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static int hashScaled(String str, int value1, int value2) {
        // "a" hashes to 97, so ("a", 1, 31) gives 98 * 31 = 3038; overflow wraps.
        return (str.hashCode() + value1) * value2;
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        // The cast selects append(Object), which appends the same text as append(String),
        // including "null" for null.
        sb.append((Object) str);
        sb.append(c);
        return sb.toString();
    }

    public static boolean isBlankText(EditText editText) {
        // True for empty text and for text made only of whitespace.
        return StringsKt.isBlank(editText.getText().toString());
    }

    public static String appendStringThenChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static boolean fileExists(String str) {
        // A relative path is resolved against the process's working directory.
        return new File(str).exists();
    }

    public static String appendStringAndTwoChars(StringBuilder sb, String str, char c, char c2) {
        sb.append(str);
        sb.append(c);
        sb.append(c2);
        return sb.toString();
    }


    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }


    public static String appendListAndChar(StringBuilder sb, List list, char c) {
        // The list is appended through its toString, so [1, 2] with ';' appends "[1, 2];".
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static int hashListScaled(List list, int value1, int value2) {
        // List.hashCode depends on the elements in order, so equal lists give equal results.
        return (list.hashCode() + value1) * value2;
    }

    public static String appendListAndString(StringBuilder sb, List list, String str) {
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }

    public static long computeLongSum(long j, long j2, long j3, long j4) {
        // (2, 3, 4, 5) gives 6 + 4 + 5 = 15; overflow wraps.
        return (j * j2) + j3 + j4;
    }



    public static String appendBooleanAndChar(StringBuilder sb, boolean z, char c) {
        // The boolean is appended as "true" or "false".
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    public static Bundle createIntBundle(String key, int value) {
        // A new Bundle is built on each call.
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static String appendBooleanAndString(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        sb.append(str);
        return sb.toString();
    }

    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String appendObjectClassName(Object value, StringBuilder sb) {
        // Appends the text of Kotlin's class object for value's runtime class, not Class.getName;
        // a null value throws NullPointerException.
        sb.append(Reflection.getOrCreateKotlinClass(value.getClass()));
        return sb.toString();
    }

    public static Bundle createTwoStringBundle(String key1, String value1, String key2, String value2) {
        // If key1 equals key2, value2 replaces value1.
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static String appendLayoutClassName(Object value, StringBuilder sb) {
        sb.append(Reflection.getOrCreateKotlinClass(value.getClass()));
        return sb.toString();
    }

    public static View inflateLayout(ViewGroup viewGroup, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // The inflater uses viewGroup's context, while root supplies the layout params. When
        // attachToRoot is true, the result is root itself, not the inflated child.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String appendTemporalClassName(TemporalAccessor temporalAccessor, StringBuilder sb) {
        // Appends the runtime class's binary name, not the temporal value itself.
        sb.append(temporalAccessor.getClass().getName());
        return sb.toString();
    }

    public static View inflateLayoutChecked(ViewGroup parent, String message, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // A null parent throws with message used as the parameter name; otherwise this behaves
        // like inflateLayout.
        Intrinsics.checkNotNullParameter(parent, message);
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        // getPositionDescription gives the parser's textual description of its current position.
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }


    public static StringBuilder newBuilderWithChar(char c) {
        // The returned builder stays open for further appends.
        return new StringBuilder().append(c);
    }

    public static int computeAffine(int i, int i2, int i3, int i4) {
        // (1, 2, 3, 4) gives 3 * 3 + 4 = 13.
        return ((i + i2) * i3) + i4;
    }

    public static StringBuilder newBuilderWithString(String str) {
        return new StringBuilder().append(str);
    }


    public static StringBuilder newBuilderWithIntAndText(String str, int value, String str2) {
        return new StringBuilder().append(str).append(value).append(str2);
    }


    public static StringBuilder newBuilderWithFive(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder().append(str).append(i).append(str2).append(i2).append(str3);
    }

    public static AnnotationSession createAnnotationSession(ConfInstManager provider) {
        // The instance type comes from the annotation UI delegate singleton, so the session
        // returned depends on that singleton's current state.
        return provider.getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
    }

    public static int parseIntRange(int i, int i2, String str, int i3) {
        // Parses str from index i3 up to index i + i2 (exclusive): "x2024y" with i3 = 1 and i + i2
        // = 5 gives 2024. Non-digit text throws NumberFormatException.
        return Integer.parseInt(str.substring(i3, i + i2));
    }

    public static ISIPCallAPI logAndGetSipApi(String tag, String format, Object[] args) {
        // The log call happens before the lookup; format and args are passed on unchanged.
        ZMLog.f(tag, format, args);
        return PTApp.getInstance().getSipCallAPI();
    }

    public static StringBuilder newBuilderWithLong(String str, long j, String str2) {
        return new StringBuilder().append(str).append(j).append(str2);
    }


    public static StringBuilder newBuilderWithTwo(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static ObservableFromIterable createObservableFromList(List list, String str, List list2) {
        // Only list is null-checked; the observable emits the elements of list2.
        Objects.requireNonNull(list, str);
        return new ObservableFromIterable(list2);
    }

    public static StringBuilder newBuilderWithThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static Object getFromEnd(ArrayList arrayList, int countFromEnd) {
        // countFromEnd = 1 returns the last element. 0 or more than size throws
        // IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - countFromEnd);
    }

    public static StringBuilder appendObjectWithText(String str, Object value, String str2) {
        return new StringBuilder().append(str).append(value).append(str2);
    }

    public static Object getAtOffset(List list, int i) {
        // i counts back from the end, so -1 gives the last element; i must lie between -size and
        // -1.
        return list.get(list.size() + i);
    }

    public static StringBuilder appendLayoutWithText(String str, Object value, String str2) {
        return new StringBuilder().append(str).append(value).append(str2);
    }

    public static Object getLastNth(List list, int countFromEnd) {
        // Same lookup as getFromEnd, for any List: countFromEnd 1 gives the last element.
        return list.get(list.size() - countFromEnd);
    }

    public static StringBuilder appendTemporalWithText(String str, TemporalAccessor temporalAccessor, String str2) {
        return new StringBuilder().append(str).append(temporalAccessor).append(str2);
    }

    public static boolean isEmptyCollection(java.util.Collection collection) {
        // A null collection counts as empty.
        return collection == null || collection.isEmpty();
    }

    /** The meeting is on hold for this user (waiting room, silent mode). */
    public static boolean isInSilentMode() {
        // When the conference manager has no conference context, the result is false.
        com.belrozo.videobox.confapp.CmmConfContext context = com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext();
        return context != null && context.inSilentMode();
    }

    /** The meeting is a call (a one-to-one call turned into a meeting), not a scheduled or instant meeting. */
    public static boolean isCallMode() {
        com.belrozo.videobox.confapp.CmmConfContext context = com.belrozo.videobox.confapp.ConfMgr.getInstance().getConfContext();
        // A missing conference context gives false.
        return context != null && context.isCall();
    }
}
