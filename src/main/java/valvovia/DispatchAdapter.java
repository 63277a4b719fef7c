/*
 * One class answers many callback and factory interfaces at once, and the kind value given at
 * construction chooses which static helper a shared method forwards to. Only a(), createExtractors
 * and fromBundle read kind; every other override forwards to one fixed helper whatever kind is.
 * Each static throw helper builds one exception and throws it, so a caller can raise it in a
 * single call.
 */
package valvovia;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class DispatchAdapter implements yads.sq0, yads.wq, yads.pf1, yads.t21, PurchasesUpdatedListener, yads.xy0, yads.md0,
        yads.iz, com.my.tracker.obfuscated.b2 {
    // Selects which implementation the shared methods delegate to
    public final int kind;

    public DispatchAdapter(int i) {
        this.kind = i;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalArgument(int i, String str) {
        throw new IllegalArgumentException(str + i);
    }

    public static void throwIndexOutOfBounds(int i, StringBuilder sb) {
        sb.append(i);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    /**
     * IOException is checked; throwing it and catching it again lets sneakyThrow rethrow the same
     * exception from a method that declares none.
     */
    public static void throwIOException(String str) {
        try {
            throw new IOException(str);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Kind 23 selects od0.a, and every other kind falls back to od0.b.
        switch (this.kind) {
            case 23:
                return yads.od0.a();
            default:
                return yads.od0.b();
        }
    }

    @Override
    public void accept(Object obj) {
        // Any argument that is not an ms2 fails the cast with ClassCastException.
        yads.os2.a((yads.ms2) obj);
    }

    @Override
    public Object apply(Object obj) {
        return yads.mv1.a((yads.h73) obj);
    }

    @Override
    public yads.nq0[] createExtractors() {
        // Kinds 0, 2, 4, 15, 22 and 25 each have their own extractor source; any other kind,
        // including unknown ones, gets pc.a.
        switch (this.kind) {
            case 0:
                return yads.i0.a();
            case 2:
                return yads.k93.a();
            case 4:
                return yads.kv1.a();
            case 15:
                return yads.mv1.d();
            case 22:
                return yads.o92.a();
            case 25:
                return yads.on3.a();
            default:
                return yads.pc.a();
        }
    }

    @Override
    public yads.xq fromBundle(Bundle bundle) {
        // Kinds 1, 7, 8, 17, 18 and 20 map to their own bundle readers; any other kind falls
        // through to o20.a.
        switch (this.kind) {
            case 1:
                return yads.k73.a(bundle);
            case 7:
                return yads.l73.a(bundle);
            case 8:
                return yads.lm1.a(bundle);
            case 17:
                return yads.mx.a(bundle);
            case 18:
                return yads.n33.b(bundle);
            case 20:
                return yads.nx0.a(bundle);
            default:
                return yads.o20.a(bundle);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Billing updates go straight to m0.e whatever kind is.
        com.my.tracker.obfuscated.m0.e(billingResult, list);
    }

    public Object trackerValue() {
        return com.my.tracker.obfuscated.p2.e();
    }

    @Override
    public void a(Object obj, yads.ew0 ew0Var) {
        yads.kb0.a((yads.af) obj, ew0Var);
    }

    @Override
    public boolean a(int i, int i2, int i3, int i4, int i5) {
        return yads.kv1.a(i, i2, i3, i4, i5);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return value is never produced; the return type lets a caller write throw
        // sneakyThrow(e), so the compiler sees that path end.
        throw (T) thrown;
    }
}
