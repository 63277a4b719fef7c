/*
 * Shared static helpers for assembling text, filling maps, naming integer codes and making small
 * Android calls. Helpers that take a StringBuilder append into the caller's builder and so change
 * it. Most of them return that builder's whole text, including whatever it held before. Helpers
 * that create their own builder return either its text or the builder itself, so the caller can
 * keep appending.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class StringBuilderUtils {
    /**
     * Puts two Integer entries in order; if both keys are equal, the second value replaces the
     * first.
     */
    public static void putIntValues(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, Integer.valueOf(i));
        hashMap.put(str2, Integer.valueOf(i2));
    }

    /**
     * Codes 1 to 9 have names; any other value reaches throw null, which throws
     * NullPointerException.
     */
    public static String anchorTypeName(int i) {
        if (i == 1) {
            return "NONE";
        }
        switch (i) {
            case 2:
                return "LEFT";
            case 3:
                return "TOP";
            case 4:
                return "RIGHT";
            case 5:
                return "BOTTOM";
            case 6:
                return "BASELINE";
            case 7:
                return "CENTER";
            case 8:
                return "CENTER_X";
            case 9:
                return "CENTER_Y";
            default:
                throw null;
        }
    }

    public static String memberKindName(int i) {
        // Codes 1 to 4 map to names; any other code gives the four-letter text "null", not a null
        // reference.
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "SYNTHESIZED" : "DELEGATION" : "FAKE_OVERRIDE" : "DECLARATION";
    }

    // Accepts only the values 1 to 4.
    public static int requireKind(int i) {
        // Returns the argument unchanged; values outside the accepted range throw
        // NullPointerException through throw null.
        if (i == 1) {
            return 1;
        }
        if (i != 2) {
            if (i == 3) {
                return 3;
            }
            if (i != 4) {
                throw null;
            }
            return 4;
        }
        return 2;
    }

    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        // Subtracts, then scales, then offsets: (5 - 1) * 2 + 3 = 11.
        return (f - f2) * f3 + f4;
    }

    public static int sumWithLength(int i, int i2, String str) {
        // For "abc", 1 and 2 the result is 3 + 1 + 2 = 6; a null string throws
        // NullPointerException.
        return str.length() + i + i2;
    }

    public static Object getFromEnd(int i, ArrayList arrayList) {
        // Counts from the end: i = 1 gives the last element, and i = 0 or an i greater than the
        // size throws IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - i);
    }

    public static String appendAndBuild(int i, String str, StringBuilder sb) {
        // Appends the text before the number, then returns the builder's full contents.
        sb.append(str);
        sb.append(i);
        return sb.toString();
    }

    /** Appends both texts to the caller's builder and gives its text (MidRoll.toString). */
    public static String appendAndBuild(StringBuilder sb, String str, String str2) {
        return appendPairAndBuild(sb, str, str2);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // RecyclerView.exceptionLabel() from its public parts.
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concat(Object obj, String str) {
        // The prefix comes first; a null obj is appended as "null".
        return new StringBuilder(str).append(obj).toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concatBoolean(String str, String str2, boolean value) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    public static String concatBuilder(StringBuilder sb, String str) {
        // The prefix comes first, then the builder's current text; the builder itself is not
        // changed.
        return new StringBuilder(str).append((Object) sb).toString();
    }

    public static String appendPairAndBuild(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder buildWithInt(int i, String str, String str2, String str3, String str4) {
        // Leaves the builder open so callers can append more before calling toString.
        return new StringBuilder(str).append(str2).append(str3).append(i).append(str4);
    }

    public static StringBuilder buildWithItem(String str, Object itemValue, String str2) {
        return new StringBuilder(str).append((Object) itemValue).append(str2);
    }

    public static Iterator getChildren(ViewGroup viewGroup) {
        return ViewGroupKt.getChildren(viewGroup).iterator();
    }

    public static void appendIntPairs(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    public static void setStyleSpan(int i, SpannableStringBuilder spannableStringBuilder, int i2, int i3, int i4) {
        // Applies a StyleSpan with style i over the range i2 to i3, using flags i4.
        spannableStringBuilder.setSpan(new StyleSpan(i), i2, i3, i4);
    }

    public static void putIntPair(int i, HashMap hashMap, String str, int i2, String str2) {
        // Same map filling as putIntValues: key str gets i and key str2 gets i2.
        hashMap.put(str, Integer.valueOf(i));
        hashMap.put(str2, Integer.valueOf(i2));
    }

    public static void failWithLong(long j, String str, String str2) {
        // Never returns normally; the message joins str, the number and str2.
        throw new AssertionError(new StringBuilder(str).append(j).append(str2).toString());
    }

    public static void writeIntPair(Parcel parcel, int i, Integer num) {
        parcel.writeInt(i);
        // Writes i, then the boxed value; a null num throws NullPointerException after i has
        // already been written.
        parcel.writeInt(num.intValue());
    }

    public static void reportIfNotNull(Object obj) {
        // Null passes silently; any non-null object throws IllegalStateException with no message.
        if (obj == null) {
            return;
        }
        throw new IllegalStateException();
    }

    public static void logConcat(String str, String str2) {
        CommonUtils2.logDebug(new StringBuilder(str).append(str2).toString());
    }

    public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static void putBoxedAndInt(HashMap hashMap, String str, Integer num, int i, String str2) {
        hashMap.put(str, num);
        hashMap.put(str2, Integer.valueOf(i));
    }

    public static boolean bundleHasKey(Bundle bundle, Class cls, String str) {
        // The class loader is set before containsKey so that reading the Bundle can resolve
        // classes from cls's loader.
        bundle.setClassLoader(cls.getClassLoader());
        return bundle.containsKey(str);
    }

    public static String appendTwo(Object head, String str, String str2) {
        // Any null pieces are appended as "null".
        return new StringBuilder().append(head).append(str).append(str2).toString();
    }

    public static String concat(Object obj, Object obj2, Object obj3) {
        return new StringBuilder().append(obj).append(obj2).append(obj3).toString();
    }

    public static String appendClosing(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String appendIntAndClose(int i, String str, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    /** The start of a data class's toString: name and first fields, the last label open. */
    public static StringBuilder begin(String str, Object obj, String str2, Object obj2, String str3) {
        return new StringBuilder(str).append(obj).append(str2).append(obj2).append(str3);
    }
}
