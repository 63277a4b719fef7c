/*
 * Static helpers for reshaping multi-line strings. indentLines maps a sequence built from the
 * string through a function carrying four spaces and joins the results with newlines. trimIndent
 * and stripMarginPrefix share the same flow: collect the lines, drop a blank first or last line,
 * transform every other line, then join with "\n" into a builder sized to the input length.
 * trimIndent removes the smallest leading-whitespace width found among non-blank lines.
 * stripMarginPrefix removes leading whitespace plus a "|" where present.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlin.sequences.SequencesKt;

public class TextIndents extends TextBase {
    public TextIndents() {
        super(0);
    }

    public static String indentLines(String str) {
        return SequencesKt.joinToString(SequencesKt.map(new LazyIterable(str, 5), new KeyedFunction("    ", 13)), "\n", "", "", -1, "...", null);
    }

    public static String trimIndent(String str) {
        List lines;
        // The lines are gathered into a list up front, because the later loop needs lines.size()
        // to recognise the last line.
        LineIterator lineIterator = new LineIterator(str);
        if (!lineIterator.hasNext()) {
            lines = EmptyLists.EMPTY;
        } else {
            Object next = lineIterator.next();
            if (lineIterator.hasNext()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(next);
                do {
                    arrayList.add(lineIterator.next());
                } while (lineIterator.hasNext());
                lines = arrayList;
            } else {
                lines = kotlin.collections.CollectionsKt.listOf(next);
            }
        }
        Iterable iterable = (Iterable) lines;
        ArrayList arrayList2 = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next2 = it.next();
            // Blank lines are left out of the measurement, so an empty or all-space line cannot
            // pull the common indent down to zero.
            if (!StringsKt.isBlank((String) next2)) {
                arrayList2.add(next2);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            String str2 = (String) it2.next();
            int i = 0;
            while (true) {
                // Counts leading whitespace characters; for example, "    foo" gives 4.
                if (i >= str2.length()) {
                    i = -1;
                    break;
                }
                if (!kotlin.text.CharsKt.isWhitespace(str2.charAt(i))) {
                    break;
                }
                i++;
            }
            if (i == -1) {
                i = str2.length();
            }
            arrayList3.add(Integer.valueOf(i));
        }
        Integer numMin = (Integer) kotlin.collections.CollectionsKt.minOrNull((Iterable<Integer>) arrayList3);
        // With no non-blank lines the indent is 0 and lines are kept as they are. For example,
        // lines "  a" and "    b" give 2, so the output lines are "a" and "  b".
        int iIntValue = numMin != null ? numMin.intValue() : 0;
        int length = str.length();
        lines.size();
        ArrayList arrayList4 = new ArrayList();
        int i2 = 0;
        for (Object obj : (Iterable) lines) {
            int i3 = i2 + 1;
            String str3 = null;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String str4 = (String) obj;
            // Blank first and last lines are dropped
            if ((i2 != 0 && i2 != lines.size() - 1) || !StringsKt.isBlank(str4)) {
                // Interior lines are kept even when blank, so empty lines inside the text survive
                // the trim.
                str3 = TextSlicing.drop(iIntValue, str4);
            }
            if (str3 != null) {
                arrayList4.add(str3);
            }
            i2 = i3;
        }
        StringBuilder sb = new StringBuilder(length);
        // A limit of -1 means no truncation, so every kept line is joined and "..." never appears.
        kotlin.collections.CollectionsKt.joinTo(arrayList4, sb, "\n", "", "", -1, "...", null);
        return sb.toString();
    }

    public static String stripMarginPrefix(String str) {
        List lines;
        // The margin prefix is the fixed string "|"; a blank prefix would be rejected here with
        // IllegalArgumentException.
        if (!(!StringsKt.isBlank("|"))) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }
        LineIterator lineIterator = new LineIterator(str);
        if (!lineIterator.hasNext()) {
            lines = EmptyLists.EMPTY;
        } else {
            Object next = lineIterator.next();
            if (lineIterator.hasNext()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(next);
                do {
                    arrayList.add(lineIterator.next());
                } while (lineIterator.hasNext());
                lines = arrayList;
            } else {
                lines = kotlin.collections.CollectionsKt.listOf(next);
            }
        }
        int length = str.length();
        lines.size();
        ArrayList arrayList2 = new ArrayList();
        int i = 0;
        for (Object obj : (Iterable) lines) {
            int i2 = i + 1;
            String str2 = null;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String str3 = (String) obj;
            // Blank first and last lines are dropped
            if ((i != 0 && i != lines.size() - 1) || !StringsKt.isBlank(str3)) {
                int i3 = 0;
                while (true) {
                    if (i3 >= str3.length()) {
                        i3 = -1;
                        break;
                    }
                    if (!kotlin.text.CharsKt.isWhitespace(str3.charAt(i3))) {
                        break;
                    }
                    i3++;
                }
                // Only a "|" that is the first non-whitespace character is cut, together with the
                // whitespace before it. For example, "   |  x" becomes "  x", while "a|b" and
                // all-whitespace lines stay unchanged.
                if (i3 != -1 && kotlin.text.StringsKt.startsWith(str3, "|", i3, false)) {
                    str3 = str3.substring("|".length() + i3);
                }
                str2 = str3;
            }
            if (str2 != null) {
                arrayList2.add(str2);
            }
            i = i2;
        }
        StringBuilder sb = new StringBuilder(length);
        kotlin.collections.CollectionsKt.joinTo(arrayList2, sb, "\n", "", "", -1, "...", null);
        return sb.toString();
    }

    public TextIndents(int i) {
        super(0);
    }
}
