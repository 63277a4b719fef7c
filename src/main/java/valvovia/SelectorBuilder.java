/*
 * Builds one CSS-style selector step from a combinator, an optional tag name, attribute conditions
 * and pseudo-classes, and renders it as text in toString. The output puts the combinator prefix
 * first, then the tag, then each attribute in brackets, then each pseudo-class after a colon. The
 * lists start as null and are created when first needed, and toString treats a null list as empty.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectorBuilder {

    public int combinator = 0;
    public String tagName = null;
    public ArrayList attributes = null;
    public ArrayList pseudoClasses = null;

    public SelectorBuilder(int i, String str) {
        // A combinator of 0 is stored as 1, which toString renders with no prefix, the same as any
        // value other than 2 or 3.
        this.combinator = i == 0 ? 1 : i;
        this.tagName = str;
    }

    public final void addAttribute(int i, String str, String str2) {
        ArrayList arrayList = this.attributes;
        if (arrayList == null) {
            arrayList = new ArrayList();
            this.attributes = arrayList;
        }

        // The SelectorAttribute constructor takes name, operator, value, which is a different
        // order from addAttribute's operator, name, value.
        SelectorAttribute selectorAttribute = new SelectorAttribute(str, i, str2);
        arrayList.add(selectorAttribute);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        int i = this.combinator;
        if (i == 2) {
            sb.append("> ");
        } else if (i == 3) {
            sb.append("+ ");
        }

        // A missing tag name is rendered as "*", so a selector with only attributes still yields
        // text such as *[lang].
        String str = this.tagName;
        if (str == null) {
            str = "*";
        }
        sb.append(str);

        ArrayList arrayList = this.attributes;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                SelectorAttribute selectorAttribute = (SelectorAttribute) it.next();
                sb.append('[');
                String str2 = selectorAttribute.name;
                String str3 = selectorAttribute.value;
                sb.append(str2);
                int i2 = selectorAttribute.operator;
                // The operator is mapped by BoolFormatter.kindOf: 1 gives "=", 2 gives "~=" and 3
                // gives "|=", and any other kind writes only the name. Example: name lang, value
                // en and kind 3 give [lang|=en]. Values are appended without quotes.
                int kindOf = BoolFormatter.kindOf(i2);
                if (kindOf != 1) {
                    if (kindOf == 2) {
                        sb.append("~=");
                        sb.append(str3);
                    } else if (kindOf == 3) {
                        sb.append("|=");
                        sb.append(str3);
                    }
                } else {
                    sb.append('=');
                    sb.append(str3);
                }
                sb.append(']');
            }
        }

        ArrayList arrayList2 = this.pseudoClasses;
        if (arrayList2 != null) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                PseudoClass pseudoClass = (PseudoClass) it2.next();
                sb.append(':');
                // Each pseudo-class is written through its own toString.
                sb.append(pseudoClass);
            }
        }

        return sb.toString();
    }
}
