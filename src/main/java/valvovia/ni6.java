/*
 * Resolves an annotation name to a wrapper object for an annotation found on an owner. The a
 * method first special-cases emb.m, then translates other names through the map d and hands the
 * found annotation to b. The b method compares the annotation's class key against four zo6 names
 * in turn, picking a dedicated wrapper type for three of them. Any other class falls through to a
 * generic j27 wrapper.
 */
package valvovia;

import java.util.Map;

import kotlin.Pair;

public abstract class ni6 {
    public static final x68 a = x68.h("message");
    public static final x68 b = x68.h("allowedTargets");
    public static final x68 c = x68.h("value");
    public static final Map d;

    static {
        // Maps emb.t, emb.w and emb.x to zo6.c, zo6.d and zo6.f; names not in this map make a
        // return null.
        d = el7.e(new Pair[]{new Pair(emb.t, zo6.c), new Pair(emb.w, zo6.d), new Pair(emb.x, zo6.f)});
    }

    public static tj9 a(lg5 name, oi6 owner, r5b context) {
        // emb.m is resolved to zo6.e and wrapped in wi6 directly, bypassing b, which returns null
        // for zo6.e.
        if (name.equals(emb.m)) {
            s6a annotation = owner.a(zo6.e);
            if (annotation != null) {
                return new wi6(annotation, context);
            }
        }
        lg5 mappedName = (lg5) d.get(name);
        if (mappedName != null) {
            s6a annotation = owner.a(mappedName);
            if (annotation != null) {
                // The flag is passed as false on this path; only direct callers of b can request
                // true.
                return b(annotation, context, false);
            }
        }
        return null;
    }

    public static tj9 b(s6a annotation, r5b context, boolean flag) {
        // The class key is compared by building a qf1 from each candidate's b() and a.g(), so
        // matching depends on both parts agreeing.
        qf1 classKey = r6a.a(SeriesNavigator.A(SeriesNavigator.w(annotation.a)));
        lg5 target = zo6.c;
        if (classKey.equals(new qf1(target.b(), target.a.g()))) {
            return new gk6(annotation, context);
        }
        lg5 retention = zo6.d;
        if (classKey.equals(new qf1(retention.b(), retention.a.g()))) {
            return new bk6(annotation, context);
        }
        lg5 documented = zo6.f;
        if (classKey.equals(new qf1(documented.b(), documented.a.g()))) {
            return new mi6(context, annotation, emb.x);
        }
        lg5 deprecated = zo6.e;
        if (classKey.equals(new qf1(deprecated.b(), deprecated.a.g()))) {
            // zo6.e gets no wrapper from b; a handles it separately for emb.m.
            return null;
        }
        // Any annotation matching none of the four names gets the generic wrapper, which alone
        // receives the flag.
        return new j27(annotation, context, flag);
    }
}
